package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceParam;

/**
 * 设备参数Mapper
 */
public interface DeviceParamMapper extends HSEMapper<DeviceParam> {



}
