/*
 * Declares two queries for active companies, each returning a list of ActiveCompany records
 * carrying usage and login counts.
 */
package cn.belrilia.modules.common;

import cn.belrilia.modules.common.model.ActiveCompany;

import java.util.List;

public interface IActiveCompanyService {
    /**
     * 查询放射卫生相关的活跃的企业
     */
    List<ActiveCompany> getHospitalCompanyList();

    /**
     * 查询职业健康相关的活跃的企业
     */
    List<ActiveCompany> getHealthCompanyList();
}
