/*
 * Reads the special-condition record of a device.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;

import org.apache.ibatis.annotations.Param;

/**
 * 设备特殊条件Mapper
 */
public interface DeviceSpecialMapper extends HSEMapper<DeviceSpecial> {

    /**
     * Takes the newest row by id, with no is_valid test, and returns null when the device has
     * none.
     */
    @Select("SELECT * FROM device_special WHERE device_id = #{deviceId} ORDER BY id DESC LIMIT 1")
    DeviceSpecial selectByDeviceId( @Param("deviceId") Long deviceId );

}
