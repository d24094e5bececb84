/*
 * Declares the DeviceType tree service: it reads types by company and by parent id, and it deletes
 * them.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceType;

import java.util.List;
import java.util.Map;

/**
 * 设备类型树Service接口
 */
public interface IDeviceTypeService extends IBaseService<DeviceType> {
	/**
	 * The parameter is a primitive long, so passing a null Long unboxes it at the call site and
	 * throws NullPointerException.
	 */
	List<DeviceType> getByCid(long cid);

	void del(String typeIds, Long userId);

	/**
	 * 获取企业设备类型
	 * @param cid
	 * @return
	 */
	Map<String, DeviceType> getCompanyDeviceType(Long cid);

    List<DeviceType> getListForOccDisease(Long cid);
    
    List<Long> getChildrenTypeIdsByPid(Long pid, Long cid);
}
