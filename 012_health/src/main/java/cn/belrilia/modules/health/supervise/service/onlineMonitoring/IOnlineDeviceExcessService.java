package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceExcess;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;

import java.util.Date;
import java.util.List;

/**
 * 在线设备 - 负压数据表  - 服务接口
 */
public interface IOnlineDeviceExcessService extends IBaseService<OnlineDeviceExcess> {

    /**
     * 批量插入计算的负压数据
     * @param list
     */
    void saveBatch(List<OnlineDeviceExcess> list);

    /**
     * 负压异常报警统计
     * @param startTimeDate
     * @param endtimeDate
     * @return
     */
    List<PneumocoChartData> fcChartData(Date startTimeDate, Date endtimeDate);
}
