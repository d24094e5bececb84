/*
 * A device parameter service with no methods of its own: reads and writes come from
 * BaseServiceImpl over DeviceParamMapper, exposed through Dubbo, with read-only transactions by
 * default.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceParamMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceParam;
import cn.belrilia.modules.health.service.base.device.IDeviceParamService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class DeviceParamServiceImpl extends BaseServiceImpl<DeviceParamMapper, DeviceParam> implements IDeviceParamService {
	@Autowired
	DeviceParamMapper deviceParamMapper;

}
