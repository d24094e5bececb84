/*
 * Declares the DeviceHarmfactor service on top of the shared IBaseService operations: it adds
 * records from an array of harm factor ids for one device, with company and user ids, and lists
 * records by one device id or by a list of them.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;

import java.util.List;

/**
 * 设备危害因素Service接口
 */
public interface IDeviceHarmfactorService extends IBaseService<DeviceHarmfactor> {
	/**
	 * 添加数据
	 * @param harmfactorIds
	 * @param deviceId
	 */
	void adds(String[] harmfactorIds, Long deviceId, Long cid, Long userId);

	List<DeviceHarmfactor> getListByDeviceId(Long deviceId);
	
	List<DeviceHarmfactor> getListByDeviceIds(List<Long> deviceIds);
}
