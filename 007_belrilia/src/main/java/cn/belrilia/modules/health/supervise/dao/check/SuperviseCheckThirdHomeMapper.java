/*
 * Counting and ranking queries for a supervision home page. The AREA fragment is appended by
 * checkedCount and diseasers right after a FROM table aliased x with cid and is_valid columns. It
 * adds the company and area joins and opens the WHERE clause, so whatever follows must start with
 * AND. Inside it, a null or 0 areaId means no area test, ownLevel 1 matches companies registered
 * on that exact area, levels 1 to 3 pick province, city and district, and any other level picks
 * street.
 */
package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncrease;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncreaseParam;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 首页
 */
public interface SuperviseCheckThirdHomeMapper extends HSEMapper<SupervisePhcPhysicalCheckCompanyInfo> {
    /** Valid companies of areaId at level (the area itself with ownLevel 1). */
    String AREA = " JOIN company c ON c.id = x.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(x.is_valid, 1) = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel == 1'>c.area_id = #{areaId}</when>"
        + "<when test='level == 1'>a.province_id = #{areaId}</when><when test='level == 2'>a.city_id = #{areaId}</when><when test='level == 3'>a.area_id = #{areaId}</when><otherwise>a.street_id = #{areaId}</otherwise></choose></if>";


    /**
     * 体检完成数目
     *
     * @param beginDate
     * @param endDate
     * @param year
     * @param areaId
     * @param level
     * @param industries 行业名称
     * @param ownLevel
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT x.cid) FROM phc_physical_check x" + AREA + "<if test='beginTime != null'> AND x.check_time &gt;= #{beginTime}</if><if test='endTime != null'> AND x.check_time &lt;= #{endTime}</if>"
    + "<if test='year != null'> AND YEAR(x.check_time) = #{year}</if><if test='industries != null and industries != \"\"'> AND FIND_IN_SET(c.industry_category, #{industries})</if></script>")
    Integer checkedCount(@Param("beginTime") Date beginDate, @Param("endTime") Date endDate, @Param("year") Integer year,
                         @Param("areaId") Long areaId, @Param("level") Byte level, @Param("industries") String industries,
                         @Param("ownLevel") Byte ownLevel);

    /**
     * 企业总数
     *
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer allCount(@Param("areaId") Long areaId, @Param("level") Byte level);


    /**
     * 体检异常的职工数目
     *
     * @param year
     * @param areaId
     * @param level
     * @param ownLevel
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT x.staff_id) FROM phc_occupational_diseaser x" + AREA + "<if test='year != null'> AND YEAR(x.update_date) = #{year}</if></script>")
    Integer diseasers(@Param("year") Integer year, @Param("areaId") Long areaId, @Param("level") Byte level,
                      @Param("ownLevel") Byte ownLevel);

    /**
     * A company's expiration_time is one year after the latest end of any of its valid checks,
     * where each check's end is end_time, else check_time, else begin_time. The HAVING window
     * keeps companies expiring between minDays and maxDays days from now, inclusive. For example,
     * a last check that ended 300 days ago expires in about 65 days, so minDays 0 and maxDays 90
     * keep it. A null or empty cids list means no company restriction. minDays and maxDays sit
     * outside any if, so both must be set.
     */
    @Select("<script>SELECT c.id cid, DATE_ADD(MAX(IFNULL(p.end_time, IFNULL(p.check_time, p.begin_time))), INTERVAL 1 YEAR) expiration_time FROM company c JOIN phc_physical_check p ON p.cid = c.id AND p.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='cids != null and cids.size() > 0'> AND <foreach collection='cids' item='i' open='c.id IN (' separator=',' close=')'>#{i}</foreach></if><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY c.id HAVING expiration_time &gt;= DATE_ADD(NOW(), INTERVAL #{minDays} DAY) AND expiration_time &lt;= DATE_ADD(NOW(), INTERVAL #{maxDays} DAY) ORDER BY expiration_time, c.id</script>")
    List<SupervisePhcPhysicalCheckCompanyInfo> willExpirateCompanies(CheckParam param);

