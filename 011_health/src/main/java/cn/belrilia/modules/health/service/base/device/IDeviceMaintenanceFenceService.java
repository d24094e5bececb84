/*
 * Declares the DeviceMaintenanceFence service: it gives a paged list for a company from a
 * JqGridParam, adds records from a device id string and a description, and looks up one fence by
 * device id.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence;

import com.github.pagehelper.PageInfo;

/**
 * 预留安全距离Service接口
 */
public interface IDeviceMaintenanceFenceService extends IBaseService<DeviceMaintenanceFence> {

	PageInfo<DeviceMaintenanceFence> getItemList(JqGridParam param, Long cid);

	/**
	 * 添加数据
	 * @param deviceIds
	 * @param description
	 */
	void adds(String deviceIds, String description, Long cid, Long userId);

	/**
	 * 按ID查询
	 * @param deviceId id
	 * @return result
	 */
	DeviceMaintenanceFence getFencDeviceById(Long deviceId);

	/**
	 * ids is a single String rather than a list, and the count comes back as a boxed Integer
	 * scoped by cid.
	 */
	Integer getCountFenceDeviceNum(Long cid,String ids);
}
