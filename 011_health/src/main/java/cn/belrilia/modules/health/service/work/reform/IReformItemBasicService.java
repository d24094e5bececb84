/*
 * Declares the service contract for reform items (ReformItemBasic). It extends IBaseService, so
 * the generic operations for that entity sit beside the methods declared here. The methods cover
 * saving items and acceptance records, paged listings returned as PageHelper PageInfo or
 * JqGridData, yearly, monthly and level summaries, rate statistics, regional risk-resolution
 * figures, and job-style methods that take the current time as a String. Most methods key on cid,
 * orgId or sourceId, and write operations also pass orgUserId. The interface holds no state, and
 * it sets no order of calls between its methods.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.common.model.TrainCompanyStaffModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;
import cn.belrilia.modules.health.entity.work.reform.param.ReformRecordAcceptanceParam;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.AppReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.MobileReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemThirdSearchVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformLastOrgInfo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformTableListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformWarningStatistics;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskInfoDataVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.pojo.ReformItemDetailVo;
import cn.belrilia.modules.health.pojo.ReformRateStatisticVo;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;
import cn.belrilia.modules.health.pojo.RiskSolveRateStatisticVo;
import cn.belrilia.modules.health.pojo.SimpleCompanyInfoVo;
import cn.belrilia.modules.health.pojo.ThreeTimesInfo;
import cn.belrilia.modules.health.vo.riskResolve.RegionHistoryPunishInfo;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskStatisticsVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo;
import cn.belrilia.modules.health.vo.work.keyFactory.HealthManagementArchiveVo;
import cn.belrilia.modules.health.vo.work.keyFactory.KeyFactoryStateVo;
import cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo;
import cn.belrilia.modules.health.vo.work.reform.ReformItemTodolistVO;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch;
import cn.belrilia.modules.health.vo.work.reform.RiskReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformVo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 隐患本 服务类
 * </p>
 *
 */
public interface IReformItemBasicService extends IBaseService<ReformItemBasic> {

    /**
     * Returns a ReformItemBasic rather than void, so callers can keep working with the returned
     * object after the save; orgId and orgUserId are passed beside the entity, not read from it.
     */
    ReformItemBasic saveReformItemBasic(ReformItemBasic reformItemBasic, Long orgId, Long orgUserId);

    /**
     * Same shape as saveReformItemBasic but for ReformItemBasicHarmFactor; the matching read by
     * reform id is getReformItemBasicForHarmFactorByReformId below.
     */
    ReformItemBasicHarmFactor saveReformItemBasicFromHarmFactor(ReformItemBasicHarmFactor reformItemBasicHarmFactor, Long orgId, Long orgUserId);

    /**
     * 根据隐患id 获取-隐患工艺 信息
     */
    ReformItemBasicHarmFactor getReformItemBasicForHarmFactorByReformId(Long reformId);


    /**
     * 根据ID查询验收记录表
     * @param id        ID
     * @return          验收记录表实体
     */
    ReformItemAcceptanceRecord getAcceptanceRecordById(Long id);

    /**
     * Takes the acceptance record id together with cid, which saveAcceptanceRecordOnly's own
     * comment documents as the reform item id.
     */
    void deleteAcceptanceRecord(Long id, Long cid);

    /**
     * Has exactly the same parameter list as saveAcceptanceRecordOnly below, so the compiler
     * cannot tell a wrong choice; that method's comment marks it as the draft variant that leaves
     * reform and flow status alone.
     */
    ReformItemAcceptanceRecord saveReformItemAcceptanceRecord(ReformItemAcceptanceRecord reformItemAcceptanceRecord, Long cid, Long orgUserId, String logRemark);

    /**
     * 增加验收记录但是不修改隐患和流水的状态，为暂存功能服务
     * @param reformItemAcceptanceRecord    记录实体
     * @param cid                           隐患ID
     * @param orgUserId                     用户ID
     * @param logRemark                     日志备注
     * @return                              记录实体
     */
    ReformItemAcceptanceRecord saveAcceptanceRecordOnly(ReformItemAcceptanceRecord reformItemAcceptanceRecord, Long cid, Long orgUserId, String logRemark);

    /**
     * Takes the same JqGridParam and ReformItemFinishedSeniorSearch pair as
     * getFinishedReformItemPageByParam, so one search object can drive both the unfinished and the
     * finished listing.
     */
    PageInfo<ReformItemListVo> getUnfinishedReformItemPageByParam(JqGridParam jqGridParam, ReformItemFinishedSeniorSearch param);

