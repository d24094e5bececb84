package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;

/**
 * <p>
 * 异议申请进度记录 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyProcessRecordMapper extends HSEMapper<NewComplianceCompanyProcessRecord> {

}
