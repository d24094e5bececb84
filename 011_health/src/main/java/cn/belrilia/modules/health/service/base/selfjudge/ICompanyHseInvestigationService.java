package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigation;

import java.util.List;

/**
 * hse-用人单位风险评估自检自查信息表 Service
 */
public interface ICompanyHseInvestigationService extends IBaseService<CompanyHseInvestigation> {

	/**
	 * 新增评估项信息
	 * @param list
	 * 末节点的风险评估id
	 * @param riskAssessId
	 * @param userId
	 */
	void addList(List<CompanyHseInvestigation> list, Long riskAssessId, Long userId);

	/**
	 * 根据风险评估项id获取最新的评估项集合
	 * @param riskAssessId
	 * @return
	 */
	List<CompanyHseInvestigation> getListByInfoId(Long riskAssessId);

	/**
	 * 根据风险评估id软删除评估项信息
	 * @param riskAssessId
	 * @param userId
	 */
	void deleteByInfoId(Long riskAssessId, Long userId);
}
