/*
 * Serves the item-code library, the list of valid codes from which self-check items are built.
 * getAllItemcode reads it from the database, getCacheAllItemcode wraps that read behind the Redis
 * client, and getCodeId2Code and getCode derive an id-to-code map and a code set from the cached
 * list.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyItemcodeMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemcode;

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

/**
 *
 * 单位意见编码库Service
 * <p>
 */
@DubboService
@Slf4j
public class ComplianceCompanyItemcodeServiceImpl extends BaseServiceImpl<ComplianceCompanyItemcodeMapper, ComplianceCompanyItemcode> implements IComplianceCompanyItemcodeService {

    @Autowired
    private RedisClient redisClient;
    /**
     * Used as the cache name, with "getCacheAllItemcode" as the key, so every caller of
     * getCacheAllItemcode shares one cached list.
     */
    private static final String CACHE_NAME = "ComplianceCompanyItemcodeServiceImpl";

    /**
     * Queries the database directly and returns only rows with isValid true.
     */
    public List<ComplianceCompanyItemcode> getAllItemcode(){
        Example e = new Example(ComplianceCompanyItemcode.class);
        e.createCriteria().andEqualTo("isValid",true);
        return this.getListByExample(e);
    }

    @Override
    public List<ComplianceCompanyItemcode> getCacheAllItemcode(){
        // getAllItemcode is passed to the Redis client as the loader for this cache entry.
        return redisClient.get(CACHE_NAME, "getCacheAllItemcode", -1L, ()->{
            return getAllItemcode();
        });
    }

    @Override
    public Map<Long, String> getCodeId2Code(){
        List<ComplianceCompanyItemcode> cacheAllItemcode = getCacheAllItemcode();
        if (CollectionUtils.isNotEmpty(cacheAllItemcode)) {
            // If two entries share an id, the first code is kept.
            return cacheAllItemcode.stream().collect(Collectors.toMap(ComplianceCompanyItemcode::getId, ComplianceCompanyItemcode::getCode, (v1, v2) -> v1));
        }
        // When the cached list is empty, an immutable empty map is returned.
        return Collections.emptyMap();
    }

    @Override
    public Set<String> getCode(){
        List<ComplianceCompanyItemcode> cacheAllItemcode = getCacheAllItemcode();
        if (CollectionUtils.isNotEmpty(cacheAllItemcode)) {
            // Duplicate codes collapse into one entry; an empty list gives an immutable empty set.
            return cacheAllItemcode.stream().map(ComplianceCompanyItemcode::getCode).collect(Collectors.toSet());
        }
        return  Collections.emptySet();
    }
}
