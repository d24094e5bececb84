/*
 * Writes staff-to-harm supervision links, one (harm_id, staff_id) row per list element, in a
 * single multi-row INSERT.
 */
package cn.belrilia.modules.health.dao.base.staff;

import org.apache.ibatis.annotations.Insert;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.SuperviseStaffHarms;

import java.util.List;

public interface SuperviseStaffHarmsMapper extends HSEMapper<SuperviseStaffHarms> {

    /**
     * MyBatis exposes the unnamed list as "list" for the foreach, and the list must be non-empty.
     */
    @Insert("<script>INSERT INTO supervise_staff_harms (harm_id, staff_id) VALUES <foreach collection=\"list\" item=\"h\" separator=\",\">(#{h.harmId}, #{h.staffId})</foreach></script>")
    void insertBatch(List<SuperviseStaffHarms> superviseStaffHarmsList);
}
