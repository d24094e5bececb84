/*
 * Saves batches of real-time online monitoring readings, exposed as a Dubbo service. Each reading
 * gets a freshly generated id and is inserted through the batch helper inherited from
 * BaseServiceImpl.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.impl.realdata;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.onlineMonitoring.entity.realdata.OnlineMonitorRealData;
import cn.belrilia.modules.health.onlineMonitoring.mapper.realdata.OnlineMonitorRealDataMapper;
import cn.belrilia.modules.health.onlineMonitoring.service.realdata.IOnlineMonitorRealDataService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
public class OnlineMonitorRealDataServiceImpl
        extends BaseServiceImpl<OnlineMonitorRealDataMapper, OnlineMonitorRealData>
        implements IOnlineMonitorRealDataService {

    @Override
    @Transactional(readOnly = false)
    public int batchSaveRealData(List<OnlineMonitorRealData> onlineMonitorRealData) {
        // A null or empty list returns 0 at once, so callers get a zero count and the batch helper
        // is never called.
        if (CollectionUtils.isEmpty(onlineMonitorRealData)) {
            return 0;
        }
        return batchUpdateOrInsert(onlineMonitorRealData, OnlineMonitorRealDataMapper.class,
                (item, d) -> {
                    // The callback always assigns a new id from idworker and then calls
                    // insertSelective, so any id already on a reading is overwritten.
                    item.setId(idworker.nextId());
                    return d.insertSelective(item);
                });
    }
}
