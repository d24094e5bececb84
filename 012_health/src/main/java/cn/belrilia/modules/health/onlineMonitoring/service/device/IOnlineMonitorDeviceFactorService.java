/*
 * Service contract over OnlineMonitorDeviceFactor records that adds lookups, deletion and cache
 * clearing to the shared base service, keyed mostly by device id.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmSettingModel;

import java.util.List;
import java.util.Set;

public interface IOnlineMonitorDeviceFactorService extends IBaseService<OnlineMonitorDeviceFactor> {

    void delByDeviceId(Long deviceId);

    List<OnlineMonitorDeviceFactor> getByDeviceId(Long deviceId);

    /**
     * Returns a Set of Long values for the device, so duplicate values appear once.
     */
    Set<Long> getFactorMapByDeviceId(Long deviceId);

    List<OnlineDeviceAlarmSettingModel> getWarnInfoByDeviceId(Long deviceId);

    /**
     * @see cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService#getWarnInfoByParam(OnlineDeviceParam)
     */
    @Deprecated
    public OnlineMonitorDeviceFactor getWarnInfoByDeviceIdAndFactorId(Long deviceId, Long factorId);

    void clearCache();

    void clearCacheByDeviceId(Long deviceId);

    /**
     * Single-record lookup by one parameter object, named as the replacement for the deprecated
     * lookup by device id and factor id.
     */
    OnlineMonitorDeviceFactor getWarnInfoByParam(OnlineDeviceParam param);
}
