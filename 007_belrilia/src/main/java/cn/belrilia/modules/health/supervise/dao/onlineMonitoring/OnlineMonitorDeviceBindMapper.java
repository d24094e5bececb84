package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitorDeviceBind;

/**
* <p>
    * 在线监管设备与企业绑定关系 Mapper 接口
    * </p>
*/
public interface OnlineMonitorDeviceBindMapper  extends HSEMapper<OnlineMonitorDeviceBind> {
	
}
