package cn.belrilia.modules.health.dao.base.device;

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
     * Filters come from the DeviceMaintenance properties, read by name.
     */
    List<DeviceMaintenance> selectListByCid(DeviceMaintenance deviceMaintenance);

    /**
     * Null when nothing matches, so callers must check before using it as a date.
     */
    Date selectMaxMainteTimeByCid( @Param("cid") Long cid );

    /**
     * Takes the DeviceMaintenanceVo query object, not the entity itself.
     */
    List<DeviceMaintenance> selectMaintenanceList(DeviceMaintenanceVo deviceMaintenanceVo);

    /**
     * Takes the same five bound names as getMaintainDeviceList and returns the same
     * NoMaintainDeviceVo rows.
     */
    List<NoMaintainDeviceVo> getNoMaintainDeviceList(@Param("deviceName") String deviceName,
                                                     @Param("useAreaId") Long useAreaId,
                                                     @Param("date") Date date,
                                                     @Param("cid") Long cid,
                                                     @Param("typeIds") List<Long> typeIds);

    List<NoMaintainDeviceVo> getMaintainDeviceList(@Param("deviceName") String deviceName,
                                                     @Param("useAreaId") Long useAreaId,
                                                     @Param("date") Date date,
                                                     @Param("cid") Long cid,
                                                     @Param("typeIds") List<Long> typeIds);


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
