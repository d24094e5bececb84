package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;

import java.util.List;

/**
 * @Program: HSE-FRAMEWORK-PARENT
 * @Description: 职业卫生专员变更记录
 */
public interface CompanyFunctionalOrganizationMemberLogMapper extends HSEMapper<CompanyFunctionalOrganizationMemberLog> {

    /**
     * 获取操作列表
     */
    List<CompanyFunctionalOrganizationMemberLog> getOperateList(CompanyFunctionalOrganizationMemberLog param);


}
