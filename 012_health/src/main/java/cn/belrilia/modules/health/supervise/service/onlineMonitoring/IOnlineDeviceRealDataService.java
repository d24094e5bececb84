package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;

import java.util.List;

/**
 * 实时数据 - 服务接口
 */
public interface IOnlineDeviceRealDataService extends IBaseService<OnlineDeviceRealData> {

    /**
     * 加入到数据库,并返回新增的数量
     * @param realDataList 处理的实时数据
     * @return 新增数量
     */
    int handleRealMonitorData(List<OnlineDeviceRealData> realDataList);

    /**
     * 统计每个月口罩超标的设备个数
     * @param month 配置部署时候的开始需要统计的时间
     */
    void statisticsMonthOverData(Integer month);

    /**
     * 测试部分sql修改情况
     */
    void test();
}
