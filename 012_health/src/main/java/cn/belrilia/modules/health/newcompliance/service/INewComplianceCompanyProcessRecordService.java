/*
 * Service contract for NewComplianceCompanyProcessRecord that adds no methods beyond IBaseService.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;

public interface INewComplianceCompanyProcessRecordService extends IBaseService<NewComplianceCompanyProcessRecord> {


}
