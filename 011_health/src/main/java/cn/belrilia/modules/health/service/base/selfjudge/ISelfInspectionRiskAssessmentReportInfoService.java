package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeReportSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskExposeEvaluateVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 *  用人单位职业病危害因素自查及风险评估报告表
 *
 */
public interface ISelfInspectionRiskAssessmentReportInfoService extends
        IBaseService<SelfInspectionRiskAssessmentReportInfo> {

    /**
     * 获取自评用人单位列表
     *
     * @param jqGridParam 排序参数
     * @return 表格数据
     */
    PageInfo<SelfInspectionRiskAssessmentReportVo> listPageData(JqGridParam jqGridParam);

    /**
     * 根据参数获取自评用人单位列表
     *
     * @param jqGridParam        排序参数
     * @param searchParam
     * @return 表格数据
     */
    PageInfo<SelfInspectionRiskAssessmentReportVo> listPageDataBySearch(JqGridParam jqGridParam,
                                                                        SelfjudgeReportSearchVo searchParam);

    /**
     * 通过id获取自评的具体信息
     *
     * @param id id
     * @return 详细信息
     */
    SelfInspectionRiskAssessmentReportVo getVoById(Long id);

    /**
     * 保存并提交自评
     *
     * @param reportForm    自评inputVo
     * @param currentUserId 当前用户的id
     * @param cId           用户所属的用人单位id
     */
    void saveReportSubmit(SelfInspectionRiskAssessmentReportForm reportForm, Long currentUserId, Long cId);

    /**
     * 新版本三方机构的自评的保存提交
     *
     * @param reportForm    保存和修改自评
     * @param currentUserId 当前用户id
     * @param cId           用人单位id
     */
    void saveSelfReportSubmit(SelfInspectionRiskAssessmentReportForm reportForm, Long currentUserId, Long cId);

    /**
     * 删除自评信息
     *
     * @param reportId      自评id
     * @param currentUserId 当前用户
     */
    void deleteReport(Long reportId, Long currentUserId);

    /**
     * 新版本机构删除自评方法
     *
     * @param reportId      自评id
     * @param currentUserId 当前用户
     */
    void deleteSelfReport(Long reportId, Long currentUserId);

    /**
     * 添加没有审核状态的自评
     *
     * @param cId 单位id
     * @return 新建的data
     */
    SelfInspectionRiskAssessmentReportInfo addNotIsValid(Long cId, Long userId);

    /**
     * 放弃审核的方法，直接执行物理删除
     *
     * @param reportId 自评report表的id
     */
    void giveUpJudge(Long reportId, Long userId);

    /**
     * 获取近期 每个企业最新审核的自评记录
     *
     * @param beginDate 开始时间
     * @param endDate   结束时间
     * @return 结果集
     */
    List<SelfInspectionRiskAssessmentReportVo> listDataEveryCidLatestByDateRange(Date beginDate,
                                                                                 Date endDate);

    /**
     * Unlike listDataEveryCidLatestByDateRange, this returns entities rather than Vos and takes an
     * extra list of company ids.
     */
    List<SelfInspectionRiskAssessmentReportInfo> listDataV314EveryCidLatestForSuperviseByDateRange (Date beginDate, Date endDate, List<Long> chopCids);


    /**
     * 获取所有的可以查到的自评报告
     *
     * @return 评估结果
     */
    List<SelfInspectionRiskAssessmentReportVo> listAllData();

    /**
     * 获取3.1.4自评企业
     *
     * @param jqGridParam 排序参数
     * @return 表格数据
     */
    PageInfo<SelfInspectionRiskAssessmentReportV314Vo> listPageDataV314(JqGridParam jqGridParam);

    /**
     * 添加本年度的自评  用于添加自评岗位
     *
     * @param cId    企业编号
     * @param userId 记录添加的用户
     * @return 记录信息
     */
    SelfInspectionRiskAssessmentReportInfo addThisYearSelfInspectionRiskAssessmentReport(Long cId, Long userId);

    /**
     * 获取 自评对应的所有评估结果
     *
     * @param params 请求的参数
     * @return pageList 结果集
     */
    PageInfo<RiskExposeEvaluateVo> pageRiskExposeEvaluateVo(EvQueryParam params);

    /**
     * 获取3.1.4版本的自评记录的信息
     *
     * @param id 记录id
     * @return 自评记录信息
     */
    SelfInspectionRiskAssessmentReportV314Vo getV314VoById(Long id);

    /**
     * Takes a company id and returns one Vo, whereas getV314VoById takes a record id.
     */
    SelfInspectionRiskAssessmentReportV314Vo getLatestV314VoByCid(Long companyId);

    /**
     * 依据时间获取自评信息
     *
     * @param sDate 左时间
     * @param eDate 右边时间
     * @return 时间数据
     */
    List<SelfReportCollectVo> getSelfReportInfoCollectVosByRangTime(Date sDate, Date eDate);

    /**
     * 依据时间和cid获取自评信息
     *
     * @param sDate 左时间
     * @param eDate 右边时间
     * @return 时间数据
     */
    SelfReportCollectVo getSelfReportInfoCollectVosByRangTimeAndCid(Date sDate, Date eDate, Long cid);

    /**
     * Same arguments as getSelfReportInfoCollectVosByRangTimeAndCid, but it returns a list instead
     * of a single Vo.
     */
    List<SelfReportCollectVo> getSelfReportInfoCollectVoListByRangTimeAndCid(Date sDate, Date edate, Long cid);

    /**
     * Takes a list of company ids rather than one cid, so rows for several companies come back in
     * one list.
     */
    List<SelfReportCollectVo> getSelfReportInfoCollectVoListHasJudgeByRangTimeAndCid(Date sDate, Date eDate,
                                                                                     List<Long> cIds);

    /**
     * Returns nothing, so callers have no result to check after the sync.
     */
    void synCompanyReportInfo(SelfInspectionRiskAssessmentReportInfo selfReportInfo);

    /**
     * Returns a report entity; callers should use the returned instance rather than assume the
     * argument itself was updated.
     */
    SelfInspectionRiskAssessmentReportInfo saveSelfReportChangeReason(SelfInspectionRiskAssessmentReportInfo report, Long currentUser, Long cId);

    /**
     * 审核自评记录，将自评状态改为审核已通过
     * @param selfReportInfo  自评记录
     * @param currentUserId   当前登陆用户id
     * @return  审核的结果
     */
    int examineAndVerifySelfReportById(SelfInspectionRiskAssessmentReportInfo selfReportInfo, Long currentUserId);

    /**
     * The next three lookups are all scoped by cId; the other two also take a selfId, and
     * getAllHasExposeIdAndChangeTypeByCidAndSelfId differs from getAllHasExposeIdByCidAndSelfId
     * only in name.
     */
    List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdAndSelfIdByCid(Long cId);

    List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdAndChangeTypeByCidAndSelfId(Long cId, Long selfId);

    List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdByCidAndSelfId(Long cId, Long selfId);

    /**
     * Takes no arguments, so the history is not limited to any company.
     */
    List<SelfInspectionRiskAssessmentReportV314Vo> getAllHistoryReportInfo();

    /**
     * 辐射行业和非辐射行业的风险评估综合计算
     * @param companyId  企业的id
     * @return  返回最终的
     */
    RiskExposeEvaluate mergerAdiationAndWandaRisk(Long companyId);

    /**
     * Takes a list of company ids and returns a list, unlike mergerAdiationAndWandaRisk, which
     * works on one company.
     */
    List<RiskExposeEvaluate> listLastRiskExposeEvaluate(List<Long> cids);
}
