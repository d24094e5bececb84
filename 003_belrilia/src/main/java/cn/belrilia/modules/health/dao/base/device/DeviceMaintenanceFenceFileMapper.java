package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;

/**
 * @className: DeviceMaintenanceFenceFileMapper
 */
public interface DeviceMaintenanceFenceFileMapper  extends HSEMapper<DeviceMaintenanceFenceFile> {

}
