/*
 * Declares one operation that creates a company from a CompanyAddCommonParam and returns a
 * string-keyed map.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.modules.health.company.model.param.CompanyAddCommonParam;

import java.util.Map;

public interface ICompanyCommonService {

    /**
     * 创建企业
     * @return cid
     */
    Map<String,Object> addCompany(CompanyAddCommonParam companyAddCommonParam);
}
