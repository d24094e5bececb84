/*
 * Serves the diagnosis process records of staff flagged by a physical check. Each
 * phc_diagnose_disease_process row is tied to a check (check_id) and a staff member. The queries
 * reach that person's check data through the pair check_id and staff_id, and from there the result
 * or the result detail below it. One parameter type, PhcDiseaserUnProcessParam, drives all three
 * list queries; each filter in it applies only when set.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;

import java.util.List;
import org.apache.ibatis.annotations.Select;

/**
 * In getListByQuery only results with exam_result = 3 are joined, and by LEFT JOIN, so a process
 * without such a result still appears with null result columns, and one with two such results
 * appears twice. The isFinish and dealStatus filters wrap their column in IFNULL(..., 0), so a
 * filter value of 0 also matches rows where the column is null, including rows with no joined
 * result at all. keyword matches the staff name exactly and the work number, department and work
 * name as substrings.
 */
public interface PhcDiagnoseDiseaseProcessMapper extends HSEMapper<PhcDiagnoseDiseaseProcess> {
    /**
     * 获取未处理的诊断信息列表
     * @param query 查询条件
     * @return
     */
    @Select("<script>SELECT p.staff_id, s.staff_name, p.staff_work_no, o.id staff_dept_id, p.staff_dept_name dept_name, d.staff_work_id, p.staff_work_name work_name, CAST(d.check_type AS CHAR) check_type, c.begin_time check_begin_time, c.end_time check_end_t_ime, DATE_FORMAT(c.begin_time, '%Y-%m-%d') check_date, r.abnormal, r.harm_desc diease_name, CAST(r.deal_type AS CHAR) deal_type, p.check_id, r.id result_id, d.id data_id, p.id unprocess_id, r.occ_id occ_ids, r.exam_result FROM phc_diagnose_disease_process p LEFT JOIN phc_physical_check c ON c.id = p.check_id LEFT JOIN phc_physical_check_data d ON d.check_id = p.check_id AND d.staff_id = p.staff_id AND d.is_valid = 1 LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 AND r.exam_result = 3 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"id != null\">AND p.id = #{id}</if> <if test=\"isFinish != null\">AND IFNULL(p.is_finish, 0) = #{isFinish}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR p.staff_dept_name LIKE CONCAT('%', #{keyword}, '%') OR p.staff_work_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"dealStatus != null\">AND IFNULL(r.deal_status, 0) = #{dealStatus}</if> <if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND c.begin_time &lt;= #{endTime}</if> ORDER BY c.begin_time DESC, p.id DESC</script>")
    List<PhcDieaserUnprocessInfo> getListByQuery(PhcDiseaserUnProcessParam query);

    /**
     * Returns only finished processes (is_finish = 1) that have at least one valid result detail,
     * one row per detail, so a person diagnosed twice appears twice. orgIds and workIds apply only
     * when non-empty; they filter on the check data's department and work, which also drops rows
     * with no check data. isDisease uses IFNULL(..., 0), so 0 also matches an unset flag. Rows are
     * ordered by department name, work name, then newest diagnosis. doc6Table4_2 applies the same
     * filters but orders by diagnosis time alone, oldest first.
     */
    @Select("<script>SELECT p.staff_dept_name, p.staff_id, p.staff_work_name, pd.credence_ids, d.staff_dept_id, d.staff_work_id, s.staff_name, CAST(b.gender AS CHAR) gender, b.birthday, p.staff_work_no, pd.diagnosed_time, pd.disease_name, pd.is_disease FROM phc_diagnose_disease_process p JOIN phc_check_result_detail pd ON pd.diagnose_disease_process = p.id AND pd.is_valid = 1 LEFT JOIN phc_physical_check_data d ON d.check_id = p.check_id AND d.staff_id = p.staff_id AND d.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE p.is_valid = 1 AND p.is_finish = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"id != null\">AND p.id = #{id}</if> <if test=\"isSure != null\">AND pd.is_sure = #{isSure}</if> <if test=\"isDisease != null\">AND IFNULL(pd.is_disease, 0) = #{isDisease}</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND d.staff_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND d.staff_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND pd.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND pd.diagnosed_time &lt;= #{endTime}</if> <if test=\"diagnosedYear != null\">AND YEAR(pd.diagnosed_time) = #{diagnosedYear}</if> ORDER BY p.staff_dept_name, p.staff_work_name, pd.diagnosed_time DESC</script>")
    List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam query);

    /**
     * 表六
     *
     * @param query
     * @return
     */
    @Select("<script>SELECT p.staff_dept_name, p.staff_id, p.staff_work_name, pd.credence_ids, d.staff_dept_id, d.staff_work_id, s.staff_name, CAST(b.gender AS CHAR) gender, b.birthday, p.staff_work_no, pd.diagnosed_time, pd.disease_name, pd.is_disease FROM phc_diagnose_disease_process p JOIN phc_check_result_detail pd ON pd.diagnose_disease_process = p.id AND pd.is_valid = 1 LEFT JOIN phc_physical_check_data d ON d.check_id = p.check_id AND d.staff_id = p.staff_id AND d.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE p.is_valid = 1 AND p.is_finish = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"id != null\">AND p.id = #{id}</if> <if test=\"isSure != null\">AND pd.is_sure = #{isSure}</if> <if test=\"isDisease != null\">AND IFNULL(pd.is_disease, 0) = #{isDisease}</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND d.staff_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND d.staff_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND pd.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND pd.diagnosed_time &lt;= #{endTime}</if> <if test=\"diagnosedYear != null\">AND YEAR(pd.diagnosed_time) = #{diagnosedYear}</if> ORDER BY pd.diagnosed_time</script>")
    List<PhcDiseaserConfirmedDetail> doc6Table4_2(PhcDiseaserUnProcessParam query);
}
