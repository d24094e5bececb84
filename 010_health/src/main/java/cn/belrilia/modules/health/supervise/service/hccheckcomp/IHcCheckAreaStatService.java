package cn.belrilia.modules.health.supervise.service.hccheckcomp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThresholdValues;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Area statistics for health checks. Almost every query is scoped by an areaCode string together
 * with a dataLevel byte. The two travel as a pair and should describe the same area. Several
 * filters come as a list method, a count method and a page method with the same arguments, and the
 * count only agrees with the list when all three receive the same values. Counts are returned as
 * boxed Integer, so a caller that unboxes one must allow for null. The two-week expiry queries
 * take their window as CurrentDateStartTime and lastDayEndTime, so the caller sets both bounds.
 * getThirdOrgIdListByParentCode returns a Long[], which is the same type
 * getHcCheckThirdOrgMaxTimeVo takes as its first argument, so those ids can be passed straight in.
 * That argument is named areaCodes, but its comment describes it as an id set.
 * getThirdOrgHcCheckPlanReportedCountByYear returns a map keyed by Long, with one count per
 * organisation as its comment states.
 */
public interface IHcCheckAreaStatService {
    /**
     * 按区域汇总查询已体检企业数量
     * @param
     * @return
     */
    Integer getHcCheckCompanyCountByAreaAndYear(String areaCode, Byte dataLevel, Integer year);

    /**
     * 按区域汇总查询监护管理
     * @param
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByArea(String areaCode, Byte dataLevel);

    /**
     * 按区域汇总查询监护管理，按危害因素
     * @param
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByHarm(String areaCode, Byte dataLevel);

    /**
     * 按区域汇总查询监护管理，按行业
     * @param areaCode
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByIndustry(String areaCode, Byte dataLevel);

    /**
     * 按区域统计
     * 高危工作者监护管理总数
     * @param areaCode
     * @return
     */
    Integer getWorkHarmStaffCountByAreaAndYear(String areaCode, Byte dataLevel, Integer year);

    /**
     * 按区域统计
     * 在岗人数
     * @param areaCode
     * @return
     */
    Integer getOnWorkCompanyStaffCountByAreaAndYear(String areaCode, Byte dataLevel, Integer year);
    /**
     * 按区域统计
     * 组织机构成员数量
     * @param areaCode
     * @return
     */
    Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(String areaCode, Byte dataLevel, Integer year);

    /**
     * 根据地区等级、地区id、年份和占比值查询小于指定占比的企业体检统计信息
     * @param areaCode
     * @param year
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(String areaCode, Byte dataLevel, Integer year, Double rateValue);

    /**
     * 根据地区等级、地区id、年份和占比值查询小于指定占比的企业体检统计信息分页
     * @param jqGridParam
     * @param areaCode
     * @param year
     * @param rateValue
     * @return
     */
    PageInfo<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValuePage(JqGridParam jqGridParam, String areaCode, Byte dataLevel, Integer year, Double rateValue);

    /**
     * 根据地区ID、地区层级查询体检服务到期日期超过一年的企业体检企业统计列表
     * @param areaCode
     * @param dataLevel
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByArea(String areaCode, Byte dataLevel);

    /**
     * 根据地区ID、地区层级查询体检服务到期日期超过一年的企业数量
     * @param areaCode
     * @param dataLevel
     * @return
     */
    Integer getHcCheckExpiryCompanyCountMoreThanOneYearByArea(String areaCode, Byte dataLevel);

    /**
     * 根据地区ID、地区层级查询体检服务到期日期超过一年的企业体检列表数据
     * @param jqGridParam
     * @param areaCode
     * @param dataLevel
     * @return
     */
    PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByAreaPage(JqGridParam jqGridParam, String areaCode, Byte dataLevel);

    /**
     * 根据地区ID、地区层级查询体检服务到期日期在两周内的企业统计列表
     * @param areaCode
     * @param dataLevel
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByArea(String areaCode, Byte dataLevel, Date CurrentDateStartTime, Date lastDayEndTime);

    /**
     * 根据地区ID、地区层级查询体检服务到期日期在两周内的企业统计数量
     * @param areaCode
     * @param dataLevel
     * @return
     */
    Integer getHcCheckExpiryCompanyCountInTwoWeeksByArea(String areaCode, Byte dataLevel, Date CurrentDateStartTime, Date lastDayEndTime);

    /**
     * 根据地区ID、地区层级查询体检服务到期日期在两周内的企业体检列表数据
     * @param jqGridParam
     * @param areaCode
     * @param dataLevel
     * @return
     */
    PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByAreaPage(JqGridParam jqGridParam, String areaCode, Byte dataLevel, Date CurrentDateStartTime, Date lastDayEndTime);

