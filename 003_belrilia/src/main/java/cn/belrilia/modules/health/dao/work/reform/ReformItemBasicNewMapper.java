package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.statistics.CumulativeEconomicAccountData;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskWarnFormVo;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.CidTimeVo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * <p>职业病危害因素随访基本信息表 Mapper 接口</p>
 *
 */
public interface ReformItemBasicNewMapper extends HSEMapper<ReformItemBasic> {

    /**
     * 获取重点关注的隐患未整改数
     *
     * @param searchVo
     * @return
     */
    List<RiskResolveInfoVo> getNoResolvedNum(@Param("searchVo") SearchParam searchVo);

    /**
     * Source codes travel as a list of Byte bound as generationSourceValue, while
     * getReformCompletedList takes Integer codes under generationSources, so the two lists cannot
     * be swapped at the call site.
     */
    List<ReformItemBasic> getAllReformItemBasic(@Param("cidList") List<Long> cidList,
                                                @Param("generationSourceValue") List<Byte> generationSourceValue,
                                                @Param("year") Integer year);

    /**
     * A method with this name also exists in ReformItemPushRecordMapper, but each interface binds
     * to the statement in its own namespace, so editing one SQL leaves the other unchanged.
     */
    List<Long> getLastReformHaveKeyFactor(@Param("lastReformIdList") List<Long> lastReformIdList);

    /**
     * 获取所有的公司id（获取三张表中所有的公司的id）
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isNotContainNew != null and isNotContainNew\">AND IFNULL(company_case, '') != '3'</if> ORDER BY id</script>")
    List<Long> getAllCompanyId(@Param("cidList") List<String> cidList,
                               @Param("isNotContainNew") Boolean isNotContainNew,
                               @Param("isNewAndDy") Boolean isNewAndDy);


    /**
     * 查询所有工作场所危害等级大于三的公司id
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT cid FROM company_grade_v3_rec WHERE is_valid = 1 AND cid IS NOT NULL AND occ_type &gt; 3 <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY cid</script>")
    List<Long> getOccTypeFromCompanyGradeV3rec(@Param("cidList") List<String> cidList);

    /**
     * 去除2023风险存在2022风险未整改的情况
     *
     * @param cidList
     * @return
     */
    List<Long> get2023RiskNotAllCompletedCid(@Param("cidList") List<Long> cidList);

    /**
     * 获取留档存档未上传的风险id
     *
     * @param cidList
     * @param type    1留档，2存档
     * @return
     */
    Set<Long> getUnCompletedFangShangCidList(@Param("cidList") List<Long> cidList, @Param("type") Integer type
            , @Param("effectiveDateStr") String effectiveDate);

    /**
     * 按风险获取申报记录
     *
     * @param cidList
     * @return
     */
    @MapKey("cid")
    Map<Long, WandaDeclare> getDeclareMapByCid(@Param("cidList") List<Long> cidList);

    /**
     * 获取申报未完成
     *
     * @param cidList
     * @return
     */
    Set<Long> getDeclareNoCompletedList(@Param("cidList") List<Long> cidList);

    /**
     * The result is a Set, so repeated cids collapse to one entry and the row order from the SQL
     * is lost. The effectiveDate argument reaches the SQL under the name effectiveDateStr.
     */
    Set<Long> getPhysicalCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * This takes the same parameter names as getPhysicalCompletedList. The two are separate
     * statements, so a change to one SQL does not reach the other.
     */
    Set<Long> getPhysicalCompletedList2(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 职业健康档案-体检信息
     *
     * @param cidList
     * @return
     */
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getPhysicalCompletedMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 职业病危害因素随访-体检逾期信息
     *
     * @param cidList
     * @return
     */
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getPhysicalOverDueMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate, @Param("overDateStr") String overDateStr);

    /**
     * 获取体检时间
     *
     * @param cidList
     * @return
     */
    List<CidTimeVo> getPhysicalDateMap(@Param("cidList") List<Long> cidList);

