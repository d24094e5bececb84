/*
 * Supplies the data behind disease reports for a physical check: the per-staff results and
 * diagnosis state of a check, the report rows and their update, and the diagnosed staff of a
 * check.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckStaffResultInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface PhcDiseaserReportMapper extends HSEMapper<PhcDiseaserReport> {

    /**
     * The lone Long argument fills #{checkId}, because MyBatis binds a single simple parameter
     * whatever the placeholder is called. Data and result rows must exist and be valid. The
     * process and result detail come by LEFT JOIN, so staff not yet in a process get a null
     * is_finish and is_disease. A result with several valid details yields several rows.
     */
    @Select("SELECT d.staff_id, s.staff_name, d.check_type, r.exam_result, r.deal_type, r.deal_status, p.is_finish, dt.is_disease, c.id check_id, c.begin_time FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN phc_diagnose_disease_process p ON p.check_id = c.id AND p.staff_id = d.staff_id AND p.is_valid = 1 LEFT JOIN phc_check_result_detail dt ON dt.check_result_id = r.id AND dt.is_valid = 1 WHERE c.id = #{checkId} ORDER BY d.staff_id, r.id")
    List<PhcDieaserReportInfo> getDieaseInfosByCheckId(Long resultDetailId);

    /**
     * orgId, checkId, the three counts, status, isValid, updateBy and updateDate change only when
     * non-null. checkBeginTime, checkEndTime, reportFileUrl and reportTime are always written, so
     * null values clear them.
     */
    @Update("<script>UPDATE phc_diseaser_report <set> <if test=\"orgId != null\">org_id = #{orgId},</if> <if test=\"checkId != null\">check_id = #{checkId},</if> check_begin_time = #{checkBeginTime}, check_end_time = #{checkEndTime}, report_file_url = #{reportFileUrl}, report_time = #{reportTime}, <if test=\"suspectedCount != null\">suspected_count = #{suspectedCount},</if> <if test=\"sureCount != null\">sure_count = #{sureCount},</if> <if test=\"unsureCount != null\">unsure_count = #{unsureCount},</if> <if test=\"status != null\">status = #{status},</if> <if test=\"isValid != null\">is_valid = #{isValid},</if> <if test=\"updateBy != null\">update_by = #{updateBy},</if> <if test=\"updateDate != null\">update_date = #{updateDate},</if> </set> WHERE id = #{id}</script>")
    void updateById(PhcDiseaserReport phcDiseaserReport);

    /**
     * cid filters on the linked check's company, so with cid set a report whose check is missing
     * drops out. The check bounds test the report's own window: check_begin_time at or after
     * checkBeginTime and check_end_time at or before checkEndTime. The report bounds are inclusive
     * on report_time. createByName must match the creator's staff_name exactly.
     */
    @Select("<script>SELECT pr.*, c.work_name check_name, s.staff_name create_by_name FROM phc_diseaser_report pr LEFT JOIN phc_physical_check c ON c.id = pr.check_id LEFT JOIN staff_info s ON s.id = pr.create_by WHERE pr.is_valid = 1 <if test=\"id != null\">AND pr.id = #{id}</if> <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"checkId != null\">AND pr.check_id = #{checkId}</if> <if test=\"checkName != null and checkName != ''\">AND c.work_name LIKE CONCAT('%', #{checkName}, '%')</if> <if test=\"checkBeginTime != null\">AND pr.check_begin_time &gt;= #{checkBeginTime}</if> <if test=\"checkEndTime != null\">AND pr.check_end_time &lt;= #{checkEndTime}</if> <if test=\"reportBeginTime != null\">AND pr.report_time &gt;= #{reportBeginTime}</if> <if test=\"reportEndTime != null\">AND pr.report_time &lt;= #{reportEndTime}</if> <if test=\"createByName != null and createByName != ''\">AND s.staff_name = #{createByName}</if> <if test=\"status != null\">AND pr.status = #{status}</if> ORDER BY pr.report_time DESC, pr.id DESC</script>")
    List<PhcDiseaserReport> getListByQuery(PhcDiseaserReportQuery query);

    /**
     * 查询每次检查的结果信息
     * @param checkId
     * @param isDiseaser
     * @return
     */
    @Select("<script>SELECT p.staff_id, s.staff_name, p.id diagnose_disease_id, dt.is_disease, od.id disease_id, odd.id disease_detail_id FROM phc_diagnose_disease_process p JOIN phc_check_result_detail dt ON dt.diagnose_disease_process = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN phc_occupational_diseaser_detail odd ON odd.check_result_id = dt.check_result_id AND odd.is_valid = 1 LEFT JOIN phc_occupational_diseaser od ON od.id = odd.diseaser_id WHERE p.is_valid = 1 AND p.check_id = #{checkId} <if test=\"isDiseaser != null\">AND IFNULL(dt.is_disease, 0) = #{isDiseaser}</if> ORDER BY p.staff_id</script>")
    List<PhcPhysicalCheckStaffResultInfo> queryCheckDiseaserInfo(@Param("checkId") Long checkId, @Param("isDiseaser") Boolean isDiseaser);
}
