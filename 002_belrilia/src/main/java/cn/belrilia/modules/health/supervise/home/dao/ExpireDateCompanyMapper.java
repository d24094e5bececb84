/*
 * Keeps and queries com_expire_date, whose rows hold seven compliance expiry dates keyed by
 * company id. The FromView queries derive each kind of date from its source table. deleteAll
 * empties the table and insertBatch refills it, so a rebuild runs them in that order, and readers
 * see the dates of the last rebuild. The list and count queries read the table through
 * ExpireComQueryModel, whose areaId, ownLevel, level, name, industryIds and days properties
 * MyBatis binds by name. A date is overdue when it is before NOW(), and about to expire when it
 * lies from NOW() up to, but not including, NOW() plus days (30 by default).
 */
package cn.belrilia.modules.health.supervise.home.dao;

import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.company.ComExpire;
import cn.belrilia.modules.health.supervise.home.entity.ComExpireDate;
import cn.belrilia.modules.health.supervise.home.entity.ExpireDateCompany;
import cn.belrilia.modules.health.supervise.home.model.ComLatestSelfJudgeDate;
import cn.belrilia.modules.health.supervise.home.model.ExpireComQueryModel;
import cn.belrilia.modules.health.supervise.home.model.ExpireWorkNumComNum;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Every list and count query shares one filter block. A row needs a valid expiry row joined to a
 * valid company. A null or 0 areaId skips area scoping. ownLevel 1 requires the company's own
 * area_id to equal areaId. Otherwise level 1, 2, 3 or 4 compares areaId with the province, city,
 * area or street id of the company's area, and any other level compares it with that area's id.
 * Because sys_area is LEFT JOINed, a company with no area row passes when no area is given but
 * fails any area filter. name is a substring match, and industryIds is a comma list such as 3,7,12
 * matched with FIND_IN_SET.
 */
public interface ExpireDateCompanyMapper extends HSEMapper<ExpireDateCompany> {

    /**
     * Returns the ids of areas that share areaId's parent and have a larger id, in ascending
     * order. With siblings 101, 102 and 103 and areaId 102, the result is [103]. The largest
     * sibling gets an empty list. So does an area whose parent_id is NULL, because parent_id =
     * NULL is never true, and so does an unknown areaId.
     */
    @Select("select id from sys_area where id >#{areaId} and parent_id=(select parent_id from sys_area where id= #{areaId}) order by id asc")
    public List<Long> getSameLevelNextAreaId(@Param("areaId") Long areaId);

