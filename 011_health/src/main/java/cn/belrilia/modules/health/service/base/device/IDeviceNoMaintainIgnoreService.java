package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceNoMaintainIgnore;

/**
 * 设备未保养忽略记录表Service接口
 */
public interface IDeviceNoMaintainIgnoreService extends IBaseService<DeviceNoMaintainIgnore> {

}
