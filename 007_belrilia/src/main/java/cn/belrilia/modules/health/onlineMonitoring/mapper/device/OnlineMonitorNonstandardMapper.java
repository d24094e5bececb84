package cn.belrilia.modules.health.onlineMonitoring.mapper.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;

/**
 * @Description 物联网平台_在线监测设备_报警
 */
public interface OnlineMonitorNonstandardMapper extends HSEMapper<OnlineDeviceAlarm> {

}