    /**
     * Uses the same expiration rule as willExpirateCompanies but keeps only companies whose
     * expiration_time is already past, oldest first. The inner join on valid checks means a
     * company that never had one appears in neither list. There is no keyword or cids filter, and
     * the area test is the inline form, so an areaId of 0 is compared rather than ignored.
     */
    @Select("<script>SELECT c.id cid, DATE_ADD(MAX(IFNULL(p.end_time, IFNULL(p.check_time, p.begin_time))), INTERVAL 1 YEAR) expiration_time FROM company c JOIN phc_physical_check p ON p.cid = c.id AND p.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY c.id HAVING expiration_time &lt; NOW() ORDER BY expiration_time, c.id</script>")
    List<SupervisePhcPhysicalCheckCompanyInfo> expiratedCompanies(@Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * Returns one row per valid company, counting distinct staff with a confirmed, valid diagnosis
     * detail; a person with two such details counts once. year filters on the diagnosis date, and
     * update_time is the latest disease-record update, falling back to diagnosed_time when
     * update_date is null. Ties on the count are ordered by company id. The two ByNum queries
     * below count, per valid company and within the time window, confirmed disease staff and
     * distinct id cards with exam_result 3, 2 and 4. They drop companies where all four are 0 and
     * apply the optional minimums od, sd, rechecks and oc; the count query sums those same rows.
     */
    @Select("<script>SELECT o.cid, c.name company_name, COUNT(DISTINCT o.staff_id) diseasers, MAX(IFNULL(o.update_date, dt.diagnosed_time)) update_time, c.work_address FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 JOIN company c ON c.id = o.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE o.is_valid = 1<if test='year != null'> AND YEAR(dt.diagnosed_time) = #{year}</if><if test='cids != null and cids.size() > 0'> AND <foreach collection='cids' item='i' open='o.cid IN (' separator=',' close=')'>#{i}</foreach></if><if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY o.cid, c.name, c.work_address ORDER BY diseasers DESC, o.cid</script>")
    List<DiseaserIncrease> listDiseaserIncreases(DiseaserIncreaseParam param);

    /**
     * 上一年新增异常数
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT * FROM (SELECT c.id cid, c.name company_name, c.work_address, (SELECT COUNT(DISTINCT o.staff_id) FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE o.is_valid = 1 AND o.cid = c.id<if test='beginTime != null'> AND dt.diagnosed_time &gt;= #{beginTime}</if><if test='endTime != null'> AND dt.diagnosed_time &lt;= #{endTime}</if>) diseasers, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 3<if test='beginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{endTime}</if>) sds, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 2<if test='beginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{endTime}</if>) rechecks, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 4<if test='beginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{endTime}</if>) ocs FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='cids != null and cids.size() > 0'> AND <foreach collection='cids' item='i' open='c.id IN (' separator=',' close=')'>#{i}</foreach></if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if>) x WHERE (x.diseasers + x.sds + x.rechecks + x.ocs) &gt; 0<if test='od != null'> AND x.diseasers &gt;= #{od}</if><if test='sd != null'> AND x.sds &gt;= #{sd}</if><if test='rechecks != null'> AND x.rechecks &gt;= #{rechecks}</if><if test='oc != null'> AND x.ocs &gt;= #{oc}</if> ORDER BY x.diseasers DESC, x.sds DESC, x.cid</script>")
    List<DiseaserIncrease> listDiseaserIncreasesByNum(DiseaserIncreaseParam param);

    /**
     * 增长数
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT COUNT(*) companise, IFNULL(SUM(x.diseasers), 0) diseasers, IFNULL(SUM(x.sds), 0) sds, IFNULL(SUM(x.rechecks), 0) rechecks, IFNULL(SUM(x.ocs), 0) ocs FROM (SELECT c.id, (SELECT COUNT(DISTINCT o.staff_id) FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE o.is_valid = 1 AND o.cid = c.id<if test='beginTime != null'> AND dt.diagnosed_time &gt;= #{beginTime}</if><if test='endTime != null'> AND dt.diagnosed_time &lt;= #{endTime}</if>) diseasers, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 3<if test='beginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{endTime}</if>) sds, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 2<if test='beginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{endTime}</if>) rechecks, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 4<if test='beginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{endTime}</if>) ocs FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='cids != null and cids.size() > 0'> AND <foreach collection='cids' item='i' open='c.id IN (' separator=',' close=')'>#{i}</foreach></if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if>) x WHERE (x.diseasers + x.sds + x.rechecks + x.ocs) &gt; 0<if test='od != null'> AND x.diseasers &gt;= #{od}</if><if test='sd != null'> AND x.sds &gt;= #{sd}</if><if test='rechecks != null'> AND x.rechecks &gt;= #{rechecks}</if><if test='oc != null'> AND x.ocs &gt;= #{oc}</if></script>")
    DiseaserIncrease countDiseaserIncreasesByNum(DiseaserIncreaseParam param);

    /**
     * Counts distinct id cards over valid data rows of valid checks whose begin time, or
     * check_time when begin time is missing, falls in the inclusive window, so a person checked
     * twice counts once. The company join uses the registration's cid, not the data row's. Unlike
     * the AREA fragment, a non-null areaId at a level outside 1 to 4 is compared with the area
     * row's own id, and an areaId of 0 is not skipped.
     */
    @Select("<script>SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN company c ON c.id = p.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<if test='beginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{endTime}</if><if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer checkStaffCountByDate(@Param("beginTime") Date beginDate, @Param("endTime") Date endDate,
                                  @Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * Groups suspected-occupational-disease results (exam_result 3) by the stored harm_names text,
     * or by the harm_factor ids when no names were saved. It counts distinct id cards per group,
     * largest first and then by name. The group key is the whole comma-joined string, so 'A,B' and
     * 'A' form separate groups, and a person with one result of each kind counts in both. Only
     * valid checks, data rows, results and companies take part.
     */
    @Select("<script>SELECT IFNULL(r.harm_names, r.harm_factor) group_name, COUNT(DISTINCT d.id_card) diseaser_count FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1 AND r.exam_result = 3<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY IFNULL(r.harm_names, r.harm_factor) ORDER BY diseaser_count DESC, group_name</script>")
    List<CompanyCountInfo> countSDByArea(@Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * Returns raw pairs instead of counts: one row per contraindication result (exam_result 4),
     * with its whole occ_id string as group_name and the staff id cast to text as group_code. Rows
     * are ordered by staff id, so each person's rows sit together. No grouping happens in SQL, so
     * a person with two such results yields two rows.
     */
    @Select("<script>SELECT r.occ_id group_name, CAST(d.staff_id AS CHAR) group_code FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1 AND r.exam_result = 4<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY d.staff_id</script>")
    List<CompanyCountInfo> countOCByArea(@Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * 危害因素的单位数量
     *
     * @param harmIds
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT d.cid) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='harmIds != null and harmIds != \"\"'> AND <foreach collection=\"harmIds.split(',')\" item='h' open='(' separator=' OR ' close=')'>FIND_IN_SET(#{h}, r.harm_factor)</foreach></if></script>")
    Integer countCompanyByHarms(@Param("harmIds") String harmIds, @Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * 规模统计
     *
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>SELECT ELT(c.scale, '大型', '中型', '小型', '微型') name, c.scale group_code, COUNT(*) company_num, IFNULL(SUM(cc.harm), 0) harm, IFNULL(SUM(cc.suspected), 0) suspected, IFNULL(SUM(cc.sure), 0) sure, IFNULL(SUM(cc.checked), 0) checked, IFNULL(SUM(cc.oc), 0) oc, CONCAT(ROUND(IFNULL(SUM(cc.checked &gt; 0), 0) * 100 / COUNT(*), 2), '%') checked_point FROM company c LEFT JOIN phc_physical_check_company_count cc ON cc.cid = c.id LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='param1 != null'> AND #{param1} = <choose><when test='param2 == 1'>a.province_id</when><when test='param2 == 2'>a.city_id</when><when test='param2 == 3'>a.area_id</when><when test='param2 == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY c.scale ORDER BY c.scale</script>")
    List<CheckCountInfo> countCompanyByScale(Long areaId, Byte level);

}
