/*
 * Reads and maintains staff records by joining several tables. staff_info is the per-company staff
 * row; staff_basic_info holds personal details. The other joins add the latest valid
 * staff_basic_work row, the current staff_work_role row with its work_role_info, and the latest
 * occupational health file. Latest and current are chosen by correlated subqueries taking the
 * highest valid id, and the current role must also be non-history with work_property 1, so these
 * joins add at most one row per staff. Compliance jobs clear a company's rows in a derived table
 * before refilling it, since the inserts only add rows. Repair jobs fill missing work rows,
 * departments and work times.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.entity.base.staff.StaffAbnormalInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffPhySicalCheckModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.StaffPhySicalCheckNoEnModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;

/**
 * Shared rules, checked per query below. Staff queries start from s.is_valid = 1 unless noted. The
 * department comes from the latest work row and falls back to staff_info.org_id through
 * IFNULL(bw.org_id, s.org_id). searchKey tests real_name and id_card against the separate
 * searchKeyEncrypt field while work_no is matched by LIKE against the raw searchKey, so a caller
 * must fill both. Lists in a foreach outside an if test must be non-empty, because an empty
 * foreach leaves IN with no value list.
 */
public interface StaffInfoMapper extends HSEMapper<StaffInfo> {
    /**
     * 获取用人单位的所有人员信息
     * @param searchParam 搜索条件
     * @return StaffShowInfo 员工信息视图模型
     */
    @Select("<script>SELECT s.id, s.cid, b.real_name, b.id_card id_card_no, b.gender, b.mobile phone_no, b.job_name, b.native_place, b.nation, b.major, b.habit_smoke, CAST(b.education AS CHAR) education, CASE b.is_married WHEN 1 THEN '已婚' WHEN 0 THEN '未婚' END marriage, IFNULL(bw.org_id, s.org_id) org_id, s.outsource, s.other_company, bw.work_no, bw.job_title, bw.work_time, bw.join_time, bw.is_radiation, bw.radiation_year, w.work_role_id, wi.work_name, IFNULL(w.work_property, 1) work_property, w.status work_status, w.begin_time current_work_begin_time, w.leave_time current_work_leave_time, w.first_begin_time, oh.file_no, oh.filing_time, oh.files_storage_location FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN staff_occupation_health oh ON oh.id = (SELECT MAX(oh2.id) FROM staff_occupation_health oh2 WHERE oh2.staff_id = s.id AND oh2.is_valid = 1) WHERE s.is_valid = 1 <if test=\"param.cid != null\">AND s.cid = #{param.cid} </if><if test=\"param.cidList != null and param.cidList.size() > 0\">AND s.cid IN <foreach collection=\"param.cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{param.isThirdParty} </if><if test=\"param.workStatus != null\">AND w.status = #{param.workStatus} </if><if test=\"param.outsource != null\">AND IFNULL(s.outsource, 0) = #{param.outsource} </if><if test=\"param.orgId != null\">AND IFNULL(bw.org_id, s.org_id) = #{param.orgId} </if><if test=\"param.orgIds != null and param.orgIds.size() > 0\">AND IFNULL(bw.org_id, s.org_id) IN <foreach collection=\"param.orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.searchKey != null and param.searchKey != ''\">AND (b.real_name = #{param.searchKeyEncrypt} OR b.id_card = #{param.searchKeyEncrypt} OR bw.work_no LIKE CONCAT('%', #{param.searchKey}, '%')) </if><if test=\"param.staffName != null and param.staffName != ''\">AND b.real_name = #{param.staffNameEncrypt} </if><if test=\"param.idCardList != null and param.idCardList.size() > 0\">AND b.id_card IN <foreach collection=\"param.idCardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.updateDateEnd != null\">AND s.update_date &lt;= #{param.updateDateEnd} </if> ORDER BY s.id DESC</script>")
    List<StaffShowInfo> getStaffInfoListBySearchParam(@Param("param") StaffInfoSearchParam searchParam);

    /**
     * 获取劳务派遣的所有人员信息
     * @param searchParam 搜索条件
     * @return StaffShowInfo 员工信息视图模型
     */
    @Select("<script>SELECT s.id, s.cid, b.real_name, b.id_card id_card_no, b.gender, b.mobile phone_no, b.job_name, b.native_place, b.nation, b.major, b.habit_smoke, CAST(b.education AS CHAR) education, CASE b.is_married WHEN 1 THEN '已婚' WHEN 0 THEN '未婚' END marriage, IFNULL(bw.org_id, s.org_id) org_id, s.outsource, s.other_company, bw.work_no, bw.job_title, bw.work_time, bw.join_time, bw.is_radiation, bw.radiation_year, w.work_role_id, wi.work_name, IFNULL(w.work_property, 1) work_property, w.status work_status, w.begin_time current_work_begin_time, w.leave_time current_work_leave_time, w.first_begin_time, oh.file_no, oh.filing_time, oh.files_storage_location FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN staff_occupation_health oh ON oh.id = (SELECT MAX(oh2.id) FROM staff_occupation_health oh2 WHERE oh2.staff_id = s.id AND oh2.is_valid = 1) WHERE s.is_valid = 1 <if test=\"param.cid != null\">AND s.cid = #{param.cid} </if><if test=\"param.cidList != null and param.cidList.size() > 0\">AND s.cid IN <foreach collection=\"param.cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{param.isThirdParty} </if><if test=\"param.workStatus != null\">AND w.status = #{param.workStatus} </if><if test=\"param.outsource != null\">AND IFNULL(s.outsource, 0) = #{param.outsource} </if><if test=\"param.orgId != null\">AND IFNULL(bw.org_id, s.org_id) = #{param.orgId} </if><if test=\"param.orgIds != null and param.orgIds.size() > 0\">AND IFNULL(bw.org_id, s.org_id) IN <foreach collection=\"param.orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.searchKey != null and param.searchKey != ''\">AND (b.real_name = #{param.searchKeyEncrypt} OR b.id_card = #{param.searchKeyEncrypt} OR bw.work_no LIKE CONCAT('%', #{param.searchKey}, '%')) </if><if test=\"param.staffName != null and param.staffName != ''\">AND b.real_name = #{param.staffNameEncrypt} </if><if test=\"param.idCardList != null and param.idCardList.size() > 0\">AND b.id_card IN <foreach collection=\"param.idCardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.updateDateEnd != null\">AND s.update_date &lt;= #{param.updateDateEnd} </if> AND s.is_third_party = 1 ORDER BY s.id DESC</script>")
    List<StaffShowInfo> getLaborDispatchStaffInfoListBySearchParam(@Param("param") StaffInfoSearchParam searchParam);

    /**根据搜索条件获取基本人员信息**/
    @Select("<script>SELECT s.id staff_id, b.id staff_basic_info_id, b.real_name staff_name, b.id_card, b.gender, b.birthday, b.mobile, IFNULL(bw.org_id, s.org_id) dept_id, o.organization_name dept_name, bw.work_no, bw.job_title, s.cid, s.is_valid, w.work_role_id work_id, wi.work_name, w.status work_status, c.name company_name FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN company_organization o ON o.id = IFNULL(bw.org_id, s.org_id) LEFT JOIN company c ON c.id = s.cid WHERE s.is_valid = 1 AND s.cid = #{cid} AND b.id_card = #{idCard} <if test=\"staffName != null and staffName != ''\">AND b.real_name = #{staffName}</if> ORDER BY s.id</script>")
    List<StaffBasicVo> getStaffInfoByQuery(StaffQuery query);

