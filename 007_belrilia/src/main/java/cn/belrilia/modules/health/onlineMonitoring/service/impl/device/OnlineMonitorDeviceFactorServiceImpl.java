/*
 * Reads and deletes the factor settings configured on each monitoring device, keeping two caches
 * in front of the table. A Redis entry holds the set of factor ids per device. A local Caffeine
 * cache holds the resolved alarm settings per device for two hours. Alarm settings come from the
 * device row when it is complete, and otherwise from the warning configuration matched by factor
 * id and data type. clearCacheByDeviceId evicts both caches for a device, delByDeviceId evicts
 * only the Redis entry, and clearCache empties only the local cache.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.impl.device;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorWarning;
import cn.belrilia.modules.health.onlineMonitoring.mapper.device.OnlineMonitorDeviceFactorMapper;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorWarningService;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmSettingModel;
import cn.belrilia.common.util.StringUtils;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 物联网平台_应急限制值配置
 */
@DubboService
public class OnlineMonitorDeviceFactorServiceImpl extends BaseServiceImpl<OnlineMonitorDeviceFactorMapper, OnlineMonitorDeviceFactor> implements IOnlineMonitorDeviceFactorService {

    protected Logger logger = LoggerFactory.getLogger("onlinemonitorlogger");

    @Autowired
    @Lazy
    private IOnlineMonitorWarningService onlineMonitorWarningService;

    @Autowired
    private RedisClient redisClient;

    /**
     * The delete paths build the Redis key as this name, a colon, and the device id.
     */
    public static final String DEVICE_FACTOR_CACHENAME = "device_factor_cachename";

    /**
     * Entries expire two hours after they are written. The size bound is Integer.MAX_VALUE, so in
     * practice only time evicts entries.
     */
    private Cache<Long , List<OnlineDeviceAlarmSettingModel>> alarmSettingCache = Caffeine.newBuilder()
            .expireAfterWrite(2, TimeUnit.HOURS)
            .maximumSize(Integer.MAX_VALUE)
            .build();

    @Transactional(readOnly = false)
    @Override
    public void delByDeviceId(Long deviceId) {
        // A null id skips the delete, but the Redis delete below still runs.
        if (deviceId != null) {
            Example e = new Example(OnlineMonitorDeviceFactor.class);
            e.createCriteria().andEqualTo("deviceId", deviceId);
            this.dao.deleteByExample(e);
        }
        // Only the Redis factor set is evicted here. The local alarm-setting entry for this device
        // stays until it expires or clearCacheByDeviceId runs.
        redisClient.del(DEVICE_FACTOR_CACHENAME + ":" + deviceId);
    }

    public List<OnlineMonitorDeviceFactor> getByDeviceId(Long deviceId) {
        // Returns null for a null id; otherwise returns the device's rows, which may be an empty
        // list.
        if (deviceId != null) {
            Example e = new Example(OnlineMonitorDeviceFactor.class);
            e.createCriteria().andEqualTo("deviceId", deviceId);
            return this.getListByExample(e);
        }
        return null;
    }



    public Set<Long> getFactorMapByDeviceId(Long deviceId) {
        if (deviceId == null) {
            return null;
        }
        // The loader runs only on a cache miss, with 86400 passed as the expiry argument. It turns
        // the device's rows into a set of factor ids, so repeated factors collapse into one.
        return redisClient.get(DEVICE_FACTOR_CACHENAME, deviceId.toString(), 86400L, () -> {
            List<OnlineMonitorDeviceFactor> byDeviceId = getByDeviceId(deviceId);

            if (CollectionUtils.isNotEmpty(byDeviceId)) {
                return byDeviceId.stream().map(OnlineMonitorDeviceFactor::getFactorId).collect(Collectors.toSet());
            }
            // A device with no rows yields null rather than an empty set.
            return null;
        });
    }

