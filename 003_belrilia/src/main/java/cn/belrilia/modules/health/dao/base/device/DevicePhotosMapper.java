package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DevicePhotos;

/**
 * 设备照片Mapper
 */
public interface DevicePhotosMapper extends HSEMapper<DevicePhotos> {


}
