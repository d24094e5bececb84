/*
 * Declares the DeviceMaintenanceFire service: it adds records from an array of file ids for one
 * item id, and it reads them back by item id and company.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire;

import java.util.List;

/**
 * 扬尘防治Service接口
 */
public interface IDeviceMaintenanceFireService extends IBaseService<DeviceMaintenanceFire> {
	/**
	 * 添加数据
	 */
	void adds(String[] fileIds, Long itemId, Long cid, Long userId);

	List<DeviceMaintenanceFire> getByMaintId(Long itemId, Long cid);
}
