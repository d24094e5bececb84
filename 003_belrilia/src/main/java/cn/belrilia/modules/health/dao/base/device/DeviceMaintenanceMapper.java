/*
 * Reads maintenance records and each device's maintenance state for one company cid. A device
 * counts as maintained through a valid device_maintenance_fence row whose device_maintenance
 * record is also valid. device_no_maintain_ignore rows let a device be set aside. The device
 * queries read the view named by DeviceListViewMapper.DEVICE_VIEW and depend on its alias v.
 * getNoMaintainDeviceList and getMaintainDeviceList share the same filters and date test, so for
 * equal arguments each filtered device appears in exactly one of the two lists.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintainNum;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceVo;
import cn.belrilia.modules.health.entity.base.device.NoMaintainDeviceVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备维保
 *
 */
public interface DeviceMaintenanceMapper extends HSEMapper<DeviceMaintenance> {

    /**
     * The saveState and mainteYear filters are skipped when null. A raw order fragment, if given,
     * sorts ahead of the newest-id-first default.
     */
    @Select("<script>SELECT * FROM device_maintenance WHERE is_valid = 1 AND cid = #{cid} <if test=\"saveState != null\">AND save_state = #{saveState}</if> <if test=\"mainteYear != null\">AND mainte_year = #{mainteYear}</if> ORDER BY <if test=\"order != null and order != ''\">${order}, </if>id DESC</script>")
    List<DeviceMaintenance> selectListByCid(DeviceMaintenance deviceMaintenance);

    /**
     * Only saved records (save_state = 1) count. MAX yields null when the cid has none, so the
     * caller then gets a null Date.
     */
    @Select("SELECT MAX(mainte_time) FROM device_maintenance WHERE is_valid = 1 AND save_state = 1 AND cid = #{cid}")
    Date selectMaxMainteTimeByCid( @Param("cid") Long cid );

    /**
     * Gives the same listing as selectListByCid without the saveState and mainteYear filters,
     * reading cid and order from the Vo.
     */
    @Select("<script>SELECT * FROM device_maintenance WHERE is_valid = 1 AND cid = #{cid} ORDER BY <if test=\"order != null and order != ''\">${order}, </if>id DESC</script>")
    List<DeviceMaintenance> selectMaintenanceList(DeviceMaintenanceVo deviceMaintenanceVo);

    /**
     * A device is listed when it has no valid maintenance at or after date and no valid ignore
     * record created at or after date. A null typeIds skips the type test, while an empty list
     * adds 1 = 0 and returns nothing. For example, a device last maintained before date and never
     * ignored since date is listed.
     */
    @Select("<script>SELECT v.* FROM " + DeviceListViewMapper.DEVICE_VIEW + " WHERE v.cid = #{cid} AND v.is_valid = 1 <if test=\"typeIds != null\">AND <choose><when test=\"typeIds.size() > 0\">v.type_id IN <foreach collection=\"typeIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if> <if test=\"deviceName != null and deviceName != ''\">AND v.device_name LIKE CONCAT('%', #{deviceName}, '%')</if> <if test=\"useAreaId != null\">AND v.use_area_id = #{useAreaId}</if> AND NOT EXISTS (SELECT 1 FROM device_maintenance_fence f JOIN device_maintenance m ON m.id = f.maintenance_id AND m.is_valid = 1 WHERE f.device_id = v.id AND f.is_valid = 1 AND m.mainte_time &gt;= #{date}) AND NOT EXISTS (SELECT 1 FROM device_no_maintain_ignore i WHERE i.device_id = v.id AND i.is_valid = 1 AND i.create_date &gt;= #{date}) ORDER BY v.id</script>")
    List<NoMaintainDeviceVo> getNoMaintainDeviceList(@Param("deviceName") String deviceName,
                                                     @Param("useAreaId") Long useAreaId,
                                                     @Param("date") Date date,
                                                     @Param("cid") Long cid,
                                                     @Param("typeIds") List<Long> typeIds);

