/*
 * Declares the DeviceRelation service, with Spring's @Transactional on the interface. It adds
 * records from a String array tied to one id, and it looks up relations by a device id and an id.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceRelation;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 关联设备Service接口
 */
@Transactional
public interface IDeviceRelationService extends IBaseService<DeviceRelation> {
	List<DeviceRelation> getRelationDevice(Long deviceId, Long id);

	/**
	 * 添加数据
	 * @param deptIds
	 * @param id
	 */
	void adds(String[] deptIds, Long id, Long cid, Long userId);
}
