/*
 * Declares home-page statistics for third-party physical checks, scoped by area id and area level.
 * They cover check rates returned as String and diseaser counts. They also cover companies whose
 * checks have expired or will expire, diseaser increases as lists, pages and counts, and company
 * counts by date, industry, harm and scale.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncrease;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncreaseParam;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface ISuperviseCheckThirdHomeService {

    /**
     * Returns the rate as a String, while diseasers returns an Integer for the same year, area and
     * ownLevel arguments.
     */
    String checkRate(Integer year, Long areaId, Byte areaLevel, Byte ownLevel);

    Integer diseasers(Integer year, Long areaId, Byte areaLevel, Byte ownLevel);

    /**
     * The will-expire pair takes a CheckParam object, while the expired pair below takes the area
     * arguments directly.
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> willExpirateCompanies(CheckParam param);

    Integer willExpirateCompanyCount(CheckParam param);

    /**
     * The area methods take the area level as a Byte, like the year- and date-based ones.
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> expiratedCompanies(Long areaId, Byte areaLevel);

    Integer expiratedCompanyCount(Long areaId, Byte areaLevel);

    List<DiseaserIncrease> listDiseaserIncreases(DiseaserIncreaseParam param);

    /**
     * The list and page forms share DiseaserIncreaseParam, and only the page form takes paging
     * from the JqGridParam.
     */
    PageInfo<DiseaserIncrease> pageDiseaserIncreases(JqGridParam jqGridParam, DiseaserIncreaseParam param);

    String checkRateByDate(Date startDate, Date endDate, Long areaId, Byte areaLevel, Byte ownLevel);

    Integer checkComNumByDate(Date startDate, Date endDate, Long areaId, Byte areaLevel, Byte ownLevel);

    /**
     * Unlike the other by-date methods, this one takes no ownLevel.
     */
    Integer checkStaffCountByDate(Date startDate, Date endDate, Long areaId, Byte areaLevel);

    /**
     * The ByNum page, list and count take the same DiseaserIncreaseParam as the plain forms, and
     * the count comes back as a single DiseaserIncrease.
     */
    PageInfo<DiseaserIncrease> pageDiseaserIncreasesByNum(JqGridParam jqGridParam, DiseaserIncreaseParam param);

    List<DiseaserIncrease> listDiseaserIncreasesByNum(DiseaserIncreaseParam param);

    DiseaserIncrease countDiseaserIncreasesByNum(DiseaserIncreaseParam param);

    /**
     * industryNames sits between areaLevel and ownLevel. In the other by-date methods, ownLevel
     * follows areaLevel directly.
     */
    Integer checkComNumByIndustry(Date startDate, Date endDate, Long areaId, Byte areaLevel, String industryNames, Byte ownLevel);

    /**
     * The three countXXByArea methods share one signature and differ only in the two-letter code
     * in their names.
     */
    List<CompanyCountInfo> countSDByArea(Long areaId, Byte areaLevel);

    List<CompanyCountInfo> countOCByArea(Long areaId, Byte areaLevel);

    List<CompanyCountInfo> countODByArea(Long areaId, Byte areaLevel);

    /**
     * Harm dictionary ids are passed as one String rather than a collection.
     */
    Integer countCompanyByHarms(String dictIds, Long areaId, Byte areaLevel);

    /**
     * Returns CheckCountInfo rows, unlike the CompanyCountInfo rows of the area counts above.
     */
    List<CheckCountInfo> countCompanyByScale(Long areaId, Byte areaLevel);
}
