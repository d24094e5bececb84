package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.company.CompanyCollectModel;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;
import cn.belrilia.modules.health.supervise.vo.company.CompanyAreaParamVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * Acceptance counting. The first group of collect methods takes search, groupBy and area
 * conditions. The FromThird group adds a CheckCountParam. Its shorter overloads take only a
 * CheckCountParam, which then carries every condition.
 */
public interface ICheckCountService {

    // ***********************collect start*******************//

    /**
     * 验收采集分组分页数据查询
     *
     * @param jqGridParam           分页查询条件
     * @param checkCountInfoSearchVo 验收分组查询条件
     * @param groupBy               分组字段
     * @param companyAreaParamVo    地区分组查询条件
     */
    PageInfo<CompanyCollectModel> collectCompanyGroupPage(JqGridParam jqGridParam, CompanySearchVo checkCountInfoSearchVo,
                                                          CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo);

    /**
     * 验收采集分组数据查询
     *
     * @param checkCountInfoSearchVo 验收分组查询条件
     * @param groupBy               分组字段
     * @param companyAreaParamVo    地区分组查询条件
     */
    List<CompanyCollectModel> collectCompanyGroup(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo);

    /**
     * 验收采集分组合计数据查询
     *
     * @param checkCountInfoSearchVo 验收分组查询条件
     * @param groupBy               分组字段
     * @param companyAreaParamVo    地区分组查询条件
     */
    List<CompanyCollectModel> collectCompanyTotalGroup(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo);

    /**
     * 验收采集合计数据查询
     *
     * @param checkCountInfoSearchVo 验收分组查询条件
     * @param groupBy               分组字段
     * @param companyAreaParamVo    地区分组查询条件
     */
    CompanyCollectModel collectCompanyTotal(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo);

    // ***********************collect end*******************//


    // ***********************collect start from empresses*******************//
    /**
     * 验收采集分组分页数据查询
     *
     * @param jqGridParam           分页查询条件
     * @param checkCountInfoSearchVo 验收分组查询条件
     * @param groupBy               分组字段
     * @param companyAreaParamVo    地区分组查询条件
     */
    PageInfo<CheckCountInfo> collectCompanyGroupFromThirdPage(JqGridParam jqGridParam, CompanySearchVo checkCountInfoSearchVo,
                                                              CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo,
                                                              CheckCountParam checkCountParam);

    /**
     * 验收采集分组数据查询
     *
     * @param checkCountInfoSearchVo 验收分组查询条件
     * @param groupBy               分组字段
     * @param companyAreaParamVo    地区分组查询条件
     */
    List<CheckCountInfo> collectCompanyGroupFromThirdList(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo, CheckCountParam checkCountParam);

    /**
     * 验收采集合计数据查询
     *
     * @param checkCountInfoSearchVo 验收分组查询条件
     * @param groupBy               分组字段
     * @param companyAreaParamVo    地区分组查询条件
     */
    CheckCountInfo collectCompanyGroupFromThirdCount(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo, CheckCountParam checkCountParam);

    /**
     * 验收采集合计数据查询
     */
    CheckCountInfo collectCompanyGroupFromThirdCount(CheckCountParam checkCountParam);

    /**
     * 验收采集分组分页数据查询
     *
     * @param jqGridParam           分页查询条件
     * @param checkCountParam       验收分组查询条件
     */
    PageInfo<CheckCountInfo> collectCompanyGroupFromThirdPage(JqGridParam jqGridParam, CheckCountParam checkCountParam);

    /**
     * 验收采集分组数据查询
     *
     * @param checkCountParam 验收分组查询条件
     */
    List<CheckCountInfo> collectCompanyGroupFromThirdList(CheckCountParam checkCountParam);
    // ***********************collect end from empresses*******************//

    Integer checkComNum(Date begTime, Date endTime, Long areaId, Byte areaOrg);

    /**
     * Same shape as checkComNum, but the final Byte is named organ rather than areaOrg. The boxed
     * Integer result throws NullPointerException if it is unboxed while null.
     */
    Integer checkStaffCountByDate(Date begTime, Date endTime, Long areaId, Byte organ);

    /**
     * Adds an industry name filter to the same date, area and areaOrg conditions.
     */
    Integer checkComNumByIndustry(Date begTime, Date endTime, Long areaId, Byte areaOrg, String indusName);

    /**
     * This method and the next two share identical parameters and return CompanyCountInfo rows per
     * area.
     */
    List<CompanyCountInfo> countSDByArea(Long areaId, Byte areaOrg);

    List<CompanyCountInfo> countOCByArea(Long areaId, Byte areaOrg);

    List<CompanyCountInfo> countODByArea(Long areaId, Byte areaOrg);

    /**
     * Here the String filter comes first, ahead of areaId and areaOrg, unlike the other methods in
     * this group.
     */
    Integer countCompanyByHarms(String dieaser,Long areaId,Byte areaOrg);

    /**
     * Returns CheckCountInfo rows, unlike the three per-area lists above.
     */
    List<CheckCountInfo> countCompanyByScale(Long areaId,Byte areaOrg);
}
