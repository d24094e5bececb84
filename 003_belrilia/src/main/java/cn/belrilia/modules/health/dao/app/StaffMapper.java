/*
 * MyBatis mapper for staff records that adds one lookup by identity-card number.
 */
package cn.belrilia.modules.health.dao.app;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.app.model.StaffIdModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 员工信息 Mapper 接口
 */
public interface StaffMapper extends HSEMapper<StaffInfo> {
    /**
     * Returns one row per valid staff record with that card for each valid non-history work role.
     * A record with no such role still appears, with null status and leave time. Rows are ordered
     * by staff id, then work property, then role id.
     */
    @Select("SELECT s.id staff_id, w.status, w.leave_time FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 WHERE s.is_valid = 1 AND b.id_card = #{idCard} ORDER BY s.id, w.work_property, w.id")
    List<StaffIdModel> getStaffByIdCard(@Param("idCard") String idCard);
}
