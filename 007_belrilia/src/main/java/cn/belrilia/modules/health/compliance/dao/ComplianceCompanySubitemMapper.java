package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanySubitem;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanySubitemMapper extends HSEMapper<ComplianceCompanySubitem> {

}
