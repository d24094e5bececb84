package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * hse-用人单位风险评估自检自查信息表 Service
 */
public interface ICompanyHseInvestigationRiskAssessmentInfoService extends IBaseService<CompanyHseInvestigationRiskAssessmentInfo> {

	/**
	 * 保存用人单位风险评估自检自查信息
	 * @param form 用人单位风险评估自检自查信息form
	 * @param cid 企业ID
	 * @param userId 用户ID
	 * @return cid
	 */
    public int saveInvestigationRiskAssessmentSubmit(CompanyHseInvestigationRiskAssessmentInfoForm form, Long cid, Long userId);

    /**
     * 新增用人单位风险评估自检自查信息
     * @param entity
     * @return
     */
    public CompanyHseInvestigationRiskAssessmentInfo addCompanyHseInvestigationRiskAssessmentInfo(CompanyHseInvestigationRiskAssessmentInfo entity);

    /**
     * grid查询
     * @param param
     * @return
     */
	public PageInfo<CompanyHseInvestigationRiskAssessmentInfoVo> listPageData(JqGridParam param);

	/**
	 * 根据ID获取信息Vo
	 * @param id
	 * @return
	 */
	CompanyHseInvestigationRiskAssessmentInfoVo getVoById(Long id);

	/**
	 * 根据id软删除信息
	 * @param id
	 * @param userId
	 */
	void deleteInfo(Long id, Long userId);

	/**
	 * 根据企业查找最后一条
	 * @param cid 企业id
	 */
	CompanyHseInvestigationRiskAssessmentInfo getLatestEntityByCid(Long cid);

	/**
	 * 查找日期范围内，每个企业最新的一条
	 * @param startDate 起始日期
	 * @param endDate 终止日期
	 * @return 对象集合
	 */
	List<CompanyHseInvestigationRiskAssessmentInfo> listDataEveryCidLatestByDateRange(Date startDate, Date endDate);

	/**
	* 根据自评id获取该自评最新的暴露等级评价id
	* @param selfJudgeId 自评id
	* @return 暴露评价id
	*/
	public Long getExposureReportIdByselfJudgeId(Long selfJudgeId);


	/**
     * 根据自评id获取该自评的暴露等级评价id
     * @param selfJudgeId 自评id
     * @return
     */
    public Long getExposureReportIdByselfJudgeNewId(Long selfJudgeId);
}