    /**
     * Health-check candidates among staff whose current role has status 1 or 3 and whose work role
     * lists at least one harm factor or harm id, either column being a non-empty string. The role
     * and role-info joins are inner, so staff without a current role never appear. staffIds and
     * includeStaffIds are both ANDed, so together they give their intersection: [1, 2] and [2, 3]
     * leave only staff 2. workTimeBegin and workTimeEnd bound begin_time inclusively.
     */
    @Select("<script>SELECT s.id staff_id, bw.work_no, b.real_name, b.gender, IFNULL(bw.org_id, s.org_id) org_id, w.work_role_id work_id, w.begin_time, w.leave_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) JOIN work_role_info wi ON wi.id = w.work_role_id AND (IFNULL(wi.harm_fanctor_ids, '') != '' OR IFNULL(wi.harm_ids, '') != '') WHERE s.is_valid = 1 AND s.cid = #{param.cid} AND w.status IN (1, 3) <if test=\"param.staffIds != null and param.staffIds.size() > 0\">AND s.id IN <foreach collection=\"param.staffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.includeStaffIds != null and param.includeStaffIds.size() > 0\">AND s.id IN <foreach collection=\"param.includeStaffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.searchKey != null and param.searchKey != ''\">AND (b.real_name = #{param.searchKeyEncrypt} OR b.id_card = #{param.searchKeyEncrypt} OR bw.work_no LIKE CONCAT('%', #{param.searchKey}, '%')) </if><if test=\"param.gender != null\">AND b.gender = #{param.gender} </if><if test=\"param.orgIds != null and param.orgIds.size() > 0\">AND IFNULL(bw.org_id, s.org_id) IN <foreach collection=\"param.orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.workId != null\">AND w.work_role_id = #{param.workId} </if><if test=\"param.workTimeBegin != null\">AND w.begin_time &gt;= #{param.workTimeBegin} </if><if test=\"param.workTimeEnd != null\">AND w.begin_time &lt;= #{param.workTimeEnd} </if> ORDER BY s.id</script>")
    List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosBySearch(@Param("param") HealthCheckStaffInfoQuery healthCheckStaffInfoQuery);

    /**
     * Same filters and columns as the query above; only the status set differs, here statuses 0
     * and 10 of the current role.
     */
    @Select("<script>SELECT s.id staff_id, bw.work_no, b.real_name, b.gender, IFNULL(bw.org_id, s.org_id) org_id, w.work_role_id work_id, w.begin_time, w.leave_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) JOIN work_role_info wi ON wi.id = w.work_role_id AND (IFNULL(wi.harm_fanctor_ids, '') != '' OR IFNULL(wi.harm_ids, '') != '') WHERE s.is_valid = 1 AND s.cid = #{param.cid} AND w.status IN (0, 10) <if test=\"param.staffIds != null and param.staffIds.size() > 0\">AND s.id IN <foreach collection=\"param.staffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.includeStaffIds != null and param.includeStaffIds.size() > 0\">AND s.id IN <foreach collection=\"param.includeStaffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.searchKey != null and param.searchKey != ''\">AND (b.real_name = #{param.searchKeyEncrypt} OR b.id_card = #{param.searchKeyEncrypt} OR bw.work_no LIKE CONCAT('%', #{param.searchKey}, '%')) </if><if test=\"param.gender != null\">AND b.gender = #{param.gender} </if><if test=\"param.orgIds != null and param.orgIds.size() > 0\">AND IFNULL(bw.org_id, s.org_id) IN <foreach collection=\"param.orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.workId != null\">AND w.work_role_id = #{param.workId} </if><if test=\"param.workTimeBegin != null\">AND w.begin_time &gt;= #{param.workTimeBegin} </if><if test=\"param.workTimeEnd != null\">AND w.begin_time &lt;= #{param.workTimeEnd} </if> ORDER BY s.id</script>")
    List<HealthCheckStaffInfoVo> getBeforeWorkRecommendHealthCheckStaffInfosBySearch(@Param("param") HealthCheckStaffInfoQuery healthCheckStaffInfoQuery);

    /**
     * Same again, for staff whose current role has status 2.
     */
    @Select("<script>SELECT s.id staff_id, bw.work_no, b.real_name, b.gender, IFNULL(bw.org_id, s.org_id) org_id, w.work_role_id work_id, w.begin_time, w.leave_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) JOIN work_role_info wi ON wi.id = w.work_role_id AND (IFNULL(wi.harm_fanctor_ids, '') != '' OR IFNULL(wi.harm_ids, '') != '') WHERE s.is_valid = 1 AND s.cid = #{param.cid} AND w.status = 2 <if test=\"param.staffIds != null and param.staffIds.size() > 0\">AND s.id IN <foreach collection=\"param.staffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.includeStaffIds != null and param.includeStaffIds.size() > 0\">AND s.id IN <foreach collection=\"param.includeStaffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.searchKey != null and param.searchKey != ''\">AND (b.real_name = #{param.searchKeyEncrypt} OR b.id_card = #{param.searchKeyEncrypt} OR bw.work_no LIKE CONCAT('%', #{param.searchKey}, '%')) </if><if test=\"param.gender != null\">AND b.gender = #{param.gender} </if><if test=\"param.orgIds != null and param.orgIds.size() > 0\">AND IFNULL(bw.org_id, s.org_id) IN <foreach collection=\"param.orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.workId != null\">AND w.work_role_id = #{param.workId} </if><if test=\"param.workTimeBegin != null\">AND w.begin_time &gt;= #{param.workTimeBegin} </if><if test=\"param.workTimeEnd != null\">AND w.begin_time &lt;= #{param.workTimeEnd} </if> ORDER BY s.id</script>")
    List<HealthCheckStaffInfoVo> getAfterWorkRecommendHealthCheckStaffInfosBySearch(@Param("param") HealthCheckStaffInfoQuery healthCheckStaffInfoQuery);

    /**
     * Unlike the three queries above, this joins every valid non-history role of the staff member,
     * not only the current one, and does not require harm factors. GROUP BY s.id folds the matches
     * back to one row per staff. workIds and workPropertyList filter those roles. A non-empty
     * swrHasNullStatuList adds roles with NULL status to those in swrStatus. Its contents are
     * never read, and it has no effect when swrStatus is empty. Example: swrStatus [1] with any
     * non-empty null list gives status 1 or NULL.
     */
    @Select("<script>SELECT s.id, s.id staff_id, bw.work_no, b.real_name, b.gender, IFNULL(bw.org_id, s.org_id) org_id, w.work_role_id work_id, w.begin_time, w.leave_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) JOIN staff_work_role w ON w.staff_id = s.id WHERE s.is_valid = 1 AND s.cid = #{param.cid} AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 <if test=\"param.workIds != null and param.workIds.size() > 0\">AND w.work_role_id IN <foreach collection=\"param.workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.workPropertyList != null and param.workPropertyList.size() > 0\">AND w.work_property IN <foreach collection=\"param.workPropertyList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.swrStatus != null and param.swrStatus.size() > 0\">AND (w.status IN <foreach collection=\"param.swrStatus\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach><if test=\"param.swrHasNullStatuList != null and param.swrHasNullStatuList.size() > 0\"> OR w.status IS NULL</if>) </if><if test=\"param.staffIds != null and param.staffIds.size() > 0\">AND s.id IN <foreach collection=\"param.staffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.includeStaffIds != null and param.includeStaffIds.size() > 0\">AND s.id IN <foreach collection=\"param.includeStaffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.searchKey != null and param.searchKey != ''\">AND (b.real_name = #{param.searchKeyEncrypt} OR b.id_card = #{param.searchKeyEncrypt} OR bw.work_no LIKE CONCAT('%', #{param.searchKey}, '%')) </if><if test=\"param.gender != null\">AND b.gender = #{param.gender} </if><if test=\"param.orgIds != null and param.orgIds.size() > 0\">AND IFNULL(bw.org_id, s.org_id) IN <foreach collection=\"param.orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.workId != null\">AND w.work_role_id = #{param.workId} </if> GROUP BY s.id ORDER BY s.id</script>")
    List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosBySearch(@Param("param") HarmWorkStaffInfoQuery healthCheckStaffInfoQuery);

    void insertBatch(List<StaffBasicVo> staffExcelList);

