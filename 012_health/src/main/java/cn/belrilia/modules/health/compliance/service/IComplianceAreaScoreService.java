/*
 * Declares access to per-area compliance scores: summing totals by area, clearing the whole table,
 * and reading a further list of rows.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceAreaScore;

import java.util.List;

public interface IComplianceAreaScoreService extends IBaseService<ComplianceAreaScore> {

	/**
	 * 按照区域统计总分
	 *
	 * @return {@link List<ComplianceAreaScore>}
	 */
	List<ComplianceAreaScore> countAreaScoreByArea();

	/**
	 * 删除表中的数据
	 *
	 */
	void deleteAllComplianceAreaScores();

	List<ComplianceAreaScore> getList20241231();
}