    /**
     * 获取已经验收完成的数据
     *
     * @param jqGridParam
     * @param param
     * @return
     */
    PageInfo<ReformItemListVo> getFinishedReformItemPageByParam(JqGridParam jqGridParam, ReformItemFinishedSeniorSearch param);


    /**
     * Third-org variant of the paged listing; it swaps the search type to ReformItemThirdSearchVo
     * but keeps JqGridParam for the page request.
     */
    PageInfo<ReformItemListVo> getReformItemPageByParamForThirdOrg(JqGridParam jqGridParam, ReformItemThirdSearchVo param);


    /**
     * Returns JqGridData instead of PageInfo and has no separate JqGridParam argument, so
     * everything the query gets comes through RiskReformGjSearch.
     */
    JqGridData<RiskReformGjListVo> getGjReformListDataForThirdOrg(RiskReformGjSearch search);

    /**
     * Returns nothing, so a caller has no result value that tells it the update took effect.
     */
    void businessCompleteToUpdateReform(Long cid, Long orgUserId);

    /**
     * Paged listing filtered by both cid and sourceId; the JqGridParam carries the page request.
     */
    PageInfo<ReformItemListVo> getReformItemPageBySourceId(Long cid, JqGridParam jqGridParam, Long sourceId);

    /** 获取已经验收完成的分页 */
    PageInfo<ReformItemListVo> getReformItemFinishedPageSenior(Long orgId, JqGridParam jqGridParam);

    /**
     * 获取已经验收完成的分页接口  不带条件查询部门相关
     */
    List<ReformItemBasic> getReformItemFinishedListSenior(Long orgId, JqGridParam jqGridParam);

    /**
     * 获取已经验收完成的分页接口  不带条件查询部门相关
     */
    List<ReformItemListVo> getReformItemFinishedListSeniorForVo(Long orgId, JqGridParam jqGridParam);

    /**
     * 获取已经验收的隐患列表  给 三色风险分布
     */
    List<ReformItemBasic> getReformItemFinishedListForInspectionTable(Long cid);

    /**
     * 获取未处理的隐患列表  给 三色风险分布
     */
    List<ReformItemBasic> getReformItemUnFinishedListForInspectionTable(Long cid);


    /**
     * Uses plain pageNum and pageSize integers instead of a JqGridParam, unlike most paged methods
     * here.
     */
    PageInfo<ReformItemListVo> getReformItemPageForHarmFactor(Long orgId, Integer pageNum, Integer pageSize);

    /**
     * 获取相关隐患已验收的数量
     */
    int getReformItemFinishedForHarmFactor(Long id);

    /**
     * Builds one to-do summary object for a single cid.
     */
    ReformItemTodolistVO getTodoListVo(Long cid);

    /**
     * 首页  隐患汇总 概览
     */
    BaseSummaryVO getSummaryData(Long cid, String year);

    /**
     * 根据风险id 来查询-隐患相关个数
     * @param sourceId      风险id
     * @return              隐患相关个数
     */
    int getCountBySourceId(Long sourceId);

    /**
     * 根据风险id查询-隐患相关个数(包括已验收)
     *
     * @param sourceId
     * @return
     */
    int getCountBySource(Long sourceId);

    /** 首页  并分子表每个月隐患的个数 */
    ReformMonthCountSummaryVo getMonthCountByYear(int year, Long orgId);

    /** 隐患数量最多的、前五个  */
    List<ReformItemBasic> getReformListBySourceId(Long cidOrgId);

    /**
     * 复检的处理逻辑
     * @param reformId      隐患id
     * @param orgUserId     操作人
     */
    void reformItemRetest(Long reformId, Long orgUserId);

    /** 复检-忽略 */
    void reformItemRetestIgnore(Long reformId, Long orgUserId);

    /**
     * 恢复-忽略
     * @param reformId      隐患
     */
    void reformItemRetestRecovery(Long reformId, Long orgUserId);

    /** 获取工艺未复检的数量 */
    int getReformCountHarmFactorDraff(Long orgId);

    /**
     * 删除
     * @param reformId      隐患id
     * @param orgUserId     操作人id
     * @param reformItemBasicForHarmFactorXC XC
     */
    void deleteByIdAndBusinessType(Long reformId, Long orgUserId, BusinessTypeEnum reformItemBasicForHarmFactorXC);


