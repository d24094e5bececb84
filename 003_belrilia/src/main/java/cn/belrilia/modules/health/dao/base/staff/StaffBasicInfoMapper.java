/*
 * Writes and repairs staff_basic_info, the personal-details row behind staff records: full
 * overwrite by id, soft delete, and lookups by company and id card. A two-step job-name sync first
 * finds basic rows whose job_name differs from the current role's work name, then writes those
 * names back in one statement.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

public interface StaffBasicInfoMapper extends HSEMapper<StaffBasicInfo> {

    /**
     * Writes every listed column from the entity, nulls included, so a field left null clears the
     * stored value; is_valid is overwritten too. update_date comes from the entity rather than
     * NOW(). Columns not listed, such as create_date, are kept.
     */
    @Update("UPDATE staff_basic_info SET cid = #{param.cid}, real_name = #{param.realName}, id_card = #{param.idCard}, idcard_type = #{param.idcardType}, gender = #{param.gender}, age = #{param.age}, birthday = #{param.birthday}, mobile = #{param.mobile}, email = #{param.email}, native_place = #{param.nativePlace}, job_name = #{param.jobName}, marital_status = #{param.maritalStatus}, is_married = #{param.isMarried}, nation = #{param.nation}, major = #{param.major}, education = #{param.education}, habit_smoke = #{param.habitSmoke}, face_id = #{param.faceId}, data_source = #{param.dataSource}, data_update_source = #{param.dataUpdateSource}, is_valid = #{param.isValid}, update_by = #{param.updateBy}, update_date = #{param.updateDate} WHERE id = #{param.id}")
    void upDateStaffBasicInfoByIdForOverUpdate(@Param("param") StaffBasicInfo staffBasicInfo);

    /**
     * Soft-deletes the basic row named by the item's staffBasicInfoId and returns the affected
     * count, 0 when no row has that id.
     */
    @Update("UPDATE staff_basic_info SET is_valid = 0, update_date = NOW() WHERE id = #{item.staffBasicInfoId}")
    int delMerge(@Param("item") StaffDocInfoVo item);

    /**
     * Finds basic rows whose job_name differs from the work name of a valid current role. IFNULL
     * turns a null job_name into '' before the null-safe comparison, so a null job_name against
     * work name Welder is returned with job_name Welder, while an exact match is not. GROUP BY
     * removes repeats when several roles give the same name. The cids list must be non-empty.
     */
    @Select("<script>SELECT b.id, wi.work_name job_name FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id JOIN staff_work_role w ON w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1 JOIN work_role_info wi ON wi.id = w.work_role_id WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND NOT (IFNULL(b.job_name, '') &lt;=&gt; wi.work_name) GROUP BY b.id, wi.work_name</script>")
    List<StaffBasicInfo> getStaffWorkName(@Param("cids") List<Long> cids);

    /**
     * Sets each listed id to its own job name in one statement: the CASE has one WHEN per entry,
     * and the IN list limits the rows touched. If an id appears twice, the first WHEN wins. An
     * empty list is not valid SQL.
     */
    @Update("<script>UPDATE staff_basic_info SET job_name = CASE id <foreach collection=\"list\" item=\"b\">WHEN #{b.id} THEN #{b.jobName} </foreach>END, update_date = NOW() WHERE id IN <foreach collection=\"list\" item=\"b\" open=\"(\" separator=\",\" close=\")\">#{b.id}</foreach></script>")
    void setStaffJobName(@Param("list") List<StaffBasicInfo> staffBasicInfo);

    /**
     * For the listed cards of one company, returns the ids linking each valid staff record to its
     * basic row, its highest-id valid work row and its highest-id current role. The last two are
     * NULL when absent. Output is grouped to one row per id card.
     */
    @Select("<script>SELECT b.id_card card_no, b.real_name, b.id staff_basic_id, s.id staff_info_id, (SELECT MAX(bw.id) FROM staff_basic_work bw WHERE bw.staff_id = s.id AND bw.is_valid = 1) staff_basic_work_id, (SELECT MAX(w.id) FROM staff_work_role w WHERE w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1) staff_work_role_id FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.is_valid = 1 AND s.cid = #{cid} AND b.id_card IN <foreach collection=\"idCardList\" item=\"c\" open=\"(\" separator=\",\" close=\")\">#{c}</foreach> GROUP BY b.id_card</script>")
    List<StaffInfoExcelImportVo> getByCidAndIdCard(@Param("cid") Long cid, @Param("idCardList") List<String> idCardList);
}
