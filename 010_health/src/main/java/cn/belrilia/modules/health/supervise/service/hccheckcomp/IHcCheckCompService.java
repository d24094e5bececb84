/*
 * Declares health-check queries over companies in three families. Expiry screens (more than a
 * year, within differenceMonths, never checked) each come as a list by company ids, a list or
 * Integer count from a CompanySearchVo, and a jqGrid page. Dust, chemical and noise summaries are
 * keyed either by CompanyQueryData lists or by areaCode and a Byte dataLevel, with isTpm and isTwo
 * alongside, in list, page and total forms. Per-company counts and yearly stats are keyed by plan
 * id, company id and a year String. Paged forms turn JqGridParam into PageHelper PageInfo.
 */
package cn.belrilia.modules.health.supervise.service.hccheckcomp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckInfoStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckNoiseStat;
import cn.belrilia.modules.health.supervise.entity.hecheckcomp.HcCheckRemindInfo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.CompanyQueryData;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckAndReformStatVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Several names are overloaded and Java picks the method by argument types, so
 * getNeverHcCheckCompsByCids resolves to different methods for CompanyQueryData plus ids and for a
 * CompanySearchVo.
 */
public interface IHcCheckCompService {
    /**
     * 根据用户所在地区获取某地区下满足这些条件的数据：
     * 1、体检服务到期时间超过一年的
     * @param
     * @return
     */
    List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCids(List<Long> companyIds);

    /**
     * 根据用户所在地区获取某地区下满足这些条件的数据：
     * 1、体检服务到期时间超过一年的
     * @param searchVo
     * @return
     */
    List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCidsForCompany(CompanySearchVo searchVo);

    /**
     * 根据用户所在地区获取某地区下满足这些条件的数据投影到企业列表：
     * 1、体检服务到期时间超过一年的
     * @param
     * @return
     */
    PageInfo<HcCheckComp> getHcCheckCompsMoreThanOneYearPageInfoByCids(JqGridParam jqGridParam, List<Long> companyIds);

    /**
     * 根据用户所在地区获取某地区下满足这些条件的数据：
     * 1、体检服务即将到期（三个月以内）的
     * 2、所有企业都没有体检服务信息的
     * @param
     * @return
     */
    List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCids(List<Long> companyIds, Integer differenceMonths);

    /**
     * 根据用户所在地区获取某地区下满足这些条件的数据：
     * 1、体检服务即将到期（三个月以内）的
     * 2、所有企业都没有体检服务信息的
     * @param searchVo
     * @return
     */
    List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCidsForCompany(CompanySearchVo searchVo, Integer differenceMonths);

    /**
     * 根据用户所在地区获取某地区下满足这些条件的数据投影到企业列表：
     * 1、体检服务即将到期（三个月以内）的
     * 2、所有企业都没有体检服务信息的
     * @param
     * @return
     */
    PageInfo<HcCheckComp> getHcCheckCompsLessThanThreeMonthsPageInfoByCids(JqGridParam jqGridParam, List<Long> companyIds, Integer differenceMonths);

    /**
     * 获取已体检的企业ID集合
     * @return
     */
    List<Long> getHcCheckedCid();

    /**
     * 当前区域粉尘危害因素体检汇总
     * @param
     * @return
     */
    List<HcCheckDustStat> getHcCheckDustStatByCidsAndHarmIds(List<CompanyQueryData> listCompanyAndArea, String harmIds, Boolean isTpm, Byte isTwo);

    /**
     * 当前区域粉尘危害因素体检汇总
     * @param jqGridParam
     * @return
     */
    PageInfo<HcCheckDustStat> getHcCheckDustStatPageInfoByCidsAndHarmIds(JqGridParam jqGridParam, List<CompanyQueryData> listCompanyAndArea, String harmIds,  Boolean isTpm, Byte isTwo);

    /**
     * 当前区域化学物危害因素体检汇总
     * @param
     * @return
     */
    List<HcCheckChemicalStat> getHcCheckChemicalStatByCidsAndHarmIds(List<CompanyQueryData> listCompanyAndArea, String harmIds, Boolean isTpm, Byte isTwo);

    /**
     * 当前区域化学物危害因素体检汇总
     * @param jqGridParam
     * @return
     */
    PageInfo<HcCheckChemicalStat> getHcCheckChemicalStatPageInfoByCidsAndHarmIds(JqGridParam jqGridParam, List<CompanyQueryData> listCompanyAndArea, String harmIds, Boolean isTpm, Byte isTwo);