    /**
     * Lists expiry rows where at least one of the seven dates has already passed, ordered by cid.
     * Each row appears at most once, however many of its dates have passed. A NULL date never
     * counts, since comparing NULL with NOW() is not true, so a company with no record of some
     * kind is not flagged for it. NOW() is read from the database clock, not the application
     * server's, so both sides must agree on time zone for the cut-off to land where expected.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND (e.declare_expire_date &lt; NOW() OR e.self_judge_expire_date &lt; NOW() OR e.principal_train_expire_date &lt; NOW() OR e.manager_train_expire_date &lt; NOW() OR e.physical_check_expire_date &lt; NOW() OR e.hc_check_plan_expire_date &lt; NOW() OR e.evaluate_expire_date &lt; NOW()) ORDER BY e.cid</script>")
    List<ExpireDateCompany> getExpireComList(ExpireComQueryModel queryModel);

    /**
     * Tests only declare_expire_date. Sorting by that date ascending puts the longest-overdue
     * companies first. Rows with a NULL declare date are left out, and getExpireDeclareCompNum
     * counts the distinct companies under the same conditions.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.declare_expire_date &lt; NOW() ORDER BY e.declare_expire_date</script>")
    List<ExpireDateCompany> getDeclareExpireComList(ExpireComQueryModel queryModel);

    /**
     * Tests only self_judge_expire_date, oldest expiry first. The other six dates do not affect
     * membership, so a company can appear here and in other per-type lists at the same time.
     * countJudgeOutDateComNum gives the matching distinct-company count.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.self_judge_expire_date &lt; NOW() ORDER BY e.self_judge_expire_date</script>")
    List<ExpireDateCompany> getSelfJudgeExpireComList(ExpireComQueryModel queryModel);

    /**
     * Overdue list for principal_train_expire_date, longest overdue first. Its counting twin,
     * getExpireMainTrainComNum, applies identical filters, so the two stay consistent only while
     * both copies of the filter block are edited together.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.principal_train_expire_date &lt; NOW() ORDER BY e.principal_train_expire_date</script>")
    List<ExpireDateCompany> getPrincipalTrainExpireComList(ExpireComQueryModel queryModel);

    /**
     * Overdue list for manager_train_expire_date, earliest expiry first. getExpireHseTrainComNum
     * counts the distinct companies that this list would return.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.manager_train_expire_date &lt; NOW() ORDER BY e.manager_train_expire_date</script>")
    List<ExpireDateCompany> getManagerTrainExpireComList(ExpireComQueryModel queryModel);

    /**
     * Overdue list for physical_check_expire_date, earliest expiry first. physicalCheckExpireCount
     * counts the same rows by distinct cid.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.physical_check_expire_date &lt; NOW() ORDER BY e.physical_check_expire_date</script>")
    List<ExpireDateCompany> getPhysicalCheckExpireComList(ExpireComQueryModel queryModel);

    /**
     * Overdue list for hc_check_plan_expire_date, earliest first. Only this column is tested here;
     * the separate zhejiang column in the same row plays no part in any read filter of this
     * mapper. getHcCheckExpireCompanyCount is its count.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.hc_check_plan_expire_date &lt; NOW() ORDER BY e.hc_check_plan_expire_date</script>")
    List<ExpireDateCompany> getHcCheckExpireComList(ExpireComQueryModel queryModel);

    /**
     * Overdue list for evaluate_expire_date, earliest first. countOverdueEvaluate returns the
     * matching distinct-company count.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.evaluate_expire_date &lt; NOW() ORDER BY e.evaluate_expire_date</script>")
    List<ExpireDateCompany> getEvaluateExpireComList(ExpireComQueryModel queryModel);

    /**
     * Lists rows with at least one date inside the coming window: on or after NOW() and before
     * NOW() plus days days, with days defaulting to 30 when null. For example, with days 7 queried
     * at noon, a date six days ahead is kept, but a date exactly seven days ahead at noon is
     * dropped. Anything already past belongs to getExpireComList instead, so the two lists never
     * share a date. days 0 makes every window empty and returns nothing, and one days value
     * applies to all seven dates.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND ((e.declare_expire_date &gt;= NOW() AND e.declare_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)) OR (e.self_judge_expire_date &gt;= NOW() AND e.self_judge_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)) OR (e.principal_train_expire_date &gt;= NOW() AND e.principal_train_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)) OR (e.manager_train_expire_date &gt;= NOW() AND e.manager_train_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)) OR (e.physical_check_expire_date &gt;= NOW() AND e.physical_check_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)) OR (e.hc_check_plan_expire_date &gt;= NOW() AND e.hc_check_plan_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)) OR (e.evaluate_expire_date &gt;= NOW() AND e.evaluate_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY))) ORDER BY e.cid</script>")
    List<ExpireDateCompany> getWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * About-to-expire list for declare_expire_date, soonest expiry first. A date that is exactly
     * NOW() counts here rather than as overdue. getExpireDeclareCompNumWill gives the matching
     * count.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.declare_expire_date &gt;= NOW() AND e.declare_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY) ORDER BY e.declare_expire_date</script>")
    List<ExpireDateCompany> getDeclareWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * About-to-expire list for self_judge_expire_date, soonest first. The window bounds and the
     * 30-day default are the same as in getWillExpireComList. countJudgeOutDateComNumWill is its
     * count.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.self_judge_expire_date &gt;= NOW() AND e.self_judge_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY) ORDER BY e.self_judge_expire_date</script>")
    List<ExpireDateCompany> getSelfJudgeWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * About-to-expire list for principal_train_expire_date, soonest first. A company whose date is
     * already past is excluded here and shows up in getPrincipalTrainExpireComList.
     * getExpireMainTrainComNumWill counts the same rows.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.principal_train_expire_date &gt;= NOW() AND e.principal_train_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY) ORDER BY e.principal_train_expire_date</script>")
    List<ExpireDateCompany> getPrincipalTrainWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * About-to-expire list for manager_train_expire_date, soonest first.
     * getExpireHseTrainComNumWill is the matching distinct-company count.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.manager_train_expire_date &gt;= NOW() AND e.manager_train_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY) ORDER BY e.manager_train_expire_date</script>")
    List<ExpireDateCompany> getManagerTrainWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * About-to-expire list for physical_check_expire_date, soonest first.
     * physicalCheckExpireCountWill counts the same rows.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.physical_check_expire_date &gt;= NOW() AND e.physical_check_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY) ORDER BY e.physical_check_expire_date</script>")
    List<ExpireDateCompany> getPhysicalCheckWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * About-to-expire list for hc_check_plan_expire_date, soonest first.
     * getHcCheckExpireCompanyCountWill counts the same rows.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.hc_check_plan_expire_date &gt;= NOW() AND e.hc_check_plan_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY) ORDER BY e.hc_check_plan_expire_date</script>")
    List<ExpireDateCompany> getHcCheckWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * About-to-expire list for evaluate_expire_date, soonest first. countOverdueEvaluateWill
     * counts the same rows, despite its name.
     */
    @Select("<script>SELECT e.*, c.name, c.work_address FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.evaluate_expire_date &gt;= NOW() AND e.evaluate_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY) ORDER BY e.evaluate_expire_date</script>")
    List<ExpireDateCompany> getEvaluateWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * 已逾期
     * 自我判定
     *
     * @param queryModel queryModel
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.self_judge_expire_date &lt; NOW()</script>")
    Long countJudgeOutDateComNum(ExpireComQueryModel queryModel);

