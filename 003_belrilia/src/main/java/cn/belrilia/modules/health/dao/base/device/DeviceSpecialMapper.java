package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;

import org.apache.ibatis.annotations.Param;

/**
 * 设备特殊条件Mapper
 */
public interface DeviceSpecialMapper extends HSEMapper<DeviceSpecial> {

    /**
     * Null when the device has no row; more than one row throws.
     */
    DeviceSpecial selectByDeviceId( @Param("deviceId") Long deviceId );

}
