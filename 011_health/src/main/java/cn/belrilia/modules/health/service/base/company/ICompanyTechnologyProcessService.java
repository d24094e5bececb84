/*
 * Declares company-scoped queries over CompanyTechnologyProcess: a page built from jqGrid paging
 * parameters, and lists filtered by company id and a delete flag.
 */
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyTechnologyProcess;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ICompanyTechnologyProcessService extends IBaseService<CompanyTechnologyProcess> {

    PageInfo<CompanyTechnologyProcess> getTechnologyProcessPageInfo(Long companyId, JqGridParam param);

    List<CompanyTechnologyProcess> getTechnologyProcessListByCid(Long companyId, boolean delflag);

    /**
     * Same lookup as above, with projType as an extra filter.
     */
    List<CompanyTechnologyProcess> getTechnologyProcessListByCid(Long companyId, boolean delflag, int projType);

}