    /**
     * 已过期
     * 主要负责人及安全生产管理员培训复训
     * 复训
     *
     * @param queryModel queryModel
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.principal_train_expire_date &lt; NOW()</script>")
    Long getExpireMainTrainComNum(ExpireComQueryModel queryModel);

    /**
     * 已过期
     * 从业人员安全教育培训复训
     * 定义为从业人员安全教育培训过期
     *
     * @param queryModel queryModel
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.manager_train_expire_date &lt; NOW()</script>")
    Long getExpireHseTrainComNum(ExpireComQueryModel queryModel);

    /**
     * 已逾期
     * 体检数据
     * 即体检间隔时间过期（体检间隔时间 = 开始时间 - 失效时间）
     *
     * @param queryModel queryModel
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.physical_check_expire_date &lt; NOW()</script>")
    Long physicalCheckExpireCount(ExpireComQueryModel queryModel);

    /**
     * 已逾期
     * 申报过期企业个数
     *
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.declare_expire_date &lt; NOW()</script>")
    Long getExpireDeclareCompNum(ExpireComQueryModel queryModel);

    /**
     * 查询超期未评估的企业
     *
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.evaluate_expire_date &lt; NOW()</script>")
    Long countOverdueEvaluate(ExpireComQueryModel queryModel);

    /**
     * 查询职业性化体检超期的企业数
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.hc_check_plan_expire_date &lt; NOW()</script>")
    Long getHcCheckExpireCompanyCount(ExpireComQueryModel queryModel);


    /**
     * 即将逾期
     * 自我判定
     *
     * @param queryModel queryModel
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.self_judge_expire_date &gt;= NOW() AND e.self_judge_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)</script>")
    Long countJudgeOutDateComNumWill(ExpireComQueryModel queryModel);

    /**
     * 即将过期
     * 主要负责人及安全生产管理员培训复训过期企业数
     *
     * @param queryModel queryModel
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.principal_train_expire_date &gt;= NOW() AND e.principal_train_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)</script>")
    Long getExpireMainTrainComNumWill(ExpireComQueryModel queryModel);

    /**
     * 即将过期
     * 从业人员安全教育培训复训过期企业数
     *
     * @param queryModel queryModel
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.manager_train_expire_date &gt;= NOW() AND e.manager_train_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)</script>")
    Long getExpireHseTrainComNumWill(ExpireComQueryModel queryModel);

    /**
     * 即将逾期
     * 体检数据
     * 即体检间隔时间过期（体检间隔时间 = 开始时间 - 失效时间）
     *
     * @param queryModel queryModel
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.physical_check_expire_date &gt;= NOW() AND e.physical_check_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)</script>")
    Long physicalCheckExpireCountWill(ExpireComQueryModel queryModel);

    /**
     * 即将逾期
     * 申报过期企业个数
     *
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.declare_expire_date &gt;= NOW() AND e.declare_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)</script>")
    Long getExpireDeclareCompNumWill(ExpireComQueryModel queryModel);

    /**
     * 查询即将超期未评估的企业
     *
     * @return Long
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.evaluate_expire_date &gt;= NOW() AND e.evaluate_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)</script>")
    Long countOverdueEvaluateWill(ExpireComQueryModel queryModel);

    /**
     * 查询职业性化体检即将超期的企业数
     */
    @Select("<script>SELECT COUNT(DISTINCT e.cid) FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.hc_check_plan_expire_date &gt;= NOW() AND e.hc_check_plan_expire_date &lt; DATE_ADD(NOW(), INTERVAL <choose><when test='days != null'>#{days}</when><otherwise>30</otherwise></choose> DAY)</script>")
    Long getHcCheckExpireCompanyCountWill(ExpireComQueryModel queryModel);

