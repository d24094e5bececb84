package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanySubitem;

/**
 * <p>
 * 安全诚信子项目信息 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanySubitemMapper extends HSEMapper<NewComplianceCompanySubitem> {

}
