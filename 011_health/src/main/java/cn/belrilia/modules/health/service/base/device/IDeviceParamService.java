package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceParam;

/**
 * 设备参数Service接口
 */
public interface IDeviceParamService extends IBaseService<DeviceParam> {

}
