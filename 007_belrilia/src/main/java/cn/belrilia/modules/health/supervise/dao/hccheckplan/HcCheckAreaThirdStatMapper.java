package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckScaleNum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThresholdValues;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.vo.company.ComChemicalCheckResult;
import cn.belrilia.modules.health.supervise.vo.company.ComDustCheckResult;
import cn.belrilia.modules.health.supervise.vo.company.ScaleCompanyCheckNum;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 三级机构体检统计DAO组件
 *
 */
public interface HcCheckAreaThirdStatMapper extends HSEMapper<HcCheckThirdStat> {

    /**
     * 根据最近三级机构当前年份 申报时间，统计上报行政区的企业数量
     * @param areaId
     * @param currentYear
     * @return
     */
    Integer getHcCheckCompanyCountByAreaAndYear(@Param("areaId") String areaId, @Param("level") Byte level,
                                                @Param("year") Integer currentYear);

    /**
     * 各上报行政区最近三级机构申报数量
     * @param areaId
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByArea(@Param("areaId") String areaId, @Param("level") Byte level);
    /**
     * 各上报行政区最近三级机构含危害因素数量
     * @param areaId
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByHarm(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 各行政区最近三级机构体检重点行业申报情况数量
     * @param areaId
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByIndustry(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 各行政区总员工数量
     * @param areaId
     * @param currentYear
     * @param isNewest
     * @return
     */
    @Select("<script>SELECT IFNULL(SUM(c.pickup_count), 0) FROM company c JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(c.is_valid, 1) = 1 AND (#{year} IS NULL OR YEAR(IFNULL(c.create_date, NOW())) &lt;= #{year})"
    + "<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND <choose><when test='ownLevel == 1'>c.area_id = #{areaId}</when><when test='level == 1'>a.province_id = #{areaId}</when><when test='level == 2'>a.city_id = #{areaId}</when><when test='level == 3'>a.area_id = #{areaId}</when><otherwise>a.street_id = #{areaId}</otherwise></choose></if></script>")
    Integer getWorkHarmStaffCountByAreaAndYear(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear, @Param("ownLevel") Byte isNewest);

    /**
     * 各行政区在岗员工人数
     * @param areaId
     * @param currentYear
     * @return
     */
    Integer getOnWorkCompanyStaffCountByAreaAndYear(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear);

