package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlanQueryParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckEvaluateOrCheckFileVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckEvaluateReportVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHarmConcentrationForWorkEveryYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckPointMapVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcResultCertificateVo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.modules.health.enums.hccheckplan.HcQuarterEnum;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanFirstPageVo;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * 受检员工体检计划Service接口
 */
public interface IHcCheckPlanService extends IBaseService<HcCheckPlan>, IPlanYearWorkService {

    //待自己处理的数量(优先生成计划)
    BaseSummaryVO getSummaryData(Long cid, String year);

    //保存职业健康体检计划
    HcCheckPlan addHcCheckPlanSubmit(HcCheckPlan hcCheckPlan, Long factorCheckPlanId,Long cid, Long userId);

    //修改职业健康体检计划
    HcCheckPlan editHcCheckPlanSubmitAdmin(HcCheckPlan hcCheckPlan, Long cid, Long userId);

    //不需要体检(优先生成计划)
    HcCheckPlan addIsNotValidHcCheckPlan(Long factorCheckPlanId, Long cid, Long userId);

    //已完成的体检报告查看
    PageInfo<HcCheckPlan> getHcCheckPlanCompletedByTimeRange(JqGridParam param, Date startTime, Date endTime, Long cid);

    //根据whereSql获取hcCheckPlan列表(优先生成计划)
    PageInfo<HcCheckPlan> getHcCheckPlanListBySearchParam(JqGridParam jqGridParam, HcCheckPlan hcCheckPlan);

    //获取第三方机构体检计划列表
    PageInfo<HcCheckPlan> getThirdHcCheckPlanListBySearchParam(JqGridParam jqGridParam, HcCheckPlan hcCheckPlan);

    //保存用人岗位改建里面添加接触的因素信息
    ReformItemBasicHarmFactor saveReformItemBasicFromHarmFactor(ReformItemBasicHarmFactor reformItemBasicHarmFactor, Long reformId, Long hcCheckPlanId, String hcCheckWorkIds);

    //检测审核通过调用 修改对应的字段状态
    void editHcCheckPlanCheckingSubmit(HcCheckPlan hcCheckPlan, Long cid);

    //终止职业健康体检计划
    void stopHcCheckPlanCheckingByIds(Long[] idList, Long id,Long cid);

    //通过ID获取HcCheckPlan
    HcCheckPlan getHcCHeckPlanById(Long id);

    //优先生成计划，根据完成年份和企业ID获取完成的hcCheckplan数量
    Integer getHcCheckPlanCompletedCountByYear(String year, Long cid);

    //获取首页挂图 数据统计
    HcCheckPlanFirstPageVo getHcCheckPlanFirstPageVo(Long cid);

    //根据whereSql获取hcCheckPlan列表(优先生成计划)
    PageInfo<HcCheckPlan> getHcCheckPlanStatQueryVodata(JqGridParam jqGridParam, HcCheckPlanQueryParam hcCheckPlanQueryParam);

    //根据企业ID获取职业健康体检项目Type列表
    List<HcCheckType> getHcCheckTypeListByCid(Long cid);

    //根据企业ID和年份 获取履约通知
    Integer getInformedHcCheckCountByCidAndYear(Long cid, String year);

    //根据hcCheckPlanId获取职业病检测分页信息
    PageInfo<HarmCheckRateVo> getHarmCheckRateVosByHcId(JqGridParam param, Long hcCheckPlanId, Long cid);

    //获取企业在职、在岗员工体检方式要素占比数据(优先生成计划)
    List<HcCheckPointMapVo> getHcCheckPointMapVosByCid(Long cid, int year);

    //从职业病体检中获取 现有职业病危害因素检测评价报告
    List<HcCheckEvaluateOrCheckFileVo> getHcCheckEvaluateOrCheckFileVos(Long cid, int year);

    //从职业病体检中获取 作业场所职业病危害因素检测报告
    List<HcCheckEvaluateReportVo> getHcCheckEvaluateReportVos(Long cid, int year);

    //根据企业ID和年份和时间获取需要检测的Id列表
    List<Long> getHccheckplanDataByCidAndYearAndQuarter(Long id, String year, HcQuarterEnum hcQuarterEnum);

