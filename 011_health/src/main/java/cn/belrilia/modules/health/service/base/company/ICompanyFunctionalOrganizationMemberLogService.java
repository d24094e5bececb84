/*
 * Defines paged reading and batch insertion of CompanyFunctionalOrganizationMemberLog records.
 */
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ICompanyFunctionalOrganizationMemberLogService extends IBaseService<CompanyFunctionalOrganizationMemberLog> {
    /**
     * The log object itself serves as the query filter, and JqGridParam sets the paging.
     */
    PageInfo<CompanyFunctionalOrganizationMemberLog> getPageLog(CompanyFunctionalOrganizationMemberLog member, JqGridParam jqGridParam);

    /**
     * Adds a whole list of logs for one cid in a single call.
     */
    void batchAddLog(List<CompanyFunctionalOrganizationMemberLog> log, Long cid);
}
