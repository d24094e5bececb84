package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备工种关联Mapper
 */
public interface DeviceWorkroleMapper extends HSEMapper<DeviceWorkrole> {

    List<DeviceWorkrole> selectByDeviceId(@Param("deviceId") Long deviceId);

    /**
     * List counterpart of selectByDeviceId; the list is bound as deviceIds.
     */
    List<DeviceWorkrole> selectByDeviceIds(@Param("deviceIds") List<Long> deviceIds);

}
