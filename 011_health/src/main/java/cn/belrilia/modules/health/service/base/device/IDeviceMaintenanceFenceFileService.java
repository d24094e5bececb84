/*
 * Declares the DeviceMaintenanceFenceFile service: it adds records from an array of file ids
 * together with a DeviceMaintenanceFenceFile and company and user ids, and it lists records by
 * fence id.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;

import java.util.List;

/**
 * 防护栅栏配置文件Service接口
 */
public interface IDeviceMaintenanceFenceFileService extends IBaseService<DeviceMaintenanceFenceFile> {
	/**
	 * 添加数据
	 */
	void adds(String[] fileId, DeviceMaintenanceFenceFile devFile, Long cid, Long userId);

	List<DeviceMaintenanceFenceFile> getListByFenceId(Long fenceId);
}
