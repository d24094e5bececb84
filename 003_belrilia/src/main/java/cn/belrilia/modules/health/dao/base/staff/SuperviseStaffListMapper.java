/*
 * Builds supervision snapshots of staff: listSuperviseStaff and countSuperviseStaff page through
 * valid staff with their basic info, and insertBatch stores the prepared rows in
 * supervise_staff_list.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.SuperviseStaffList;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

public interface SuperviseStaffListMapper extends HSEMapper<SuperviseStaffList> {
    /**
     * Writes every element in one multi-row INSERT, so the list must not be empty.
     */
    @Insert("<script>INSERT INTO supervise_staff_list (staff_id, staff_name, id_card, gender, gender_name, last_exam_result, last_exam_result_name, diseaser_id, is_diseases_patient, harm_ids, harm_names, create_date) VALUES <foreach collection=\"list\" item=\"s\" separator=\",\">(#{s.staffId}, #{s.staffName}, #{s.idCard}, #{s.gender}, #{s.genderName}, #{s.lastExamResult}, #{s.lastExamResultName}, #{s.diseaserId}, #{s.isDiseasesPatient}, #{s.harmIds}, #{s.harmNames}, #{s.createDate})</foreach></script>")
    void insertBatch(List<SuperviseStaffList> superviseStaffListList);

    /**
     * Returns one page of valid staff ordered by id. pageStart is a row offset, not a page number,
     * so page 3 of size 50 needs pageStart 100. harm_ids comma-joins the distinct non-empty
     * harm_fanctor_ids strings of the person's current non-history roles. Distinct applies to
     * whole strings, so '1,2' and '2,3' give '1,2,2,3'. diseaser_id is the largest valid diseaser
     * id, or NULL when there is none.
     */
    @Select("SELECT s.id staff_id, s.staff_name, b.id_card, b.gender, (SELECT GROUP_CONCAT(DISTINCT wi.harm_fanctor_ids) FROM staff_work_role w JOIN work_role_info wi ON wi.id = w.work_role_id WHERE w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND IFNULL(wi.harm_fanctor_ids, '') != '') harm_ids, (SELECT MAX(d.id) FROM phc_occupational_diseaser d WHERE d.staff_id = s.id AND d.is_valid = 1) diseaser_id FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.is_valid = 1 ORDER BY s.id LIMIT #{pageStart}, #{pageSize}")
    List<SuperviseStaffList> listSuperviseStaff(@Param("pageStart") int pageStart, @Param("pageSize") int pageSize);

    /**
     * Counts the same valid staff-with-basic-info rows that listSuperviseStaff pages through,
     * giving the paging total.
     */
    @Select("SELECT COUNT(*) FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.is_valid = 1")
    Integer countSuperviseStaff();
}