    //根据企业ID和检测年份，获取因素结果告知书
    List<HcResultCertificateVo> getHcResultCertificateVosByYear(Long id, String year);

    //检查开立单位 将hcCheckPlan中的问题项做了区分
    List<HcResultCertificateVo> getHcResultCertificateVosByYearNew(Long id, String year);

    //根据企业ID和年份 从健康体检中从获取第三方机构列表
    List<Long> getTpCompanyIdsFromHcCheck(Long cid, int year);

    //通过ReformIds获取列表
    List<HcCheckPlan> getHcCheckPlansByReformIdList(List<Long> ids);

    //根据id获取批次号
    String getBatchByReformId(Long id);

    //将本次检测中的 检测不合格的全部改成合格，出现错误，改回来多个相同值
    void recoveryNoAccordsByReformId(Long reformId);

    //根据企业Id，检测年份，工种，获取某工种的某种有害因素检测子表结果的检测均值
    List<HcCheckHarmConcentrationForWorkEveryYear> getHcCheckHarmConcentrationForWorkEveryYears(Long cid, Long workId, Integer hireBeginYear, Integer hireEndYear);

    //根据whereSql获取hcCheckPlan列表(优先生成计划)
    List<HcCheckPlan> getHcCheckPlanListBySearchParam(HcCheckPlan hcCheckPlan);

    /**检测均值 最大 最小值是根据多个检测数据 排序后 计算得到 而我们没有存储数据*/
    HcCheckConcentrationStat getHcCheckConcentrationStat(List<HcCheckHarmConcentrationForWorkEveryYear> list);

    //能否导出检测均值
    List<HcCheckPlan> exportHcCheckPlanCompeledData(HcCheckPlan param, boolean isCheckDate);

    //能否导出，检测日期和检测结果填好之后的所有符合条件的kz
    List<HcCheckPlan> exportgetHcCheckPlanResultInform(HcCheckPlan param);

    //根据部门和岗位获取HarmfactorWorkSource的列表
    List<HarmfactorWorkSource> getHarmfactorWorkByWorkIdAndHarmName(Long workIdSelected, String harmidSelected);

    //获取已完成的 hcCheckPlan数据量
    Integer getCompeletedHcCheckCount(Long id);

    //通过ids获取hcCheckPlan列表
    List<HcCheckPlan> getListByIdsAndDesc(List<Long> ids, Date startDate, Date endDate);

    //通过ID 补录体检作废
    Boolean hcCheckPlanNullifyByHcId(Long id, Long cid);

    //设置职业病检测结果为作废
    Boolean hcCheckPlanResultNullifyById(Long hcCheckPlanId, Long cid);

