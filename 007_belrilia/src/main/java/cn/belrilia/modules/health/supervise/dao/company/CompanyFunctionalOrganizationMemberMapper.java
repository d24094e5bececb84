package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;

/**
 * 企业职能小组成员
 */
public interface CompanyFunctionalOrganizationMemberMapper extends HSEMapper<CompanyFunctionalOrganizationMember> {
}
