package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;

/**
 * 企业职能组织
 */
public interface CompanyFunctionalOrganizationMapper extends HSEMapper<CompanyFunctionalOrganization> {
}
