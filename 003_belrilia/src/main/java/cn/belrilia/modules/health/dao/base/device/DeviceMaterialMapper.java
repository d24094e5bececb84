/*
 * Loads the valid material rows attached to one device in ascending id order, alongside what the
 * inherited base mapper provides.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaterial;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @className: DeviceMaterialMapper
 */
public interface DeviceMaterialMapper extends HSEMapper<DeviceMaterial> {

    @Select("SELECT * FROM device_material WHERE is_valid = 1 AND device_id = #{deviceId} ORDER BY id")
    List<DeviceMaterial> selectMatterByDeviceId(@Param("deviceId") Long deviceId);

}
