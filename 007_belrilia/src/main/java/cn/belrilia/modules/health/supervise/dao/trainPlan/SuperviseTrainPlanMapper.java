/*
 * Counts and lists companies by training records and certificate validity within a supervising
 * area. Area-scoped queries join each row to its valid company and that company's sys_area row.
 * They then compare areaId with a column chosen by level: 1 province, 2 city, 3 area, 4 street,
 * otherwise the area's own id. A null or 0 areaId drops the filter. Expiry queries reduce each
 * company to its latest validity_date for a staff type and test that one date against a window.
 */
package cn.belrilia.modules.health.supervise.dao.trainPlan;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.trainPlan.BlocTrainPlanCountInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainCountParam;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyListVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanQueryVo;
import cn.belrilia.modules.health.supervise.vo.train.DutyTrainPlanItem;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanInfoVo;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanPersonVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 监管端教育培训。Map 参数的键名（areaId、level、year、beginTime、endTime、trainType、cid、type、yearFlag、ownLevel）
 * 由调用方放入。
 */
public interface SuperviseTrainPlanMapper extends HSEMapper<TrainPlanInfo> {

    /**
     * Counts distinct companies with at least one training in year. year is required, because
     * YEAR(train_time) = null matches nothing. Example: level 2 with areaId 5 keeps companies
     * whose area has city_id 5.
     */
    @Select("<script>SELECT COUNT(DISTINCT t.cid) FROM train_plan_info t JOIN company c ON c.id = t.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE YEAR(t.train_time) = #{year} <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getTrainCompanyNumByAreaAndYear(Map<String, Object> params);

    /**
     * beginTime and endTime are optional inclusive bounds. ownLevel 1 overrides level and matches
     * c.area_id directly, so only companies registered at exactly that area count, not those in
     * its sub-areas.
     */
    @Select("<script>SELECT COUNT(DISTINCT t.cid) FROM train_plan_info t JOIN company c ON c.id = t.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE 1 = 1<if test='beginTime != null'> AND t.train_time &gt;= #{beginTime}</if><if test='endTime != null'> AND t.train_time &lt;= #{endTime}</if> <if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getTrainCompanyNumByAreaAndTime(Map<String, Object> params);

    /**
     * Keeps a company when its latest validity_date lies in the window. The window starts at
     * beginTime or now, and ends at endTime or 30 days from now. With no bounds this lists
     * companies whose newest certificate expires within the next 30 days, soonest first.
     */
    @Select("<script>SELECT ci.cid, MAX(ci.validity_date) expiration_time FROM certificate_info ci JOIN company c ON c.id = ci.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE ci.staff_type = #{trainType} <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY ci.cid HAVING MAX(ci.validity_date) &gt;= <choose><when test='beginTime != null'>#{beginTime}</when><otherwise>NOW()</otherwise></choose> AND MAX(ci.validity_date) &lt;= <choose><when test='endTime != null'>#{endTime}</when><otherwise>DATE_ADD(NOW(), INTERVAL 30 DAY)</otherwise></choose> ORDER BY expiration_time, ci.cid</script>")
    List<TrainPlanCompanyInfo> getWillExpireTrainComList(Map<String, Object> params);

    /**
     * Counts companies whose latest certificate of trainType is already before NOW(). Only the
     * maximum date is compared, so one still-valid certificate keeps a company out. Time bounds in
     * params are ignored.
     */
    @Select("<script>SELECT COUNT(*) FROM (SELECT ci.cid, MAX(ci.validity_date) expiration_time FROM certificate_info ci JOIN company c ON c.id = ci.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE ci.staff_type = #{trainType} <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY ci.cid HAVING MAX(ci.validity_date) &lt; NOW()) x</script>")
    int getExpireTrainComCount(Map<String, Object> params);

    /**
     * With both beginTime and endTime, lists companies whose latest validity_date is in that
     * inclusive range. If either bound is missing, it lists the companies already expired, the
     * same set getExpireTrainComCount counts.
     */
    @Select("<script>SELECT ci.cid, MAX(ci.validity_date) expiration_time FROM certificate_info ci JOIN company c ON c.id = ci.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE ci.staff_type = #{trainType} <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY ci.cid HAVING <choose><when test='beginTime != null and endTime != null'>MAX(ci.validity_date) &gt;= #{beginTime} AND MAX(ci.validity_date) &lt;= #{endTime}</when><otherwise>MAX(ci.validity_date) &lt; NOW()</otherwise></choose> ORDER BY expiration_time, ci.cid</script>")
    List<TrainPlanCompanyInfo> getExpireTrainComList(Map<String, Object> params);

    /**
     * FIND_IN_SET treats train_type as a comma-separated list, so type 2 matches '1,2' but not
     * '12'. cid, year and type are all required; a null in any of them leaves the result empty.
     */
    @Select("<script>SELECT * FROM train_plan_info WHERE cid = #{cid} AND YEAR(train_time) = #{year} AND FIND_IN_SET(#{type}, train_type) ORDER BY train_time DESC, id DESC</script>")
    List<TrainPlanInfo> listOfTrainByYear(Map<String, Object> params);

    /**
     * Same as listOfTrainByYear without the year limit. yearFlag narrows to one year_flag value
     * only when present.
     */
    @Select("<script>SELECT * FROM train_plan_info WHERE cid = #{cid} AND FIND_IN_SET(#{type}, train_type)<if test='yearFlag != null'> AND year_flag = #{yearFlag}</if> ORDER BY train_time DESC, id DESC</script>")
    List<TrainPlanInfo> getLististOfTrainByCid(Map<String, Object> params);

    /**
     * cids is a comma-separated string of company ids. When it is null or empty, every company
     * whose latest certificate of trainType is still valid (now or later) is returned.
     */
    @Select("<script>SELECT ci.cid, MAX(ci.validity_date) expiration_time FROM certificate_info ci JOIN company c ON c.id = ci.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE ci.staff_type = #{trainType}<if test='cids != null and cids != \"\"'> AND FIND_IN_SET(ci.cid, #{cids})</if> GROUP BY ci.cid HAVING MAX(ci.validity_date) &gt;= NOW() ORDER BY ci.cid</script>")
    List<TrainPlanCompanyInfo> haveHseTrainCompaniesInfo(TrainPlanQueryVo vo);

    /**
     * The cids filter is unconditional here. A null cids makes FIND_IN_SET null, and an empty
     * string matches no id, so both return nothing.
     */
    @Select("<script>SELECT ci.cid, MAX(ci.validity_date) expiration_time FROM certificate_info ci JOIN company c ON c.id = ci.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE ci.staff_type = #{trainType} AND FIND_IN_SET(ci.cid, #{cids}) GROUP BY ci.cid HAVING MAX(ci.validity_date) &gt;= NOW() ORDER BY ci.cid</script>")
    List<TrainPlanCompanyInfo> haveHseTrainCompanies(TrainPlanQueryVo vo);

    /**
     * Covers the same cids as haveHseTrainCompanies but keeps companies whose latest validity_date
     * is before now. A company with no certificate of trainType appears in neither list.
     */
    @Select("<script>SELECT ci.cid, MAX(ci.validity_date) expiration_time FROM certificate_info ci JOIN company c ON c.id = ci.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE ci.staff_type = #{trainType} AND FIND_IN_SET(ci.cid, #{cids}) GROUP BY ci.cid HAVING MAX(ci.validity_date) &lt; NOW() ORDER BY ci.cid</script>")
    List<TrainPlanCompanyInfo> expireTrainCompanies(TrainPlanQueryVo vo);

    /**
     * Uses an inclusive window on the latest validity_date. Both beginTime and endTime are needed;
     * a null bound makes HAVING false and the list empty.
     */
    @Select("<script>SELECT ci.cid, MAX(ci.validity_date) expiration_time FROM certificate_info ci JOIN company c ON c.id = ci.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE ci.staff_type = #{trainType} AND FIND_IN_SET(ci.cid, #{cids}) GROUP BY ci.cid HAVING MAX(ci.validity_date) &gt;= #{beginTime} AND MAX(ci.validity_date) &lt;= #{endTime} ORDER BY ci.cid</script>")
    List<TrainPlanCompanyInfo> expireTrainCompaniesByVo(TrainPlanQueryVo vo);

    /**
     * Reads no table. It turns the in-memory trainList into a derived table of UNION ALL rows so
     * the database can sort them. trainList must be non-empty. orderCase is inserted verbatim
     * through ${} rather than bound, so it must be a valid ORDER BY over these aliases, such as
     * "manager_num DESC".
     */
    @Select("<script>SELECT * FROM (<foreach collection='trainList' item='t' separator=' UNION ALL '>SELECT #{t.mainManagerTrain} main_manager_train, #{t.managerNum} manager_num, #{t.fullTimeNum} full_time_num, #{t.partTimeNum} part_time_num, #{t.certEffectiveNum} cert_effective_num, #{t.hseManagerTrain} hse_manager_train</foreach>) x<if test='trainCountParam.orderCase != null and trainCountParam.orderCase != \"\"'> ORDER BY ${trainCountParam.orderCase}</if></script>")
    List<BlocTrainPlanCountInfo> blocCompanyTrainCountInfos(@Param("trainList") List<BlocTrainPlanCountInfo> trainList, @Param("trainCountParam") TrainCountParam trainCountParam);

    /**
     * iids must be non-empty, because the IN list is always rendered. year is optional here,
     * unlike in getTrainCompanyNumByAreaAndYear.
     */
    @Select("<script>SELECT COUNT(DISTINCT t.cid) FROM train_plan_info t JOIN company c ON c.id = t.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.industry_category IN <foreach collection='iids' item='i' open='(' separator=',' close=')'>#{i}</foreach><if test='year != null'> AND YEAR(t.train_time) = #{year}</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getTrainPlanCompanyCountByIndustry(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("iids") List<Long> iids, @Param("year") Integer year);

    /**
     * A company qualifies when any valid work_role_info row of it lists any hid in harm_ids.
     * Example: hids [3,7] matches '7,9'. hids must be non-empty. The area key here is areaLevel,
     * not level.
     */
    @Select("<script>SELECT COUNT(DISTINCT t.cid) FROM train_plan_info t JOIN company c ON c.id = t.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE EXISTS (SELECT 1 FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1 AND (<foreach collection='hids' item='h' separator=' OR '>FIND_IN_SET(#{h}, w.harm_ids)</foreach>)) <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getTrainPlanCompanyCountByHarms(@Param("hids") List<Long> hids, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * Returns one row per non-null scale with its distinct training-company count. A scale with no
     * training company gets no row.
     */
    @Select("<script>SELECT c.scale scale_id, COUNT(DISTINCT t.cid) cid_count FROM train_plan_info t JOIN company c ON c.id = t.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.scale IS NOT NULL <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY c.scale ORDER BY c.scale</script>")
    List<TrainPlanCountScaleVo> getTrainPlanCompanyCountByScale(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * The train_time bounds sit in the LEFT JOIN's ON rather than in WHERE. Companies with no
     * training in the window therefore stay in the list with train_num 0. isFilter true then drops
     * those, and the rest are ordered by most trainings first.
     */
    @Select("<script>SELECT c.id cid, c.name com_name, c.area_id, a.name area_name, c.industry_category industry_id, c.scale, COUNT(t.id) train_num FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN train_plan_info t ON t.cid = c.id<if test='startTrainDate != null'> AND t.train_time &gt;= #{startTrainDate}</if><if test='endTrainDate != null'> AND t.train_time &lt;= #{endTrainDate}</if> WHERE c.is_valid = 1 <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY c.id, c.name, c.area_id, a.name, c.industry_category, c.scale<if test='isFilter != null and isFilter'> HAVING train_num &gt; 0</if> ORDER BY train_num DESC, c.id</script>")
    List<TrainPlanCompanyListVo> getTrainPlanCompanyList(TrainPlanCountQueryVo param);

    /**
     * Counts distinct companies with training records, limited to one year when year is given.
     * ownLevel 1 matches the company's own area_id instead of the ancestor column.
     */
    @Select("<script>SELECT COUNT(DISTINCT t.cid) FROM train_plan_info t JOIN company c ON c.id = t.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE 1 = 1<if test='year != null'> AND YEAR(t.train_time) = #{year}</if> <if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getTrainNumByByAreaAndYear(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("year") Integer year, @Param("ownLevel") Byte ownLevel);

    /**
     * With year set, a certificate counts for each year from its cert_create_date year to its
     * validity_date year. Example: created in year N and valid until N+2, it counts for N, N+1 and
     * N+2. Without cert_create_date it counts only in its expiry year.
     */
    @Select("<script>SELECT COUNT(DISTINCT ci.cid) FROM certificate_info ci JOIN company c ON c.id = ci.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE ci.validity_date IS NOT NULL<if test='year != null'> AND YEAR(ci.validity_date) &gt;= #{year} AND YEAR(IFNULL(ci.cert_create_date, ci.validity_date)) &lt;= #{year}</if> <if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getTrainNumByByAreaAndYear2(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("year") Integer year, @Param("ownLevel") Byte ownLevel);

    /**
     * Returns one row per valid train_plan, so a company with several plans appears several times.
     * keyIndustryIds and scale each narrow the set only when given.
     */
    @Select("<script>SELECT p.cid, p.key_person_status, p.manage_person_status FROM train_plan p JOIN company c ON c.id = p.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<if test='keyIndustryIds != null and keyIndustryIds.size() &gt; 0'> AND c.industry_category IN <foreach collection='keyIndustryIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='scale != null'> AND c.scale = #{scale}</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY p.cid, p.id</script>")
    List<TrainPlanPersonVo> getDutyTrainInfo(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("keyIndustryIds") List<Long> keyIndustryIds, @Param("scale") Integer scale);

    /**
     * Returns one row per valid staff enrolment in a valid project report. The certificate detail
     * is LEFT JOINed on staff and report, so a row without a dated valid certificate has null
     * certificate fields and cert_id 0.
     */
    @Select("<script>SELECT si.cid, r.id train_id, d.id certficate_id, d.validity_date, r.train_end_date, c.scale, IFNULL(d.cert_name_id, 0) cert_id FROM train_proj_staff s JOIN train_proj_report r ON r.id = s.train_proj_report_id AND r.is_valid = 1 JOIN staff_info si ON si.id = s.staff_id JOIN company c ON c.id = si.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN certificate_staff_detail d ON d.staff_id = s.staff_id AND d.report_id = r.id AND d.is_valid = 1 AND d.validity_date IS NOT NULL WHERE s.is_valid = 1<if test='keyIndustryIds != null and keyIndustryIds.size() &gt; 0'> AND c.industry_category IN <foreach collection='keyIndustryIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='scale != null'> AND c.scale = #{scale}</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY si.cid, r.id</script>")
    List<TrainPlanInfoVo> getDutyTrainInfoV322(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("keyIndustryIds") List<Long> keyIndustryIds, @Param("scale") Integer scale);

    /**
     * Reduces each company to the highest key_person_status and manage_person_status over its
     * valid plans, with null counted as 0. It then counts companies with each status: 2 finished,
     * 1 in progress, 0 not started. IFNULL turns an empty SUM into 0. com_num and total_com_num
     * hold the same count.
     */
    @Select("<script>SELECT COUNT(*) com_num, COUNT(*) total_com_num, IFNULL(SUM(x.k = 2), 0) key_person_finish_num, IFNULL(SUM(x.k = 1), 0) key_person_ing_num, IFNULL(SUM(x.k = 0), 0) key_person_no_start_num, IFNULL(SUM(x.m = 2), 0) manage_person_finish_num, IFNULL(SUM(x.m = 1), 0) manage_person_ing_num, IFNULL(SUM(x.m = 0), 0) manage_person_no_start_num FROM (SELECT p.cid, MAX(IFNULL(p.key_person_status, 0)) k, MAX(IFNULL(p.manage_person_status, 0)) m FROM train_plan p JOIN company c ON c.id = p.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<if test='scale != null'> AND c.scale = #{scale}</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY p.cid) x</script>")
    DutyTrainPlanItem getDutyTrainInfoByScale(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("scale") Integer scale);
}
