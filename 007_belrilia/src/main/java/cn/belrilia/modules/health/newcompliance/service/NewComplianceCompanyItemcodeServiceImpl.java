/*
 * Serves the valid item codes, with getCacheAllItemcode wrapping the database query in a
 * RedisClient lookup under a fixed cache name and key. getCodeId2Code and getCode both read
 * through that cache and derive an id-to-code map or a set of codes from it. They therefore see
 * whatever list the cache holds rather than querying the table.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemcodeMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Slf4j
public class NewComplianceCompanyItemcodeServiceImpl extends BaseServiceImpl<NewComplianceCompanyItemcodeMapper, NewComplianceCompanyItemcode> implements INewComplianceCompanyItemcodeService {

    @Autowired
    private RedisClient redisClient;
    /**
     * Cache name paired with the key in getCacheAllItemcode; the derived accessors read the same
     * entry through it.
     */
    private static final String CACHE_NAME = "NewComplianceCompanyItemcodeServiceImpl";

    /**
     * Uncached query for every valid item code, used as the loader for the cache entry.
     */
    public List<NewComplianceCompanyItemcode> getAllItemcode() {
        Example e = new Example(NewComplianceCompanyItemcode.class);
        e.createCriteria().andEqualTo("isValid", true);
        return this.getListByExample(e);
    }

    @Override
    public List<NewComplianceCompanyItemcode> getCacheAllItemcode() {
        // getAllItemcode is passed as the loader that supplies the list for this cache entry.
        return redisClient.get(CACHE_NAME, "getCacheAllItemcode", -1L, () -> {
            return getAllItemcode();
        });
    }

    @Override
    public Map<Long, String> getCodeId2Code() {
        List<NewComplianceCompanyItemcode> cacheAllItemcode = getCacheAllItemcode();
        if (CollectionUtils.isNotEmpty(cacheAllItemcode)) {
            // If an id repeats, the first code seen is kept.
            return cacheAllItemcode.stream().collect(Collectors.toMap(NewComplianceCompanyItemcode::getId,
                    NewComplianceCompanyItemcode::getCode, (v1, v2) -> v1));
        }
        // A null or empty cached list gives an immutable empty map.
        return Collections.emptyMap();
    }

    @Override
    public Set<String> getCode() {
        List<NewComplianceCompanyItemcode> cacheAllItemcode = getCacheAllItemcode();
        if (CollectionUtils.isNotEmpty(cacheAllItemcode)) {
            // Codes are deduplicated by the set, and a null or empty cached list gives an
            // immutable empty set.
            return cacheAllItemcode.stream().map(NewComplianceCompanyItemcode::getCode).collect(Collectors.toSet());
        }
        return Collections.emptySet();
    }
}