    /**
     * 获取检测未完成
     *
     * @param cidList
     * @return
     */
    Set<Long> getCheckCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate,
                                    @Param("checkType") List<Integer> checkType, @Param("timeType") String timeType);

    /**
     * 检测信息
     *
     * @param cidList
     * @return
     */
    @MapKey("cid")
    Map<Long, CheckPlan> getCheckCompletedMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate,
                                              @Param("checkType") List<Integer> checkType, @Param("timeType") String timeType);

    /**
     * 检测逾期信息
     *
     * @param cidList
     * @return
     */
    @MapKey("cid")
    Map<Long, CheckPlan> getCheckOverDueMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate
            , @Param("overDateStr") String overDateStr, @Param("checkType") List<Integer> checkType, @Param("timeType") String timeType);

    /**
     * 获取检测时间
     *
     * @param cidList
     * @return
     */
    List<CidTimeVo> getCheckDateMap(@Param("cidList") List<Long> cidList);

    /**
     * The Set result drops duplicate cids and does not keep row order.
     */
    Set<Long> getCheck3ReformCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    Set<Long> getTrainCompletedList(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 法人、主要负责人、安全生产管理人员培训信息（首次）
     *
     * @param cidList
     * @return
     */
    @MapKey("cid")
    Map<Long, CertificateStaffDetail> getTrainCompletedMap(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 职业病危害因素随访-法人、主要负责人、安全生产管理人员培训逾期
     *
     * @param cidList
     * @return
     */
    @MapKey("cid")
    Map<Long, CertificateStaffDetail> getTrainOverdueMap(@Param("cidList") List<Long> cidList, @Param("type") Integer type
            , @Param("effectiveDateStr") String effectiveDate, @Param("overDateStr") String overDateStr);

    /**
     * 三管三同时-获取证书列表
     *
     * @param cidList
     * @return
     */
    List<CertificateStaffDetail> getTrainList(@Param("cidList") List<Long> cidList, @Param("type") Integer type);

    /**
     * 获取时间
     *
     * @param cidList
     * @return
     */
    List<CidTimeVo> getTrainDateMap(@Param("cidList") List<Long> cidList);

    /**
     * 获取三管三同时未完成的风险
     *
     * @param cidList
     * @return
     */
    Set<Long> getThreeSimultaneousNoCompleted(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 获取公司三管三同时所有情况
     *
     * @param cidList
     * @return
     */
    List<TsProjectSimple> getAllThreeTimeDate(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 获取三管三同时时间
     *
     * @param cidList
     * @return
     */
    List<CidTimeVo> getThreeSimultaneousDateMap(@Param("cidList") List<Long> cidList);

    Set<Long> getProtectEquipCompleted(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    List<ProtectEquipIssueRecord> getAllProtectEquip(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    /**
     * 盾牌设施时间
     *
     * @param cidList
     * @return
     */
    List<CidTimeVo> getProtectionDateMap(@Param("cidList") List<Long> cidList);

    Set<Long> getWarnSignManageCompleted(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    List<WarnSignManage> getAllWarnSign(@Param("cidList") List<Long> cidList);

    /**
     * 获取警示标识时间
     *
     * @param cidList
     * @return
     */
    List<CidTimeVo> getWarningSignsDateMap(@Param("cidList") List<Long> cidList);

    /**
     * Unlike most methods here, year is a String, so callers must convert it before the call.
     */
    List<Long> get234Completed(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> archiveTypeList, @Param("year") String year);

    List<Long> getDoc5Completed(@Param("cidList") List<Long> cidList);

    /**
     * The Set result keeps each cid once. ReformItemPushRecordMapper has a List variant with
     * isThirdParty and workStatus filters that can repeat a cid.
     */
    Set<Long> getPersonDoseUnCompletedList(@Param("cidList") List<Long> cidList);

    /**
     * @param cidList
     * @param generationSources
     * @param year
     * @param isFileComplete    subId==1 && remarkUrls不为空
     * @return
     */
    Set<Long> getReformCompletedList(@Param("cidList") List<Long> cidList, @Param("generationSources") List<Integer> generationSources,
                                     @Param("year") Integer year, @Param("isFileComplete") Boolean isFileComplete);

    List<ReformItemBasic> getNotAcceptanceList(@Param("cidList") List<Long> cidList, @Param("generationSources") List<Integer> generationSources, @Param("year") Integer year);

    Set<Long> getNeed2023GenDeclReform(@Param("cidList") List<Long> cidList);

    /**
     * 是否监督公司
     *
     * @param cidList
     * @return
     */
    List<Long> getIsSuperviseCom(@Param("cidList") List<Long> cidList);

    /**
     * 获取存在体检id的单位
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT tj_business_id FROM reform_item_basic WHERE is_valid = 1 AND tj_business_id IS NOT NULL AND tj_business_id != '' <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    List<String> getExistTjId(@Param("cidList") List<Long> cidList);

    /**
     * 根据体检id查询体检结论为职业禁忌症
     *
     * @param tjIds
     * @param cidList
     * @return
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.conclusion LIKE '%禁忌%' <if test=\"tjIds != null and tjIds.size() > 0\">AND CAST(p.id AS CHAR) NOT IN <foreach collection=\"tjIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"dateStr != null and dateStr != ''\">AND p.check_time &gt;= #{dateStr}</if> ORDER BY p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getListByConclusions(@Param("tjIds") List<String> tjIds,
                                                         @Param("cidList") List<Long> cidList,
                                                         @Param("dateStr") String dateStr);

    /**
     * 根据风险检测方案id查询不存在随访风险
     *
     * @param cidList
     * @param checkIdList
     * @return
     */
    @Select("<script>SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end FROM hc_check_plan p WHERE p.is_valid = 1 AND IFNULL(p.no_good_check_point_count, 0) &gt; 0 <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkIdList != null and checkIdList.size() > 0\">AND p.id IN <foreach collection=\"checkIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkIdList == null or checkIdList.size() == 0\">AND NOT EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source_id = p.id)</if> ORDER BY p.id</script>")
    List<CheckPlan> getNotConvertToReformByRiskData(@Param("cidList") List<Long> cidList,
                                                    @Param("checkIdList") List<Long> checkIdList);


    /**
     * 条件查询5个种类都为AB的三次医学是否存在
     *
     * @param cids
     * @return
     */
    List<Long> getNeedDeleteCheckReformId(@Param("cidList") List<Long> cids);

    /**
     * 根据basicIds删除来源
     *
     * @param idList
     * @return
     */
    Integer deleteSourceByBasicIds(@Param("idList") List<Long> idList);

    /**
     * 根据basicids删除签收信息
     *
     * @param idList
     * @return
     */
    Integer deleteAccByBasicIds(@Param("idList") List<Long> idList);

    Integer reformItemSourceMultByBasicId(@Param("idList") List<Long> idList);

    /**
     * 获取已生成随访的风险id
     *
     * @param cidList
     * @param year
     * @return
     */
    @Select("<script>SELECT DISTINCT cid FROM reform_item_basic WHERE is_valid = 1 <if test=\"year != null\">AND find_time_year = #{year}</if> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    List<Long> getAlreadyGenerationSourceRisk(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    /**
     * 获取已拒绝的体检的随访风险
     *
     * @param cids
     * @param year
     * @return
     */
    List<ReformItemBasic> getPhysicalAbnormalReform(@Param("cids") List<Long> cids, @Param("year") Integer year);

    /**
     * 查询原始表未上传签收/整理的医学/检测风险
     *
     * @param cids
     * @return
     */
    List<ReformItemBasic> queryNotAccReform(@Param("cids") List<Long> cids,
                                            @Param("generationSources") List<Byte> generationSources,
                                            @Param("year") Integer year);

    /**
     * 已整改同事已提交材料并获取关联这次随访的风险的风险Id（整改风险-风险关联表）若问题描述为“超标”，但是检测结果为未超标，则认为已完成检测随访）
     *
     * @param cidList
     * @return
     */
    Set<Long> getReformOverCheckRiskId(@Param("cidList") List<Long> cidList);

    /**
     * 只要呈现的点击接受后超过两个月2023织医学风险
     *
     * @param cidList
     * @return
     */
    List<Long> onlyFileAcceptReformAfterTwoMonthPhy(@Param("cidList") List<String> cidList);

    /**
     * 只要呈现的点击接受后超过两个月2023检测风险
     *
     * @param cidList
     * @return
     */
    List<Long> onlyFileAcceptReformAfterTwoMonthCheck(@Param("cidList") List<String> cidList);

    /**
     * 补丁sql 校正存在2种因素检测攻坚攻坚行动
     */
    void updateSpecialBxFxhj();

    /**
     * 查询公司现风险>0时、重点类型非系非未普普普、现风险<上一次重置风险
     *
     * @param cidList
     * @return
     */
    List<Long> getNeedGenReformNewCompany(@Param("cidList") List<String> cidList);

    /**
     * Company ids are Strings here, while the same-named method in ReformItemPushRecordMapper
     * takes Longs. Each binds to its own statement.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status IN (1, 2, 3) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY id</script>")
    List<ReformItemBasic> getNewToNormalAndNotPauseStatus(@Param("cidList") List<String> cidList);

    /**
     * 主数据库设置暂停状态
     *
     * @param reformIds
     * @param masterTable
     */
    void setPauseStatus(@Param("reformIds") List<Long> reformIds, @Param("masterTable") Boolean masterTable);

    /**
     * 获取两年内接触工作场所涉及因素集合
     *
     * @return
     */
    List<HarmFactor> geTouchTwoYearFactoryIdList();

    /**
     * 补丁sql 接触史和体检异常
     *
     * @param id
     * @return
     */
    List<ReformAddParam> getPhyAndCheckAbnormalReform(@Param("id") Long id);

    List<ReformItemBasic> getReformCompanyAreaDetail(@Param("cidList") List<Long> cidList);

    List<ReformItemBasic> getReformItemBasicIdListBySourceId(@Param("sourceIdList") List<Long> sourceIdList);

    List<RiskExposeEvaluateData> getEvaluateDataList(@Param("riskIdList") List<Long> riskIdList,@Param("isOver") Boolean isOver);

    @Select("<script>SELECT r.*, p.related_job_evaluation_id risk_expose_evaluate_id, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND p.update_date &gt; r.update_date <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getUpdateCheckWithRisk(@Param("cidList") List<Long> cidList);

    /**
     * 补丁sql 生成监测超标开始办理
     * @param cidList
     * @return
     */
    @Select("<script>SELECT r.*, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status = 2 AND IFNULL(p.no_good_check_point_count, 0) = 0 <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> passJCCBRefrom(@Param("cidList") List<Long> cidList);

    Set<Long> getReformOverCheckRiskId2(@Param("checkPlanIdList") List<Long> checkPlanIdList,@Param("factoryName") String factoryName);

    /**
     * 下级查看预警状态
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 <choose><when test=\"isCompleted != null and isCompleted\">AND status IN (4, 5)</when><otherwise>AND status IN (0, 1, 2, 3)</otherwise></choose> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cid != null\">AND cid = #{cid}</if> <if test=\"generationSource != null\">AND generation_source = #{generationSource}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"year != null\">AND find_time_year = #{year}</if> <if test=\"beginFindDate != null\">AND find_time &gt;= #{beginFindDate}</if> <if test=\"endFindDate != null\">AND find_time &lt;= #{endFindDate}</if> ORDER BY cid, id</script>")
    List<ReformItemBasic> getReformItemBasicWarnStatusInfoList(ReformSearchVo searchParam);

    /**
     * 获取上一年风险信息
     * @param cidList
     * @return
     */
    List<CidTimeVo> getLastYearReformDateMap(@Param("cidList")List<Long> cidList,@Param("generationSource")Byte generationSource,  @Param("year")Integer year);

    /**
     * 触发后发送给厅级的信息
     * @param provinceId
     * @return
     */
    RiskWarnFormVo getRiskWarnFormVoByAreaId(@Param("areaId") Long provinceId,@Param("areaLevel") Integer areaLevel
            ,@Param("belongType") Integer belongType
            ,@Param("isFcyth") Integer isFcyth,@Param("systemDeploymentSource") Byte systemDeploymentSource);

    Integer updateRisk34DataSource(@Param("cidList") List<Long> cidList);
    Integer updateRisk34DataSource2(@Param("cidList") List<Long> cidList);

    /**
     * cidList is a Set, so a repeated cid is passed only once, and the SQL sees the ids in the
     * Set's iteration order.
     */
    List<ReformItemBasic> getReformByCidList(@Param("cidList") Set<Long> cidList, @Param("year") Integer year);

    /**
     * The SQL sees the id list as cidList and the table name as table, not under the Java argument
     * names.
     */
    Integer updateGaMaReform(@Param("cidList") List<Long> gaMaCid,@Param("table")String tableName
            ,@Param("type") Integer type);

    @Select("<script>SELECT id FROM company WHERE is_valid = 1 AND is_exist_radioactivity = 1 <if test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY id</script>")
    List<Long> getGaMaCompanyCid(@Param("cidList") List<Long> cidList);

    List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo param);

    /**
     * This returns a single row: no matching row gives null, and more than one row makes MyBatis
     * throw instead of picking one.
     */
    CumulativeEconomicAccountData getCumulativeData();

    List<ReformItemBasic> getOverFourMonthRisk(@Param("cidList") List<Long> cidList);
}
