/*
 * Declares how attachments tied to compliance applications are stored: they can be saved in bulk
 * and loaded for many application ids in one call.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceApplyAppend;

import java.util.List;

public interface IComplianceApplyAppendService extends IBaseService<ComplianceApplyAppend> {
	/**
	 * 批量保存申请附件
	 *
	 * @param append
	 */
	void saveBatch(List<ComplianceApplyAppend> append);

	/**
	 * 根据申请id批量查询对应附件
	 *
	 * @param applyIds
	 * @return
	 */
	List<ComplianceApplyAppend> getLIstByApplyIdList(List<Long> applyIds);
}