    /**
     * 各行政区机构成员人数
     * @param areaId
     * @param currentYear
     * @return
     */
    Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear);

    /**
     * 各行政区三级机构权威有效证明办证率低于参数值数量统计
     * @param areaId
     * @param currentYear
     * @param rateVal
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear, @Param("rateVal") Double rateVal);

    /**
     * 各行政区体检到期一年以上企业数量
     * @param areaId
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByArea(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 一年以前已经到期的企业数量
     * @param areaId
     * @return
     */
    Integer getHcCheckExpiryCompanyCountMoreThanOneYearByArea(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 各行政区二周内体检到期企业
     * @param areaId
     * @param dateStart
     * @param dateEnd
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("dateStart") Date dateStart, @Param("dateEnd") Date dateEnd);

    /**
     * 各行政区二周内体检到期企业数量
     * @param areaId
     * @param dateStart
     * @param dateEnd
     * @return
     */
    Integer getHcCheckExpiryCompanyCountInTwoWeeksByArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("dateStart") Date dateStart, @Param("dateEnd") Date dateEnd);

    /**
     * 各行政区总从业人员不为0，近3年从未组织体检程序
     * @param areaId
     * @return
     */
    List<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByArea(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 各行政区总从业人员不为0，近3年从未组织体检企业数
     * @param areaId
     * @return
     */
    Integer getHcCheckExpiryCompanyNeverCheckCountByArea(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 获取最近一次体检启动时间
     * @param cid
     * @return
     */
    Date getLastCheckStartTimeByCid(@Param("cid") Long cid);

    /**
     * 根据行政区，时间查询三级机构审核指标全部完成企业数
     */
    Integer getHcCheckCompanyCountByAreaAndBetweenTime(@Param("areaId") String areaId, @Param("level") Byte level, @Param("dateStart") Date dateStart, @Param("dateEnd") Date dateEnd);

    /**
     * 根据行政区，时间，行业查询三级机构审核指标全部完成企业数
     */
    Integer getHcCheckCompanyCountByIndustry(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("industryCategoryIds") List<Long> industryCategoryIds);

    /**
     * 根据行政区，时间，粉尘情况查询三级机构审核指标全部完成企业数
     */
    Integer getHcCheckCompanyCountByHarmFactor(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("factorIds") String factorIds);

    /**
     * 根据企业规模获取当年度体检情况
     */
    Integer getHcCheckCompanyCountByScale(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("scale") String scale);

    /**
     * 根据企业规模获取未到期企业体检情况
     */
    List<ScaleCompanyCheckNum> getHcCheckCompanyCountGroupByScale(@Param("areaId") Long areaId, @Param("level") Byte level);

    /*****
     * 根据行政区code和年度，查询每个年份的所有异常企业数量
     * @param areaId
     * @param level
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByHarmType(@Param("areaId") String areaId, @Param("level") Byte level);


    /*****
     * 根据行政区code，查询每个行政区内困难企业数量
     * @param areaId
     * @param level
     * @return
     */
    List<HcCheckThirdStat> getHcCheckThirdStatByScale(@Param("areaId") String areaId, @Param("level") Byte level);


    List<String> getHarmNamesByHcId(@Param("hcId") Long id);

    /**
     * Returns a single boxed Long. It is null when the company has no matching plan, so check
     * before unboxing. MyBatis throws if more than one row matches, so the statement itself must
     * narrow the result to one id.
     */
    Long getLastRegularHcCheckPlanIdByCid(@Param("cid") Long cid);

    /**
     * 各上报行政区最近三级机构含危害因素各比率达到阈值数量
     * @param areaId
     */
    List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValues(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear, @Param("vo") ThresholdValues vo);

    /**
     * 各上报行政区最近三级机构某种类型下企业规模比率达到阈值的企业数量
     * @param areaId
     * @param level
     * @param harmTye
     * @param scaleTye
     * @return
     */
    Integer hcCheckThirdStatScaleComCountByScaleAndArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("harmTye") Integer harmTye, @Param("scaleTye") Integer scaleTye);

    /**
     * 各上报行政区最近三级机构某种类型下各个企业规模个数
     * @param areaId
     * @param level
     * @param harmTye
     * @return
     */
    List<HcCheckScaleNum> hcCheckCompByScaleAndArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("harmTye") Integer harmTye);

    /**
     * 各上报行政区最近三级机构某种类型下各个职业类型的数量
     * @param areaId
     * @param level
     * @param harmTye
     * @return
     */
    List<HcCheckScaleNum> hcCheckCompByOccuAndArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("harmTye") Integer harmTye);


    /**
     * 获取三级机构哪一年个数
     * @param areaId
     * @param level
     * @return
     */
    Integer getThirdOrgHcCheckPlanReportedCountByYearAndOrgId(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer year, @Param("orgId") Long orgId);

    /**
     * 获取属于该地的所有三级机构Id列表
     * @param areaId
     * @param level
     * @return
     */
    List<Long> getThirdOrgIdListByAreaId(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 按照一个三级机构Id查出，该地区最新一条时间值
     * @param areaId
     * @param level
     * @param orgId
     * @return
     */
    Date getLastHcCheckReportTimeByOrgAndAreaId(@Param("areaId") String areaId, @Param("level") Byte level, @Param("orgId") Long orgId);

    /**
     * 注意，注意，注意，时间段内返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 1
     * @param areaId
     * @param start
     * @param end
     * @return
     */
    List<CompanyHarms> getHcCheckCompanyHarmListByAreaId(@Param("areaId") String areaId, @Param("level") Byte level, @Param("start") Date start, @Param("end") Date end);

    /**
     * 注意，注意，注意，时间段内返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 1
     * @param cid
     * @param start
     * @param end
     * @return
     */
    List<Long> getHcCHeckHarmIdsByCidAndTimeRange(@Param("cid") Long cid, @Param("start") Date start, @Param("end") Date end);


    /**
     * 注意，注意，注意，时间段内返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 2
     * @param cid
     * @param start
     * @param end
     * @return
     */
    List<Long> getHcCHeckHarmIdsByCidAndTimeRangeAndCheckValueMoreThanTen(@Param("cid") Long cid, @Param("start") Date start, @Param("end") Date end);

    /**
     * 注意，注意，注意，时间段内返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 3
     * @param areaId
     * @param start1
     * @param end1
     * @param start2
     * @param end2
     * @return
     */
    List<CompanyHarms> getHcCheckCompanyHarmListByAreaIdAndTwoBetweenTime(@Param("areaId") String areaId, @Param("level") Byte level, @Param("start1") Date start1, @Param("end1") Date end1, @Param("start2") Date start2, @Param("end2") Date end2);


    /**
     * 注意，注意，注意，时间段内返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 4
     * @param cid
     * @param start1
     * @param end1
     * @param start2
     * @param end2
     * @return
     */
    List<Long> getHcCHeckHarmIdsByCidAndTwoTimeRangeAndCheckValueMoreThanTen(@Param("cid") Long cid, @Param("start1") Date start1, @Param("end1") Date end1, @Param("start2") Date start2, @Param("end2") Date end2);

    /**
     * 往前推N年时间比较，获取这个地区哪一年有体检无体检个数
     * @param areaId
     * @param level
     * @param year
     * @param n
     * @return
     */
    Integer getHcCheckCompanyCountByAreaAndBeforeNYear(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer year, @Param("n") Integer n);

    /**
     * 注意，注意，注意，查询的时间段内的返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 5
     * @param start
     * @param end
     * @return
     */
    List<CompanyHarms> getHcCHeckCidAndHarmIdsByTimeRange(@Param("start") Date start, @Param("end") Date end);

    /**
     * 注意，注意，注意，查询的时间段内的返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 6
     * @param start1
     * @param end1
     * @param start2
     * @param end2
     * @return
     */
    List<CompanyHarms> getHcCHeckCidAndHarmIdsByTwoTimeRange(@Param("start1") Date start1, @Param("end1") Date end1, @Param("start2") Date start2, @Param("end2") Date end2);

    /**
     * 查询企业下，某个时间段内，危害物 两两时间对比，上一次合格，这一次连续2次以上超标的危害
     */
    List<ComChemicalCheckResult> getComChemicalCheckResult(@Param("cid") Long cid, @Param("factorIds") List<Long> harmIds, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * 查询企业下，某个时间段内，危害物 两两时间对比，上一次合格，这一次连续2次以上超标的危害
     */
    List<ComDustCheckResult> getComDustCheckResult(@Param("cid") Long cid, @Param("factorIds") List<Long> harmIds, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * 企业新开的体检表的全部的危害因素
     */
    List<String> getHarmNamesFromLastNewHc(@Param("cid") Long cid);

    /**
     * 企业现有的全部的危害因素ID
     */
    List<Long> getHarmIdsFromHcCheck(@Param("cid") Long cid);
}
