/*
 * Keeps lists of parsed organization updates in memory under a Long key, so they can be read,
 * replaced or dropped later. An entry expires one hour after its last write or ten minutes after
 * its last access, whichever comes first. The size cap is Integer.MAX_VALUE, so in practice the
 * count is unbounded.
 */
package cn.belrilia.modules.health.thirdOrganization.cache;

import cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 机构导入数据缓存
 **/
@Component
public class OrgImportTempCache {
    private Cache<Long, List<OrgUpdateDto>> commonCache = Caffeine.newBuilder()
            .expireAfterWrite(1, TimeUnit.HOURS)
            .expireAfterAccess(10, TimeUnit.MINUTES)
            .maximumSize(Integer.MAX_VALUE)
            .build();

    public List<OrgUpdateDto> get(Long key) {
        return commonCache.getIfPresent(key);
    }

    public void put(Long key, List<OrgUpdateDto> value) {
        commonCache.put(key, value);
    }

    public void delete(Long key) {
        commonCache.invalidate(key);
    }

    public void clear() {
        commonCache.invalidateAll();
    }
}
