/*
 * Answers regional health-check statistics by joining valid companies to their sys_area row and to
 * valid hc_check_third_org_plan rows. The area filter applies only when areaId is not null, empty
 * or "0". It then compares areaId with province_id, city_id, area_id or street_id for levels 1 to
 * 4, and with the area id for any other level. Queries that join LATEST look only at each
 * company's newest plan, and queries that join HARM_TYPES drop factors that match none of its name
 * patterns. A check lapses one year after the latest check_time_begin. Scale labels come from
 * ELT(scale + 1), so scale 2 takes the third label, while scale '-1' gets its own label.
 */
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
import org.apache.ibatis.annotations.Select;

/**
 * 三级机构体检统计DAO组件
 *
 */
public interface HcCheckAreaThirdStatMapper extends HSEMapper<HcCheckThirdStat> {
	/** Joins each company c to its latest valid check plan p. */
	String LATEST = " JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1 AND p.id = (SELECT p2.id FROM hc_check_third_org_plan p2 WHERE p2.cid = c.id AND p2.is_valid = 1 ORDER BY p2.check_time_begin DESC, p2.id DESC LIMIT 1)";

	/** Each checked factor of a plan with its result and its ThirdHarmTypeEnum value (1 to 6 by factor name, 7 for a noise point). */
	String HARM_TYPES = "SELECT k.cid, k.hc_id, r.data_value result, CASE WHEN h.name_ch LIKE '%矽尘%' OR h.name_ch LIKE '%硅尘%' THEN 1 WHEN h.name_ch LIKE '%煤尘%' THEN 2 WHEN h.name_ch LIKE '%水泥%' THEN 3 WHEN h.name_ch LIKE '%石棉%' THEN 4 WHEN h.name_ch = '苯' THEN 5 WHEN h.name_ch LIKE '铅%' THEN 6 END harm_type FROM third_org_hc_check_result_collect_data k JOIN ${dcschema}harm_factor h ON h.id = k.data_value LEFT JOIN third_org_hc_check_result_collect_data r ON r.row_flag = k.row_flag AND r.is_valid = 1 AND r.data_key = 'result' WHERE k.is_valid = 1 AND k.data_key = 'checkproj' UNION ALL SELECT n.cid, n.hc_id, n.data_value, 7 FROM third_org_hc_check_result_collect_data n WHERE n.is_valid = 1 AND n.collect_type = 4 AND n.data_key = 'result'";