    /**
     * The year is a String in this summary family, while getMonthCountByYear takes an int year, so
     * callers convert before choosing one or the other.
     */
    ReformLevelCountSummaryVo getReformLevelCountSummaryByYear(String year, Long orgId);

    ReformTypeCountSummaryVo getReformTypeCountSummaryByYear(String year, Long orgId);

    ReformSourceCountSummaryVo getReformSourceCountSummaryByYear(String year, Long orgId);

    ReformMonthSummaryVo getReformMonthSummaryByYear(String year, Long orgId);

    /**
     * Unlike its sibling summaries, this one also takes orgName and returns a list of per-org rows
     * instead of one summary object.
     */
    List<ReformOrgCountSummaryVo> getReformOrgCountSummaryByYear(String year, Long orgId, String orgName);

    /**
     * Takes both year and currentYear as Strings, so the caller supplies the reference year
     * instead of the service reading a clock.
     */
    List<ReformTrendByYearSummaryVo> getReformTrendSummaryByYear(String year, String currentYear, Long orgId);

    /**
     * Returns a primitive boolean for one sourceId; hasParam is a second switch the caller passes
     * along with it.
     */
    boolean isCompleteForSource(Long sourceId, boolean hasParam);

    /**
     * Counts across a list of ids for one StatusEnum value; the result is a boxed Integer.
     */
    Integer countByIdAndStatus(List<Long> ids, StatusEnum status);

    /**
     * Maps each id from the input list to a Byte value, so callers look up results by the same
     * Long ids they passed.
     */
    Map<Long, Byte> getResult(List<Long> ids);

    /**
     * Takes generationSource as a Byte; getFinishedNum below has the same signature for the
     * finished side.
     */
    Integer getUnFinishedNum(Long companyId, Byte generationSource);

    Integer getFinishedNum(Long companyId, Byte generationSource);

    /**
     * Map keys are Integer while getFinishedNum and getUnFinishedNum take the generation source as
     * a Byte, so a lookup with a Byte value must first be widened to int.
     */
    Map<Integer, Integer> getFinishedNumByGenerationSource(Long id);

    Map<Integer, Integer> getUnFinishedNumByGenerationSource(Long id);

    Integer getReformTimeOutNum(Long id);

    /**
     * App listing paged through PageParamModel rather than JqGridParam.
     */
    PageInfo<AppReformItemListVo> getReformItemPageInfoForApp(PageParamModel pageParam);


    /**
     * Takes only orgId and returns a ReformItemBasic.
     */
    ReformItemBasic addReformInfoNotInPlace(Long orgId);

    /**
     * Besides the item and orgId, it takes two free-text Strings, action and content.
     */
    void thirdOrgAcceptance(ReformItemBasic reformItemBasic, Long orgId, String action, String content);

    Integer getReformOverdueNum(Long orgId);

    Integer getTobeAcceptanceNum(Long orgId);

    /**
     * Each of these mobile views comes in an unpaged List form and a PageInfo form that adds a
     * PageParamModel; stateName is passed to both forms.
     */
    List<MobileReformItemListVo> getReformOverdueList(Long orgId, String stateName);

    PageInfo<MobileReformItemListVo> getReformOverduePage(PageParamModel pageParam, Long orgId, String stateName);

    List<MobileReformItemListVo> getTobeAcceptanceList(Long orgId, String stateName);

    PageInfo<MobileReformItemListVo> getTobeAcceptancePage(PageParamModel pageParam, Long orgId, String stateName);

    /**
     * Trusteeship listing; the paged form takes TrusteeshipInfoParam, while
     * getReformListByTrusteeshipId returns an unpaged list for one id.
     */
    PageInfo<MobileReformItemListVo> getTrustInfoReformList(PageParamModel pageParam, TrusteeshipInfoParam trusteeshipInfoParam);

    List<MobileReformItemListVo> getReformListByTrusteeshipId(Long trusteeshipId);

    /**
     * Year and month are boxed Integers; getAcceptanceReformNumByOrg below takes the same three
     * arguments for acceptances.
     */
    Integer getFindReformNumByOrg(Long orgId,Integer year, Integer month);


    Integer getAcceptanceReformNumByOrg(Long orgId,Integer year, Integer month);

    /**
     * Returns a java.util.Date for one cid.
     */
    Date getMinAcceptanceTime(Long cid);

    /**
     * Takes the same single id as removeReformBySourceId below; the signatures alone do not
     * distinguish the two.
     */
    void deleteReformInfoBySourceId(Long oOrSourceId);

