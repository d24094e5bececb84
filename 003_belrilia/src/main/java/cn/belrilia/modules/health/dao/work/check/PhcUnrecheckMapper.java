/*
 * Lists phc_unrecheck records together with the last check result linked to each through
 * phc_unrecheck_last_check_result, plus that result's batch, detail, department and work role.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo;

import java.util.List;
import org.apache.ibatis.annotations.Select;

public interface PhcUnrecheckMapper extends HSEMapper<PhcUnrecheck> {
    /**
     * When unRecheckIdList is non-empty, it selects exactly those ids whether finished or not;
     * otherwise it returns only unfinished records, with a null is_finish counting as unfinished.
     * Every join is LEFT, so a record without a valid link row still returns with null result,
     * batch and role fields, but a beginTime or endTime filter then drops it because c.begin_time
     * is null. keyword matches the staff name exactly and the work number or role name by
     * substring. Several link rows or details give one row per combination. The default order is
     * newest created first, with id breaking ties.
     */
    @Select("<script>SELECT u.id, u.staff_id, s.staff_name, d.staff_work_no, d.staff_dept_id, o.organization_name dept_name, d.staff_work_id, w.work_name, d.check_id, r.id result_id, CAST(d.check_type AS CHAR) check_type, c.begin_time check_begin_time, c.end_time check_end_t_ime, DATE_FORMAT(c.begin_time, '%Y-%m-%d') check_date, CAST(r.deal_type AS CHAR) deal_type, dt.info_desc, dt.deal_desc, d.check_id last_check_id FROM phc_unrecheck u LEFT JOIN phc_unrecheck_last_check_result ul ON ul.unrecheck_id = u.id AND ul.is_valid = 1 LEFT JOIN phc_physical_check_data_result r ON r.id = ul.last_check_result_id LEFT JOIN phc_physical_check_data d ON d.id = r.data_id LEFT JOIN phc_physical_check c ON c.id = d.check_id LEFT JOIN phc_check_result_detail dt ON dt.check_result_id = r.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = u.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id WHERE u.is_valid = 1 <choose><when test=\"unRecheckIdList != null and unRecheckIdList.size() > 0\">AND u.id IN <foreach collection=\"unRecheckIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND IFNULL(u.is_finish, 0) = 0</otherwise></choose> <if test=\"cid != null\">AND u.cid = #{cid}</if> <if test=\"staffId != null\">AND u.staff_id = #{staffId}</if> <if test=\"reCheckType != null\">AND u.type = #{reCheckType}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keyword} OR d.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR w.work_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND c.begin_time &lt;= #{endTime}</if> ORDER BY <choose><when test=\"orderBy != null and orderBy != ''\">${orderBy}</when><otherwise>u.create_date DESC, u.id DESC</otherwise></choose></script>")
    List<PhcPhysicalCheckRecheckInfo> getListByQuery(PhcPhysicalCheckAbnormalParam phcPhysicalCheckAbnormalParam);
}
