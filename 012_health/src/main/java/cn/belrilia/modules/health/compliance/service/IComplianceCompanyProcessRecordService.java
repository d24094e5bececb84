/*
 * Declares the process record service, which adds nothing beyond the base service operations.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;

public interface IComplianceCompanyProcessRecordService extends IBaseService<ComplianceCompanyProcessRecord> {
}
