package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;

/**
 * 设备信息Mapper
 */
public interface DeviceInfoMapper extends HSEMapper<DeviceInfo> {



}
