/*
 * Declares statistics over workplace hazard checks for an area given by a parent code and a level
 * byte, which the first method comment reads as province, city or county. Several questions come
 * as a list, an Integer count and a JqGrid PageInfo with the same filters, so a page and its total
 * can be built from one set of arguments. Further methods work per company or per check plan. They
 * return harm IDs, harm names, and chemical or dust results within one or two date ranges.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThresholdValues;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.vo.company.ComChemicalCheckResult;
import cn.belrilia.modules.health.supervise.vo.company.ComDustCheckResult;
import cn.belrilia.modules.health.supervise.vo.company.ScaleCompanyCheckNum;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Extends no IBaseService, so it has no inherited persistence methods.
 */
public interface IHcCheckAreaThirdStatService {
    /**
     * 获取指定级别区域（一级：省；二级：市；三级：县）指定年度的检测企业数量
     * @param parentCode 区域父节点
     * @param type 区域级别
     * @param year 年度
     * @return
     */
    Integer getHcCheckCompanyCountByAreaAndYear(String parentCode,Byte type,Integer year);





    /**
     * 获取指定级别区域（一级：省；二级：市；三级：县）检测结果超标小于80%的企业占比
     * @param parentCode
     * @param type
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByArea(String parentCode,Byte type);

    /**
     * 按危害因素分组
     * @param parentCode
     * @param type
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByHarm(String parentCode,Byte type);

    /**
     * 按行业分组
     * @param parentCode
     * @param type
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByIndustry(String parentCode,Byte type);

    /**
     * 获取指定区域接害人数
     * @param parentCode
     * @param type
     * @param year
     * @return
     */
    Integer getWorkHarmStaffCountByAreaAndYear(String parentCode,Byte type,Integer year,Byte ownLevel);

    /**
     * 获取工商企业的实有就业人员统计检测数据
     *
     * @param parentCode
     * @param type
     * @param year
     * @return
     */
    Integer getOnWorkCompanyStaffCountByAreaAndYear(String parentCode, Byte type, Integer year);

    /**
     * Counts members of companies' functional organisations in the area for the year, using the
     * same area arguments as the staff counts above.
     */
    Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(String parentCode,Byte type,Integer year);


    /**
     * 企业检测值低于标准80%企业占比
     *
     * @param parentCode
     * @param type
     * @param year
     * @param rateValue
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(String parentCode,Byte type,Integer year,Double rateValue);
    /**
     * Page form of the list above with the same area, year and rateValue filters; paging and
     * sorting come from the JqGridParam.
     */
    PageInfo<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValuePage(JqGridParam jqGridParam,String parentCode,Byte type,Integer year,Double rateValue);

    /**
     * 检测过期超过一年的企业
     * @param parentCode
     * @param type
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByArea(String parentCode, Byte type);
    /**
     * Count form of the list above: companies in the area whose checks expired more than one year
     * ago.
     */
    Integer getHcCheckExpiryCompanyCountMoreThanOneYearByArea(String parentCode, Byte type);
    /**
     * Page form of the same expiry query, with paging from jqGridParam.
     */
    PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByAreaPage(JqGridParam jqGridParam,String parentCode,Byte type);

    /**
     * 指定时间段内检测到期的企业
     * @param parentCode
     * @param type
     * @param startTime
     * @param endTime
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByArea(String parentCode, Byte type, Date startTime, Date endTime);
    /**
     * Count form of the date-span expiry list; despite TwoWeeks in the name, the span is whatever
     * startTime and endTime give.
     */
    Integer getHcCheckExpiryCompanyCountInTwoWeeksByArea(String parentCode, Byte type, Date startTime, Date endTime);
    /**
     * Page form of the date-span expiry query with the same four filters.
     */
    PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByAreaPage(JqGridParam jqGridParam,String parentCode,Byte type,Date startTime,Date endTime);

    /**
     * 检测管理从未组织检测过的企业
     * @param parentCode
     * @param type
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByArea(String parentCode, Byte type);
    /**
     * Count form of the never-checked company list.
     */
    Integer getHcCheckExpiryCompanyNeverCheckCountByArea(String parentCode, Byte type);
    /**
     * Page form of the never-checked company list.
     */
    PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByAreaPage(JqGridParam jqGridParam,String parentCode,Byte type);

    /**
     * Counts checked companies in the area between two dates; an overload further down adds a year
     * argument.
     */
    Integer getHcCheckCompanyCountByAreaAndBetweenTime(String parentCode,Byte type,Date startTime,Date endTime);


    /**
     * 行业分布
     * @param parentCode
     * @param type
     * @param industry
     * @return
     */
    Integer getHcCheckCompanyCountByIndustry(Long parentCode,Byte type,String industry);

    /**
     * 危害因素分布
     * @param parentCode
     * @param type
     * @param harmFactor
     * @return
     */
    Integer getHcCheckCompanyCountByHarmFactor(Long parentCode,Byte type,String harmFactor);

