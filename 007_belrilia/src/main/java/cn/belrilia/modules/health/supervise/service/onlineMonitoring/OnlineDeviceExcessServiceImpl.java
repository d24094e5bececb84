/*
 * Exposes over-limit records as a Dubbo service. saveBatch hands the whole list to one insertList2
 * mapper call. fcChartData passes its date range straight to the mapper's chart query and returns
 * the rows unchanged.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceExcessMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceExcess;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p> 超标服务实现类 </p>
 *
 */
@DubboService
public class OnlineDeviceExcessServiceImpl extends BaseServiceImpl<OnlineDeviceExcessMapper, OnlineDeviceExcess> implements IOnlineDeviceExcessService {

    @Override
    public void saveBatch(List<OnlineDeviceExcess> excessList) {
        dao.insertList2(excessList);
    }

    public List<PneumocoChartData> fcChartData(Date start, Date end) {
        return dao.fcChartData(start, end);
    }
}