    /**
     * Derives each company's self-judgement expiry as one year after its latest valid report_date.
     * Rows without a cid or report_date are ignored, so a company with no dated report gets no
     * entry at all rather than a NULL date. DATE_ADD with INTERVAL 1 YEAR keeps the day and month,
     * and a leap-day report lands on the last day of February.
     */
    @Select("SELECT cid, DATE_ADD(MAX(report_date), INTERVAL 1 YEAR) expire_date FROM occupational_self_judge_v308 WHERE is_valid = 1 AND cid IS NOT NULL AND report_date IS NOT NULL GROUP BY cid")
    List<ComExpire> getSelfJudgeExpireComFromView();

    /**
     * Takes, per company, the earliest validity_date among valid certificates of valid members
     * with member_type 1, so the first certificate to lapse sets the company's expiry. For
     * example, certificates valid until month 3 and month 9 of the same year give month 3. Members
     * without a dated certificate are removed by the inner join and the IS NOT NULL test.
     */
    @Select("SELECT m.cid, MIN(mc.validity_date) expire_date FROM company_functional_organization_member m JOIN company_functional_organization_member_cert mc ON mc.member_id = m.id AND mc.is_valid = 1 WHERE m.is_valid = 1 AND m.member_type = 1 AND mc.validity_date IS NOT NULL GROUP BY m.cid")
    List<ComExpire> getExpireMainTrainComFromView();

    /**
     * Same rule as getExpireMainTrainComFromView, applied to member_type 2: the earliest dated
     * certificate of any valid member decides the company's date.
     */
    @Select("SELECT m.cid, MIN(mc.validity_date) expire_date FROM company_functional_organization_member m JOIN company_functional_organization_member_cert mc ON mc.member_id = m.id AND mc.is_valid = 1 WHERE m.is_valid = 1 AND m.member_type = 2 AND mc.validity_date IS NOT NULL GROUP BY m.cid")
    List<ComExpire> getManagerTrainExpireFromView();