    /**
     * 根据最近三级机构当前年份 申报时间，统计上报行政区的企业数量
     * @param areaId
     * @param currentYear
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT c.id) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1 WHERE c.is_valid = 1 AND YEAR(p.org_report_time) = #{year}<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getHcCheckCompanyCountByAreaAndYear(@Param("areaId") String areaId, @Param("level") Byte level,
                                                @Param("year") Integer currentYear);

    /**
     * 各上报行政区最近三级机构申报数量
     * @param areaId
     */
    @Select("<script>SELECT c.id cid, c.scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, c.staff_count, p.check_time_begin last_check_time FROM company c LEFT JOIN sys_area a ON a.id = c.area_id" + LATEST + " WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id</script>")
    List<HcCheckThirdStat> getHcCheckThirdStatByArea(@Param("areaId") String areaId, @Param("level") Byte level);
    /**
     * 各上报行政区最近三级机构含危害因素数量
     * @param areaId
     */
    @Select("<script>SELECT DISTINCT c.id cid, t.harm_type, ELT(t.harm_type, '硅尘', '煤尘', '水泥粉尘', '石棉', '苯', '铅', '噪声') harm_type_name, c.staff_count FROM company c LEFT JOIN sys_area a ON a.id = c.area_id" + LATEST + " JOIN (" + HARM_TYPES + ") t ON t.hc_id = p.id AND t.harm_type IS NOT NULL WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id, t.harm_type</script>")
    List<HcCheckThirdStat> getHcCheckThirdStatByHarm(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 各行政区最近三级机构体检重点行业申报情况数量
     * @param areaId
     */
    @Select("<script>SELECT DISTINCT c.id cid, ic.important_type industry_important_type, ic.important_type_name industry_important_type_name, c.staff_count FROM company c LEFT JOIN sys_area a ON a.id = c.area_id" + LATEST + " JOIN important_industry_category ic ON ic.industry_category_id = c.industry_category AND ic.is_valid = 1 WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id</script>")
    List<HcCheckThirdStat> getHcCheckThirdStatByIndustry(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 各行政区总员工数量
     * @param areaId
     * @param currentYear
     * @param isNewest
     * @return
     */
    @Select("<script>SELECT IFNULL(SUM(w.staff_num), 0) FROM work_role_info w JOIN company c ON c.id = w.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE w.is_valid = 1 AND IFNULL(w.harm_ids, '') != '' AND EXISTS (SELECT 1 FROM hc_check_third_org_plan p WHERE p.cid = c.id AND p.is_valid = 1<if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if>)<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getWorkHarmStaffCountByAreaAndYear(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear, @Param("ownLevel") Byte isNewest);

    /**
     * 各行政区在岗员工人数
     * @param areaId
     * @param currentYear
     * @return
     */
    @Select("<script>SELECT IFNULL(SUM(c.staff_count), 0) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM hc_check_third_org_plan p WHERE p.cid = c.id AND p.is_valid = 1<if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if>)<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getOnWorkCompanyStaffCountByAreaAndYear(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear);

    /**
     * 各行政区机构成员人数
     * @param areaId
     * @param currentYear
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM company_functional_organization_member m JOIN company c ON c.id = m.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE m.is_valid = 1 AND EXISTS (SELECT 1 FROM hc_check_third_org_plan p WHERE p.cid = c.id AND p.is_valid = 1<if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if>)<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear);

    /**
     * 各行政区三级机构权威有效证明办证率低于参数值数量统计
     * @param areaId
     * @param currentYear
     * @param rateVal
     * @return
     */
    @Select("<script>SELECT c.id cid, c.scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, c.staff_count FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1<if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if> JOIN third_org_hc_check_result_collect_data d ON d.hc_id = p.id AND d.is_valid = 1 AND d.data_key = 'result' WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY c.id, c.scale, c.staff_count HAVING COUNT(DISTINCT CASE WHEN d.data_value = '1' THEN d.row_flag END) * 100 / COUNT(DISTINCT d.row_flag) &lt; #{rateVal} ORDER BY c.id</script>")
    List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer currentYear, @Param("rateVal") Double rateVal);

    /**
     * 各行政区体检到期一年以上企业数量
     * @param areaId
     * @return
     */
    @Select("<script>SELECT c.id cid, c.scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, c.staff_count, l.last_time last_check_time FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN (SELECT cid, MAX(check_time_begin) last_time FROM hc_check_third_org_plan WHERE is_valid = 1 GROUP BY cid) l ON l.cid = c.id WHERE c.is_valid = 1 AND l.last_time &lt; DATE_SUB(NOW(), INTERVAL 1 YEAR)<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY l.last_time, c.id</script>")
    List<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByArea(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 一年以前已经到期的企业数量
     * @param areaId
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN (SELECT cid, MAX(check_time_begin) last_time FROM hc_check_third_org_plan WHERE is_valid = 1 GROUP BY cid) l ON l.cid = c.id WHERE c.is_valid = 1 AND l.last_time &lt; DATE_SUB(NOW(), INTERVAL 1 YEAR)<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getHcCheckExpiryCompanyCountMoreThanOneYearByArea(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 各行政区二周内体检到期企业
     * @param areaId
     * @param dateStart
     * @param dateEnd
     * @return
     */
    @Select("<script>SELECT c.id cid, c.scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, c.staff_count, l.last_time last_check_time FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN (SELECT cid, MAX(check_time_begin) last_time FROM hc_check_third_org_plan WHERE is_valid = 1 GROUP BY cid) l ON l.cid = c.id WHERE c.is_valid = 1 AND DATE_ADD(l.last_time, INTERVAL 1 YEAR) BETWEEN #{dateStart} AND #{dateEnd}<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY l.last_time, c.id</script>")
    List<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("dateStart") Date dateStart, @Param("dateEnd") Date dateEnd);

    /**
     * 各行政区二周内体检到期企业数量
     * @param areaId
     * @param dateStart
     * @param dateEnd
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN (SELECT cid, MAX(check_time_begin) last_time FROM hc_check_third_org_plan WHERE is_valid = 1 GROUP BY cid) l ON l.cid = c.id WHERE c.is_valid = 1 AND DATE_ADD(l.last_time, INTERVAL 1 YEAR) BETWEEN #{dateStart} AND #{dateEnd}<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getHcCheckExpiryCompanyCountInTwoWeeksByArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("dateStart") Date dateStart, @Param("dateEnd") Date dateEnd);

    /**
     * 各行政区总从业人员不为0，近3年从未组织体检程序
     * @param areaId
     * @return
     */
    @Select("<script>SELECT c.id cid, c.scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, c.staff_count FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND IFNULL(c.staff_count, 0) &gt; 0 AND NOT EXISTS (SELECT 1 FROM hc_check_third_org_plan p WHERE p.cid = c.id AND p.is_valid = 1 AND p.check_time_begin &gt;= DATE_SUB(NOW(), INTERVAL 3 YEAR))<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id</script>")
    List<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByArea(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 各行政区总从业人员不为0，近3年从未组织体检企业数
     * @param areaId
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND IFNULL(c.staff_count, 0) &gt; 0 AND NOT EXISTS (SELECT 1 FROM hc_check_third_org_plan p WHERE p.cid = c.id AND p.is_valid = 1 AND p.check_time_begin &gt;= DATE_SUB(NOW(), INTERVAL 3 YEAR))<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getHcCheckExpiryCompanyNeverCheckCountByArea(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 获取最近一次体检启动时间
     * @param cid
     * @return
     */
    @Select("SELECT MAX(check_time_begin) FROM hc_check_third_org_plan WHERE cid = #{cid} AND is_valid = 1")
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
    @Select("<script>SELECT DISTINCT c.id cid, t.harm_type, ELT(t.harm_type, '硅尘', '煤尘', '水泥粉尘', '石棉', '苯', '铅', '噪声') harm_type_name, c.staff_count FROM company c LEFT JOIN sys_area a ON a.id = c.area_id" + LATEST + " JOIN (" + HARM_TYPES + ") t ON t.hc_id = p.id AND t.harm_type IS NOT NULL AND t.result = '2' WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id, t.harm_type</script>")
    List<HcCheckThirdStat> getHcCheckThirdStatByHarmType(@Param("areaId") String areaId, @Param("level") Byte level);


    /*****
     * 根据行政区code，查询每个行政区内困难企业数量
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>SELECT c.id cid, c.scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, c.staff_count, p.check_time_begin last_check_time FROM company c LEFT JOIN sys_area a ON a.id = c.area_id" + LATEST + " WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.scale, c.id</script>")
    List<HcCheckThirdStat> getHcCheckThirdStatByScale(@Param("areaId") String areaId, @Param("level") Byte level);


    /**
     * Returns the distinct factor names recorded as checkproj rows of one plan, sorted by name. It
     * does not check whether the plan itself is valid. A data_value that matches no harm_factor id
     * contributes nothing. getHarmNamesFromLastNewHc, by contrast, keeps duplicate names and
     * orders them by row_flag.
     */
    @Select("SELECT DISTINCT h.name_ch FROM third_org_hc_check_result_collect_data k JOIN ${dcschema}harm_factor h ON h.id = k.data_value WHERE k.hc_id = #{hcId} AND k.is_valid = 1 AND k.data_key = 'checkproj' ORDER BY h.name_ch")
    List<String> getHarmNamesByHcId(@Param("hcId") Long id);

    /**
     * Picks the newest valid plan whose check_plan_type is 0 or null, since IFNULL counts null as
     * 0. Plans are ordered by check_time_begin with ties going to the higher id, and the method
     * returns null when no such plan exists. LATEST ignores plan type, so for a company whose
     * older plan has type 0 and newer plan has type 1, this method returns the older one while
     * LATEST uses the newer.
     */
    @Select("SELECT id FROM hc_check_third_org_plan WHERE cid = #{cid} AND is_valid = 1 AND IFNULL(check_plan_type, 0) = 0 ORDER BY check_time_begin DESC, id DESC LIMIT 1")
    Long getLastRegularHcCheckPlanIdByCid(@Param("cid") Long cid);

    /**
     * 各上报行政区最近三级机构含危害因素各比率达到阈值数量
     * @param areaId
     */
    @Select("<script>SELECT c.id cid, c.scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, c.staff_count FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1<if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if> JOIN third_org_hc_check_result_collect_data d ON d.hc_id = p.id AND d.is_valid = 1 AND d.data_key = 'result' WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY c.id, c.scale, c.staff_count HAVING 1 = 0<if test='vo != null and vo.chemistryOverRate != null'> OR COUNT(DISTINCT CASE WHEN d.data_value = '2' AND d.collect_type = 1 THEN d.row_flag END) * 100 / NULLIF(COUNT(DISTINCT CASE WHEN 1 = 1 AND d.collect_type = 1 THEN d.row_flag END), 0) &gt;= #{vo.chemistryOverRate}</if><if test='vo != null and vo.dustOverRate != null'> OR COUNT(DISTINCT CASE WHEN d.data_value = '2' AND d.collect_type = 2 THEN d.row_flag END) * 100 / NULLIF(COUNT(DISTINCT CASE WHEN 1 = 1 AND d.collect_type = 2 THEN d.row_flag END), 0) &gt;= #{vo.dustOverRate}</if><if test='vo != null and vo.totalOverRate != null'> OR COUNT(DISTINCT CASE WHEN d.data_value = '2' THEN d.row_flag END) * 100 / NULLIF(COUNT(DISTINCT CASE WHEN 1 = 1 THEN d.row_flag END), 0) &gt;= #{vo.totalOverRate}</if><if test='vo != null and vo.noiseValue != null'> OR MAX((SELECT MAX(n.data_value + 0) FROM third_org_hc_check_result_collect_data n WHERE n.hc_id = p.id AND n.is_valid = 1 AND n.collect_type = 4 AND n.data_key = 'maxnoise')) &gt;= #{vo.noiseValue}</if> ORDER BY c.id</script>")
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
    @Select("<script>SELECT s.scale, COUNT(DISTINCT x.cid) num FROM (SELECT 1 scale UNION ALL SELECT 2 UNION ALL SELECT 3 UNION ALL SELECT 4) s LEFT JOIN (SELECT c.id cid, c.scale val FROM company c LEFT JOIN sys_area a ON a.id = c.area_id" + LATEST + " JOIN (" + HARM_TYPES + ") t ON t.hc_id = p.id AND t.harm_type IS NOT NULL<if test='harmTye != null and harmTye != 99'> AND t.harm_type = #{harmTye}</if> WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>) x ON x.val = s.scale GROUP BY s.scale ORDER BY s.scale</script>")
    List<HcCheckScaleNum> hcCheckCompByScaleAndArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("harmTye") Integer harmTye);

    /**
     * 各上报行政区最近三级机构某种类型下各个职业类型的数量
     * @param areaId
     * @param level
     * @param harmTye
     * @return
     */
    @Select("<script>SELECT s.scale, COUNT(DISTINCT x.cid) num FROM (SELECT 0 scale UNION ALL SELECT 1) s LEFT JOIN (SELECT c.id cid, c.occupational_risk_classify val FROM company c LEFT JOIN sys_area a ON a.id = c.area_id" + LATEST + " JOIN (" + HARM_TYPES + ") t ON t.hc_id = p.id AND t.harm_type IS NOT NULL<if test='harmTye != null and harmTye != 99'> AND t.harm_type = #{harmTye}</if> WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>) x ON x.val = s.scale GROUP BY s.scale ORDER BY s.scale</script>")
    List<HcCheckScaleNum> hcCheckCompByOccuAndArea(@Param("areaId") String areaId, @Param("level") Byte level, @Param("harmTye") Integer harmTye);


    /**
     * 获取三级机构哪一年个数
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1 WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> AND p.org_report_time IS NOT NULL<if test='year != null'> AND YEAR(p.org_report_time) = #{year}</if><if test='orgId != null'> AND p.third_party_or_check_org_id = #{orgId}</if></script>")
    Integer getThirdOrgHcCheckPlanReportedCountByYearAndOrgId(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer year, @Param("orgId") Long orgId);

    /**
     * 获取属于该地的所有三级机构Id列表
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>SELECT DISTINCT p.third_party_or_check_org_id FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1 WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> AND p.third_party_or_check_org_id IS NOT NULL ORDER BY p.third_party_or_check_org_id</script>")
    List<Long> getThirdOrgIdListByAreaId(@Param("areaId") String areaId, @Param("level") Byte level);

    /**
     * 按照一个三级机构Id查出，该地区最新一条时间值
     * @param areaId
     * @param level
     * @param orgId
     * @return
     */
    @Select("<script>SELECT MAX(p.org_report_time) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1 WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='orgId != null'> AND p.third_party_or_check_org_id = #{orgId}</if></script>")
    Date getLastHcCheckReportTimeByOrgAndAreaId(@Param("areaId") String areaId, @Param("level") Byte level, @Param("orgId") Long orgId);

    /**
     * 注意，注意，注意，时间段内返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 1
     * @param areaId
     * @param start
     * @param end
     * @return
     */
    @Select("<script>SELECT DISTINCT c.id cid, c.name company_name, c.work_address FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1<if test='start != null'> AND p.check_time_begin &gt;= #{start}</if><if test='end != null'> AND p.check_time_begin &lt;= #{end}</if> WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id</script>")
    List<CompanyHarms> getHcCheckCompanyHarmListByAreaId(@Param("areaId") String areaId, @Param("level") Byte level, @Param("start") Date start, @Param("end") Date end);

    /**
     * 注意，注意，注意，时间段内返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 1
     * @param cid
     * @param start
     * @param end
     * @return
     */
    @Select("<script>SELECT DISTINCT CAST(k.data_value AS UNSIGNED) harm_id FROM third_org_hc_check_result_collect_data k JOIN hc_check_third_org_plan p ON p.id = k.hc_id AND p.is_valid = 1 WHERE k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$' AND k.cid = #{cid}<if test='start != null'> AND p.check_time_begin &gt;= #{start}</if><if test='end != null'> AND p.check_time_begin &lt;= #{end}</if> ORDER BY harm_id</script>")
    List<Long> getHcCHeckHarmIdsByCidAndTimeRange(@Param("cid") Long cid, @Param("start") Date start, @Param("end") Date end);


    /**
     * 注意，注意，注意，时间段内返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 2
     * @param cid
     * @param start
     * @param end
     * @return
     */
    @Select("<script>SELECT CAST(k.data_value AS UNSIGNED) harm_id FROM third_org_hc_check_result_collect_data k JOIN hc_check_third_org_plan p ON p.id = k.hc_id AND p.is_valid = 1 WHERE k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$' AND k.cid = #{cid}<if test='start != null'> AND p.check_time_begin &gt;= #{start}</if><if test='end != null'> AND p.check_time_begin &lt;= #{end}</if> GROUP BY k.data_value HAVING COUNT(DISTINCT k.row_flag) &gt; 10 ORDER BY harm_id</script>")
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
    @Select("<script>SELECT DISTINCT c.id cid, c.name company_name, c.work_address FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1 AND p.check_time_begin BETWEEN #{start1} AND #{end1} WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM hc_check_third_org_plan p2 WHERE p2.cid = c.id AND p2.is_valid = 1 AND p2.check_time_begin BETWEEN #{start2} AND #{end2})<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id</script>")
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
    @Select("<script>SELECT CAST(k.data_value AS UNSIGNED) harm_id FROM third_org_hc_check_result_collect_data k JOIN hc_check_third_org_plan p ON p.id = k.hc_id AND p.is_valid = 1 WHERE k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$' AND k.cid = #{cid} GROUP BY k.data_value HAVING COUNT(DISTINCT CASE WHEN p.check_time_begin BETWEEN #{start1} AND #{end1} THEN k.row_flag END) &gt; 10 AND COUNT(DISTINCT CASE WHEN p.check_time_begin BETWEEN #{start2} AND #{end2} THEN k.row_flag END) &gt; 10 ORDER BY harm_id</script>")
    List<Long> getHcCHeckHarmIdsByCidAndTwoTimeRangeAndCheckValueMoreThanTen(@Param("cid") Long cid, @Param("start1") Date start1, @Param("end1") Date end1, @Param("start2") Date start2, @Param("end2") Date end2);

    /**
     * 往前推N年时间比较，获取这个地区哪一年有体检无体检个数
     * @param areaId
     * @param level
     * @param year
     * @param n
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT c.id) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN hc_check_third_org_plan p ON p.cid = c.id AND p.is_valid = 1 AND YEAR(p.check_time_begin) BETWEEN #{year} - #{n} AND #{year} WHERE c.is_valid = 1<if test='areaId != null and areaId != \"\" and areaId != \"0\"'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getHcCheckCompanyCountByAreaAndBeforeNYear(@Param("areaId") String areaId, @Param("level") Byte level, @Param("year") Integer year, @Param("n") Integer n);

    /**
     * 注意，注意，注意，查询的时间段内的返回1条或者多条记录不一定存在
     * 该地区未补查上报过的体检完成企业危害因素(住疾病等) 5
     * @param start
     * @param end
     * @return
     */
    @Select("<script>SELECT DISTINCT k.cid, CAST(k.data_value AS UNSIGNED) harm_id FROM third_org_hc_check_result_collect_data k JOIN hc_check_third_org_plan p ON p.id = k.hc_id AND p.is_valid = 1 WHERE k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$'<if test='start != null'> AND p.check_time_begin &gt;= #{start}</if><if test='end != null'> AND p.check_time_begin &lt;= #{end}</if> ORDER BY k.cid, harm_id</script>")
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
    @Select("<script>SELECT k.cid, CAST(k.data_value AS UNSIGNED) harm_id FROM third_org_hc_check_result_collect_data k JOIN hc_check_third_org_plan p ON p.id = k.hc_id AND p.is_valid = 1 WHERE k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$' GROUP BY k.cid, k.data_value HAVING SUM(p.check_time_begin BETWEEN #{start1} AND #{end1}) &gt; 0 AND SUM(p.check_time_begin BETWEEN #{start2} AND #{end2}) &gt; 0 ORDER BY k.cid, harm_id</script>")
    List<CompanyHarms> getHcCHeckCidAndHarmIdsByTwoTimeRange(@Param("start1") Date start1, @Param("end1") Date end1, @Param("start2") Date start2, @Param("end2") Date end2);

    /**
     * 查询企业下，某个时间段内，危害物 两两时间对比，上一次合格，这一次连续2次以上超标的危害
     */
    @Select("<script>SELECT k.cid, CAST(k.data_value AS UNSIGNED) harm_factor_id, GROUP_CONCAT(CASE WHEN x.data_key = 'ctwa' THEN x.data_value END) ctwa, GROUP_CONCAT(CASE WHEN x.data_key = 'cstel3' THEN x.data_value END) cstel3, GROUP_CONCAT(CASE WHEN x.data_key = 'times' THEN x.data_value END) times, GROUP_CONCAT(CASE WHEN x.data_key = 'peakcontactconcentration' THEN x.data_value END) peakcontactconcentration FROM third_org_hc_check_result_collect_data k JOIN hc_check_third_org_plan p ON p.id = k.hc_id AND p.is_valid = 1 LEFT JOIN third_org_hc_check_result_collect_data x ON x.row_flag = k.row_flag AND x.is_valid = 1 AND x.data_key IN ('ctwa', 'cstel3', 'times', 'peakcontactconcentration') AND IFNULL(x.data_value, '') != '' WHERE k.cid = #{cid} AND k.is_valid = 1 AND k.collect_type = 1 AND k.data_key = 'checkproj' AND k.data_value IN <foreach collection='factorIds' item='i' open='(' separator=',' close=')'>#{i}</foreach><if test='startDate != null'> AND p.check_time_begin &gt;= #{startDate}</if><if test='endDate != null'> AND p.check_time_begin &lt;= #{endDate}</if> GROUP BY k.cid, k.data_value</script>")
    List<ComChemicalCheckResult> getComChemicalCheckResult(@Param("cid") Long cid, @Param("factorIds") List<Long> harmIds, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * 查询企业下，某个时间段内，危害物 两两时间对比，上一次合格，这一次连续2次以上超标的危害
     */
    @Select("<script>SELECT k.cid, CAST(k.data_value AS UNSIGNED) harm_factor_id, GROUP_CONCAT(CASE WHEN x.data_key = 'ctwa1' THEN x.data_value END) ctwa1, GROUP_CONCAT(CASE WHEN x.data_key = 'ctwa2' THEN x.data_value END) ctwa2, GROUP_CONCAT(CASE WHEN x.data_key = 'ctwa1range' THEN x.data_value END) ctwa1range, GROUP_CONCAT(CASE WHEN x.data_key = 'ctwa2range' THEN x.data_value END) ctwa2range FROM third_org_hc_check_result_collect_data k JOIN hc_check_third_org_plan p ON p.id = k.hc_id AND p.is_valid = 1 LEFT JOIN third_org_hc_check_result_collect_data x ON x.row_flag = k.row_flag AND x.is_valid = 1 AND x.data_key IN ('ctwa1', 'ctwa2', 'ctwa1range', 'ctwa2range') AND IFNULL(x.data_value, '') != '' WHERE k.cid = #{cid} AND k.is_valid = 1 AND k.collect_type = 2 AND k.data_key = 'checkproj' AND k.data_value IN <foreach collection='factorIds' item='i' open='(' separator=',' close=')'>#{i}</foreach><if test='startDate != null'> AND p.check_time_begin &gt;= #{startDate}</if><if test='endDate != null'> AND p.check_time_begin &lt;= #{endDate}</if> GROUP BY k.cid, k.data_value</script>")
    List<ComDustCheckResult> getComDustCheckResult(@Param("cid") Long cid, @Param("factorIds") List<Long> harmIds, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * 企业新开的体检表的全部的危害因素
     */
    @Select("SELECT h.name_ch FROM third_org_hc_check_result_collect_data k JOIN ${dcschema}harm_factor h ON h.id = k.data_value WHERE k.is_valid = 1 AND k.data_key = 'checkproj' AND k.hc_id = (SELECT p.id FROM hc_check_third_org_plan p WHERE p.cid = #{cid} AND p.is_valid = 1 ORDER BY p.check_time_begin DESC, p.id DESC LIMIT 1) ORDER BY k.row_flag")
    List<String> getHarmNamesFromLastNewHc(@Param("cid") Long cid);

    /**
     * 企业现有的全部的危害因素ID
     */
    @Select("SELECT DISTINCT CAST(k.data_value AS UNSIGNED) harm_id FROM third_org_hc_check_result_collect_data k JOIN hc_check_third_org_plan p ON p.id = k.hc_id AND p.is_valid = 1 WHERE k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$' AND k.cid = #{cid} ORDER BY harm_id")
    List<Long> getHarmIdsFromHcCheck(@Param("cid") Long cid);
}