    void subReformByTrusteeshipId(Long trusteeshipId);

    void removeReformBySourceId(Long oOrSourceId);

    /**
     * Returns a detail view for the id passed as riskSourceGroupId.
     */
    ReformItemDetailVo getReformItemDetailVoById(Long riskSourceGroupId);

    List<ReformTableListVo> getTabList(Long cid);

    SimpleCompanyInfoVo getSimpleCompanyInfoVoById(Long cid);

    /**
     * Paged township risk listing; JqGridParam carries the page request and RiskListSearch the
     * filters.
     */
    PageInfo<RiskListItemDataVo> getTownShipRiskListData(JqGridParam jqGridParam, RiskListSearch search);

    /**
     * Returns one ReformItemBasic, not a page, although it takes the same JqGridParam and
     * RiskListSearch as getTownShipRiskListData plus an isArchive flag.
     */
    ReformItemBasic getRiskListDataToArchive(JqGridParam jqGridParam, RiskListSearch search, Boolean isArchive);

    /**
     * 化解率统计列表
     * @param searchParam       查询搜索条件
     * @return                  分页信息
     */
    PageInfo<RiskSolveRateStatisticVo> riskSolveRateListData(RiskSolveRateSearchParam searchParam);

    /**
     * 化解率统计
     * @param searchParam       查询条件
     * @return                  化解率统计数据
     */
    RiskSolveRateStatisticVo riskSolveRateTotalData(RiskSolveRateSearchParam searchParam);

    /**
     * 化解率统计
     * @param searchParam       查询条件
     * @return                  化解率统计数据
     */
    ReformRateStatisticVo reformRateTotalData(RiskSolveRateSearchParam searchParam);

    /**
     * Same parameter and return type as reformRateTotalData; the signatures do not show how the
     * two results differ.
     */
    ReformRateStatisticVo reformRateTotalDataBackup(RiskSolveRateSearchParam searchParam);

    /**
     * 隐患化解率列表
     * @param searchParam       查询搜索条件
     * @return                  列表数据
     */
    List<ReformRateStatisticVo> reformRateStatisticListData(RiskSolveRateSearchParam searchParam);
    /**
     * List counterpart of reformRateTotalDataBackup, matching reformRateStatisticListData in
     * parameter and return type.
     */
    List<ReformRateStatisticVo> reformRateStatisticListDataBackup(RiskSolveRateSearchParam searchParam);

    RiskInfoDataVo getRiskInfo(RiskListSearch riskListSearch);

    /**
     * Four methods share RiskReformSearchVo: two return PageInfo with a JqGridParam, one returns
     * an unpaged list, and one returns only a count.
     */
    PageInfo<RiskReformVo> getRiskReformListData(JqGridParam jqGridParam, RiskReformSearchVo search);

    PageInfo<RiskReformVo> getPageRiskReform(JqGridParam jqGridParam, RiskReformSearchVo search);

    List<RiskReformVo> getListRiskReform(RiskReformSearchVo search);

    Integer getCountRiskReform(RiskReformSearchVo search);

    /**
     * Returns years as Integers, filtered by the same RiskReformSearchVo the listings use.
     */
    List<Integer> getFindYearBySearchVo(RiskReformSearchVo search);

    /**
     * Returns a boxed Boolean for one cid and checkStatus pair.
     */
    Boolean hasNotReformItem(Long cid, Byte checkStatus);

    /**
     * Takes cids as Strings, while getThreeTimeReformByCid below takes them as Longs.
     */
    List<RiskSource> getAllReformItemByCid(List<String> cids);

    List<Long> getThreeTimeReformByCid(List<Long> cids);

    ReformItemBasic getMultipleDataSourceBySearch(RiskListSearch riskListSearch);


    /**
     * 获取风险来源
     * @param reformItem  保存传输的信息
     * @param type  1:生成风险 2：上级下达切换风险  3风险合并
     * @return
     */
    List<ReformItemBasic> getReformItemSourceList(ReformItemBasic reformItem, Integer type);

    /**
     * 获取关联风险视图
     * @param reformItem  保存传输的信息
     * @param type  1,2：获取生成风险来源视图  3，4，5：获取规避风险关联视图
     * @return
     */
    List<ReformItemBasic> getReformItemSourceListView(ReformItemBasic reformItem,Integer type);

    /**
     * 当年隐患数量
     *
     * @param cid
     * @param year
     * @return
     */
    int countNumByYear(Long cid,int year);

