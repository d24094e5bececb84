/*
 * Declares reads for company registration records: a paged, search-filtered list of CompanyRegBef
 * rows, a list taken with no arguments, and a paged CompanySumBef summary using the same search
 * type.
 */
package cn.belrilia.modules.health.supervise.service.regcollect;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyRegBef;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySearcheReg;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySumBef;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IRegCollectRegisterBef extends IBaseService<CompanyRegBef> {


    PageInfo<CompanyRegBef> getCompanyRegBef(JqGridParam jqGridParam, CompanySearcheReg searchReg);

    /**
     * Takes no search or paging arguments, unlike the two paged queries.
     */
    List<CompanyRegBef> getRecord();

    PageInfo<CompanySumBef> getSumBef(JqGridParam jqGridParam, CompanySearcheReg param);
}
