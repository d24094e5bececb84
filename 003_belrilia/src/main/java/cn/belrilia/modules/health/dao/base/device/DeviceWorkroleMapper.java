/*
 * Reads the valid work role links of devices, either for one device or for a batch.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备工种关联Mapper
 */
public interface DeviceWorkroleMapper extends HSEMapper<DeviceWorkrole> {

    /**
     * Returns the links of one device in id order.
     */
    @Select("SELECT * FROM device_workrole WHERE is_valid = 1 AND device_id = #{deviceId} ORDER BY id")
    List<DeviceWorkrole> selectByDeviceId(@Param("deviceId") Long deviceId);

    /**
     * In this batch form deviceIds expands into an IN list, and rows of all devices come back
     * interleaved by id.
     */
    @Select("<script>SELECT * FROM device_workrole WHERE is_valid = 1 AND device_id IN <foreach collection=\"deviceIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id</script>")
    List<DeviceWorkrole> selectByDeviceIds(@Param("deviceIds") List<Long> deviceIds);

}
