package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskExposeEvaluateVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * 微型企业自查风险评估报告 Service
 */
public interface IMicroCompanySelfInspectionRiskAssessmentReportInfoService extends IBaseService<MicroCompanySelfInspectionRiskAssessmentReportInfo> {

	/**
	 * 删除微型用人单位风险报告
	 * @param cid
	 * @param userId
	 */
    void deleteReport(Long cid, Long userId);

    /**
	 * 监督员Grid查询
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 * @param cids 企业id集合
	 * @return
	 */
    List<MicroCompanySelfInspectionRiskAssessmentReportInfo> listDataV314EveryCidLatestForSuperviseByDateRange(Date startDate, Date endDate, List<Long> cids);

    /**
     * 用人单位首页Grid查询
     * @param param 操中带条件信息
     * @return
     */
    PageInfo<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> listPageDataV314(JqGridParam param);

    /**
	 * 初始化本年度自查备案
	 * @param cids
	 * @param userId
	 * @return
	 */
	public MicroCompanySelfInspectionRiskAssessmentReportInfo addThisYearSelfInspectionRiskAssessmentReport(List<Long> cids, Long userId);

	/**
	 * 风险等级评定
	 * @param param
	 * @return
	 */
	public PageInfo<MicroCompanyRiskExposeEvaluateVo>  pageRiskExposeEvaluateVo(MicroCompanyEvQueryParam param);

	/**
	 * 根据id获取V314Vo
	 * @param reportId
	 * @return
	 */
    MicroCompanySelfInspectionRiskAssessmentReportV314Vo getV314VoById(Long reportId);

    /**
     * 发布、审核、复核版取消证明原因修改
     * @param entity (id和changeReason)
     * @param objectId 监督单位的ID或监督员的ID
     */
    MicroCompanySelfInspectionRiskAssessmentReportInfo saveSelfReportChangeReason(MicroCompanySelfInspectionRiskAssessmentReportInfo entity, Long objectId, Long userId);

    /**
     * 根据自评id获取该自评的暴露等级评价id
     * @param selfJudgeId 自评id
     * @return
     */
    Long getExposureReportIdByselfJudgeId(Long selfJudgeId);

     /**
     * 自查备案修改
     * @param companySelfInspectionRiskAssessmentReportForm 自查备案
     * @param cids 企业Id
     * @param userId 修改人
     */
    void saveSelfReportSubmit(MicroCompanySelfInspectionRiskAssessmentReportForm companySelfInspectionRiskAssessmentReportForm, Long cids, Long userId);

    /**
     * 发布、审核、复核
     * @param entity
     * @return
     */
    int examineAndVerifySelfReportById(MicroCompanySelfInspectionRiskAssessmentReportInfo entity, Long userId);


    /**
     * 批量修改自检自查风险评估备案
     * @param infos 自检自查风险评估备案
     */
    void batchUpdate(List<MicroCompanySelfInspectionRiskAssessmentReportInfo> infos, Long userId);

    /**
     * 通过企业ID获取报告信息
     * @param cids
     * @return
     */
    List<MicroCompanySelfInspectionRiskAssessmentReportInfo> getRepostInfoByCids(List<Long> cids);

    /**
     * 通过企业ID获取报告草稿的企业ID
     * @param cids
     * @return
     */
    List<Long> getDraftRepostCidListInfoByCids(List<Long> cids);

    /**
     * 批量插入备案信息
     * @param reportInfos
     */
    void addBatch(List<MicroCompanySelfInspectionRiskAssessmentReportInfo> reportInfos);
}
