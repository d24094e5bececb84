/*
 * Declares queries about which companies are due for health checks. Three groups of companies are
 * covered: never checked, needing a check, and soon to be checked. Each group has a page, a full
 * list and a count, and the list forms take an outDate flag. Other methods give per-company check
 * detail pages, city check pages and yearly summaries, and a reminder bundle for a user's home
 * page.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckRemindInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanyDieaserInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanySdInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcYearCheckInfo;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 体检Service
 */
public interface ICheckService {

    /**
     * 获取从未检查的用人单位
     */
    PageInfo<Company> neverCheckedCompanyInfo(JqGridParam jgp, CompanySearchVo searchInfoVo);

    /**
     * 获取从未检查的用人单位
     */
    List<Company> neverCheckedCompanyInfoList(CompanySearchVo searchInfoVo, boolean outDate);


    /**
     * 获取从未检查的用人单位数量
     */
    Integer neverCheckedCompanyInfoCount(CompanySearchVo searchInfoVo);

    /**
     * 获取所有需要检查的用人单位
     */
    PageInfo<Company> needCheckedCompanyInfo(JqGridParam jgp, CompanySearchVo searchInfoVo);


    /**
     * 获取所有需要检查的用人单位
     */
    List<Company> needCheckedCompanyInfoList(CompanySearchVo searchInfoVo, boolean outDate);

    /**
     * 获取所有需要检查的用人单位数量
     */
    Integer needCheckedCompanyInfoCount(CompanySearchVo searchInfoVo);

    /**
     * 获取所有即将检查的用人单位
     */
    PageInfo<Company> willCheckedCompanyInfo(JqGridParam jgp, CompanySearchVo searchInfoVo);

    /**
     * 获取所有即将检查的用人单位
     */
    List<Company> willCheckedCompanyInfoList(CompanySearchVo searchInfoVo, boolean outDate);

    /**
     * 获取所有即将检查的用人单位数量
     */
    Integer willCheckedCompanyInfoCount(CompanySearchVo searchInfoVo);

    /**
     * Overloads: the second takes the same city and year and adds a checkflag byte.
     */
    PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam jgp, Long cityId,Integer year);

    PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam jgp, Long cityId, Integer year, Byte checkflag);

    /**
     * Takes only a city id, with no year and no paging.
     */
    List<PhcPhysicalQueryCheckInfo> queryCheckList(Long cityId);

    /**
     * Arguments come as year then city, the reverse of the order used by queryCheckPage.
     */
    PhcYearCheckInfo countYearCheckInfo(Integer year, Long cityId);

    /**
     * 用户首页提醒模块
     * 获取该机构从未检查用人单位数量、需要检查用人单位数量，即将需要检查的用人单位
     */
    CheckRemindInfo getRemindInfo(CompanySearchVo searchVo);


    /**
     * 职业健康检查信息
     *
     * @param comId
     */
    PageInfo<PhcCompanyDieaserInfo> companyCheckSdInfos(JqGridParam jgp, Long comId, Integer flag, Integer times);

    /**
     * 职业禁忌症检查信息
     *
     * @param comId
     */
    PageInfo<PhcCompanyDieaserInfo> companyCheckOdInfos(JqGridParam jgp, Long comId, Byte checkType, Long checkId, Byte oldVal);

    /**
     * 验收单位基本信息
     * 1.验收单位基本信息：
     * 2.查询条件：所属地区、用工类型、用人单位名称、最后一次体检开始时间、最后一次体检结束时间、年检查数量大于、年检查数量大小
     */
    PageInfo<PhcCompanyDieaserInfo> checkSdInfos(JqGridParam jgp, CheckParam checkvo);


    /**
     * Both detail lookups take an id and return PhcCompanySdInfo, so the result type does not show
     * which kind of detail was fetched.
     */
    PhcCompanySdInfo getSdInfo(Long id);

    PhcCompanySdInfo getOccInfo(Long id);
}
