/*
 * Reads valid device scene configs from the database and caches them by device id in Caffeine,
 * where each entry expires 60 minutes after it is written. getConfigMap() fills the cache from
 * every valid row and returns a live view of it, and getConfigMap(Long) loads a single device on a
 * miss. updateConfig clears both the entries and the full-load flag, so the next read goes back to
 * the database.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceSceneConfigMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class OnlineDeviceSceneConfigServiceImpl extends BaseServiceImpl<OnlineDeviceSceneConfigMapper, OnlineDeviceSceneConfig> implements IOnlineDeviceSceneConfigService {

    private Cache<Long, OnlineDeviceSceneConfig> configCache = Caffeine.newBuilder().expireAfterWrite(60L, TimeUnit.MINUTES).maximumSize(Integer.MAX_VALUE).build();

    /**
     * Marks that getConfigMap() has loaded every device's config; written before the entries, so it expires no later than they do.
     */
    private Cache<Boolean, Boolean> configFullyLoaded = Caffeine.newBuilder().expireAfterWrite(60L, TimeUnit.MINUTES).build();


    /**
     * @param id 设备的id
     */
    public OnlineDeviceSceneConfig getDeviceByDeviceId(Long id) {
        Example example = new Example(OnlineDeviceSceneConfig.class);
        // Only valid rows match, and selectOneByExample expects at most one such row per device.
        example.createCriteria().andEqualTo("deviceId", id).andEqualTo("isValid",true);
        return dao.selectOneByExample(example);
    }

    @Transactional(readOnly = false)
    public void updateConfig(OnlineDeviceSceneConfig config, Long userId) {
        this.update(config,userId);
        //更新完成，删除所有缓存。
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    configFullyLoaded.invalidateAll();
                    configCache.invalidateAll();
                }
            });
        } else {
            configFullyLoaded.invalidateAll();
            configCache.invalidateAll();
        }
    }

    public List<OnlineDeviceSceneConfig> getAllConfig() {
        Example example = new Example(OnlineDeviceSceneConfig.class);
        example.createCriteria().andEqualTo("isValid",true);
        return dao.selectByExample(example);
    }

    /**
     * 获取设备场景配置信息缓存
     */
    public Map<Long, OnlineDeviceSceneConfig> getConfigMap() {
        logger.info("加载设备配置信息...");
        ConcurrentMap<@NonNull Long, @NonNull OnlineDeviceSceneConfig> configConcurrentMap = configCache.asMap();
        // Reloads when the cache is empty or has not been fully loaded; entries put by
        // getConfigMap(Long) alone do not count as a full load.
        if (MapUtils.isEmpty(configConcurrentMap) || configFullyLoaded.getIfPresent(Boolean.TRUE) == null){
            logger.info("设备配置信息缓存为空，从数据库中重新加载...");
            List<OnlineDeviceSceneConfig> allConfig = this.getAllConfig();
            configFullyLoaded.put(Boolean.TRUE, Boolean.TRUE);
            for (OnlineDeviceSceneConfig onlineDeviceSceneConfig : allConfig) {
                configCache.put(onlineDeviceSceneConfig.getDeviceId(),onlineDeviceSceneConfig);
            }
            configConcurrentMap = configCache.asMap();
        }
        // The returned map is the cache's live view, so entries that expire or are cleared later
        // also disappear from it.
        return configConcurrentMap;
    }




    public OnlineDeviceSceneConfig getConfigMap(Long deviceId)  {
        // On a miss the loader queries the database for this id; a null result is returned but not
        // cached, so an unknown device is queried again on every call.
        return configCache.get(deviceId, key -> {
            logger.info("缓存中无配置数据，从db中加载...");
            return getDeviceByDeviceId(deviceId);
        });
    }

}
