/*
 * Static get, put and remove operations for Ehcache entries by cache name and key, each of which
 * resolves the cache through getCache.
 */
package cn.belrilia.modules.platform.core.framework.cache.ehcache;

import cn.belrilia.common.util.SpringContextHolder;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * Ehcache缓存工具类, 使用容器中的CacheManager, 缓存不存在时按默认配置创建
 */
public class EhCacheUtils {

    /**
     * 获取缓存中的值, 没有时返回null
     */
    public static Object get(String cacheName, String key) {
        Element element = getCache(cacheName).get(key);
        // Returns null both for a missing key and for a cached null value.
        return element == null ? null : element.getObjectValue();
    }

    /**
     * 写入缓存
     */
    public static void put(String cacheName, String key, Object value) {
        getCache(cacheName).put(new Element(key, value));
    }

    /**
     * 从缓存中移除
     */
    public static void remove(String cacheName, String key) {
        getCache(cacheName).remove(key);
    }

    /**
     * Fetches the CacheManager bean on every call, and addCacheIfAbsent creates a missing cache
     * from the default configuration, so callers need not declare caches first.
     */
    private static Ehcache getCache(String cacheName) {
        return SpringContextHolder.getBean(CacheManager.class).addCacheIfAbsent(cacheName);
    }
}
