/*
 * Binds the base mapper to DeviceMaintenanceFire rows and adds no queries of its own.
 */
package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire;

public interface DeviceMaintenanceFireMapper extends HSEMapper<DeviceMaintenanceFire> {

}