    /**
     * The inner query attaches the latest maintenance time since date, plus the ignore record
     * since date with the highest id and its operator's fullname from sys_user. The outer WHERE
     * keeps devices that have either one. A device both maintained and ignored since date carries
     * both mainte_time and ignore_time.
     */
    @Select("<script>SELECT * FROM (SELECT v.*, (SELECT MAX(m.mainte_time) FROM device_maintenance_fence f JOIN device_maintenance m ON m.id = f.maintenance_id AND m.is_valid = 1 WHERE f.device_id = v.id AND f.is_valid = 1 AND m.mainte_time &gt;= #{date}) mainte_time, i.create_date ignore_time, i.id ignore_id, i.operator, u.fullname operator_name FROM " + DeviceListViewMapper.DEVICE_VIEW + " LEFT JOIN device_no_maintain_ignore i ON i.id = (SELECT MAX(x.id) FROM device_no_maintain_ignore x WHERE x.device_id = v.id AND x.is_valid = 1 AND x.create_date &gt;= #{date}) LEFT JOIN sys_user u ON u.id = i.operator WHERE v.cid = #{cid} AND v.is_valid = 1 <if test=\"typeIds != null\">AND <choose><when test=\"typeIds.size() > 0\">v.type_id IN <foreach collection=\"typeIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if> <if test=\"deviceName != null and deviceName != ''\">AND v.device_name LIKE CONCAT('%', #{deviceName}, '%')</if> <if test=\"useAreaId != null\">AND v.use_area_id = #{useAreaId}</if>) t WHERE t.mainte_time IS NOT NULL OR t.ignore_id IS NOT NULL ORDER BY t.id</script>")
    List<NoMaintainDeviceVo> getMaintainDeviceList(@Param("deviceName") String deviceName,
                                                     @Param("useAreaId") Long useAreaId,
                                                     @Param("date") Date date,
                                                     @Param("cid") Long cid,
                                                     @Param("typeIds") List<Long> typeIds);


    /**
     * maintain_num counts valid fence rows in valid records within the optional inclusive
     * startDate and endDate bounds. A device fenced in three records, one of them before
     * startDate, gets 2, and a device with none gets 0. When both deptId and deptIds are given,
     * both apply. An empty deptIds is ignored, whereas an empty typeIds returns no devices.
     */
    @Select("<script>SELECT v.*, (SELECT COUNT(*) FROM device_maintenance_fence f JOIN device_maintenance m ON m.id = f.maintenance_id AND m.is_valid = 1 WHERE f.device_id = v.id AND f.is_valid = 1 <if test=\"startDate != null\">AND m.mainte_time &gt;= #{startDate}</if> <if test=\"endDate != null\">AND m.mainte_time &lt;= #{endDate}</if>) maintain_num FROM " + DeviceListViewMapper.DEVICE_VIEW + " WHERE v.cid = #{cid} AND v.is_valid = 1 <if test=\"deptId != null\">AND v.use_area_id = #{deptId}</if> <if test=\"deptIds != null and deptIds.size() > 0\">AND v.use_area_id IN <foreach collection=\"deptIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"typeId != null\">AND v.type_id = #{typeId}</if> <if test=\"deviceNo != null and deviceNo != ''\">AND v.device_no LIKE CONCAT('%', #{deviceNo}, '%')</if> <if test=\"deviceModel != null and deviceModel != ''\">AND v.device_model LIKE CONCAT('%', #{deviceModel}, '%')</if> <if test=\"managerId != null\">AND v.managerid = #{managerId}</if> <if test=\"typeIds != null\">AND <choose><when test=\"typeIds.size() > 0\">v.type_id IN <foreach collection=\"typeIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if> <if test=\"deviceName != null and deviceName != ''\">AND v.device_name LIKE CONCAT('%', #{deviceName}, '%')</if> ORDER BY v.id</script>")
    List<DeviceMaintainNum> selectDeviceMaintainNum( @Param("deptId") Long deptId,
                                                     @Param("deptIds") List<Long> deptIds,
                                                     @Param("typeId") Long typeId,
                                                     @Param("deviceName") String deviceName,
                                                     @Param("deviceNo") String deviceNo,
                                                     @Param("deviceModel") String deviceModel,
                                                     @Param("managerId") Long managerId,
                                                     @Param("startDate") Date startDate, //维护保养起始时间
                                                     @Param("endDate") Date endDate, //维护保养截至时间
                                                     @Param("cid") Long cid,
                                                     @Param("typeIds") List<Long> typeIds);

}