    /**
     * Returns only the department name wrapped in parentheses: department Lab gives (Lab). With no
     * department, CONCAT yields NULL and IFNULL turns it into an empty string. When no staff row
     * has that id no row comes back and the result is null. Validity is not checked.
     */
    @Select("SELECT IFNULL(CONCAT('(', o.organization_name, ')'), '') FROM staff_info s LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN company_organization o ON o.id = IFNULL(bw.org_id, s.org_id) WHERE s.id = #{staffId}")
    String getFullStaffRealNameAndOrgName(@Param("staffId") Long staffId);

    /**
     * Other valid records of the same company that carry this id card, excluding the record with
     * the given id; a null id excludes nothing. An empty result means no other valid record of
     * that company uses the card.
     */
    @Select("<script>SELECT s.id staff_id, b.id staff_basic_info_id, b.real_name staff_name, b.id_card, b.gender, b.birthday, b.mobile, IFNULL(bw.org_id, s.org_id) dept_id, o.organization_name dept_name, bw.work_no, bw.job_title, s.cid, s.is_valid, w.work_role_id work_id, wi.work_name, w.status work_status, c.name company_name FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN company_organization o ON o.id = IFNULL(bw.org_id, s.org_id) LEFT JOIN company c ON c.id = s.cid WHERE s.is_valid = 1 AND s.cid = #{cid} AND b.id_card = #{idCard} <if test=\"id != null\">AND s.id != #{id}</if> ORDER BY s.id</script>")
    List<StaffBasicVo> getStaffBasicVoByIdCardNotSelfId(@Param("idCard") String idCard, @Param("id") Long id, @Param("cid") Long cid);

    /**
     * Loads one staff member by id with department, current role and company. There is no is_valid
     * test, so soft-deleted records are returned too.
     */
    @Select("SELECT s.id staff_id, b.id staff_basic_info_id, b.real_name staff_name, b.id_card, b.gender, b.birthday, b.mobile, IFNULL(bw.org_id, s.org_id) dept_id, o.organization_name dept_name, bw.work_no, bw.job_title, s.cid, s.is_valid, w.work_role_id work_id, wi.work_name, w.status work_status, c.name company_name FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN company_organization o ON o.id = IFNULL(bw.org_id, s.org_id) LEFT JOIN company c ON c.id = s.cid WHERE s.id = #{id}")
    List<StaffBasicVo> getStaffBasicVoFromOrgById(@Param("id") Long id);

    /**
     * Ids of valid staff of the company whose current role has status 2, ascending.
     */
    @Select("SELECT s.id FROM staff_info s JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid = #{cid} AND w.status = 2 ORDER BY s.id")
    List<Long> getQuitStaffIdsByCid(@Param("cid") Long cid);

    /**
     * Same staff set as the status 1 and 3 health-check query, harm factors required, limited to
     * staff with no valid lite_archive_file_personal row. Both id and staff_id carry s.id.
     */
    @Select("SELECT s.id, s.id staff_id, bw.work_no, b.real_name, b.gender, IFNULL(bw.org_id, s.org_id) org_id, w.work_role_id work_id, w.begin_time, w.leave_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) JOIN work_role_info wi ON wi.id = w.work_role_id AND (IFNULL(wi.harm_fanctor_ids, '') != '' OR IFNULL(wi.harm_ids, '') != '') WHERE s.is_valid = 1 AND s.cid = #{cid} AND w.status IN (1, 3) AND NOT EXISTS (SELECT 1 FROM lite_archive_file_personal p WHERE p.staff_id = s.id AND p.is_valid = 1) ORDER BY s.id")
    List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(@Param("cid") Long cid);

    /**
     * Exact match on both real_name and id_card within one company, so both arguments must be in
     * the same form as the stored columns.
     */
    @Select("SELECT s.id staff_id, b.id staff_basic_info_id, b.real_name staff_name, b.id_card, b.gender, b.birthday, b.mobile, IFNULL(bw.org_id, s.org_id) dept_id, o.organization_name dept_name, bw.work_no, bw.job_title, s.cid, s.is_valid, w.work_role_id work_id, wi.work_name, w.status work_status, c.name company_name FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN company_organization o ON o.id = IFNULL(bw.org_id, s.org_id) LEFT JOIN company c ON c.id = s.cid WHERE s.is_valid = 1 AND s.cid = #{cid} AND b.real_name = #{name} AND b.id_card = #{idCard} ORDER BY s.id")
    List<StaffBasicVo> getStaffBasicInfoByNameAndIdcard(@Param("name") String name, @Param("idCard") String idCard, @Param("cid") Long cid);

    /**
     * Ids of staff whose current role has status 2 and a leave_time at least the given number of
     * days ago. Staff with a valid body_check_type 3 or 4 check for the same company and card,
     * dated on or after leaving, are left out. With days 30, someone who left 40 days ago with
     * only earlier checks is returned, while a type 3 check after leaving removes them. A NULL
     * leave_time fails the comparison, so such staff never appear. Without a script wrapper, the
     * comparison signs are written literally.
     */
    @Select("SELECT s.id FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid = #{cid} AND w.status = 2 AND w.leave_time <= DATE_SUB(NOW(), INTERVAL #{days} DAY) AND NOT EXISTS (SELECT 1 FROM phc_physical_staff_check_info_v3221 p WHERE p.cid = s.cid AND p.idcard_code = b.id_card AND p.is_valid = 1 AND p.body_check_type IN ('3', '4') AND p.check_time >= w.leave_time) ORDER BY s.id")
    List<Long> getStaffIdLeaveAndNoCheck(@Param("cid") Long cid, @Param("days") int days);

    /**
     * Counts valid staff rows of the company; a company with none gives 0, not null.
     */
    @Select("SELECT COUNT(*) FROM staff_info WHERE cid = #{cid} AND is_valid = 1")
    Integer getStaffCountByCid(@Param("cid") Long cid);

    /**
     * With year set, keeps valid staff of the company created in or before that year whose current
     * role has no leave time or was left in or after that year. Created in year Y-1 and left in
     * year Y counts for Y; left in Y-1 does not. Staff without a current role pass the leave test,
     * since w.leave_time is then NULL. A null year returns every valid staff member of the
     * company.
     */
    @Select("<script>SELECT s.id staff_id, s.cid, b.real_name, b.id_card, b.gender, w.work_role_id, w.begin_time, w.leave_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid = #{cid} <if test=\"year != null\">AND YEAR(s.create_date) &lt;= #{year} AND (w.leave_time IS NULL OR YEAR(w.leave_time) &gt;= #{year})</if> ORDER BY s.id</script>")
    List<StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(@Param("year") Integer year, @Param("cid") Long cid);

    /**
     * Sets add_from to 3 and stamps update_date on every valid staff record referenced by the
     * check's data rows; data rows without a staff_id are skipped.
     */
    @Update("UPDATE staff_info SET add_from = 3, update_date = NOW() WHERE is_valid = 1 AND id IN (SELECT staff_id FROM phc_physical_check_data WHERE check_id = #{checkId} AND staff_id IS NOT NULL)")
    void updataStaffAddFromByCheckId(@Param("checkId") Long checkId);

    /**
     * One staff member's document header. Gender 1 and 2 and marriage 1 and 0 become fixed text
     * labels, and any other value gives NULL. Education shows the sys_param value whose id is in
     * b.education, with the table prefix pasted in through ${dcschema}. check_num counts the staff
     * member's valid physical check data rows. Both staffId and cid must match, validity is not
     * tested, and no match returns null.
     */
    @Select("SELECT b.id staff_basic_info_id, s.id staff_info_id, s.cid, s.create_date create_doc_time, oh.file_no doc_number, b.real_name, CASE b.gender WHEN 1 THEN '男' WHEN 2 THEN '女' END gender_name, b.native_place, CASE b.is_married WHEN 1 THEN '已婚' WHEN 0 THEN '未婚' END married_info, e.param_value education_name, b.id_card, b.habit_smoke, bw.work_time, bw.work_no, b.face_id, b.age, (SELECT COUNT(*) FROM phc_physical_check_data d WHERE d.staff_id = s.id AND d.is_valid = 1) check_num FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_occupation_health oh ON oh.id = (SELECT MAX(oh2.id) FROM staff_occupation_health oh2 WHERE oh2.staff_id = s.id AND oh2.is_valid = 1) LEFT JOIN ${dcschema}sys_param e ON e.id = b.education WHERE s.id = #{staffId} AND s.cid = #{cid}")
    StaffDocInfoVo getStaffDocInfoVoByStaffIdNew(@Param("staffId") Long staffId, @Param("cid") Long cid);

