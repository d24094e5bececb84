/*
 * Queries behind camera-record analysis: records in a time window with each person's current role,
 * valid check results per person, and the ids of people with valid occupational-disease records.
 */
package cn.belrilia.modules.health.supervise.dao.camera;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.camera.StaffCheckInfo;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.pojo.CameraRecordStaff;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CameraMapper extends HSEMapper<CameraRecord> {
    /**
     * Both bounds are inclusive and compared directly with r.datetime as Long values. The left
     * joins keep records whose staff member has no active role, while a person with several active
     * roles yields one row per role.
     */
    @Select("<script>SELECT r.id camera_record_id, r.staff_id, r.mask, r.device_id, r.installation, r.installation_id, w.work_role_id work_id, wi.work_name, r.datetime FROM camera_record r LEFT JOIN staff_work_role w ON w.staff_id = r.staff_id AND w.is_valid = 1 AND w.leave_time IS NULL LEFT JOIN work_role_info wi ON wi.id = w.work_role_id WHERE r.datetime &gt;= #{startTime} AND r.datetime &lt;= #{endTime} ORDER BY r.datetime, r.id</script>")
    List<CameraRecordStaff> queryRecordStaff(@Param("startTime")Long startTime,@Param("endTime") Long endTime);
    /**
     * Rows come ordered by staff_id, then id, so each person's results are adjacent.
     */
    @Select("<script>SELECT d.staff_id, d.check_id, d.exam_result, d.check_type FROM phc_physical_check_data d WHERE d.is_valid = 1 AND d.staff_id IS NOT NULL ORDER BY d.staff_id, d.id</script>")
    List<StaffCheckInfo> queryStaffCheckInfos();
    @Select("<script>SELECT DISTINCT staff_id FROM phc_occupational_diseaser WHERE is_valid = 1 AND staff_id IS NOT NULL</script>")
    List<Long> diseaseStaffIds();
}
