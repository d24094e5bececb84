/*
 * Declares the operations on PhcCheckResultDetail records: adding one from result-handling data
 * and a diagnose process, listing records by a parent id, updating from a parent process, and
 * looking one up by check-result id.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;

import java.util.List;

/**
 * Inherits IBaseService's generic entity operations typed to PhcCheckResultDetail, alongside the
 * four methods declared here.
 */
public interface IPhcCheckResultDetailService extends IBaseService<PhcCheckResultDetail> {

	void addChild(PhcPhysicalCheckResultDeal checkResultDeal,
			PhcDiagnoseDiseaseProcess process);

	List<PhcCheckResultDetail> getChildrenByPid(Long pid);

	void updateByParent(PhcDiagnoseDiseaseProcess entity);

	PhcCheckResultDetail getByCheckResultId(Long checkResultId);

}