    /**
     * Takes, per company, the latest physical check date plus one year, using end_time wherever
     * check_date is NULL. HAVING on the expire_date alias, which MySQL allows, drops companies
     * whose valid checks all lack both dates. MAX over only NULLs is NULL, and so is DATE_ADD of
     * it.
     */
    @Select("SELECT cid, DATE_ADD(MAX(IFNULL(check_date, end_time)), INTERVAL 1 YEAR) expire_date FROM phc_physical_check WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid HAVING expire_date IS NOT NULL")
    List<ComExpire> physicalCheckExpireComFromView();

    /**
     * Returns one year after the latest valid declare_date per company. Undated declarations and
     * rows without a cid are excluded before grouping, so no NULL dates come back.
     */
    @Select("SELECT cid, DATE_ADD(MAX(declare_date), INTERVAL 1 YEAR) expire_date FROM declare_base WHERE is_valid = 1 AND cid IS NOT NULL AND declare_date IS NOT NULL GROUP BY cid")
    List<ComExpire> getExpireDeclareComFromView();

    /**
     * Uses only plans with check_type 2. Each plan's date is check_time_end, falling back to
     * check_time, and the latest per company plus three years is the expiry. Companies whose
     * matching plans carry no date at all are dropped by HAVING.
     */
    @Select("SELECT cid, DATE_ADD(MAX(IFNULL(check_time_end, check_time)), INTERVAL 3 YEAR) expire_date FROM hc_check_plan WHERE is_valid = 1 AND cid IS NOT NULL AND check_type = 2 GROUP BY cid HAVING expire_date IS NOT NULL")
    List<ComExpire> getEvaluateExpireComFromView();

    /**
     * Same derivation for check_type 1, with a one-year interval, so a company holding both types
     * gets separate dates from this query and getEvaluateExpireComFromView.
     */
    @Select("SELECT cid, DATE_ADD(MAX(IFNULL(check_time_end, check_time)), INTERVAL 1 YEAR) expire_date FROM hc_check_plan WHERE is_valid = 1 AND cid IS NOT NULL AND check_type = 1 GROUP BY cid HAVING expire_date IS NOT NULL")
    List<ComExpire> getHcCheckExpireComFromView();

    /**
     * Ignores check_type, so the latest plan of any type plus one year counts. For a company whose
     * type 2 plan is later than its type 1 plan, this date is later than the one from
     * getHcCheckExpireComFromView.
     */
    @Select("SELECT cid, DATE_ADD(MAX(IFNULL(check_time_end, check_time)), INTERVAL 1 YEAR) expire_date FROM hc_check_plan WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid HAVING expire_date IS NOT NULL")
    List<ComExpire> getHcCheckExpireZheJiangComFromView();

    // 删除所有数据
    @Delete("delete from com_expire_date")
    void deleteAll();

    /**
     * Writes the whole list as one multi-row INSERT. A null createDate becomes NOW() and a null
     * isValid becomes 1, so items need only cid and the dates set. The list must hold at least one
     * item, because with none the statement ends at VALUES and the database rejects it. Existing
     * rows are not replaced, so a rebuild relies on deleteAll running first.
     */
    @Insert("<script>INSERT INTO com_expire_date (cid, self_judge_expire_date, principal_train_expire_date, manager_train_expire_date, physical_check_expire_date, hc_check_plan_expire_date, hc_check_plan_expire_date_zhejiang, evaluate_expire_date, declare_expire_date, create_date, create_by, is_valid) VALUES <foreach collection='list' item='e' separator=','>(#{e.cid}, #{e.selfJudgeExpireDate}, #{e.principalTrainExpireDate}, #{e.managerTrainExpireDate}, #{e.physicalCheckExpireDate}, #{e.hcCheckPlanExpireDate}, #{e.hcCheckPlanExpireDateZhejiang}, #{e.evaluateExpireDate}, #{e.declareExpireDate}, IFNULL(#{e.createDate}, NOW()), #{e.createBy}, IFNULL(#{e.isValid}, 1))</foreach></script>")
    void insertBatch(@Param("list") List<ExpireDateCompany> list);


