/*
 * Declares a service over CompanyRiskProspect with per-company lookups, one paged search, one
 * batch write and one count. The paged search takes a CompanyRiskProspectSearchModel from the
 * datacentre module; the other lookups take a company id with a Byte or Integer type code.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanyRiskProspectSearchModel;
import cn.belrilia.modules.health.entity.work.reform.CompanyRiskProspect;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskProspectVo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ICompanyRiskProspectService extends IBaseService<CompanyRiskProspect> {

    /**
     * Returns the time as a String, not a Date.
     */
    String getTipsTime(Long companyId, Byte recordType);

    PageInfo<CompanyRiskProspectVo> getPageCompanyRiskProspect(JqGridParam grid, CompanyRiskProspectSearchModel searchModel);

    List<CompanyTipsVo> getCompanyTips(Long companyId, Integer type);

    /**
     * Returns a primitive int for the whole batch, never null.
     */
    int updateOrInsertBatch(List<CompanyRiskProspect> companyRiskProspectList);

    /**
     * Returns nothing; its only input is the company id.
     */
    void generateLastReport(Long companyId);

    Integer getCountSoonWarning(CompanyBusinessTableParam searchModel);
}