    /**
     * 当前区域噪声危害因素体检汇总
     * @param
     * @return
     */
    List<HcCheckNoiseStat> getHcCheckNoiseStatByCids(List<CompanyQueryData> listCompanyAndArea, Boolean isTpm, Byte isTwo);

    /**
     * 当前区域噪声危害因素体检汇总
     * @param jqGridParam
     * @return
     */
    PageInfo<HcCheckNoiseStat> getHcCheckNoiseStatPageInfoByCidsAndHarmIds(JqGridParam jqGridParam, List<CompanyQueryData> listCompanyAndArea, Boolean isTpm, Byte isTwo);

    /**
     * 获取体检信息统计
     * @param belriliaCid
     * @return
     */
    List<HcCheckInfoStat> getHcCheckInfoStatsByCid(Long belriliaCid);

    /**
     * 获取体检信息统计
     * @param jqGridParam
     * @param belriliaCid
     * @return
     */
    PageInfo<HcCheckInfoStat> getHcCheckInfoStatsPageInfoByCid(JqGridParam jqGridParam, Long belriliaCid);

    /**
     * 根据体检计划ID查询人员结果数据总数
     * @param hcId
     * @return
     */
    Integer getAllCountResultDataByHcId(Long hcId, Long cid);

    /**
     * 根据体检计划ID查询人员结果数据总数
     * @param hcId
     * @return
     */
    Integer getAllGoodCountResultDataByHcId(Long hcId, Long cid);

    /**
     * 根据体检计划ID查询人员结果数据总数
     * @param hcId
     * @return
     */
    Integer getAllNoGoodCountResultDataByHcId(Long hcId, Long cid);

    /**
     * 根据企业体检服务信息ID获取按期体检数量
     * @param hcIds
     * @return
     */
    Integer getHcCheckPlanRegularCountByCids(List<Long> hcIds);

    /**
     * 根据企业体检服务信息ID获取未按期体检数量
     * @param year
     * @param cid
     * @return
     */
    Integer getHcCheckPlanNoAccordCountByYearAndCid(@Param("year") String year, @Param("cid") Long cid);

    /**
     * 根据企业体检服务信息ID获取体检计划完成数量
     * @param year
     * @param cid
     * @return
     */
    Integer getHcCheckPlanCompletedCountByYear(String year, Long cid);

    /**
     * 获取年度体检数据统计信息
     * @param year
     * @param cid
     * @return
     */
    HcCheckAndReformStatVo getHcCheckYearStatByCidAndYear(@Param("year") String year, @Param("cid") Long cid);

    /**
     *根据用户所在区域获取该区域下企业从未体检过的所有企业信息
     * @param
     * @return
     */
    List<HcCheckComp> getNeverHcCheckCompsByCids(List<CompanyQueryData> companyDatas, List<Long> cids);

    /**
     * 根据用户所在区域获取该区域下企业从未体检过的所有企业信息
     * @param
     * @return
     */
    List<HcCheckComp> getNeverHcCheckCompsByCids(CompanySearchVo searchVo);

    /**
     * 根据用户所在区域获取该区域下企业从未体检过的所有企业信息投影到列表
     * @param
     * @return
     */
    PageInfo<HcCheckComp> getNeverHcCheckCompsPageInfoByCids(JqGridParam jqGridParam, List<CompanyQueryData> companyDatas, List<Long> cids);

    /**
     * Integer count form of getHcCheckCompsMoreThanOneYearByCidsForCompany on the same
     * CompanySearchVo, returning no rows.
     */
    Integer getHcCheckCompsMoreThanOneYearCountByCidsForCompany(CompanySearchVo searchVo);

    /**
     * Count form of the within-months list; differenceMonths sets the window, so passing 3 matches
     * the three-month span described on the list forms.
     */
    Integer getHcCheckCompsLessThanThreeMonthsCountByCidsForCompany(CompanySearchVo searchVo, Integer differenceMonths);

    /**
     * Count form of the CompanySearchVo overload of getNeverHcCheckCompsByCids.
     */
    Integer getNeverHcCheckCompsCountByCids(CompanySearchVo searchVo);

    /**
     * Returns plan ids completed in a year for one company, with the year as a String like the
     * other yearly methods. The List<Long> result fits the hcIds argument of
     * getHcCheckPlanRegularCountByCids.
     */
    List<Long> getHcCheckPlanCompletedHcIdsByYear(String year, Long cid);