    /**
     * Returns seven rows, one per category, each counting distinct companies overdue on that date:
     * 0 declare, 1 hc_check_plan, 2 evaluate, 3 principal train, 4 manager train, 5 physical
     * check, 6 self judgement. COUNT without GROUP BY always yields one row, so a category with no
     * overdue company still appears with com_num 0. A company overdue on declare and evaluate adds
     * 1 to both row 0 and row 2, so the com_num values can sum to more than the number of overdue
     * companies. Each row equals the matching single count method.
     */
    @Select("<script>SELECT 0 expire_work_num, COUNT(DISTINCT e.cid) com_num FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.declare_expire_date &lt; NOW() UNION ALL SELECT 1 expire_work_num, COUNT(DISTINCT e.cid) com_num FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.hc_check_plan_expire_date &lt; NOW() UNION ALL SELECT 2 expire_work_num, COUNT(DISTINCT e.cid) com_num FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.evaluate_expire_date &lt; NOW() UNION ALL SELECT 3 expire_work_num, COUNT(DISTINCT e.cid) com_num FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.principal_train_expire_date &lt; NOW() UNION ALL SELECT 4 expire_work_num, COUNT(DISTINCT e.cid) com_num FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.manager_train_expire_date &lt; NOW() UNION ALL SELECT 5 expire_work_num, COUNT(DISTINCT e.cid) com_num FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.physical_check_expire_date &lt; NOW() UNION ALL SELECT 6 expire_work_num, COUNT(DISTINCT e.cid) com_num FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='name != null and name != \"\"'> AND c.name LIKE CONCAT('%',#{name},'%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> AND e.self_judge_expire_date &lt; NOW()</script>")
    List<ExpireWorkNumComNum> getExpireComNumByType(ExpireComQueryModel queryModel);


    /**
     * 获取企业的所有过期日期
     *
     * @return 返回企业的所有过期日期
     */
    @Select("SELECT e.cid, c.area_id self_area_id, e.hc_check_plan_expire_date, e.physical_check_expire_date, a.province_id, a.city_id, a.area_id, a.street_id, c.occ_manager_tel FROM com_expire_date e JOIN company c ON c.id = e.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE e.is_valid = 1")
    List<ComExpireDate> getComExpireDate();


    /**
     * Returns the latest valid report_date per company, with no year added. Unlike
     * getSelfJudgeExpireComFromView, it keeps companies whose valid rows all lack report_date and
     * returns NULL for them, so callers must handle a NULL date.
     */
    @Select("SELECT cid, MAX(report_date) latest_self_judge_date FROM occupational_self_judge_v308 WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<ComLatestSelfJudgeDate> getComLatestSelfJudgeDate();


    /**
     * Runs exactly the same SQL as getExpireMainTrainComFromView and so returns the same rows.
     */
    @Select("SELECT m.cid, MIN(mc.validity_date) expire_date FROM company_functional_organization_member m JOIN company_functional_organization_member_cert mc ON mc.member_id = m.id AND mc.is_valid = 1 WHERE m.is_valid = 1 AND m.member_type = 1 AND mc.validity_date IS NOT NULL GROUP BY m.cid")
    List<ComExpire> getExpireMainTrainCom();


    /**
     * Runs exactly the same SQL as getManagerTrainExpireFromView and so returns the same rows.
     */
    @Select("SELECT m.cid, MIN(mc.validity_date) expire_date FROM company_functional_organization_member m JOIN company_functional_organization_member_cert mc ON mc.member_id = m.id AND mc.is_valid = 1 WHERE m.is_valid = 1 AND m.member_type = 2 AND mc.validity_date IS NOT NULL GROUP BY m.cid")
    List<ComExpire> getManagerTrainExpire();
}
