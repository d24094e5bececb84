package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.common.model.TrainCompanyStaffModel;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.AppReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.MobileReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemThirdSearchVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformWarningStatistics;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskInfoDataVo;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.pojo.ReformRateStatisticVo;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;
import cn.belrilia.modules.health.pojo.RiskSolveRateStatisticVo;
import cn.belrilia.modules.health.pojo.ThreeTimesInfo;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryCompletion;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;
import cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch;
import cn.belrilia.modules.health.vo.work.reform.RiskReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformVo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface ReformItemBasicMapper extends HSEMapper<ReformItemBasic>{

    List<ReformItemBasic> searchSeniroForFinished(ReformItemFinishedSeniorSearch reformItemFinishedSeniorSearch);

    List<ReformItemBasic> searchSeniroForAct(ReformItemFinishedSeniorSearch reformItemFinishedSeniorSearch);

    List<ReformItemBasic> searchSeniroForUnFinished(ReformItemFinishedSeniorSearch reformItemFinishedSeniorSearch);

    List<ReformItemBasic> searchForFinished(ReformItemFinishedSeniorSearch reformItemFinishedSeniorSearch);

    /**
     * Count-style results are boxed Integers. If the statement returns no row the value is null,
     * and auto-unboxing at the call site throws.
     */
    Integer countByIdAndStatus(@Param("ids")List<Long> ids, @Param("businessStatus")Byte businessStatus);

    List<ReformItemBasic> getResult(@Param("sourceIds") List<Long> sourceIds);

    Integer getUnFinishedNum(@Param("cid") Long cid, @Param("type") Byte type); //整改未完成情况

    Integer getFinishedNum(@Param("cid") Long cid, @Param("type") Byte type); //整改完成情况

    Integer getUnfinishedCount(@Param("cid") Long cid);//未完成整改数量

    List<AppReformItemListVo> getReformItemPageInfoForApp(PageParamModel pageParamModel);

    List<ReformItemBasic> getReformTimeOutList(@Param("cid") Long cid); //查询逾期未整改项

    List<ReformItemListVo> getReformItemPageByParamForThirdOrg(ReformItemThirdSearchVo reformItemThirdSearchVo);

    List<RiskReformGjListVo> getGjReformListDataForThirdOrg(RiskReformGjSearch reformGjSearch);

    Integer getReformOverdueNum(@Param("orgId")Long orgId); //查询逾期未整改项

    Integer getTobeAcceptanceNum(@Param("orgId")Long orgId); //查询待验收项数量

    List<MobileReformItemListVo> getReformOverdueList(@Param("orgId") Long orgId, @Param("name") String name);

    List<MobileReformItemListVo> getTobeAcceptanceList(@Param("orgId") Long orgId, @Param("name") String name);

    List<MobileReformItemListVo> getReformListByTrusteeshipId(@Param("trusteeshipId") Long trusteeshipId);

    List<MobileReformItemListVo> getTrustInfoReformList(TrusteeshipInfoParam param);

    Integer getFindReformNumByOrg(@Param("orgId")Long orgId, @Param("year") Integer year, @Param("quarter")Integer quarter); //季度检查发现的隐患数量

    Integer getAcceptanceReformNumByOrg(@Param("orgId")Long orgId, @Param("year") Integer year, @Param("quarter")Integer quarter); //季度检查发验收的隐患数量

    /**
     * Null when no row qualifies; callers must check before computing elapsed time.
     */
    Date getMinAcceptanceTime(@Param("cid")Long cid); //获取最小验收未完成用时

    List<ReformItemBasic> getFinishedNumByGenerationSource(@Param("cid")Long cid); //获取已完成用时按隐患类型分

    List<ReformItemBasic> getUnFinishedNumByGenerationSource(@Param("cid")Long cid); //获取未完成按隐患类型分

    /**
     * Updates rows in place and reports no row count, so callers cannot tell whether any item was
     * detached.
     */
    void subReformByTrusteeshipId(@Param("trusteeshipId") Long trusteeshipId); //脱离托管 移除所有托管的隐患

    List<ReformItemBasic> getTownShipRiskListData(@Param("searchVo")RiskListSearch searchVo);

    /**
     * @聚焦高危企业-风险列表重大隐患未整改风险列表数据
     * @param searchVo
     * @param searchType 1:都部门检查 2：年度轮检 3：节点化检查
     * @return
     */
    List<ReformItemBasic> getRiskListUnfinishedData(@Param("searchVo") RiskListSearch searchVo,
                                                @Param("searchType") Integer searchType);

    List<ReformItemBasic> getThreeTimeUnfinishedData(@Param("list")List<Long> threeTimeUnfinishedTypeList);

    List<RiskSolveRateStatisticVo> riskSolveRateListData(RiskSolveRateSearchParam param);

    List<ReformRateStatisticVo> reformRateStatisticListData(RiskSolveRateSearchParam param);

    List<ReformRateStatisticVo> reformRateStatisticListTotalData(RiskSolveRateSearchParam param);

    List<ReformRateStatisticVo> reformRateStatisticListDataBackup(RiskSolveRateSearchParam param);

    List<ReformRateStatisticVo> reformRateStatisticListTotalDataBackup(RiskSolveRateSearchParam param);

    /**
     * 风险整改列表数据
     * @param param
     * @return
     */
    List<RiskReformVo> getRiskReformListData(@Param("searchVo") RiskReformSearchVo param);

    /**
     * Bound as "searchVo", so the XML must reach fields through that prefix. Unannotated object
     * parameters, as in riskSolveRateListData, expose their fields directly instead.
     */
    List<RiskReformVo> getListRiskReform(@Param("searchVo") RiskReformSearchVo build);

    Integer getCountRiskReform(@Param("searchVo") RiskReformSearchVo param);

    /**
     * A single-object result is read with selectOne. No row gives null, and more than one row
     * throws, so the statement must match at most one row.
     */
    RiskInfoDataVo getRiskInfo(@Param("search") RiskListSearch searchVo);

    List<Integer> getFindYearBySearchVo(@Param("searchVo") RiskReformSearchVo searchVo);


    List<Long> getRiskReformOverTimeId(@Param("searchVo") RiskReformSearchVo param);

    List<RiskSource> getAllReformItemByCid(@Param("list") List<String> list);

    /**
     * Like getRiskInfo, this returns null when nothing matches and throws if several rows match.
     */
    ReformItemBasic getMultipleDataSourceBySearch(@Param("search") RiskListSearch search);

    /**
     * Year is a primitive int here, so it can never be null, unlike the Integer year used
     * elsewhere.
     */
    List<ReformItemBasic> getCidAndStatusList(@Param("cid") Long cid, @Param("year")int year);

    List<RiskResolveResInfoVo> getRiskResolveList(@Param("searchVo") RiskResolveResSearch searchVo);

    List<RegionRiskNumInfoVo> areaRiskNumCountListData(@Param("searchVo") RiskResolveResSearch resSearch);

    List<RegionRiskNumInfoVo> areaRiskNumCountListDataOptimize(@Param("searchVo")RiskResolveResSearch searchParam);

    List<RegionRiskNumInfoVo> areaRiskNumCountDefaultListData(@Param("searchVo") RiskResolveResSearch searchParam);

    Integer getRiskResolveListCount(@Param("searchVo")RiskResolveResSearch resSearch);

    ReformWarningStatistics getWarningComNum(@Param("search")  RiskListSearch searchVo);

    List<ReformItemBasic> getReformItemSourceList(@Param("reform") ReformItemBasic reform);

    List<ReformItemBasic> getReformItemSourceList2(@Param("cidList") List<Long> cidList,@Param("year") Integer year);

    List<ThreeTimesInfo> getThreeTimesInfo(@Param("param") SearchParam param);

    ThreeTimeDetailVo getThreeTimeProjDetails(@Param("cid") Long cid);

    /**
     * 获取某个企业不同风险等级列表
     * @param cid 企业id
     * @return
     */
    List<RiskLevelVo> selectRiskLevelListData(@Param("cid") Long cid);

    /**
     * 获取风险情况数据
     * @param comInfo 企业基本信息
     * @return
     */
    List<RiskTypeVo> selectRiskSituationData(@Param("comInfo") CompanyBaseInfoModel comInfo);

    /**
     * Company ids arrive as strings here, while most batch queries take List<Long>. Callers must
     * convert between the two forms themselves.
     */
    List<Long> getAllCompanyId(@Param("cidList") List<String> cidList);

    List<Long> get2023RiskNotAllCompletedCid(@Param("cidList") List<Long> cidList);

    @MapKey("cid")
    Map<Long, WandaDeclare> getDeclareMapByCid(@Param("cidList") List<Long> cidList);

    /**
     * Returned as a Set, so a company matching on several rows appears once. This suits membership
     * checks, but loses row counts.
     */
    Set<Long> getPhysicalCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * The map is keyed by cid, so the query must yield at most one row per company, or earlier
     * rows for that company are silently dropped.
     */
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getPhysicalCompletedMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Takes two date strings. Both are passed to the SQL as they are, so the caller must supply
     * them in whatever format the statement compares against.
     */
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getPhysicalOverDueMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr, @Param("overDateStr") String overDateStr);

    Set<Long> getCheckCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    @MapKey("cid")
    Map<Long, CheckPlan> getCheckCompletedMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    @MapKey("cid")
    Map<Long, CheckPlan> getCheckOverDueMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr, @Param("overDateStr") String overDateStr);

    Set<Long> getTrainCompletedList(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDateStr);

    @MapKey("cid")
    Map<Long, CertificateStaffDetail> getTrainCompletedMap(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDateStr);

    @MapKey("cid")
    Map<Long, CertificateStaffDetail> getTrainOverdueList(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDateStr, @Param("overDateStr") String overDateStr);

    List<CertificateStaffDetail> getTrainList(@Param("cidList") List<Long> cidList, @Param("type") Integer type);

    Set<Long> getThreeSimultaneousNoCompleted(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    List<TsProjectSimple> getAllThreeTimeDate(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    Set<Long> getProtectEquipCompleted(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    List<ProtectEquipIssueRecord> getAllProtectEquip(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    Set<Long> getWarnSignManageCompleted(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    List<WarnSignManage> getAllWarnSign(@Param("cidList") List<Long> cidList);

    /**
     * Year is bound as a String here, while the sibling queries take Integer. The SQL compares
     * against the string form.
     */
    List<Long> get234Completed(@Param("cidList") List<Long> needArchiveCidList, @Param("archiveTypeList") List<Integer> archiveTypeList, @Param("year") String year);

    List<Long> getDoc5Completed(@Param("cidList") List<Long> needArchiveCidList);

    Set<Long> getReformCompletedList(@Param("cidList") List<Long> cidList, @Param("generationSources") List<Integer> generationSources, @Param("year") Integer year);

    List<ReformItemListVo> countReformCompletedGenerateSource(@Param("cidList") List<Long> cidList, @Param("generationSources")List<Integer> needAcceptanceGenerateSources);

    List<ReformItemBasic> getNotAcceptanceList(@Param("cidList") List<Long> threeSimCidList, @Param("generationSources")List<Integer> generationSources, @Param("year")Integer year);

    List<Long> getNeed2023GenDeclReform(@Param("cidList") List<String> cidList);

    List<Long> getIsSuperviseCom(@Param("cidList") List<Long> cidList);

    List<Long> getThirdStateCompleted(@Param("cidList") List<Long> cidList);

    List<Long> getPersonalCompleted(@Param("cidList") List<Long> cidList);

    List<KeyFactoryCompletion> getUploadedItemName601(@Param("cidList") List<Long> cidList);

    List<KeyFactoryCompletion> getUploadedItemName603(@Param("cidList") List<Long> cidList);

    List<ReformItemBasic> getRiskCompletedList(@Param("cidList") List<Long> cidList, @Param("year")Integer year);

    /**
     * 外网「风险整改」--应急局下发的新建复评整改项
     * @param cid 企业id
     * @param generationSource 整改项类型
     * @return 复评整改项
     */
    ReformItemBasic selectNewBasicForAdd(@Param("cid") Long cid, @Param("generationSource") Integer generationSource);

    /**
     * 查询整改项最大批次号
     * @param cid 企业id
     * @param generationSource 整改项类型
     * @return 最大批次号
     */
    Integer selectMaxBatchNum(@Param("cid") Long cid, @Param("generationSource") Integer generationSource);

    /**
     * Both area-detail updates take the same company list. Whether they must run in a fixed order
     * depends on the XML, not on this interface.
     */
    void updateCompanyAreaDetail1(@Param("cidList") List<Long> cidList);

    void updateCompanyAreaDetail2(@Param("cidList") List<Long> cidList);

    List<ReformItemBasic> getCidAndStatusListByCids(@Param("cids") List<Long> cids,@Param("year")int year);


    Set<Long> getNoAllCompletedListByCid(@Param("cidList")List<Long> cidList);

    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND acceptance_date IS NOT NULL <if test=\"updateDate != null\">AND update_date &gt;= #{updateDate}</if> ORDER BY id</script>")
    List<ReformItemBasic> lastApproveReform(@Param("updateDate") Date updateDate);


    Date getWarnOrProtectTime(@Param("item") ReformItemBasic reformItemBasic);

    @Select("<script>SELECT r.* FROM reform_item_basic r JOIN ts_project_simple t ON t.id = r.reform_item_source_id AND t.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 13 <choose><when test=\"type == 1\">AND t.status = 2 AND r.status IN (0, 1, 2)</when><when test=\"type == 2\">AND t.status = 1 AND r.status IN (0, 1, 3)</when><when test=\"type == 3\">AND r.status = 3 AND IFNULL(t.status, -1) != 2</when><otherwise>AND r.status = 2 AND IFNULL(t.status, -1) != 1</otherwise></choose> <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getThreeTimeBackAndRiskNoBack(@Param("cidList") List<String> cidList, @Param("type") Integer type);

    Integer updateSetIsShowInReformXzxgFalse(@Param("cid")Long id,@Param("type")Integer one);

    @Select("SELECT r.* FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = #{type} AND IFNULL(r.is_auto_generation, 0) = 0 AND r.status IN (1, 2, 3) AND EXISTS (SELECT 1 FROM reform_item_basic a WHERE a.cid = r.cid AND a.is_valid = 1 AND a.generation_source = r.generation_source AND a.is_auto_generation = 1 AND IFNULL(a.is_show_in_reform_xzxg, 1) = 1) ORDER BY r.id")
    List<ReformItemBasic> getReformXzxgList(@Param("type")Byte one);


    @Update("<script>UPDATE reform_item_basic SET is_show_in_reform_xzxg = 0, update_date = NOW() WHERE is_valid = 1 AND generation_source = #{type} AND is_auto_generation = 1 AND IFNULL(is_show_in_reform_xzxg, 1) = 1 AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    Integer updateSetIsShowInReformXzxgFalseList(@Param("cidList")List<Long> cidList,@Param("type")Byte one);

    List<ReformItemAcceptanceRecord> getLastOrgInfo(@Param("cids") List<Long> cids);

    Integer getDefuseCheckNotDataNum(@Param("areaId")Long areaId,@Param("areaLevel")Byte areaLevel);

    List<Long> getPushedCids();

    List<WandaDeclare> selectWandaDeclareInfo(@Param("cid") Long cid);

    List<TsProjectSimple> getTsList(@Param("cid") Long cid);

    /**
     * 获取三时同步项目整改项
     * @param id
     * @return
     */
    List<ReformItemBasic> getTsReformList(@Param("cid") Long id);

    /**
     * The set is expanded into the statement, so duplicate sources are already collapsed before
     * querying.
     */
    List<ReformItemBasic> getInfoByReformGenerationSource(@Param("sourceList") Set<Byte> sourceList, @Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 获取未整改项数量
     * @param cid
     * @param source
     * @return
     */
    Integer getUnReformNumByCid(@Param("cid")Long cid, @Param("source")Byte source);

    /**
     * 没有文化程度要求的人员
     * @param param
     * @return
     */
    public List<TrainCompanyStaffModel> getTrainCompanyStaffList_145(@Param("param") TrainCompanyStaffModel param);

    /**
     * 有文化程度要求的人员
     * @param param
     * @return
     */
    public List<TrainCompanyStaffModel> getTrainCompanyStaffList_3(@Param("param") TrainCompanyStaffModel param);

    List<Long> getRiskCids(Integer type);

    NewCompanyGuideProcessModel getRiskResolveVisualization(@Param("searchVo")RiskResolveResSearch searchVo);
}
