/*
 * Serves system parameters as models converted from service entities by
 * SysParamModelUtil.param2model, backed by two Caffeine caches whose entries expire four hours
 * after writing. getById reads and fills a per-id cache. getParamMap loads every parameter in one
 * query and fills both the per-id cache and a one-entry map cache, so calling it (as init does)
 * warms later getById and getNames lookups. getNames builds a dash-joined label by walking up to
 * two parent levels through getById, while the list and lookup methods query the service on every
 * call without caching.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.modules.datacentre.entity.system.SysParam;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.IndustrialClassification;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.service.system.ISysParamService;
import cn.belrilia.modules.datacentre.util.SysParamModelUtil;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  系统参数提供服务实现类
 * </p>
 *
 */
@DubboService(version = "1.0.0")
@Transactional(readOnly = true)
public class SysParamProvideServiceImpl implements ISysParamProvideService {

    @Autowired
    private ISysParamService service;
    /**
     * Entries expire 4 hours after being written. getById and getParamMap both fill this cache;
     * getParamMap returns its full map from paramMapCache.
     */
    Cache<Long, SysParamModel> sysParamModelCache = Caffeine.newBuilder().expireAfterWrite(4, TimeUnit.HOURS)
            .build();

    /**
     * Sole key of paramMapCache: the whole id-to-model map is stored as one entry, so it is loaded
     * and expires as a unit.
     */
    private static final String PARAM_MAP_KEY = "all";

    /**
     * Holds at most one map, under PARAM_MAP_KEY; its expiry is separate from that of the per-id
     * entries copied into sysParamModelCache.
     */
    Cache<String, Map<Long, SysParamModel>> paramMapCache = Caffeine.newBuilder().expireAfterWrite(4, TimeUnit.HOURS)
            .build();

    /**
     * Warms both caches with one full load; the returned map is discarded.
     */
    public void init() {
         getParamMap();
    }

    @Override
    public SysParamModel getById(Long id) {
        // A null id yields a fresh empty model that is neither looked up nor cached.
        if (id == null) {
            return new SysParamModel();
        }

        SysParamModel sysParamModel = sysParamModelCache.getIfPresent(id);
        if (sysParamModel != null) {
            return sysParamModel;
        }
        // On a miss the row is loaded and its converted model cached under the same id, so repeat
        // calls within four hours skip the service.
        SysParam param = service.getParamById(id);
        SysParamModel model = SysParamModelUtil.param2model(param);
        sysParamModelCache.put(id, model);
        return model;
    }

    public List<SysParamModel> getListByIds(String ids) {
        List<SysParamModel> data = new ArrayList<>();
        List<SysParam> list = service.getListByIds(ids);
        list.forEach(param -> data.add(SysParamModelUtil.param2model(param)));
        return data;
    }

    public List<SysParamModel> getSysParamList(String paramGroup) {
        List<SysParam> list = service.getSysParamList(paramGroup);
        List<SysParamModel> data = new ArrayList<>();
        list.forEach(param -> data.add(SysParamModelUtil.param2model(param)));
        return data;
    }

    public List<SysParamModel> getListByPid(Long parentId){
        List<SysParam> list = service.getListByPid(parentId);
        List<SysParamModel> data = new ArrayList<>();
        list.forEach(param -> data.add(SysParamModelUtil.param2model(param)));
        return data;
    }

    /**
     * Builds a label of up to three levels, grandparent-parent-current. Example: ids 10, 20 and 30
     * with values A, B and C, where 30's parent is 20 and 20's parent is 10, give "A-B-C"; if 30's
     * parentId were null or 0 the result would be just "C".
     */
    public String getNames(Long id) {
        if (id == null)
            return null;

        SysParamModel grandParent = null;
        SysParamModel parent = null;
        SysParamModel current = getById(id);
        String name = "";

        // A parentId that is null or not above zero marks the top of the chain, so the walk stops
        // there.
        if (current != null && current.getParentId() != null && current.getParentId() > 0) {
            parent = getById(current.getParentId());
        }

        if (parent != null && parent.getParentId() != null && parent.getParentId() > 0) {
            grandParent = getById(parent.getParentId());
        }

        // Each ancestor adds its own trailing dash, so a missing ancestor leaves no stray
        // separator.
        if (grandParent != null) {
            name = grandParent.getParamValue() + "-";
        }
        if (parent != null) {
            name += parent.getParamValue() + "-";
        }
        if (current != null) {
            name += current.getParamValue();
        }

        return name;
    }

    public List<SysParamModel> getSysParamListByChildren(String paramGroup) {
        List<SysParam> list = service.getSysParamListByChildren(paramGroup);
        List<SysParamModel> data = new ArrayList<>();
        list.forEach(param -> data.add(SysParamModelUtil.param2model(param)));
        return data;
    }

    public List<SysParamModel> getSysParamListByChildrenSearch(String paramGroup, String search) {
        List<SysParam> list = service.getSysParamListByChildren(paramGroup, search);
        List<SysParamModel> data = new ArrayList<>();
        list.forEach(param -> data.add(SysParamModelUtil.param2model(param)));
        return data;
    }

    public SysParamModel getSysParamByName(String paramValue, Long cid, SysParamGroupEnum group) {
        return getSysParamByNameGroupCode(paramValue, cid, group, null);
    }

    public SysParamModel getSysParamByNameGroupCode(String paramValue, Long cid, SysParamGroupEnum group, String paramCode) {
        SysParam param =  service.getSysParamByNameGroupCode(paramValue, cid, group, paramCode);
        // Unlike getById, a missing match returns null rather than an empty model.
        if (param == null) {
            return null;
        }
        return SysParamModelUtil.param2model(param);
    }

    @Override
    public Map<Long, SysParamModel> getParamMap() {
        // Returns the full map loaded by an earlier call until it expires as a whole.
        Map<Long, SysParamModel> cacheObj = paramMapCache.getIfPresent(PARAM_MAP_KEY);
        // An empty cached map counts as a miss, so the service is queried again.
        if (MapUtils.isNotEmpty(cacheObj)) {
            return cacheObj;
        }
        Map<Long, SysParamModel> paramMap = new HashMap<>();
        List<SysParam> list = service.getParamList();
        // A null or empty result comes back as a new empty map and is not cached, so each call
        // repeats the query until rows exist.
        if (list == null || list.isEmpty()) {
            return paramMap;
        }
        // Keys by entity id; if an id repeats, the later row's model wins.
        list.forEach(sysParam -> {
            SysParamModel model = SysParamModelUtil.param2model(sysParam);
            paramMap.put(sysParam.getId(), model);
        });
        // Filling the caches here lets the next call return the full map instead of querying.
        sysParamModelCache.putAll(paramMap);
        paramMapCache.put(PARAM_MAP_KEY, paramMap);
        return paramMap;
    }

    /**
     * Returned as the service gives it, with no conversion or caching.
     */
    public List<IndustrialClassification> getIndustrialClassification() {
        return service.getIndustrialClassification();
    }
}
