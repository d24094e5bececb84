/*
 * Reads the links between devices and maintenance records stored in device_maintenance_fence. The
 * two row readers fill in a missing fence use area from the linked device in device_info. The
 * counter reports how many distinct devices were maintained within a time window.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceMaintenanceFenceMapper extends HSEMapper<DeviceMaintenanceFence> {

    /**
     * The LEFT JOIN keeps fence rows whose device is absent, with null device fields. use_area_id
     * falls back to the device's value cast to text. A null maintenanceId lists every valid fence
     * of the cid.
     */
    @Select("<script>SELECT f.id, f.cid, f.device_id, f.maintenance_id, f.is_valid, IFNULL(f.use_area_id, CAST(d.use_area_id AS CHAR)) use_area_id, d.update_date FROM device_maintenance_fence f LEFT JOIN device_info d ON d.id = f.device_id WHERE f.is_valid = 1 AND f.cid = #{cid} <if test=\"maintenanceId != null\">AND f.maintenance_id = #{maintenanceId}</if> ORDER BY <if test=\"order != null and order != ''\">${order}, </if>f.id</script>")
    List<DeviceMaintenanceFence> selectListByMaintenanceId(DeviceMaintenanceFence deviceMaintenanceFence);

    /**
     * Uses the same projection for one id, but without the is_valid test and without update_date.
     */
    @Select("SELECT f.id, f.cid, f.device_id, f.maintenance_id, f.is_valid, IFNULL(f.use_area_id, CAST(d.use_area_id AS CHAR)) use_area_id FROM device_maintenance_fence f LEFT JOIN device_info d ON d.id = f.device_id WHERE f.id = #{id}")
    DeviceMaintenanceFence selectFenceDeviceById( Long id );

    /**
     * Each device counts once, so a device in two valid records inside the window adds 1. Both
     * BETWEEN bounds are inclusive.
     */
    @Select("SELECT COUNT(DISTINCT f.device_id) FROM device_maintenance_fence f JOIN device_maintenance m ON m.id = f.maintenance_id AND m.is_valid = 1 WHERE f.is_valid = 1 AND f.cid = #{cid} AND m.mainte_time BETWEEN #{beginDateStr} AND #{endDateStr}")
    Integer selectCountFenceDeviceNum(@Param("cid") String cid, @Param("beginDateStr") String beginDateStr,
                                      @Param("endDateStr") String endDateStr);

}
