package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.CompanyBoundTjOrg;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyBoundTjOrgMapper extends HSEMapper<CompanyBoundTjOrg> {

    /**
     * 获取 机构绑定下单位的 数量信息
     * @param orgName
     * @return
     */
    List<CompanyBoundTjOrg> getListCompanyBoundTjOrg(@Param("orgName") String orgName);


    /**
     * The entity itself serves as the filter. Its properties are read by name in the SQL.
     */
    List<CompanyBoundTjOrg> getListCompany(CompanyBoundTjOrg companyBoundTjOrg);
}