    @Override
    public List<OnlineDeviceAlarmSettingModel> getWarnInfoByDeviceId(Long deviceId) {
        // Caffeine computes the value on a miss and stores only non-null results, so a null from
        // the loader is returned to the caller but not cached.
        return (List) alarmSettingCache.get(deviceId, (key) -> {
            List<OnlineMonitorDeviceFactor> factorList = getByDeviceId(deviceId);

            // A device with no factor rows gets null and is queried again on every call, because
            // nothing is stored.
            if (factorList.isEmpty()) {
                return null;
            }

            List<OnlineDeviceAlarmSettingModel> list = new ArrayList<>();

            for (OnlineMonitorDeviceFactor deviceFactor : factorList) {

                OnlineDeviceAlarmSettingModel model = new OnlineDeviceAlarmSettingModel();

                model.setFactorId(deviceFactor.getFactorId());

                //设备自身数据完整时就不用再从因子设置中获取数据
                if (StringUtils.isNotBlank(deviceFactor.getAlarmVdata()) && StringUtils.isNotBlank(deviceFactor.getEarlyWarning()) && deviceFactor.getDataType() != null) {
                    model.setAlarmVdata(deviceFactor.getAlarmVdata());
                    model.setEarlyWarning(deviceFactor.getEarlyWarning());
                    model.setStandard(deviceFactor.getStandard());
                    model.setDataType(deviceFactor.getDataType());
                    list.add(model);
                    continue;
                }

                // The lookup passes the device row's data type, which may be null when the row was
                // incomplete.
                List<OnlineMonitorWarning> byFactorId = onlineMonitorWarningService.getByFactorIdDataType(deviceFactor.getFactorId(), deviceFactor.getDataType());
                if (CollectionUtils.isNotEmpty(byFactorId)) {
                    // When several configs match, only the first is used, after a warning is
                    // logged.
                    if (byFactorId.size() > 1) {
                        logger.warn("=========================配置有问题， 同factorId：{} dataType：{} 含多条配置数据", deviceFactor.getFactorId(), deviceFactor.getDataType());
                    }
                    OnlineMonitorWarning warning = byFactorId.get(0);
                    model.setAlarmVdata(warning.getAlarmVdata());
                    model.setEarlyWarning(warning.getEarlyWarning());
                    model.setHighWarning(warning.getHighWarning());
                    model.setStandard(warning.getStandard());
                    model.setDataType(warning.getDataType());
                    // A factor with no matching config is left out of the result. For example, if
                    // factor A is complete on the device, factor B has one config row and factor C
                    // has none, the list holds A and B.
                    list.add(model);
                }
            }
            // The list may be empty, and unlike null, an empty list is cached for the two hours.
            return list;
        });
    }

    public OnlineMonitorDeviceFactor getWarnInfoByDeviceIdAndFactorId(Long id, Long factorId){
        Example e = new Example(OnlineMonitorDeviceFactor.class);
        // Matches on both device id and factor id, whatever the data type.
        e.createCriteria().andEqualTo("deviceId", id).andEqualTo("factorId",factorId);
        return this.getOneByExample(e);
    }

    @Override
    public void clearCache() {
        logger.warn("========================设备all设置缓存数据被清空========================");
        // Redis factor sets are not touched by this call.
        alarmSettingCache.invalidateAll();
    }

    @Override
    public void clearCacheByDeviceId(Long deviceId) {
        logger.warn("========================设备：{}设置缓存数据被清空========================", deviceId);
        alarmSettingCache.invalidate(deviceId);
        redisClient.del(DEVICE_FACTOR_CACHENAME + ":" + deviceId.toString());
    }

    @Override
    public OnlineMonitorDeviceFactor getWarnInfoByParam(OnlineDeviceParam param){
        Example e=new Example(OnlineMonitorDeviceFactor.class);
        // All three values must match, so the data type narrows the match beyond
        // getWarnInfoByDeviceIdAndFactorId.
        e.createCriteria().andEqualTo("deviceId",param.getId()).andEqualTo("factorId",param.getFactorId()).andEqualTo("dataType",param.getDataType());
        return getOneByExample(e);
    }

}