    /**
     * Same document columns for all staff of the listed companies, narrowed to staffIdList only
     * when that list is non-empty; cidList must be non-empty. There is no is_valid test, so
     * soft-deleted staff are included.
     */
    @Select("<script>SELECT b.id staff_basic_info_id, s.id staff_info_id, s.cid, s.create_date create_doc_time, oh.file_no doc_number, b.real_name, CASE b.gender WHEN 1 THEN '男' WHEN 2 THEN '女' END gender_name, b.native_place, CASE b.is_married WHEN 1 THEN '已婚' WHEN 0 THEN '未婚' END married_info, e.param_value education_name, b.id_card, b.habit_smoke, bw.work_time, bw.work_no, b.face_id, b.age, (SELECT COUNT(*) FROM phc_physical_check_data d WHERE d.staff_id = s.id AND d.is_valid = 1) check_num FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_occupation_health oh ON oh.id = (SELECT MAX(oh2.id) FROM staff_occupation_health oh2 WHERE oh2.staff_id = s.id AND oh2.is_valid = 1) LEFT JOIN ${dcschema}sys_param e ON e.id = b.education WHERE s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"staffIdList != null and staffIdList.size() > 0\">AND s.id IN <foreach collection=\"staffIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY s.id</script>")
    List<StaffDocInfoVo> getStaffDocInfoVoByCid(@Param("cidList") Set<Long> cidList, @Param("staffIdList") List<Long> staffIdList);

    /**
     * Same columns for listed staff of one company; here the staff id list is required and
     * non-empty, and validity is again not tested.
     */
    @Select("<script>SELECT b.id staff_basic_info_id, s.id staff_info_id, s.cid, s.create_date create_doc_time, oh.file_no doc_number, b.real_name, CASE b.gender WHEN 1 THEN '男' WHEN 2 THEN '女' END gender_name, b.native_place, CASE b.is_married WHEN 1 THEN '已婚' WHEN 0 THEN '未婚' END married_info, e.param_value education_name, b.id_card, b.habit_smoke, bw.work_time, bw.work_no, b.face_id, b.age, (SELECT COUNT(*) FROM phc_physical_check_data d WHERE d.staff_id = s.id AND d.is_valid = 1) check_num FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_occupation_health oh ON oh.id = (SELECT MAX(oh2.id) FROM staff_occupation_health oh2 WHERE oh2.staff_id = s.id AND oh2.is_valid = 1) LEFT JOIN ${dcschema}sys_param e ON e.id = b.education WHERE s.cid = #{cid} AND s.id IN <foreach collection=\"staffIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.id</script>")
    List<StaffDocInfoVo> getStaffDocInfoVoByStaffIdNewList(@Param("staffIdList") List<Long> staffIdList, @Param("cid") Long cid);

    /**
     * 获取不同状态的员工
     *
     * @param cid 公司Id
     * @return
     */
    @Select("SELECT i.id, i.cid, i.staff_name, i.operate_id, i.operate_user, i.change_work_status, i.work_change_status_record, i.check_status, i.update_date, i.is_valid FROM staff_info i WHERE i.cid = #{cid} AND i.operate_id IS NOT NULL")
    List<StaffInfo> getOperateRecords(@Param("cid") Long cid);

    /**
     * 获取需要批量设置 正常型态的员工列表
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT w.id, s.cid, IFNULL(s.id_card, b.id_card) id_card, c.unified_social_cc credit_code, s.id operate_id, w.status check_status FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id JOIN company c ON c.id = s.cid AND c.unified_social_cc IS NOT NULL AND c.unified_social_cc != '' JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND IFNULL(s.id_card, b.id_card) IS NOT NULL AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.cid, s.id</script>")
    List<StaffInfo> getNeedSetWorkStatusCheckStaffList(@Param("cidList") List<Long> cidList);

    /**
     * 获取需要批量检查设置 员工状态的 用人单位id
     *
     * @return
     */
    @Select("SELECT DISTINCT cid FROM staff_info WHERE is_valid = 1 AND cid IS NOT NULL AND id_card IS NOT NULL ORDER BY cid")
    List<Long> getNeedSetWorkStatusCheckStaffCid();

    /**
     * 获取用人单位各种状态的人数
     *
     * @return
     */
    @Select("<script>SELECT s.cid, SUM(IFNULL(s.is_third_party, 0) = 0) local_work_num, SUM(IFNULL(s.is_third_party, 0) = 1) out_work_num, COUNT(*) total_work_num, SUM(IFNULL(s.is_third_party, 0) = 0 AND IFNULL(bw.is_radiation, 0) = 1) local_fswork_num, SUM(IFNULL(s.is_third_party, 0) = 1 AND IFNULL(bw.is_radiation, 0) = 1) out_fswork_num FROM staff_info s LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{isThirdParty} </if><if test=\"workStatus != null\">AND w.status = #{workStatus} </if> GROUP BY s.cid</script>")
    List<StaffInfo> getStaffInfoWorkNum(@Param("cidList")List<Long> cidList,@Param("isThirdParty")Boolean isThirdParty,@Param("workStatus")Integer needInStatus);
    /**
     * 根据类型获取用人单位的员工id列表
     *
     * @return
     */
    @Select("<script>SELECT s.id, s.cid FROM staff_info s LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{isThirdParty} </if><if test=\"workStatus != null\">AND w.status = #{workStatus} </if> ORDER BY s.cid, s.id</script>")
    List<StaffInfo> getStaffInfoIdList(@Param("cidList")List<Long> cidList,@Param("isThirdParty")Boolean isThirdParty,@Param("workStatus")Integer needInStatus);

    /**
     * 获取用人单位人员信息列表【合规核查使用】
     *
     * @param cids 用人单位id集合
     * @return
     */
    @Select("<script>SELECT s.* FROM staff_info s WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.cid, s.id</script>")
    List<StaffInfo> getStaffInfoListByCompliance(@Param("cidList")List<Long>cids );

    /**
     * 获取部分字段信息【接触放射线作业次数记录】
     *
     * @param cidList 用人单位集合
     * @return
     */
    @Select("<script>SELECT s.cid, b.id_card card_id, b.real_name name, s.id staff_id, w.status work_status, w.begin_time, w.first_begin_time, w.leave_time, IFNULL(s.is_third_party, 0) is_third_party FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.cid, s.id</script>")
    List<StaffPhySicalCheckModel> queryPhysicalStaffList(@Param("cids") List<Long> cidList);

    /**
     * 在职员工数量 (辐射项目部)
     *
     * @param cids
     * @return
     */
    @Select("<script>SELECT s.cid, COUNT(*) no_work_status_num FROM staff_info s JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND w.status IN (1, 3) AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY s.cid</script>")
    List<StaffPhySicalCheckModel> countNoWorkStatusNum(@Param("cids")  List<Long> cids);

    /**
     * 同单位重复  (人员重复)
     * @param cid
     * @return
     */
    @Select("<script>SELECT s.staff_basic_id staff_basic_info_id, s.id staff_info_id, s.cid, b.id_card, b.real_name, s.create_date create_doc_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id JOIN (SELECT s2.cid, b2.id_card FROM staff_info s2 JOIN staff_basic_info b2 ON b2.id = s2.staff_basic_id WHERE s2.is_valid = 1 <if test=\"cid != null\">AND s2.cid = #{cid}</if> AND b2.id_card IS NOT NULL GROUP BY s2.cid, b2.id_card HAVING COUNT(*) > 1) d ON d.cid = s.cid AND d.id_card = b.id_card WHERE s.is_valid = 1 ORDER BY s.cid, b.id_card, s.id</script>")
    List<StaffDocInfoVo> queryRepeatStaff(@Param("cid") Long cid);

