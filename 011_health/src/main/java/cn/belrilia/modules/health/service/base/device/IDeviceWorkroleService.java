/*
 * Declares the DeviceWorkrole service: it adds records in bulk from an array of workrole ids for
 * one device, lists records by one or many device ids and deletes one device and workId pairing.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;

import java.util.List;

/**
 * 设备岗位Service接口
 */
public interface IDeviceWorkroleService extends IBaseService<DeviceWorkrole> {
	/**
	 * 添加数据
	 * @param workroleIds
	 * @param deviceId
	 */
	void adds(String[] workroleIds, Long deviceId, Long cid, Long userId);

	List<DeviceWorkrole> getListByDeviceId(Long deviceId);
	
	List<DeviceWorkrole> getListByDeviceIds(List<Long> deviceIds);

	void del(Long deviceId, Long workId);
}
