/*
 * Finds, in one statement, the existing staff records that match a batch of company id and id card
 * pairs. Each match comes back with the ids of its basic, work and current-role rows and its
 * department name.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.model.staff.StaffBasicQueryModel;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

public interface BatchAddStaffInfoMapper extends HSEMapper<StaffInfo> {

    /**
     * Matches the row value (s.cid, b.id_card) against the pairs, so a card held only at another
     * company does not match. The work and role tables are joined without choosing one row, so a
     * staff member with two valid work rows appears twice. The collection must not be empty, since
     * an empty foreach leaves IN with no value list.
     */
    @Select("<script>SELECT s.cid, s.id staff_id, s.staff_basic_id, bw.id staff_basic_work_id, w.id staff_work_role_id, w.status staff_work_role_status, w.work_role_id work_role_info_id, s.source_id, b.job_name, bw.org_id, b.id_card staff_id_card, b.real_name staff_name, o.organization_name FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_basic_work bw ON bw.staff_id = s.id AND bw.is_valid = 1 LEFT JOIN staff_work_role w ON w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1 LEFT JOIN company_organization o ON o.id = bw.org_id WHERE s.is_valid = 1 AND (s.cid, b.id_card) IN <foreach collection=\"list\" item=\"q\" open=\"(\" separator=\",\" close=\")\">(#{q.cid}, #{q.staffIdCard})</foreach></script>")
    @Results(@Result(column = "organization_name", property = "organization_name"))
    List<StaffBasicQueryModel> listStaffBasic(@Param("list") Collection<StaffBasicQueryModel> items);
}