    /**
     * 根据地区ID、地区层级查询体检服务到期但从未体检过的企业体检列表数据
     * @param areaCode
     * @param dataLevel
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByArea(String areaCode, Byte dataLevel);

    /**
     * 根据地区ID、地区层级查询体检服务到期但从未体检过的企业数量
     * @param areaCode
     * @param dataLevel
     * @return
     */
    Integer getHcCheckExpiryCompanyNeverCheckCountByArea(String areaCode, Byte dataLevel);

    /**
     * 根据地区ID、地区层级查询体检服务到期但从未体检过的企业体检列表数据
     * @param jqGridParam
     * @param areaCode
     * @param dataLevel
     * @return
     */
    PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByAreaPage(JqGridParam jqGridParam, String areaCode, Byte dataLevel);

    /**
     * 根据地区和时间段统计已体检企业数量
     * @param areaCode
     * @param dataLevel
     * @param startTime
     * @param endTime
     * @return
     */
    Integer getHcCheckCompanyCountByAreaAndBetweenTime(String areaCode, Byte dataLevel, Date startTime, Date endTime);

    /**
     * 按企业属性维度
     * @param areaCode
     * @param level
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByHarmType(String areaCode, Byte level);

    /**
     * 按企业规模维度
     * @param areaCode
     * @param level
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByScale(String areaCode, Byte level);

    /**
     * Keyed by belriliaCid rather than by area. It returns the harm names as one String, not as a
     * list.
     */
    String getHarmNamesLastHcCheckByCid(Long belriliaCid);

    /**
     * 根据地区ID、地区层级查询小于指定阈值的企业体检列表数据
     * @param jqGridParam
     * @param areaCode
     * @param dataLevel
     * @return
     */
    PageInfo<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValuesPage(JqGridParam jqGridParam, String areaCode, Byte dataLevel, Integer year, ThresholdValues thresholdValues);

    /**
     * Unpaged form of the ThresholdValues query above. It takes a whole ThresholdValues object,
     * where the rate-based queries take a single Double rateValue.
     */
    List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValues(String areaCode, Byte dataLevel, Integer year, ThresholdValues thresholdValues);

    /**
     * 根据区域和区域等级查询各个规模企业的体检情况
     * @param areaCode
     * @param dataLevel
     * @return
     */
    List<HcCheckThirdStat> hcCheckThirdStatScaleComCountByScaleAndArea(String areaCode, Byte dataLevel);

    /**
     * 按年度统计各体检机构已上报的体检计划数量
     * @param areaCode
     * @param dataLevel
     * @param year
     * @return
     */
    Map<Long, Integer> getThirdOrgHcCheckPlanReportedCountByYear(String areaCode, Byte dataLevel, Integer year);

    /**
     * 根据上级区域获取其下体检机构的ID集合
     * @param areaCode
     * @param dataLevel
     * @return
     */
    Long[] getThirdOrgIdListByParentCode(String areaCode, Byte dataLevel);

    /**
     * 根据ID集合查询各个体检机构的最晚体检时间
     * @param areaCodes
     * @param dataLevel
     * @return
     */
    List<EvaluateMaxTimeByOrgIdVo> getHcCheckThirdOrgMaxTimeVo(Long[] areaCodes, String areaCode, Byte dataLevel);

    /**
     * 获取体检企业和危害因素
     * @param areaCode
     * @param dataLevel
     * @param starTime
     * @param endTime
     * @return
     */
    List<CompanyHarms> getHcCheckCompanyHarmListByParentCodeAndTimeRange(String areaCode, Byte dataLevel, Date starTime, Date endTime);

    /**
     * 获取检测结果大于十的体检企业和危害因素
     * @param areaCode
     * @param dataLevel
     * @param starTime
     * @param endTime
     * @return
     */
    List<CompanyHarms> getHcCheckCompanyHarmListByParentCodeAndTimeRangeAndCheckValueMoreThanTen(String areaCode, Byte dataLevel, Date starTime, Date endTime);

    /**
     * 获取维度健康风险不可接受的体检企业和危害因素
     * @param areaCode
     * @param dataLevel
     * @param starTimeLevel
     * @param endTimeLevel
     * @param starTime
     * @param endTime
     * @return
     */
    List<CompanyHarms> getHcCheckCompanyHarmListByParentCodeAndTwoTimeRangeAndCheckValueMoreThanTen(String areaCode, Byte dataLevel, Date starTimeLevel, Date endTimeLevel, Date starTime, Date endTime);
}
