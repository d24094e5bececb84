/*
 * Declares CompanyExeculaw access: lookup by the record id, a jqGrid-driven PageHelper page
 * filtered by company id, and two saves that each take the acting user's id and return the stored
 * record.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.company.CompanyExeculaw;

import com.github.pagehelper.PageInfo;

public interface ICompanyExeculawService extends IBaseService<CompanyExeculaw> {
    /**
     * 根据执法记录ID查找
     * @param execulawId
     * @return
     */
    CompanyExeculaw getExeculawByExeculawId(Long execulawId);

    /**
     * 执法记录分页
     * @param param
     * @param cId
     * @return
     */
    PageInfo<CompanyExeculaw> pageExeculawByCId(JqGridParam param, Long cId);

    /**
     * 保存执法记录
     * @param com
     * @param userId
     * @return
     */
    CompanyExeculaw saveCompanyExeculaw(CompanyExeculaw com, Long userId);

    /**
     * Takes loginStaffId where saveCompanyExeculaw takes userId; both return a CompanyExeculaw.
     */
    CompanyExeculaw saveOrUpdateCompany(CompanyExeculaw company, Long loginStaffId);
}
