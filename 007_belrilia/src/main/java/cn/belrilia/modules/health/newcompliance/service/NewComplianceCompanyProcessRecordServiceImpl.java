/*
 * A Dubbo-exposed service for compliance process records that declares no members of its own.
 * Every operation, such as the add called when an appeal is withdrawn, comes from BaseServiceImpl
 * over its mapper.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyProcessRecordMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
public class NewComplianceCompanyProcessRecordServiceImpl extends BaseServiceImpl<NewComplianceCompanyProcessRecordMapper, NewComplianceCompanyProcessRecord> implements INewComplianceCompanyProcessRecordService {
}
