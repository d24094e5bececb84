/*
 * Serves device API records from an in-memory list that the mapper loads on first use and shares
 * across all callers. The field is volatile and the load happens inside a class-level lock with a
 * second emptiness check, so concurrent first calls load it only once. A load that comes back
 * empty leaves the list empty, so the next call queries again.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceApiMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 *  API服务实现类
 * </p>
 *
 */
@DubboService
public class OnlineDeviceApiServiceImpl extends BaseServiceImpl<OnlineDeviceApiMapper, OnlineDeviceApi> implements IOnlineDeviceApiService {

    @Autowired
    private IOnlineMonitorDeviceFactorService deviceFactorService;

    private volatile List<OnlineDeviceApi> deviceApiCacheList = new ArrayList<>();

    @Override
    public List<OnlineDeviceApi> getCacheOnlineDeviceApiList(Long deviceId) {


        if (CollectionUtils.isEmpty(deviceApiCacheList)) {
            synchronized (OnlineDeviceApiServiceImpl.class) {
                if (CollectionUtils.isEmpty(deviceApiCacheList)) {
                    deviceApiCacheList = dao.getAllOnlineDeviceApi();
                }
            }
        }

        if (CollectionUtils.isNotEmpty(deviceApiCacheList)) {
            // A non-null id is matched against each cached entry's id. A match returns a new
            // one-element list, and no match returns null.
            if (deviceId != null) {
                for (OnlineDeviceApi onlineDevice : deviceApiCacheList) {
                    if (deviceId.equals(onlineDevice.getId())) {
                        List<OnlineDeviceApi> arrayList = new ArrayList<>();
                        arrayList.add(onlineDevice);
                        return arrayList;
                    }
                }
                return null;
            } else {
                // With no id, the cached list itself is returned, so callers share the same
                // instance.
                return deviceApiCacheList;
            }

        } else {
            // An empty table is logged and returns null rather than an empty list.
            logger.info("设备表中无记录...");
            return null;
        }

    }
}
