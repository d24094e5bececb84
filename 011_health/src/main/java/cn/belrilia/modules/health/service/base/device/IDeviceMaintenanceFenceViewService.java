/*
 * Declares a DeviceMaintenanceFenceView service with a list lookup by company id and keywords.
 * Spring's @Transactional on the interface applies default transaction settings where its methods
 * are proxied.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceView;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 预留安全距离Service接口
 */
@Transactional
public interface IDeviceMaintenanceFenceViewService extends IBaseService<DeviceMaintenanceFenceView> {
	List<DeviceMaintenanceFenceView> getListByCid(Long cid, String keywords);
}
