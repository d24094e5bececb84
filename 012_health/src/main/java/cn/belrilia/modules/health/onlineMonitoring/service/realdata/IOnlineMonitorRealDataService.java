package cn.belrilia.modules.health.onlineMonitoring.service.realdata;

import cn.belrilia.modules.health.onlineMonitoring.entity.realdata.OnlineMonitorRealData;

import java.util.List;

/**
 * 在线监控实时数据服务接口
 */
public interface IOnlineMonitorRealDataService {
    /**
     * 批量保存实时数据
     * @param realDataList 实时数据列表
     */
    int batchSaveRealData(List<OnlineMonitorRealData> realDataList);
}