    /**
     * Pages by status alone, with no cid filter; getCidAndStatusList below adds a cid and returns
     * an unpaged list.
     */
    PageInfo<ReformItemBasic> getCidAndStatusListPage(int pageNum,int pageSize,int status);

    List<ReformItemBasic> getCidAndStatusList(Long cid, int status);

    /**
     * Export form of the risk-resolution results, returned unpaged.
     */
    List<RiskResolveResInfoVo> exportListData(RiskResolveResSearch risk);

    /**
     * 区县表格(优化)
     *
     * @param risk
     * @return
     */
    PageInfo<RegionRiskStatisticsVo> areaRiskNumCountListDataOptimize(RiskResolveResSearch risk);

    /**
     * Each element of the page is a map from a Long key to a list of staff models, not a single
     * staff row.
     */
    PageInfo<Map<Long, List<TrainCompanyStaffModel>>> getRegionTrainCompanyStaffPage(JqGridParam jqGridParam, TrainCompanyStaffModel staffModel);

    /**
     * 区县风险情况统计最终结果
     *
     * @param risk
     * @return
     */
    List<RegionRiskNumInfoVo> exportAreaRiskNumCountListData(RiskResolveResSearch risk);

    /**
     * 历史处罚信息
     *
     * @param risk
     * @return
     */
    List<RegionHistoryPunishInfo> getHistoryPunishInfo(RegionHistoryPunishInfo risk);

    /**
     * 当前+上半年 化解风险企业数量
     *
     * @param search
     * @param orgId
     * @return
     */
    Long getCurrentAndPreHalfResolveNum(RiskResolveResSearch search, int orgId);

    /**
     * 风险化解统计
     *
     * @param riskSearch
     * @return
     */
    Long getRegionResolveComNumByCache(RiskResolveResSearch riskSearch);

    /**
     * Uncached counterpart of getRegionResolveComNumByCache, with the same parameter and return
     * type.
     */
    Long getRegionResolveComNum(RiskResolveResSearch riskSearch);


    /**
     * 化解风险:
     *
     * @param search
     * @return
     */
    RegionRiskNumInfoVo getRegionResolveComNums(RiskResolveResSearch search);
    /**
     * 未推送企业数统计
     *
     * @param riskSearch
     * @return
     */
    Long getRegionNoPushComNum(RiskResolveResSearch riskSearch);

    /**
     * Builds one risk-resolution detail view for a single reform id.
     */
    RiskResolveResInfoVo getReformRiskDetailVoById(Long reformId);

    /**
     * 红黄橙企业数
     *
     * @param riskListSearch
     * @return
     */
    ReformWarningStatistics getWarningComNum(RiskListSearch riskListSearch);

    /**
     * Returns every matching ReformItemBasic for a cid as a plain list.
     */
    List<ReformItemBasic> obtainCompanyRiskInfoByCid(Long cid);

    /**
     * 健康档案编号 企业名称 三时 三频
     *
     * @param searchParam
     * @return
     */
    LayUiResponseResult<ThreeTimesInfo> getThreeTimesInfo(SearchParam searchParam);

    /**
     * 未处理风险 插入数量
     * @param cid  公司id
     * @param statusNotReformed 2 未处理
     * @return
     */
    Integer getUnReformNumByCid(Long cid, ReformGenerationSourceEnum statusNotReformed);

    /**
     * 获取未处理风险
     * @param cid
     * @param statusNotReformed
     * @return
     */
    List<ReformItemBasic> getArchiveData(Long cid, ReformGenerationSourceEnum statusNotReformed);

    /** 获取generationSource的所有value */
    List<Byte> getGenerationSourceValue();

    /**
     * 主键ID获取基础信息
     * @param cid 主键
     * @return 基础信息
     */
    @Deprecated
    List<KeyFactoryStateVo> getKeyFactorPortraitDataList(Long cid);

    /**
     * 主键ID获取基础信息
     * @param cid 主键
     * @return 基础信息
     */
    List<KeyFactoryStateVo> getKeyFactorPortraitDataListNew(Long cid);

    /**
     * 三时三频信息 排除白名单
     * @param cid
     * @return
     */
    ThreeTimeDetailVo getThreeTimeProjDetails(Long cid);

    /**
     * 健康管理档案大类统计
     * @param cid
     * @return 档案统计列表
     */
    List<HealthManagementArchiveVo> getHealthManagementArchivesData(Long cid);

