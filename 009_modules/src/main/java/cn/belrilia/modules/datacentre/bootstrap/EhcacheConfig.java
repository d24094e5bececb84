/*
 * Builds an Ehcache 2 CacheManager bean named ADMINCacheManager holding two named caches whose
 * names and idle timeouts come from CacheProperties. The default template and both caches use LRU
 * eviction capped at 1000 heap entries.
 */
package cn.belrilia.modules.datacentre.bootstrap;

import cn.belrilia.modules.datacentre.bootstrap.properties.CacheProperties;

import lombok.extern.slf4j.Slf4j;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.CacheConfiguration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Slf4j
@Configuration
@EnableCaching
@EnableConfigurationProperties(CacheProperties.class)
public class EhcacheConfig {
    @Autowired
    private CacheProperties cacheProperties;

    @Bean(name = "ADMINCacheManager")
    public CacheManager cacheManager() {
        log.info("ADMINCacheManager Init");

        // Template used for caches that are created without their own configuration: once 1000
        // entries are held on heap, the least recently used entry is evicted.
        CacheConfiguration defaultCacheConfiguration = new CacheConfiguration();
        defaultCacheConfiguration.setMemoryStoreEvictionPolicy("LRU");
        defaultCacheConfiguration.setMaxEntriesLocalHeap(1000);

        //系统参数表缓存
        log.info("ADMINCacheManager Init  Add Cache : {}", cacheProperties.getSysparamCache());
        CacheConfiguration sysParamCache = new CacheConfiguration();
        sysParamCache.setName(cacheProperties.getSysparamCache());
        sysParamCache.setMemoryStoreEvictionPolicy("LRU");
        sysParamCache.setMaxEntriesLocalHeap(1000);
        // The Integer property unboxes to the long parameter, so a missing value throws
        // NullPointerException and stops startup; time-to-idle expires an entry not read for that
        // many seconds.
        sysParamCache.setTimeToIdleSeconds(cacheProperties.getSysparamCacheTimeToIdleSeconds());

        //系统区域表缓存
        log.info("ADMINCacheManager Init  Add Cache : {}", cacheProperties.getSysareaCache());
        CacheConfiguration sysAreaCache = new CacheConfiguration();
        sysAreaCache.setName(cacheProperties.getSysareaCache());
        sysAreaCache.setMemoryStoreEvictionPolicy("LRU");
        sysAreaCache.setMaxEntriesLocalHeap(1000);
        sysAreaCache.setTimeToIdleSeconds(cacheProperties.getSysareaCacheTimeToIdleSeconds());

        net.sf.ehcache.config.Configuration config = new net.sf.ehcache.config.Configuration();
        config.setDefaultCacheConfiguration(defaultCacheConfiguration);
        config.addCache(sysParamCache);
        config.addCache(sysAreaCache);

        // newInstance builds a fresh manager from this configuration rather than reusing a shared
        // singleton.
        return CacheManager.newInstance(config);
    }
}
