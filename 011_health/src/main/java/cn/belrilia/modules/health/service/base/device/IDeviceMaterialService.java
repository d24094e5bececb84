/*
 * Declares the DeviceMaterial service, which pairs material ids with a device id. It adds pairs in
 * bulk from an id array, lists them by device id and deletes one device and material pairing.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceMaterial;

import java.util.List;

/**
 * 设备材料Service接口
 */
public interface IDeviceMaterialService extends IBaseService<DeviceMaterial> {
	/**
	 * 添加数据
	 */
	void adds(String[] materialId, Long deviceId,Long cid, Long userId);

	List<DeviceMaterial> getMatterByDeviceId(Long deviceId);

	void del(Long deviceId, Long materialId);
	
}