    /**
     * 企业规模
     * @param parentCode
     * @param type
     * @return
     */
    List<ScaleCompanyCheckNum> getHcCheckCompanyCountGroupByScale(Long parentCode,Byte type);

    /**
     * 按危害因素类别分组
     * @param parentCode
     * @param type
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByHarmType(String parentCode,Byte type);
    /**
     * Groups the area's check statistics by company scale, in the same way as the harm-type
     * grouping above.
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByScale(String parentCode, Byte type);

    /**
     * Returns the harm names of one check plan as a single String, not a list.
     */
    String getHarmNamesByHcIdByHcId(Long hcId);

    /**
     * Returns the ID of a company's last regular check plan, the kind of plan ID that
     * getHarmNamesByHcIdByHcId takes.
     */
    Long getLastRegularHcCheckPlanIdByCid(Long cid);


    /**
     * Same below-rate statistic as the rateValue form, but the limits come from a ThresholdValues
     * object instead of one Double.
     */
    List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValues(String parentCode,Byte type,Integer year,ThresholdValues thresholdValues);
    /**
     * Page form of the ThresholdValues query with the same filters.
     */
    PageInfo<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValuesPage(JqGridParam jqGridParam,String parentCode,Byte type,Integer year,ThresholdValues thresholdValues);



    /**
     * Counts companies by scale within the area, returned as HcCheckThirdStat rows.
     */
    List<HcCheckThirdStat> hcCheckThirdStatScaleComCountByScaleAndArea(String parentCode,Byte type);

    /**
     * Counts check plans reported by one third-party organisation in the area for the year.
     */
    Integer getThirdOrgHcCheckPlanReportedCountByYearAndOrgId(String parentCode,Byte type,Integer year,Long orgId);

    /**
     * Lists the IDs of third-party organisations in the area; each ID fits the orgId argument of
     * the report count above and of the last report time below.
     */
    List<Long> getThirdOrgIdListByParentCode(String parentCode,Byte type);
    /**
     * Returns the latest check report time of one organisation in the area as a Date.
     */
    Date getLastHcCheckReportTimeByOrgAndParentCode(String parentCode,Byte type,Long orgId);

    /**
     * Lists the companies with their harms from checks in the area between the two dates, as
     * CompanyHarms rows.
     */
    List<CompanyHarms> getHcCheckCompanyHarmListByParentCode(String parentCode,Byte type,Date startTime,Date endTime);

    /**
     * Returns the IDs of harms checked for one company within the date range.
     */
    List<Long> getHcCHeckHarmIdsByCidAndTimeRange(Long companyId,Date startTime,Date endTime);
    /**
     * Same arguments as the method above, limited by name to checks whose value is above ten.
     */
    List<Long> getHcCHeckHarmIdsByCidAndTimeRangeAndCheckValueMoreThanTen(Long companyId,Date startTime,Date endTime);

    /**
     * Two-range form of the area harm list: it takes a second pair of start and end dates next to
     * the first.
     */
    List<CompanyHarms> getHcCheckCompanyHarmListByParentCodeAndTwoBetweenTime(String parentCode,Byte type,Date startTime,Date endTime,Date startTime2,Date endTime2);

    /**
     * Per-company harm IDs over two date ranges with check value above ten, matching the two-range
     * area list.
     */
    List<Long> getHcCHeckHarmIdsByCidAndTwoTimeRangeAndCheckValueMoreThanTen(Long companyId,Date startTime,Date endTime,Date startTime2,Date endTime2);

    /**
     * Counts checked companies in the area from a year and a count n of years.
     */
    Integer getHcCheckCompanyCountByAreaAndBeforeNYear(String parentCode,Byte type,Integer year,Integer n);
    /**
     * Overload of the date-span count with an added year argument.
     */
    Integer getHcCheckCompanyCountByAreaAndBetweenTime(String parentCode,Byte type,Integer year,Date startTime,Date endTime);

    /**
     * Returns chemical check results for one company, limited to the given harm IDs and dates; the
     * List<Long> harm ID methods above produce IDs of that kind.
     */
    List<ComChemicalCheckResult> getComChemicalCheckResult(Long cid, List<Long> harmIds,Date startTime,Date endTime);

    /**
     * Dust counterpart of getComChemicalCheckResult with the same arguments.
     */
    List<ComDustCheckResult> getComDustCheckResult(Long cid, List<Long> harmIds,Date startTime,Date endTime);

    /**
     * Takes CompanyHarms rows, such as those from the area harm lists, and returns a CompanyHarms
     * list. It declares ExecutionException and InterruptedException from java.util.concurrent, so
     * callers must handle a failed or interrupted task.
     */
    List<CompanyHarms> getChemicalAndDustCheckDiffCom(List<CompanyHarms> companyHarmsList) throws ExecutionException, InterruptedException;

    /**
     * Returns the harm names of the company's newest check as one String.
     */
    String getHarmNamesFromLastNewHc(Long cid);

    /**
     * Returns the harm IDs from one company's checks as a List<Long>.
     */
    List<Long> getHarmIdsFromHcCheck(final Long cid);
}
