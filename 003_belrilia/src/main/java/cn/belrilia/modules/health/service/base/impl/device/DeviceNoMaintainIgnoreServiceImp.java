/*
 * Handles device no-maintain ignore records, with all behaviour inherited from BaseServiceImpl
 * over DeviceNoMaintainIgnoreMapper; DeviceMaintenanceServiceImpl uses its add and update to mark
 * and recover ignored devices.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceNoMaintainIgnoreMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceNoMaintainIgnore;
import cn.belrilia.modules.health.service.base.device.IDeviceNoMaintainIgnoreService;

import org.springframework.stereotype.Service;

@Service
public class DeviceNoMaintainIgnoreServiceImp extends BaseServiceImpl<DeviceNoMaintainIgnoreMapper, DeviceNoMaintainIgnore> implements IDeviceNoMaintainIgnoreService{

}
