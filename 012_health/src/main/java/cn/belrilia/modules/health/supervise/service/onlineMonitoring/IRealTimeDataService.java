/*
 * Contract for a parameterless source that returns a list of OnlineDeviceRealData records each
 * time it is called.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;

import java.util.List;

public interface IRealTimeDataService {
    /**
     * 定时模拟数据
     * @return 模拟数据
     */
    List<OnlineDeviceRealData> getRealTimeDataList();
}
