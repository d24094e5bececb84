/*
 * Declares check-plan queries keyed by company. It covers expiry lists by company ID list, each
 * with a JqGrid page form, the latest check information per company, yearly plan counts, and dust,
 * chemical and noise statistics by area code or company list. Many methods pair a List with a
 * PageInfo over the same filters. The dust and chemical methods mirror each other, taking a harm
 * name or harm IDs as the extra filter, while the noise methods take no harm filter.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStatSum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStatSum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckInfoStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckNoiseStat;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.CompanyQueryData;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Extends no IBaseService, so it has no inherited persistence methods.
 */
public interface IHcCheckPlanCompService {
    /**
     * 检测过期超过1年的企业
     *
     * @param cids 企业ID集合
     * @return
     */
    List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCids(List<Long> cids);

    /**
     * 检测过期超过1年的企业
     *
     * @param jqGridParam
     * @param cids
     * @return
     */
    PageInfo<HcCheckComp> getHcCheckCompsMoreThanOneYearPageInfoByCids(JqGridParam jqGridParam, List<Long> cids);

    /**
     * 所有有效企业中截止时间小于指定月份的企业
     *
     * @param cids
     * @param months
     * @return
     */
    List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCids(List<Long> cids, Integer months);

    /**
     * 所有有效企业中截止时间小于指定月份的企业
     *
     * @param jqGridParam
     * @param cids
     * @param months
     * @return
     */
    PageInfo<HcCheckComp> getHcCheckCompsLessThanThreeMonthsPageInfoByCids(JqGridParam jqGridParam, List<Long> cids, Integer months);

    /**
     * 根据企业ID返回最新检测信息
     *
     * @param cid
     * @return
     */
    List<HcCheckInfoStat> getNewHcCheckInfoStatsByCid(Long cid);

    /**
     * 计算 hc_check_result_data 表中指定危害因素检测超标的企业
     *
     * @param cid
     * @param harmId
     * @return
     */
    Integer getAllCountResultDataByHcId(Long cid, Long harmId);

    /**
     * Counts regular check plans over the listed companies.
     */
    Integer getHcCheckPlanRegularCountByCids(List<Long> cids);

    /**
     * The year is a String here, while the area statistics service takes Integer years.
     */
    Integer getHcCheckPlanNoAccordCountByYearAndCid(String year, Long cid);

    /**
     * Counts completed plans of one company in the year, next to the not-accord count above.
     */
    Integer getHcCheckPlanCompletedCountByYear(String year, Long cid);

    /**
     * Takes candidate companies as CompanyQueryData rows and allHcCheckCid as the IDs of companies
     * that have checks; by its name it returns the companies never checked.
     */
    List<HcCheckComp> getNeverHcCheckCompsByCids(List<CompanyQueryData> cids, List<Long> allHcCheckCid);

    /**
     * Page form of the never-checked query with the same two lists.
     */
    PageInfo<HcCheckComp> getNeverHcCheckCompsPageInfoByCids(JqGridParam jqGridParam, List<CompanyQueryData> cids, List<Long> allHcCheckCid);

    /**
     * Takes no filter and returns HcCheckComp rows for companies already checked.
     */
    List<HcCheckComp> getAlreadyHcChecked();

    /**
     * Returns reform IDs for the given check plan IDs.
     */
    List<Long> getReformIdsByHcIds(List<Long> collect);

    /**
     * Returns dust statistics as a map from a String key to its rows; getHcChecktChemicalStatMap
     * is the chemical counterpart.
     */
    Map<String,List<HcCheckDustStat>> getHcCheckDustStatMap();

    Map<String,List<HcCheckChemicalStat>> getHcChecktChemicalStatMap();

    /**
     * Despite CidsAndHarmIds in the name, this page filters by area code, scope byte and one harm
     * name, with bool and hcType as further filters.
     */
    PageInfo<HcCheckDustStat> getHcCheckDustStatPageInfoByCidsAndHarmIds(JqGridParam jqGridParam,String parentCode,Byte type,String harmName,Boolean bool,Byte hcType);

    /**
     * Chemical counterpart of the dust page, filtered by areaCode, scope and harmFactorName.
     */
    PageInfo<HcCheckChemicalStat> getHcCheckChemicalStatPageInfoByAreaCodeAndHarmIds(JqGridParam jqGridParam, String areaCode, Byte scope, String harmFactorName,Boolean bool,Byte hcType);

    /**
     * Noise page with the same area, bool and hcType filters but no harm name.
     */
    PageInfo<HcCheckNoiseStat> getHcCheckNoiseStatPageInfoByAreaCodeAndHarmIds(JqGridParam jqGridParam, String areaCode, Byte scope, Boolean bool,Byte hcType);

    /**
     * Returns a single dust total row for the area and harm name rather than a list.
     */
    HcCheckDustStat getTotalDustByAreaCode(String areaCode, Byte scope, String harmName,Byte hcType);

    /**
     * Chemical counterpart of the dust total, with the same arguments.
     */
    HcCheckChemicalStat getTotalChemicalByAreaCode(String areaCode, Byte scope, String harmName,Byte hcType);

    /**
     * Non-paged noise list for an area with the same filters as the noise page.
     */
    List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCode(String areaCode, Byte scope,Boolean bool,Byte hcType);

    /**
     * Non-paged dust list by area; the harm IDs come as one String, unlike the List<Long> IDs
     * elsewhere, and all is a Boolean filter.
     */
    List<HcCheckDustStat> getHcCheckDustStatByCidsAndHarmIds(String areaCode, Byte scope,String harmIds,Boolean all,Byte hcType);

    /**
     * Chemical counterpart of the non-paged dust list, with the same argument shape.
     */
    List<HcCheckChemicalStat> getHcCheckChemicalStatByAreaCodeAndHarmIds(String areaCode, Byte scope,String harmIds,Boolean all,Byte hcType);

    /**
     * Noise statistics for the listed companies; bool and hcType as in the area forms.
     */
    List<HcCheckNoiseStat> getHcCheckNoiseStatByCids(List<CompanyQueryData> cids, Boolean bool, Byte hcType);

    /**
     * The companies' rows of the per-company statistics tables that IHcCheckThirdStatService rebuilds
     * (hc_check_dust_stat_sum, hc_check_chemical_stat_sum).
     */
    List<HcCheckDustStatSum> getHcCheckDustStatSumByCids(List<Long> cids);

    /**
     * Chemical counterpart of the dust summary rows above, for the same company ID list.
     */
    List<HcCheckChemicalStatSum> getHcCheckChemicalStatSumByCids(List<Long> cids);

    /**
     * 企业有效的第三方机构检测计划及其点位统计
     */
    List<HcCheckInfoStat> getThirdOrgHcCheckInfoStatsByCid(Long cid);

}
