package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;

/**
 * @Program: HSE-FRAMEWORK-PARENT
 * @Description: 企业管理机构
 */
public interface CompanyFunctionalOrganizationMapper extends HSEMapper<CompanyFunctionalOrganization> {

}
