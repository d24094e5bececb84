/*
 * Refreshes two Ehcache entries whenever the XXL-JOB scheduler fires. The area map and the
 * system-parameter map are each reloaded from their provider service and stored under a key built
 * from the configured cache name. execute runs the area refresh before the parameter refresh, so
 * an exception in the first leaves the second undone for that run.
 */
package cn.belrilia.modules.datacentre.task;

import cn.belrilia.modules.datacentre.bootstrap.properties.CacheProperties;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.platform.core.framework.cache.ehcache.EhCacheUtils;
import cn.belrilia.modules.platform.model.AreaModel;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import net.sf.ehcache.CacheManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 描述: 数据中心业务缓存更新任务
 *
 */
@Component
@Slf4j
public class CacheTask {

    @Autowired
    protected CacheManager cacheManager;
    @Autowired
    private CacheProperties cacheProperties;
    @Autowired
    private ISysAreaProvideService sysAreaProvideService;
    @Autowired
    private ISysParamProvideService sysParamProvideService;

    /**
     * The scheduler calls this method by this handler name, so the job configuration must use the
     * same string.
     */
    @XxlJob("CacheTask-execute")
    public void execute() {
        log.info("【缓存任务Job】   开始");
        updateAreaCache();
        updateParamCache();
        log.info("【缓存任务Job】   结束");
    }

    private void updateAreaCache() {
        String cache = cacheProperties.getSysareaCache();
        // The key is the cache name with "Map" appended: a cache named "area" gets the key
        // "areaMap".
        String cacheMap = cache + "Map";
        Map<Long, AreaModel> areaMap = sysAreaProvideService.getAreaMap();
        EhCacheUtils.put(cache, cacheMap, areaMap);
    }

    private void updateParamCache() {
        String cache = cacheProperties.getSysparamCache();
        String cacheMap = cache + "Map";
        Map<Long, SysParamModel> areaMap = sysParamProvideService.getParamMap();
        EhCacheUtils.put(cache, cacheMap, areaMap);
    }

}
