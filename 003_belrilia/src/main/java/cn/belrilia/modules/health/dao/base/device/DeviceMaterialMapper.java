package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaterial;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @className: DeviceMaterialMapper
 */
public interface DeviceMaterialMapper extends HSEMapper<DeviceMaterial> {

    List<DeviceMaterial> selectMatterByDeviceId(@Param("deviceId") Long deviceId);

}
