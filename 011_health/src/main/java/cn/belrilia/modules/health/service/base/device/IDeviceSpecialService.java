/*
 * Declares the DeviceSpecial service: it fetches one record by device id and saves one with a
 * company id and an operating user id.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;

/**
 * 特种设备Service接口
 */
public interface IDeviceSpecialService extends IBaseService<DeviceSpecial> {
	DeviceSpecial getByDeviceId(Long deviceId);

	void saveInfo(DeviceSpecial deviceSpecial, Long cid, Long operateUId);

}
