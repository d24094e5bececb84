/*
 * Declares the DevicePhotos service: it adds records from an array of photo ids for one device,
 * with company and user ids, and lists records by device id.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DevicePhotos;

import java.util.List;

/**
 * 设备照片表Service接口
 */
public interface IDevicePhotosService extends IBaseService<DevicePhotos> {
	/**
	 * 添加数据
	 */
	void adds(String[] photoIds, Long deviceId, Long cid, Long userId);

	List<DevicePhotos> getListByDeviceId(Long deviceId);
}