    /**
     * Returns one HcCheckChemicalStat total for a company id list, filtered by harmIds given as a
     * single String rather than a list.
     */
    HcCheckChemicalStat getTotalChemicalByCids(List<Long> cids, String harmIds);

    /**
     * Dust counterpart of getTotalChemicalByCids, with the same cids list and harmIds String.
     */
    HcCheckDustStat getTotalDustByCids(@Param("cids") List<Long> cids, String harmIds);

    /**
     * Returns an HcCheckRemindInfo for a CompanySearchVo, the filter type that the ForCompany list
     * and count methods also take.
     */
    HcCheckRemindInfo getHcCheckRemindInfo(CompanySearchVo vo);

    /**
     * 当前区域粉尘危害因素体检汇总
     * @param jqGridParam
     * @return
     */
    PageInfo<HcCheckDustStat> getHcCheckDustStatPageInfoByCidsAndHarmIds(JqGridParam jqGridParam, String areaCode, Byte dataLevel, String harmIds,  Boolean isTpm, Byte isTwo);

    /**
     * 当前区域化学物危害因素体检汇总
     * @param jqGridParam
     * @return
     */
    PageInfo<HcCheckChemicalStat> getHcCheckChemicalStatPageInfoByAreaCodeAndHarmIds(JqGridParam jqGridParam, String areaCode, Byte dataLevel, String harmIds, Boolean isTpm, Byte isTwo);

    /**
     * 当前区域噪声危害因素体检汇总
     * @param jqGridParam
     * @return
     */
    PageInfo<HcCheckNoiseStat> getHcCheckNoiseStatPageInfoByAreaCodeAndHarmIds(JqGridParam jqGridParam, String areaCode, Byte dataLevel,  Boolean isTpm, Byte isTwo);

    /**
     * Area-keyed dust total: areaCode and dataLevel replace the company id list, and an extra Byte
     * level is taken alongside dataLevel.
     */
    HcCheckDustStat getTotalDustByAreaCode(String areaCode, Byte dataLevel, String harmIds, Byte level);

    /**
     * Chemical counterpart of getTotalDustByAreaCode, with the same arguments.
     */
    HcCheckChemicalStat getTotalChemicalByAreaCode(String areaCode, Byte dataLevel, String harmIds, Byte level);

    /**
     * Unlike the dust and chemical totals, it returns a list and takes no harmIds or dataLevel,
     * only areaCode, a Byte level, isTpm and isTwo.
     */
    List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCode(String areaCode, Byte level, Boolean isTpm, Byte isTwo);

    /**
     * Keeps the ByCids name of the CompanyQueryData overload above but is keyed by areaCode and
     * dataLevel; the argument types decide which one runs.
     */
    List<HcCheckDustStat> getHcCheckDustStatByCidsAndHarmIds(String areaCode, Byte dataLevel, String harmIds, Boolean isTpm, Byte isTwo);

    /**
     * Unpaged form of getHcCheckChemicalStatPageInfoByAreaCodeAndHarmIds, with the same arguments
     * minus JqGridParam.
     */
    List<HcCheckChemicalStat> getHcCheckChemicalStatByAreaCodeAndHarmIds(String areaCode, Byte dataLevel, String harmIds, Boolean isTpm, Byte isTwo);

    /**
     * Noise list keyed by areaCode and dataLevel, where getHcCheckNoiseStatByAreaCode takes level
     * instead; it takes no harmIds argument.
     */
    List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCodeAndHarmIds(String areaCode, Byte dataLevel, Boolean isTpm, Byte isTwo);

    /**
     * ThirdOrg counterpart of getHcCheckPlanNoAccordCountByYearAndCid, keyed by belriliaCid.
     */
    Integer getThirdOrgHcCheckPlanNoAccordCountByYearAndCid(String year, Long belriliaCid);

    /**
     * ThirdOrg counterpart of getHcCheckPlanCompletedCountByYear, keyed by belriliaCid.
     */
    Integer getThirdOrgHcCheckPlanCompletedCountByYear(String year, Long belriliaCid);

    /**
     * ThirdOrg paged counterpart of getHcCheckInfoStatsPageInfoByCid, taking the same JqGridParam
     * and company id.
     */
    PageInfo<HcCheckInfoStat> getThirdOrgHcCheckInfoStatsPageInfoByCid(JqGridParam jqGridParam, Long cid);
}
