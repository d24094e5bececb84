/*
 * Reads unfinished phc_work_unexchange records with the last check result linked to each, together
 * with that result's batch, department and role. It also updates a record's completion and change
 * details.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam;

import java.util.List;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface PhcWorkUnexchangeMapper extends HSEMapper<PhcWorkUnexchange> {
    /**
     * Returns only unfinished records, with a null is_finish counting as unfinished; of the param,
     * only cid is used. The LEFT joins keep records with no valid link row, leaving their result
     * fields null, and several link rows give several rows. The newest created record comes first.
     */
    @Select("<script>SELECT x.id unexchange_id, d.check_id, r.id result_id, x.staff_id, s.staff_name, d.staff_work_no, d.staff_dept_id, o.organization_name dept_name, d.staff_work_id, w.work_name, CAST(d.check_type AS CHAR) check_type, c.begin_time check_begin_time, c.end_time check_end_t_ime, DATE_FORMAT(c.begin_time, '%Y-%m-%d') check_date, CAST(r.deal_type AS CHAR) deal_type, dt.info_desc, dt.deal_desc FROM phc_work_unexchange x LEFT JOIN phc_work_unexchange_last_check_result xl ON xl.unexchange_id = x.id AND xl.is_valid = 1 LEFT JOIN phc_physical_check_data_result r ON r.id = xl.last_check_result_id LEFT JOIN phc_physical_check_data d ON d.id = r.data_id LEFT JOIN phc_physical_check c ON c.id = d.check_id LEFT JOIN phc_check_result_detail dt ON dt.check_result_id = r.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = x.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id WHERE x.is_valid = 1 AND IFNULL(x.is_finish, 0) = 0 <if test=\"cid != null\">AND x.cid = #{cid}</if> ORDER BY x.create_date DESC, x.id DESC</script>")
    List<PhcWorkUnexchangeInfo> getListByQuery(PhcWorkUnexchangeParam phcWorkUnexchangeParam);

    /**
     * Returns the row regardless of is_valid, or null when the id does not exist.
     */
    @Select("SELECT x.* FROM phc_work_unexchange x WHERE x.id = #{id}")
    PhcWorkUnexchange getDetailById(Long id);

    /**
     * Optional columns change only when non-null, but update_by and update_date are always
     * written, so callers must set both or those columns are cleared. A null id updates nothing.
     */
    @Update("<script>UPDATE phc_work_unexchange <set> <if test=\"isFinish != null\">is_finish = #{isFinish},</if> <if test=\"changeWorkId != null\">change_work_id = #{changeWorkId},</if> <if test=\"leaveTime != null\">leave_time = #{leaveTime},</if> <if test=\"workTime != null\">work_time = #{workTime},</if> <if test=\"orgId != null\">org_id = #{orgId},</if> update_by = #{updateBy}, update_date = #{updateDate}, </set> WHERE id = #{id}</script>")
    void updateChangeInfo(PhcWorkUnexchange phcWorkUnexchange);
}
