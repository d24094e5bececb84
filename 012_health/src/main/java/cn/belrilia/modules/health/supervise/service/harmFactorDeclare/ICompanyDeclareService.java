/*
 * Declares company harm-factor declaration operations: a JqGrid page of declarations, lookup of
 * one declaration by its ID, and the area record of a company.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CompanyDeclare;

import com.github.pagehelper.PageInfo;

public interface ICompanyDeclareService extends IBaseService<CompanyDeclare> {
   public PageInfo<CompanyDeclare> getDeclareInfoPage(JqGridParam jqGridParam);

    /**
     * Declaration IDs are Strings here, while company IDs across these services are Longs.
     */
    public CompanyDeclare getById(String declareId);

    /**
     * Returns a SysArea for the company rather than the company itself.
     */
    public SysArea getCompanyDetailAdd(Long cid);

}
