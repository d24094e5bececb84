package cn.belrilia.modules.health.onlineMonitoring.mapper.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;

/**
 * 物联网平台_应急限制值配置
 */
public interface OnlineMonitorDeviceFactorMapper extends HSEMapper<OnlineMonitorDeviceFactor> {

}
