package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseRiskAssessment;

/**
 * hse-用人单位风险评估自检自查信息表 Service
 */
public interface ICompanyHseRiskAssessmentService extends IBaseService<CompanyHseRiskAssessment> {

	/**
	 * 新增备案信息
	 * @param entity
	 * @param riskAssessId
	 * @param userId
	 */
	void addEntity(CompanyHseRiskAssessment entity, Long riskAssessId, Long userId);

	/**
	 * 根据风险评估项id获取最新风险评估项集合
	 * @param infoId
	 * @return
	 */
	CompanyHseRiskAssessment getEntityByInfoId(Long infoId);

	/**
	 * 根据风险评估id软删除风险评估信息
	 * @param infoId
	 * @param userId
	 */
	void deleteByInfoId(Long infoId, Long userId);
}