    /**
     * 风险饼图统计
     *
     * @param cid 公司id
     * @return 列表
     */
    List<RiskLevelVo> getRiskLevelListData(Long cid);

    /**
     * 查询风险类型情况
     * @param cid 公司id
     * @return 结果
     */
    @Deprecated
    List<RiskTypeVo> getRiskTypeListData(Long cid);

    /**
     * 查询风险类型情况
     * @param cid 公司id
     * @return 结果
     */
    List<RiskTypeVo> getRiskTypeListDataNew(Long cid);

    /**
     * Returns a boxed Long count for one cid.
     */
    Long obtainNowComRiskNum(Long cid);

    /**
     * Job-style method that takes the current time as a String; the expected format is defined by
     * the implementation.
     */
    void autoGenDeclReform(String now);

    /**
     * @param cid 公司id
     * @return 结果
     */
    List<ReformItemBasic> getTrainReformByCid(Long cid);

    List<ReformItemBasic> getReformItemBasicList(List<Long> ids);

    /**
     * Filters by a list of generation sources, a cid and a riskLevel at once.
     */
    List<ReformItemBasic> getInfoByReformGenerationSource(List<ReformGenerationSourceEnum> rgsList, Long cid, Integer riskLevel);

    /**
     * Takes an end Date as its only filter and returns matching items.
     */
    List<ReformItemBasic> lastApproveReform(Date endDate);

    /**
     * Returns a Date derived from the passed item.
     */
    Date getWarnOrProtectTime(ReformItemBasic reformItemBasic);

    /**
     * Another job-style method driven by a String timestamp.
     */
    void threeTimeStatusChange(String now);

    List<ReformLastOrgInfo> getLastOrgInfo(List<Long> cids);

    /**
     * Returns a boxed Integer count for one cid.
     */
    Integer getDefuseCheckNotDataNum(Long cid);

    /**
     * Returns a list of cids with no filter parameter.
     */
    List<Long> getPushedCids();

    /**
     * Job-style method; commitBatchGenKeyReform below takes an explicit cid list and a checkTime
     * Date instead.
     */
    void autoGenKeyFactorReform(String now);

    List<ReformItemBasic> commitBatchGenKeyReform(List<Long> cids, Date checkTime);

    /**
     * Declares the checked Exception, so every caller must catch it or declare it.
     */
    void autoAcceptance(String now) throws Exception;

    /**
     * Takes cids plus three filters and returns the affected items as ReformItemBasic objects; the
     * push-record service's acceptDivide returns only an Integer.
     */
    List<ReformItemBasic> acceptDivide(List<Long> cids, Byte reformGenerationSource, Integer riskLevel, Integer pushStatus);

    /**
     * Argument order and types differ from the push-record service's method of the same name: here
     * riskLevel and oldStatusCode are Bytes and newStatusCode is a Long, so calls must not be
     * copied across the two services.
     */
    void changeStatusByCidAndGenerationSource(Long cid, Byte riskLevel, Byte oldStatusCode, Long orgUserId, Long newStatusCode);

    /**
     * Takes the item and orgId and returns a ReformItemBasic.
     */
    ReformItemBasic saveGenerationReform(ReformItemBasic riBasic, Long orgId);

    /**
     * 验收 暂存 提交用
     *
     * @param recordParam
     */
    void reformRecordAcceptance(ReformRecordAcceptanceParam recordParam);

    /**
     * Paged risk listing with an archive flag and an Integer type switch; getRiskListData below is
     * the unpaged form and has no archive flag.
     */
    PageInfo<RiskListItemDataVo> getRiskListDataPage(JqGridParam jqGridParam, RiskListSearch riskListSearch,Boolean archive, Integer type);

    List<RiskListItemDataVo> getRiskListData(RiskListSearch riskListSearch, Integer type);

    /**
     * Paged results plus a separate count method over the same RiskResolveResSearch.
     */
    PageInfo<RiskResolveResInfoVo> getReformRiskResolveResList(RiskResolveResSearch riskSearch);

    Integer getReformRiskResolveResListCount(RiskResolveResSearch riskSearch);

    /**
     * Takes lists of cids and of generation sources as Integers, not Bytes.
     */
    List<ReformItemListVo> countReformCompletedGenerateSource(List<Long> cid, List<Integer> generateSource);

    List<Long> getRiskCids();

    /**
     * Returns one NewCompanyGuideProcessModel built from a RiskResolveResSearch.
     */
    NewCompanyGuideProcessModel getRiskResolveVisualization(RiskResolveResSearch search);
}
