/*
 * Keeps Long[] values in memory by string key, with no fixed size limit.
 */
package cn.belrilia.modules.health.supervise.home.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

@Component
public class ExpireComNumCache {

    /**
     * Each entry is removed 30 minutes after its last put. Because the maximum size is
     * Integer.MAX_VALUE, expiry is the only thing that removes entries in practice.
     */
    private Cache<String, Long[]> commonCache = Caffeine.newBuilder()
            .expireAfterWrite(30, TimeUnit.MINUTES)
            .maximumSize(Integer.MAX_VALUE)
            .build();

    public Long[] get(String key) {
        // Returns null when the key is missing or the entry has already expired.
        return commonCache.getIfPresent(key);
    }

    public void put(String key, Long[] value) {
        commonCache.put(key, value);
    }

    public void delete(String key) {
        commonCache.invalidate(key);
    }

    public void clear(){
        commonCache.invalidateAll();
    }
}
