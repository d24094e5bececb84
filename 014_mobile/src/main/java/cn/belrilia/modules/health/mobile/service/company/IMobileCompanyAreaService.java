/*
 * Declares two lookups that return CompanyArea lists, one keyed by company id and one by pid.
 */
package cn.belrilia.modules.health.mobile.service.company;

import cn.belrilia.modules.health.entity.base.company.CompanyArea;

import java.util.List;

/**
 * 移动端企业地区Service接口
 */
public interface IMobileCompanyAreaService {

    List<CompanyArea> getCompanyAreasByCid(Long companyId);

    List<CompanyArea> getCompanyAreasByPid(Long pid);

}
