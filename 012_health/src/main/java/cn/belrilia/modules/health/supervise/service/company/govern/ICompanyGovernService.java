/*
 * Queries and updates over CompanyGovern records: category and grade roll-ups, per-area grade
 * lists, page and list views sharing one CompanyGovernQuery, area counts and area-scoped risk
 * config. No @Transactional is declared on this interface.
 */
package cn.belrilia.modules.health.supervise.service.company.govern;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovern;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovernRiskConf;
import cn.belrilia.modules.health.supervise.model.AreaGradeNumModel;
import cn.belrilia.modules.health.supervise.model.govern.GovernCollectModel;
import cn.belrilia.modules.health.supervise.model.govern.GovernSearchForm;
import cn.belrilia.modules.health.vo.base.company.govern.CompanyGovernQuery;
import cn.belrilia.modules.health.vo.base.company.govern.CompanyGovernVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 企业盯盯防防
 *
 */
public interface ICompanyGovernService extends IBaseService<CompanyGovern> {

    /**
     * Takes no filter and returns an int; it is not scoped to an area or company.
     */
    int delCompanyGovern();

    List<GovernCollectModel> collectRiskCompanyByRiskType(GovernCollectModel scm);

    List<GovernCollectModel> collectCompanyGradeByCateGory(GovernCollectModel scm, boolean isUsePermission);

    List<AreaGradeNumModel> listAreaGradeInfo(GovernSearchForm governSearchForm);

    /**
     * Paged form of listCaegoryListData, taking the same CompanyGovernQuery plus JqGridParam.
     */
    PageInfo<CompanyGovernVo> pageCaegoryListData(JqGridParam jqGridParam, CompanyGovernQuery companyGovernQuery);

    List<CompanyGovernVo> listCaegoryListData(CompanyGovernQuery companyGovernQuery);

    Integer getContactHarmOverComNumByArea(Long areaId, Byte areaLevel, Boolean isPickup);

    /**
     * Same area arguments as getContactHarmOverComNumByArea plus an isDelay flag, shared with
     * getOverTimeComNumByArea.
     */
    Integer getToBeRectifiedComNumByArea(Long areaId, Byte areaLevel, Boolean isPickup, Boolean isDelay);

    /**
     * Same signatures as ICompanyGovernRiskConfService, so the config can be reached through
     * either service.
     */
    CompanyGovernRiskConf getCompanyGovernRiskConf(Long areaId);

    CompanyGovernRiskConf saveCompanyGovernRiskConf(CompanyGovernRiskConf riskConf, Long areaId);

    void updateCompanyGovern(CompanyGovern companyGovern, Long areaId);

    Integer getOverTimeComNumByArea(Long areaId, Byte areaLevel, Boolean isPickup, Boolean isDelay);
}
