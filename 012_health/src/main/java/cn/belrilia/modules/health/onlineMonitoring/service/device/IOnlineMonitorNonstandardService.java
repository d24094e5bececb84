/*
 * Adds a call on top of the base alarm service that takes a serial number, returns a String and
 * may throw IOException.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;

import java.io.IOException;

public interface IOnlineMonitorNonstandardService extends IBaseService<OnlineDeviceAlarm> {
    String  uplod2Oss(String serialNumber) throws IOException;
}