    //包括已作废的数据，根据SearchParam获取hcCheckPlan分页列表
    PageInfo<HcCheckPlan> getHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam param, HcCheckPlan hcCheckPlan);

    //是否进行了职业病因素检测(优先生成计划)
    boolean isFinishedHarmFactorRegularCheck(Long cid, int year);

    /**
     * Takes the same company id and int year as isFinishedHarmFactorRegularCheck, but returns an
     * HcCheckPlan instead of a boolean. Callers that need fields of the matched plan use this
     * method rather than the yes/no check. The year here is an int, not the String form that
     * getSummaryData and getHcCheckPlanCompletedCountByYear accept.
     */
    HcCheckPlan getLastHarmFactorRegularCheck(Long cid, int year);

    /**
     * Keyed only by the company id, with no year, and returns a LastHarmFactorTestInfo value
     * object from the judge package rather than an HcCheckPlan entity. Code that reads plan fields
     * directly cannot use this result in place of the one from getLastHarmFactorInfo.
     */
    LastHarmFactorTestInfo getLastEvalForHarmFactor(Long cid);

    /**
     * Has the same return type as getLastHarmFactorRegularCheck but takes no year parameter. The
     * lookup is therefore scoped by the company id alone, and a caller cannot narrow it to one
     * year through this signature.
     */
    HcCheckPlan getLastHarmFactorInfo(Long cid);

    //待告知的职业病检测结果数量
    int getHarmFactorInformNum(Long cid);

    //从职业病危害因素检测里 获取高毒物品名称
    List<String> getHighHarmFactorFromHarmFactorCheck(Integer year, Long cid);

    //通过 改建ID 删除hcCheckPlan数据 优先生成计划
    void deleteReformForHcCheckPlanByReformId(Long id, Long cid);

    //获取已完成的hcCheckPlan 的id列表 优先生成计划
    List<Long> getHcCheckPlanCompletedListByCheckTimeRange(Long cid, Date startTime, Date endTime);

    //获取 待自己确认
    Integer getCheckPlanNowStatusCount(Long id, Long wfStatus);

    //获取待体检单位填写数量
    Integer getCheckPlanControlEvaluationCount(Long id, Long wfStatus);

    /**
     * Counterpart of editHcCheckPlanSubmitAdmin for third-party organisations. It takes the edited
     * plan and a company id and returns an HcCheckPlan, but it has no user id parameter, so no
     * acting user reaches this path through the signature. Use the method name exactly as spelled,
     * "Sumbit", when calling or implementing it.
     */
    HcCheckPlan updateHcCheckThirdOrgPlanSumbit(HcCheckPlan hcCheckPlan, Long cid);

    //三级审核不通过 查询第三方机构的HcCheckPlan
    PageInfo<HcCheckPlan> getThirdHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam param, HcCheckPlan hcCheckPlan);

    /**
     * Returns the same HcCheckPlanFirstPageVo type as getHcCheckPlanFirstPageVo, so one view model
     * serves both the company and the third-party home page. Its single Long parameter is named id
     * rather than cid, but the Java type is the same.
     */
    HcCheckPlanFirstPageVo getThirdOrgHcCheckPlanFirstPageVo(Long id);

    /**
     *根据年份type 获取已完成的hc 数量
     * @param year
     * @param i
     * @return
     */
    HcCheckPlanCountVo getHcCheckPlanCompletedCountByYearAndType(Integer year, Long id, Long i);

    /**
     * 获取体检日报表每一个页面数据
     * @param jqGridParam
     * @param pageParam
     * @return
     */
    PageInfo<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyPage(JqGridParam jqGridParam, HcCheckPlanCountDailyPageParamVo pageParam);

    /**
     * 获取需要关联的hcCheckPlan
     * @param param
     * @param hcCheckPlan
     * @return
     */
    PageInfo<HcCheckPlan> getHcCheckNeedRelationDataPage(JqGridParam param, HcCheckPlan hcCheckPlan);

    /**
     * 获取需要关联的第三方机构 hcCheckPlan
     * @param param
     * @param hcCheckPlan
     * @return
     */
    PageInfo<HcCheckPlan> getThirdHcCheckNeedRelationDataPage(JqGridParam param, HcCheckPlan hcCheckPlan);

    /**
     * 创建Harm_fc_rl
     * @param id
     * @param relId
     * @return
     */
    HarmfactorHccheckplanunderway createHarmfactorHccheckplanunderway(Long id, Long relId);

    /**
     * 通过id 来删除关系
     * @param id
     * @param cid
     */
    void deleteHarmHccheckplanRelationById(Long id, Long cid);

    /**
     * 提交HarmHccheckplanRelation 体检项目的因素结果编辑页面
     * @param id
     * @param harmFactorId
     * @param remark
     * @param checkResult
     * @param isFinished
     * @param isValid
     * @param id1
     * @param id2
     */
    void editHarmHccheckplanRelationSubmit(Long id, Long harmFactorId, String remark, String checkResult, boolean isFinished, boolean isValid, Long id1, Long id2) throws Exception;

    /**
     * 根据部门和岗位获取HarmfactorWorkSource的列表 历史库
     * @param workIdSelected
     * @param harmidSelected
     * @return
     */
    List<HarmfactorWorkSource> getHarmfactorWorkHisByWorkIdAndHarmName(Long workIdSelected, String harmidSelected);

    /**
     * 能否导出，检测日期和检测结果填好之后的所有符合条件的kz
     * @param hcCheckPlan
     * @return
     */
    List<HcCheckPlan> exportgetThirdHcCheckPlanResultInform(HcCheckPlan hcCheckPlan);
}