    /**
     * Valid staff of any listed company whose id card is in the list, ordered by company then id.
     * Both lists must be non-empty, and cards are compared as stored.
     */
    @Select("<script>SELECT s.staff_basic_id staff_basic_info_id, s.id staff_info_id, s.cid, b.id_card, b.real_name, s.create_date create_doc_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND b.id_card IN <foreach collection=\"idCardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.cid, s.id</script>")
    List<StaffDocInfoVo> queryRepeatStaffInfoList(@Param("idCardList") List<String> idCardList,@Param("cidList") List<Long> cidList);

    /**
     * Soft-deletes the staff row named by staffInfoId, recording a fixed delete reason and update
     * time, and returns the affected count, 0 when no row has that id.
     */
    @Update("UPDATE staff_info SET is_valid = 0, delete_reason = '合并', update_date = NOW() WHERE id = #{item.staffInfoId}")
    int delMerge(@Param("item") StaffDocInfoVo item);

    /**
     * 更改自有人员为第三方
     * @param batchVo
     */
    @Update("<script>UPDATE staff_info s LEFT JOIN staff_work_role w ON w.staff_id = s.id AND w.is_valid = 1 SET s.is_third_party = 1, s.other_company = #{otherCompany}, s.update_by = #{loginBy}, s.update_date = #{updateDate}, w.is_third_party = 1 WHERE s.is_valid = 1 <if test=\"cid != null\">AND s.cid = #{cid}</if> AND s.id IN <foreach collection=\"staffInfoIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void changeToThirdCompanyPerson(BatchStafffWorkVo batchVo);

    /**
     * 更改第三方人员为自有
     * @param batchVo
     */
    @Update("<script>UPDATE staff_info s LEFT JOIN staff_work_role w ON w.staff_id = s.id AND w.is_valid = 1 SET s.is_third_party = 0, s.other_company = NULL, s.update_by = #{loginBy}, s.update_date = #{updateDate}, w.is_third_party = 0 WHERE s.is_valid = 1 <if test=\"cid != null\">AND s.cid = #{cid}</if> AND s.id IN <foreach collection=\"staffInfoIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void changeThird2SelfPerson(BatchStafffWorkVo batchVo);

    /**
     * Latest valid training attendance of the staff member by update_date then id, together with
     * the staff row's is_third_party. The left join keeps the attendance even when no staff row
     * matches, leaving that field null. No attendance gives a null result.
     */
    @Select("SELECT a.staff_id, a.cid, a.train_id staff_train_id, s.is_third_party FROM train_attend a LEFT JOIN staff_info s ON s.id = a.staff_id WHERE a.staff_id = #{staffId} AND a.is_valid = 1 ORDER BY a.update_date DESC, a.id DESC LIMIT 1")
    ComplianceStaffInfoVo getStaffTrainByStaffId(@Param("staffId") Long staffId);

    /**
     * Counts distinct staff under the same filters as getStaffInfoListBySearchParam. A page total
     * therefore agrees with that list only while both WHERE clauses are edited together. COUNT
     * DISTINCT guards against any join adding repeat rows.
     */
    @Select("<script>SELECT COUNT(DISTINCT s.id) FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN staff_occupation_health oh ON oh.id = (SELECT MAX(oh2.id) FROM staff_occupation_health oh2 WHERE oh2.staff_id = s.id AND oh2.is_valid = 1) WHERE s.is_valid = 1 <if test=\"param.cid != null\">AND s.cid = #{param.cid} </if><if test=\"param.cidList != null and param.cidList.size() > 0\">AND s.cid IN <foreach collection=\"param.cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{param.isThirdParty} </if><if test=\"param.workStatus != null\">AND w.status = #{param.workStatus} </if><if test=\"param.outsource != null\">AND IFNULL(s.outsource, 0) = #{param.outsource} </if><if test=\"param.orgId != null\">AND IFNULL(bw.org_id, s.org_id) = #{param.orgId} </if><if test=\"param.orgIds != null and param.orgIds.size() > 0\">AND IFNULL(bw.org_id, s.org_id) IN <foreach collection=\"param.orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.searchKey != null and param.searchKey != ''\">AND (b.real_name = #{param.searchKeyEncrypt} OR b.id_card = #{param.searchKeyEncrypt} OR bw.work_no LIKE CONCAT('%', #{param.searchKey}, '%')) </if><if test=\"param.staffName != null and param.staffName != ''\">AND b.real_name = #{param.staffNameEncrypt} </if><if test=\"param.idCardList != null and param.idCardList.size() > 0\">AND b.id_card IN <foreach collection=\"param.idCardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> </if><if test=\"param.updateDateEnd != null\">AND s.update_date &lt;= #{param.updateDateEnd} </if></script>")
    Integer getStaffCount(@Param("param") StaffInfoSearchParam model);

    /**
     * Hard-deletes the compliance check rows of the listed companies; run it before
     * insertComplianceCheckData for the same companies, since the insert only adds rows.
     */
    @Delete("<script>DELETE FROM compliance_staff_check_data WHERE cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void cleanTable(@Param("cidList") List<Long> cidList);

    /**
     * Multi-row insert of compliance check rows, each stamped with the current time. The single
     * unannotated list argument is reachable in MyBatis under the name list. An empty list is not
     * valid SQL.
     */
    @Insert("<script>INSERT INTO compliance_staff_check_data (cid, card_id, name, staff_id, work_status, begin_time, first_begin_time, leave_time, need_check_type, do_check, no_work_status_num, do_on_work_check, problem, zyjjz, body_check_type, check_time, idcard_code, is_third_party, create_date) VALUES <foreach collection=\"list\" item=\"m\" separator=\",\">(#{m.cid}, #{m.cardId}, #{m.name}, #{m.staffId}, #{m.workStatus}, #{m.beginTime}, #{m.firstBeginTime}, #{m.leaveTime}, #{m.needCheckType}, #{m.doCheck}, #{m.noWorkStatusNum}, #{m.doOnWorkCheck}, #{m.problem}, #{m.zyjjz}, #{m.bodyCheckType}, #{m.checkTime}, #{m.idcardCode}, #{m.isThirdParty}, NOW())</foreach></script>")
    void insertComplianceCheckData(List<StaffPhySicalCheckModel> modelList);

    /**
     * Same clearing step for new_compliance_staff_check_data, to run before
     * insertNewComplianceCheckData.
     */
    @Delete("<script>DELETE FROM new_compliance_staff_check_data WHERE cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void cleanNewTable(@Param("cidList") List<Long> cidList);
    /**
     * Same multi-row insert into new_compliance_staff_check_data, taking
     * StaffPhySicalCheckNoEnModel rows.
     */
    @Insert("<script>INSERT INTO new_compliance_staff_check_data (cid, card_id, name, staff_id, work_status, begin_time, first_begin_time, leave_time, need_check_type, do_check, no_work_status_num, do_on_work_check, problem, zyjjz, body_check_type, check_time, idcard_code, is_third_party, create_date) VALUES <foreach collection=\"list\" item=\"m\" separator=\",\">(#{m.cid}, #{m.cardId}, #{m.name}, #{m.staffId}, #{m.workStatus}, #{m.beginTime}, #{m.firstBeginTime}, #{m.leaveTime}, #{m.needCheckType}, #{m.doCheck}, #{m.noWorkStatusNum}, #{m.doOnWorkCheck}, #{m.problem}, #{m.zyjjz}, #{m.bodyCheckType}, #{m.checkTime}, #{m.idcardCode}, #{m.isThirdParty}, NOW())</foreach></script>")
    void insertNewComplianceCheckData(List<StaffPhySicalCheckNoEnModel> modelList);

    /**
     *
     * 获取需要完善工种信息的人员集合
     * @return
     */
    @Select("<script>SELECT s.id staff_id, w.id swr_id, w.id staff_work_role_id, s.cid, b.real_name, IFNULL(b.id_card, s.id_card) id_card, w.work_role_id, IF(bw.id IS NULL, 1, 0) sbw, IF(w.id IS NOT NULL AND w.work_role_id IS NULL, 1, 0) wr FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND (bw.id IS NULL OR (w.id IS NOT NULL AND w.work_role_id IS NULL)) ORDER BY s.cid, s.id</script>")
    List<ImproveStaffModel> getNeedImproveList(@Param("cids") List<Long> cids);
    /**
     * Creates a default work row for each listed staff member that has no valid one. Company and
     * department are copied from staff_info, is_radiation is 0, the row is valid, and both dates
     * are now. NOT EXISTS makes a repeat call add nothing for staff already covered, the case
     * getNeedImproveList flags with sbw = 1.
     */
    @Insert("<script>INSERT INTO staff_basic_work (cid, staff_id, org_id, is_radiation, is_valid, create_date, update_date) SELECT s.cid, s.id, s.org_id, 0, 1, NOW(), NOW() FROM staff_info s WHERE s.id IN <foreach collection=\"staffIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND NOT EXISTS (SELECT 1 FROM staff_basic_work bw WHERE bw.staff_id = s.id AND bw.is_valid = 1)</script>")
    void insertSbw(@Param("staffIdList") List<Long> staffIdList);

    /**
     * Valid work roles of the company whose name is in the list, by id; a name shared by several
     * roles returns all of them.
     */
    @Select("<script>SELECT id, cid, work_name, org_id FROM work_role_info WHERE cid = #{cid} AND is_valid = 1 AND work_name IN <foreach collection=\"workNames\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id</script>")
    List<WorkRoleInfo> getWorkRoleIds(@Param("cid") Long cid,@Param("workNames") List<String> workNames);

    void updateWorkRoleId(@Param("notWrList") List<ImproveStaffModel> list);

    /**
     *获取机构下人员需要完善工种的用人单位集合
     */
    @Select("<script>SELECT DISTINCT cid FROM staff_work_role WHERE is_valid = 1 AND IFNULL(is_history, 0) = 0 AND (current_work_name IS NULL OR current_work_name = '') <if test=\"cid != null\">AND cid = #{cid}</if> ORDER BY cid</script>")
    List<Long> getNeedImproveCidList(@Param("cid") Long cid);

    /**
     * Sets the staff row's department to that of its highest-id valid non-history role with
     * work_property 1. If the staff member has no such role, the subquery yields NULL and the
     * department is cleared, not kept. update_date is set in either case.
     */
    @Update("UPDATE staff_info s SET s.org_id = (SELECT wi.org_id FROM staff_work_role w JOIN work_role_info wi ON wi.id = w.work_role_id WHERE w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1 ORDER BY w.id DESC LIMIT 1), s.update_date = NOW() WHERE s.id = #{id}")
    void setStaffOrgId(@Param("id") Long id);

    /**
     * Same rule for one work row, found by its id and matched to roles through its staff_id; with
     * no qualifying role, bw.org_id is cleared to NULL.
     */
    @Update("UPDATE staff_basic_work bw SET bw.org_id = (SELECT wi.org_id FROM staff_work_role w JOIN work_role_info wi ON wi.id = w.work_role_id WHERE w.staff_id = bw.staff_id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1 ORDER BY w.id DESC LIMIT 1), bw.update_date = NOW() WHERE bw.id = #{staffWorkId}")
    void setStaffWorkOrgId(@Param("staffWorkId") Long id);

    /**
     * Valid checks of the company that have a check time, for the listed cards, oldest first, so
     * the last row for a card is its latest check. idcard_code is selected twice, filling both
     * idcardCode and cardId.
     */
    @Select("<script>SELECT p.cid, p.idcard_code, p.idcard_code card_id, p.name, p.body_check_type, p.check_time FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.cid = #{cid} AND p.check_time IS NOT NULL AND p.idcard_code IN <foreach collection=\"idcCards\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY p.check_time</script>")
    List<StaffPhySicalCheckModel>  getCheckListByIdCards(@Param("cid") Long id,@Param("idcCards") List<String> fitxCards);

    /**
     * Returns flat columns plus aliases written as property paths, which fill nested staffInfo,
     * staffBasicInfo, staffBasicWork and currentStaffWorkRole objects from the same joined row. A
     * caller thus gets both shapes at once. There is no is_valid test on staff. A staff member
     * without a work row or current role gets NULLs in those parts. The id list must be non-empty.
     */
    @Select("<script>SELECT s.cid, s.id staff_info_id, b.id staff_basic_id, bw.id staff_basic_work_id, w.id staff_work_role_id, b.real_name, b.id_card card_no, b.gender, b.mobile, b.birthday birth_day, b.age, b.native_place, b.nation, b.major, b.marital_status, b.education education_id, bw.work_no, IFNULL(bw.org_id, s.org_id) dept_id, o.organization_name dept_name, w.work_role_id work_id, wi.work_name, w.status work_state, bw.is_radiation, bw.radiation_year, bw.radiation_type, bw.special_operations, bw.special_work, b.habit_smoke hobby, IFNULL(s.is_third_party, 0) is_third_company, s.outsource, s.other_company third_company_name, s.id `staffInfo.id`, s.cid `staffInfo.cid`, s.org_id `staffInfo.orgId`, s.is_third_party `staffInfo.isThirdParty`, s.outsource `staffInfo.outsource`, s.other_company `staffInfo.otherCompany`, b.id `staffBasicInfo.id`, b.real_name `staffBasicInfo.realName`, b.id_card `staffBasicInfo.idCard`, b.gender `staffBasicInfo.gender`, b.mobile `staffBasicInfo.mobile`, b.job_name `staffBasicInfo.jobName`, b.birthday `staffBasicInfo.birthday`, b.native_place `staffBasicInfo.nativePlace`, b.nation `staffBasicInfo.nation`, b.marital_status `staffBasicInfo.maritalStatus`, b.education `staffBasicInfo.education`, b.major `staffBasicInfo.major`, b.habit_smoke `staffBasicInfo.habitSmoke`, bw.id `staffBasicWork.id`, bw.org_id `staffBasicWork.orgId`, bw.work_no `staffBasicWork.workNo`, bw.job_title `staffBasicWork.jobTitle`, bw.join_time `staffBasicWork.joinTime`, bw.work_time `staffBasicWork.workTime`, bw.is_radiation `staffBasicWork.isRadiation`, bw.radiation_year `staffBasicWork.radiationYear`, bw.radiation_type `staffBasicWork.radiationType`, bw.special_operations `staffBasicWork.specialOperations`, bw.special_work `staffBasicWork.specialWork`, w.id `currentStaffWorkRole.id`, w.work_role_id `currentStaffWorkRole.workRoleId`, w.org_id `currentStaffWorkRole.orgId`, w.status `currentStaffWorkRole.status`, w.begin_time `currentStaffWorkRole.beginTime`, w.first_begin_time `currentStaffWorkRole.firstBeginTime`, w.leave_time `currentStaffWorkRole.leaveTime` FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN company_organization o ON o.id = IFNULL(bw.org_id, s.org_id) WHERE s.id IN <foreach collection=\"staffInfoIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.id</script>")
    List<StaffInfoExcelImportVo>  getStaffInfoByIdList(@Param("staffInfoIdList") List<Long> idCollect);

    /**
     * Valid attendance rows joined to valid training plans for the listed staff. train_begin_time
     * is register_time, or create_date when that is NULL, and rows with neither are left out. type
     * is cast to a signed number, with NULL read as 0. Sorted by staff, then plan id.
     */
    @Select("<script>SELECT p.id, p.cid, p.name train_name, IFNULL(CAST(p.type AS SIGNED), 0) type, IFNULL(p.register_time, p.create_date) train_begin_time, p.status, a.staff_id FROM train_attend a JOIN train_plan p ON p.id = a.train_id AND p.is_valid = 1 WHERE a.is_valid = 1 AND IFNULL(p.register_time, p.create_date) IS NOT NULL AND a.staff_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY a.staff_id, p.id</script>")
    List<ComplianceWorkerTrainRecordsVo> getTrainListByStaffIdList(@Param("list") List<Long> list);

    /**
     * 获取合规核查需要的员工异常统计数据
     * @param cid 用人单位id
     * @param keyword 作业人员搜索关键字
     * @return
     */
    @Select("<script>SELECT b.id_card, w.leave_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN staff_lately_check_time t ON t.cid = s.cid AND t.staff_id = s.id WHERE s.is_valid = 1 AND s.cid = #{cid} AND w.status = 2 AND (w.leave_time IS NULL OR w.leave_time &lt; t.lately_check_time) <if test=\"keyword != null and keyword != ''\">AND (b.real_name = #{keyword} OR b.id_card = #{keyword})</if> ORDER BY s.id</script>")
    List<StaffAbnormalInfo>   complianceStaffAbnormalList(@Param("cid") Long cid, @Param("keyword") String keyword);

    /**
     * Companies with any valid role, history or not and of any property, that lacks begin_time or
     * first_begin_time. A null or empty cidList checks every company.
     */
    @Select("<script>SELECT DISTINCT cid FROM staff_work_role WHERE is_valid = 1 AND (begin_time IS NULL OR first_begin_time IS NULL) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY cid</script>")
    List<Long>   getNeedImproveWorkTimeCidList(@Param("cidList") List<Long> cidList);

    /**
     * Roles of valid staff missing begin_time or first_begin_time, with one 0/1 flag per gap.
     * need_improve_leave_time flags status 2 without a leave time, but only among roles already
     * picked for a missing begin time. Begin set, first begin NULL, status 2 and leave NULL gives
     * flags 0, 1, 1. A status-2 role with both begin times and no leave time is not returned.
     * cidList must be non-empty.
     */
    @Select("<script>SELECT w.id swr_id, w.id staff_work_role_id, w.staff_id, w.cid, b.real_name, IFNULL(s.id_card, b.id_card) id_card, w.work_role_id, w.begin_time, w.first_begin_time, w.leave_time, IF(w.begin_time IS NULL, 1, 0) need_improve_begin_time, IF(w.first_begin_time IS NULL, 1, 0) need_improve_first_begin_time, IF(w.status = 2 AND w.leave_time IS NULL, 1, 0) need_improve_leave_time FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE w.is_valid = 1 AND (w.begin_time IS NULL OR w.first_begin_time IS NULL) AND w.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY w.cid, w.id</script>")
    List<ImproveStaffModel>   getNeedImproveWorkTimeList(@Param("cidList") List<Long> cidList);

    /**
     * Clears the latest-check snapshot of the listed companies; it must run before
     * staticsStaffLatelyCheckTime, which only inserts.
     */
    @Delete("<script>DELETE FROM staff_lately_check_time WHERE cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void  cleanLatelyCheckTime(@Param("cidList") List<Long> cidList);

    /**
     * Builds one snapshot row per valid staff member, holding the newest valid check time for the
     * same company and card, or NULL when there is none. create_date records when the snapshot was
     * built, and getLatelyCheckTimeTableUpdateDate reads its maximum per company.
     * complianceStaffAbnormalList joins this table, so its results reflect the last build.
     */
    @Insert("<script>INSERT INTO staff_lately_check_time (cid, staff_id, id_card, lately_check_time, create_date) SELECT s.cid, s.id, b.id_card, (SELECT MAX(p.check_time) FROM phc_physical_staff_check_info_v3221 p WHERE p.cid = s.cid AND p.idcard_code = b.id_card AND p.is_valid = 1), NOW() FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void  staticsStaffLatelyCheckTime(@Param("cidList") List<Long> cidList);

    /**
     * 查询辐射项目部 最后一次的更新时间
     */
     @Select("SELECT max(create_date) FROM staff_lately_check_time where cid =#{cid}")
     Date getLatelyCheckTimeTableUpdateDate(@Param("cid") Long cid);

    /**
     * 获取合规核查参数人员
     * @param cid 用人单位id
     * @return
     */
    @Select("<script>SELECT s.id, s.cid, s.staff_basic_id, b.real_name staff_name, b.id_card, s.is_third_party, s.outsource, s.org_id, s.is_valid FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.is_valid = 1 AND s.cid = #{cid} AND b.id_card IN <foreach collection=\"idcardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.id</script>")
    List<StaffInfo> queryByIdCardList(@Param("cid") Long cid, @Param("idcardList") List<String> idcardList);

    /**
     * 获取不同条件人员
     * @param query 获取人员参数
     * @return
     */
    @Select("<script>SELECT s.id FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.is_valid = 1 AND s.cid = #{param.cid} AND b.real_name = #{param.staffName} <if test=\"param.idCard != null and param.idCard != ''\">AND b.id_card = #{param.idCard}</if> ORDER BY s.id</script>")
    List<Long> getStaffIdByStaffQuery(@Param("param") StaffQuery query);

    /**
     * 查询该用人单位相同企业名称的其他用人单位离休人员
     */
    @Select("SELECT DISTINCT other_company FROM staff_info WHERE cid = #{cid} AND is_valid = 1 AND other_company IS NOT NULL AND other_company != '' ORDER BY other_company")
    List<String> selectOtherCompany(Long cid);

    /**
     * Like getNeedImproveWorkTimeCidList, but keeps only companies that also have a valid
     * lite_archive row with is_compliance 1; a null or empty cidList checks every company.
     */
    @Select("<script>SELECT DISTINCT w.cid FROM staff_work_role w WHERE w.is_valid = 1 AND (w.begin_time IS NULL OR w.first_begin_time IS NULL) AND EXISTS (SELECT 1 FROM lite_archive a WHERE a.cid = w.cid AND a.is_valid = 1 AND a.is_compliance = 1) <if test=\"cidList != null and cidList.size() > 0\">AND w.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY w.cid</script>")
    List<Long>   getNeedImproveWorkTimeCidListByCompliance(@Param("cidList") List<Long> cidList);

    /**
     * Same rows and flags as getNeedImproveWorkTimeList, kept only for companies with a valid
     * lite_archive row marked is_compliance 1; cidList must be non-empty.
     */
    @Select("<script>SELECT w.id swr_id, w.id staff_work_role_id, w.staff_id, w.cid, b.real_name, IFNULL(s.id_card, b.id_card) id_card, w.work_role_id, w.begin_time, w.first_begin_time, w.leave_time, IF(w.begin_time IS NULL, 1, 0) need_improve_begin_time, IF(w.first_begin_time IS NULL, 1, 0) need_improve_first_begin_time, IF(w.status = 2 AND w.leave_time IS NULL, 1, 0) need_improve_leave_time FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE w.is_valid = 1 AND (w.begin_time IS NULL OR w.first_begin_time IS NULL) AND w.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND EXISTS (SELECT 1 FROM lite_archive a WHERE a.cid = w.cid AND a.is_valid = 1 AND a.is_compliance = 1) ORDER BY w.cid, w.id</script>")
    List<ImproveStaffModel>   getNeedImproveWorkTimeListByCompliance(@Param("cidList") List<Long> cidList);

    /**
     * Single-result form of getStaffBasicVoFromOrgById with the same columns and no is_valid test;
     * an unknown id gives null. The lone simple argument binds to the staffId placeholder without
     * a Param annotation.
     */
    @Select("SELECT s.id staff_id, b.id staff_basic_info_id, b.real_name staff_name, b.id_card, b.gender, b.birthday, b.mobile, IFNULL(bw.org_id, s.org_id) dept_id, o.organization_name dept_name, bw.work_no, bw.job_title, s.cid, s.is_valid, w.work_role_id work_id, wi.work_name, w.status work_status, c.name company_name FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN company_organization o ON o.id = IFNULL(bw.org_id, s.org_id) LEFT JOIN company c ON c.id = s.cid WHERE s.id = #{staffId}")
    StaffBasicVo getStaffBasicInfo(Long staffId);

    /**
     * Valid staff of the company whose latest work row has is_radiation 1 and whose current role
     * has status 1 or 3. Although the work row is left-joined, testing bw.is_radiation in WHERE
     * drops staff who have no work row.
     */
    @Select("SELECT s.id FROM staff_info s LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid = #{cid} AND bw.is_radiation = 1 AND w.status IN (1, 3) ORDER BY s.id")
    List<Long>   selectRadiationMismatchIdByCid(@Param("cid") Long cid);

    /**
     * Returns the company's radioactivity flag with NULL read as 0; an unknown company id gives
     * null, since no row comes back.
     */
    @Select("SELECT IFNULL(is_exist_radioactivity, 0) FROM company WHERE id = #{cid}")
    Integer getCompanyIsExistRadioactivity(@Param("cid") Long cid);

    /**
     * Staff whose current role has status 1 or 3, each with their latest valid review of any type.
     * is_select is 1 when that review is pending (state 0), and 0 otherwise, including when there
     * is no review, since IF treats NULL as false. searchKey here matches only work_no by LIKE.
     * staffName is compared with real_name as given, not through the encrypt field the main list
     * uses. cid is optional.
     */
    @Select("<script>SELECT s.id, s.id staff_id, s.cid, s.staff_basic_id, b.real_name, b.id_card, b.job_name, IFNULL(bw.org_id, s.org_id) org_id, wi.work_name, w.first_begin_time, w.begin_time current_work_begin_time, e.id ecr_id, e.change_time, e.state, e.change_type, e.operate_time, e.reason, e.operator, e.review_materials, IF(e.state = 0, 1, 0) is_select FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN exist_change_review e ON e.id = (SELECT MAX(e2.id) FROM exist_change_review e2 WHERE e2.staff_info_id = s.id AND e2.is_valid = 1) WHERE s.is_valid = 1 AND w.status IN (1, 3) <if test=\"param.cid != null\">AND s.cid = #{param.cid}</if> <if test=\"param.staffName != null and param.staffName != ''\">AND b.real_name = #{param.staffName}</if> <if test=\"param.orgId != null\">AND IFNULL(bw.org_id, s.org_id) = #{param.orgId}</if> <if test=\"param.isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{param.isThirdParty}</if> <if test=\"param.searchKey != null and param.searchKey != ''\">AND bw.work_no LIKE CONCAT('%', #{param.searchKey}, '%')</if> ORDER BY s.id</script>")
    List<StaffExistChangeVo> getListDataExistChange(@Param("param") StaffInfoSearchParam staffInfoSearchParam);

    /**
     * Valid dose rows of the company for the listed cards, each with its monitor period; sorted by
     * the period's begin_date, newest first, then id. A row with no monitor has a NULL begin_date,
     * which MySQL places last in descending order. The card list must be non-empty.
     */
    @Select("<script>SELECT d.*, m.begin_date, m.end_date FROM dose_monitor_data d LEFT JOIN dose_monitor m ON m.id = d.dose_monitor_id WHERE d.is_valid = 1 AND d.cid = #{cid} AND d.id_card IN <foreach collection=\"idCards\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY m.begin_date DESC, d.id DESC</script>")
    List<DoseMonitorDataModel> getDoseMonitorDataList(@Param("idCards")List<String> idCards, @Param("cid") Long cid);

    /**
     * 单位管理 员工列表 工种筛选
     * @param param
     * @return
     */
    @Select("<script>SELECT DISTINCT wi.work_name FROM staff_info s JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) JOIN work_role_info wi ON wi.id = w.work_role_id WHERE s.is_valid = 1 <if test=\"param.cid != null\">AND s.cid = #{param.cid}</if> <if test=\"param.isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{param.isThirdParty}</if> ORDER BY wi.work_name</script>")
    List<String> getlistDataStaffWorkName(@Param("param") StaffInfoSearchParam param);

    /**
     * 合规统计表 - 查询参数人员信息
     * @param cids
     * @return
     */
    @Select("<script>SELECT s.cid, b.id_card card_id, b.real_name name, s.id staff_id, w.status work_status, w.begin_time, w.first_begin_time, w.leave_time, IFNULL(s.is_third_party, 0) is_third_party FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.cid, s.id</script>")
    List<StaffPhySicalCheckNoEnModel> queryNewPhysicalStaffList(@Param("cids") List<Long> cids);

    /**
     * Full basic-info row linked to the staff record, with no validity test on either table; null
     * when the staff id is unknown.
     */
    @Select("SELECT b.* FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.id = #{staffId}")
    StaffBasicInfo getFullStaffRealName(@Param("staffId") Long staffId);

    /**
     * True when any valid record of the company with this card is third party or outsourced. The
     * script wrapper is why the comparison sign is escaped. A NULL flag is not 1, so such records
     * do not count. With no match COUNT is 0 and the result is false.
     */
    @Select("<script>SELECT COUNT(*) &gt; 0 FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.is_valid = 1 AND s.cid = #{cid} AND b.id_card = #{idCard} AND (s.is_third_party = 1 OR s.outsource = 1)</script>")
    Boolean getStaffIsUnEmployee(@Param("cid") Long cid, @Param("idCard") String idCard);

    /**
     * Same columns as the main staff list for the listed cards at one company, plus
     * contract_inform_id. That is the staff member's highest valid contract_inform id, limited to
     * inform_temp_id equal to sourceId when sourceId is given, and NULL when none exists. cid is
     * bound from the toCid argument, and the card list must be non-empty.
     */
    @Select("<script>SELECT s.id, s.cid, b.real_name, b.id_card id_card_no, b.gender, b.mobile phone_no, b.job_name, b.native_place, b.nation, b.major, b.habit_smoke, CAST(b.education AS CHAR) education, CASE b.is_married WHEN 1 THEN '已婚' WHEN 0 THEN '未婚' END marriage, IFNULL(bw.org_id, s.org_id) org_id, s.outsource, s.other_company, bw.work_no, bw.job_title, bw.work_time, bw.join_time, bw.is_radiation, bw.radiation_year, w.work_role_id, wi.work_name, IFNULL(w.work_property, 1) work_property, w.status work_status, w.begin_time current_work_begin_time, w.leave_time current_work_leave_time, w.first_begin_time, oh.file_no, oh.filing_time, oh.files_storage_location, (SELECT MAX(ci.id) FROM contract_inform ci WHERE ci.staff_id = s.id AND ci.is_valid = 1 <if test=\"sourceId != null\">AND ci.inform_temp_id = #{sourceId}</if>) contract_inform_id FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.id = (SELECT MAX(bw2.id) FROM staff_basic_work bw2 WHERE bw2.staff_id = s.id AND bw2.is_valid = 1) LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN staff_occupation_health oh ON oh.id = (SELECT MAX(oh2.id) FROM staff_occupation_health oh2 WHERE oh2.staff_id = s.id AND oh2.is_valid = 1) WHERE s.is_valid = 1 AND s.cid = #{cid} AND b.id_card IN <foreach collection=\"idcardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.id</script>")
    List<StaffShowInfo> selectStaffInfoByCardIdList(@Param("cid") Long toCid, @Param("idcardList") List<String> idcardList, @Param("sourceId")Long sourceId);

    /**
     * 通过员工id获取员工姓名
     * @param staffId
     * @return
     */
    @Select("SELECT b.real_name FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.id = #{staffId}")
    String getStaffBasicInfoRealNameByStaffId(@Param("staffId") Long staffId);
}
