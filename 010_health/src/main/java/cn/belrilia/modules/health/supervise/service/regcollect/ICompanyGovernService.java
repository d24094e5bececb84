/*
 * Declares a registration-collection summary over company governance entities. It takes jqGrid
 * parameters with company search criteria but returns a plain list of models rather than a page.
 */
package cn.belrilia.modules.health.supervise.service.regcollect;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyGovern;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySearcheReg;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernModel;

import java.util.List;

public interface ICompanyGovernService extends IBaseService<CompanyGovern> {

    List<CompanyGovernModel> getSumRegCollect(JqGridParam jqGridParam, CompanySearcheReg searcheReg);
}
