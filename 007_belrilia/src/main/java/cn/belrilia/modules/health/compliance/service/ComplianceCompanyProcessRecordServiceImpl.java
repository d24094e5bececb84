/*
 * Exposes the generic base-service operations for process records as a Dubbo service, with nothing
 * added; entries such as the cancel record written when an appeal is withdrawn are stored through
 * it.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyProcessRecordMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
public class ComplianceCompanyProcessRecordServiceImpl extends BaseServiceImpl<ComplianceCompanyProcessRecordMapper, ComplianceCompanyProcessRecord> implements IComplianceCompanyProcessRecordService {
}
