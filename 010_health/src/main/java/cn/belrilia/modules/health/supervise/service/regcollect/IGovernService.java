/*
 * Declares two paged queries over company governance data that share one query object and jqGrid
 * paging. One returns per-record register rows as CompanyGovernModel; the other returns summary
 * rows as CompanyGovernSummaryModel. Both sit alongside the base service's entity operations.
 */
package cn.belrilia.modules.health.supervise.service.regcollect;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyGovern;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernModel;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernQuery;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernSummaryModel;

import com.github.pagehelper.PageInfo;

public interface IGovernService extends IBaseService<CompanyGovern> {

    PageInfo<CompanyGovernModel> getRegisterData(JqGridParam jqGridParam, CompanyGovernQuery searchReg);

    PageInfo<CompanyGovernSummaryModel> getSummaryData(JqGridParam jqGridParam, CompanyGovernQuery searchReg);
}
