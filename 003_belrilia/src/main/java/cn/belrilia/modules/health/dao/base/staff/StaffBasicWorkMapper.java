/*
 * Reads and writes staff_basic_work, the per-company work details of a staff member. Searches join
 * the valid staff row and its basic-info row so they can filter by name and id card. Two StaffInfo
 * searches build nested basic-info and work objects from aliased columns; one of them leaves out
 * staff whose current role has status 2.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

public interface StaffBasicWorkMapper extends HSEMapper<StaffBasicWork> {

    /**
     * Work rows of one company whose staff is valid. With a non-empty searchKey, only rows whose
     * staff real_name equals it exactly are kept. Several valid work rows of one staff member all
     * come back, ordered by id.
     */
    @Select("<script>SELECT bw.* FROM staff_basic_work bw JOIN staff_info s ON s.id = bw.staff_id AND s.is_valid = 1 JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE bw.is_valid = 1 AND bw.cid = #{cid} <if test=\"searchKey != null and searchKey != ''\">AND b.real_name = #{searchKey}</if> ORDER BY bw.id</script>")
    List<StaffBasicWork> getStaffBasicWorksByRealName(@Param("cid") Long cid, @Param("searchKey") String searchKey);

    /**
     * Same as the name search, plus an optional department filter, and the key may equal either
     * real_name or id_card.
     */
    @Select("<script>SELECT bw.* FROM staff_basic_work bw JOIN staff_info s ON s.id = bw.staff_id AND s.is_valid = 1 JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE bw.is_valid = 1 AND bw.cid = #{cid} <if test=\"orgId != null\">AND bw.org_id = #{orgId}</if> <if test=\"searchKey != null and searchKey != ''\">AND (b.real_name = #{searchKey} OR b.id_card = #{searchKey})</if> ORDER BY bw.id</script>")
    List<StaffBasicWork> getStaffBasicWorksByOrgIdAndSearchKey(@Param("cid") Long cid, @Param("orgId") Long orgId, @Param("searchKey") String searchKey);

    /**
     * Full overwrite by id, like the basic-info one. Every listed column is taken from the entity,
     * so a null field clears the stored value, and update_date is whatever the caller set.
     */
    @Update("UPDATE staff_basic_work SET cid = #{param.cid}, staff_id = #{param.staffId}, org_id = #{param.orgId}, org_name = #{param.orgName}, work_no = #{param.workNo}, job_title = #{param.jobTitle}, join_time = #{param.joinTime}, work_time = #{param.workTime}, is_radiation = #{param.isRadiation}, radiation_year = #{param.radiationYear}, radiation_type = #{param.radiationType}, special_operations = #{param.specialOperations}, special_work = #{param.specialWork}, data_source = #{param.dataSource}, data_update_source = #{param.dataUpdateSource}, is_valid = #{param.isValid}, update_by = #{param.updateBy}, update_date = #{param.updateDate} WHERE id = #{param.id}")
    void upDateStaffBasicWorkByIdForOverUpdate(@Param("param") StaffBasicWork StaffBasicWork);

    /**
     * Staff matched by exact work number within one company, with the department name from
     * company_organization; a work number shared by several rows returns them all.
     */
    @Select("SELECT s.id staff_id, b.id staff_basic_info_id, b.real_name staff_name, b.id_card, b.gender, b.birthday, b.mobile, bw.org_id dept_id, o.organization_name dept_name, bw.work_no, bw.job_title, s.cid, s.is_valid FROM staff_basic_work bw JOIN staff_info s ON s.id = bw.staff_id AND s.is_valid = 1 JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company_organization o ON o.id = bw.org_id WHERE bw.is_valid = 1 AND bw.work_no = #{workNo} AND bw.cid = #{cid} ORDER BY bw.id")
    List<StaffBasicVo> getByWorkNo(@Param("workNo") String workNo, @Param("cid") Long cid);

    /**
     * Aliases written as property paths, such as staffBasicInfo.id, fill nested objects of
     * StaffInfo. The work row is joined without picking one, so a staff member with two valid work
     * rows appears twice. A non-empty orgIds drops staff with no work row, since bw.org_id is then
     * NULL. workId matches any valid non-history role, not only the current one. The final NOT
     * EXISTS leaves out staff with a valid non-history property-1 role of status 2, the only
     * difference from the next query.
     */
    @Select("<script>SELECT s.*, b.id `staffBasicInfo.id`, b.real_name `staffBasicInfo.realName`, b.id_card `staffBasicInfo.idCard`, b.gender `staffBasicInfo.gender`, b.mobile `staffBasicInfo.mobile`, b.job_name `staffBasicInfo.jobName`, bw.id `staffBasicWork.id`, bw.org_id `staffBasicWork.orgId`, bw.work_no `staffBasicWork.workNo`, bw.job_title `staffBasicWork.jobTitle` FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.staff_id = s.id AND bw.is_valid = 1 WHERE s.is_valid = 1 AND s.cid = #{cid} <if test=\"searchKey != null and searchKey != ''\">AND (b.real_name = #{searchKey} OR b.id_card = #{searchKey})</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND bw.org_id IN <foreach collection=\"orgIds\" item=\"o\" open=\"(\" separator=\",\" close=\")\">#{o}</foreach></if> <if test=\"workId != null\">AND EXISTS (SELECT 1 FROM staff_work_role w WHERE w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_role_id = #{workId})</if> AND NOT EXISTS (SELECT 1 FROM staff_work_role w WHERE w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1 AND w.status = 2) ORDER BY s.id</script>")
    List<StaffInfo> getStaffInfoByOrgIdAndSearchKey(@Param("cid") Long cid, @Param("searchKey") String searchKey, @Param("workId") Long workId, @Param("orgIds") List<Long> orgIds);

    /**
     * Identical to the query above without the status-2 exclusion; the cid placeholder is bound
     * from the argument named id.
     */
    @Select("<script>SELECT s.*, b.id `staffBasicInfo.id`, b.real_name `staffBasicInfo.realName`, b.id_card `staffBasicInfo.idCard`, b.gender `staffBasicInfo.gender`, b.mobile `staffBasicInfo.mobile`, b.job_name `staffBasicInfo.jobName`, bw.id `staffBasicWork.id`, bw.org_id `staffBasicWork.orgId`, bw.work_no `staffBasicWork.workNo`, bw.job_title `staffBasicWork.jobTitle` FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.staff_id = s.id AND bw.is_valid = 1 WHERE s.is_valid = 1 AND s.cid = #{cid} <if test=\"searchKey != null and searchKey != ''\">AND (b.real_name = #{searchKey} OR b.id_card = #{searchKey})</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND bw.org_id IN <foreach collection=\"orgIds\" item=\"o\" open=\"(\" separator=\",\" close=\")\">#{o}</foreach></if> <if test=\"workId != null\">AND EXISTS (SELECT 1 FROM staff_work_role w WHERE w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_role_id = #{workId})</if> ORDER BY s.id</script>")
    List<StaffInfo> getStaffInfoByOrgIdAndSearchKey2(@Param("cid") Long id, @Param("searchKey") String searchKey, @Param("workId") Long workId, @Param("orgIds") List<Long> orgIds);
}
