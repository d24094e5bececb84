/*
 * Serves harm-factor records to remote callers and resolves free-text factor names to ids, working
 * through the HarmFactorMapper dao and the base service's add, update and lookup helpers. Most
 * read methods load every row and reshape it into id-to-name, name-to-id, per-name or first-letter
 * maps. They pick nameCh, blendName, gbz22007Name or gbz22019Name from each row's exposureHazards
 * and belongGbz flags and from whether its cid is null. Several maps are built inside
 * redisClient.get calls that share the class's simple name as prefix, and addOtherHarmFactorSubmit
 * and addByNameAndType clear that prefix after inserting. Name resolution runs from
 * getHarmIdsByNames through getOrAddHarmIdByName, which checks an EhCache-held map per cid, then
 * the "type(name)" custom form, then inserts; transactions default to read-only and writing
 * methods override that.
 */
package cn.belrilia.modules.datacentre.provider.harmFactor;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.datacentre.dao.system.riskFactors.HarmFactorMapper;
import cn.belrilia.modules.datacentre.model.harmfactor.DcHarmFactorQueryModel;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorAttr;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.IHarmFactorDBService;
import cn.belrilia.modules.datacentre.util.PinyinUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.platform.core.framework.cache.ehcache.EhCacheUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.sf.ehcache.CacheManager;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 危害因素服务
 *
 */
@DubboService(version = "1.0.0", timeout = 50000)
@Transactional(readOnly = true)
public class HarmFactorServiceImpl extends ZYJBaseServiceImpl<HarmFactorMapper, HarmFactor> implements IHarmFactorService, IHarmFactorDBService {
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Only used to prefix the EhCache key in getHarmCache; the EhCache region name there is the
     * separate literal harmFactorMap.
     */
    private static final String cacheName = "thirdServiceCache";

    private Cache<String, Map<Long, String>> idAndTypeCache = Caffeine.newBuilder()
            .expireAfterWrite(1, TimeUnit.HOURS)
            .maximumSize(Integer.MAX_VALUE)
            .build();

    @Autowired
    protected CacheManager cacheManager;

    @Autowired
    RedisClient redisClient ;



    /**
     * 初始化harmCacheMap
     * @param cid
     * @return
     */
    private Map<String, HarmFactor> getHarmCache(Long cid) {
        // Returns the per-cid name-to-factor map held in the harmFactorMap EhCache region,
        // building it from the database on a miss. getOrAddHarmIdByName puts newly created factors
        // into whatever map this returns.
        try {
            // The key carries the cid, so each cid gets its own map; for cid 42 the key is
            // thirdServiceCache-harmFactorMap-42, and a null cid yields the suffix null.
            StringBuffer cacheKey = new StringBuffer();
            cacheKey.append(cacheName).append("-harmFactorMap-").append(cid);
            Object cacheObj = EhCacheUtils.get("harmFactorMap", cacheKey.toString());
            // On a miss the freshly built map is stored before being returned, so later calls for
            // the same cid skip the database while the entry stays in the cache.
            if (cacheObj == null) {
                Map<String, HarmFactor> allMap = getAllMap(cid);
                EhCacheUtils.put("harmFactorMap", cacheKey.toString(), allMap);
                return allMap;
            }else {
                return (Map<String, HarmFactor>) cacheObj;
            }
        }catch (Exception e) {
            // Any cache failure, including a failed cast of the stored object, is logged and
            // answered with a map built straight from the database; this path stores nothing.
            logger.error("获取第三方服务的危害因素Map缓存失败", e);
            return getAllMap(cid);
        }
    }

    /**
     * 取所有的危害因素（包含公共，客户自定义的；有重复）
     *
     * @return
     */
    @Override
    public Map<String, HarmFactor> getAllMap(Long cid) {

        Map<String, HarmFactor> factorMap = new HashMap<>();

        // Keys are nameCh normalised by StringUtils.toDBC, with mixed factors keyed by blendName
        // instead. Rows sharing a normalised name overwrite each other in list order, so the map
        // keeps only the last one per name; a null or empty list yields an empty map.
        List<HarmFactor> list = dao.getAllList(cid);

        if (list == null || list.isEmpty())
            return factorMap;

        for (HarmFactor harmFactor : list) {
            //混合因素使用混合因素名称
            if (Objects.equals(1, harmFactor.getExposureHazards())) {
                // This rewrites nameCh on the loaded entity itself, so the returned HarmFactor
                // objects carry the blend name in nameCh as well as in the key.
                harmFactor.setNameCh(harmFactor.getBlendName());
            }
            String key = StringUtils.toDBC(harmFactor.getNameCh());

            factorMap.put(key, harmFactor);
        }
        return factorMap;
    }

    /**
     * Loads rows with a null cid argument and groups them by toDBC-normalised name, keeping every
     * row that shares a name, in list order, rather than only the last. Null rows and rows whose
     * effective name is blank are skipped and never become keys.
     */
    @Override
    public Map<String, List<HarmFactor>> getAllMap() {

        Map<String, List<HarmFactor>> factorMap = new HashMap<>();

        List<HarmFactor> list = dao.getAllList(null);

        if (list == null || list.isEmpty())
            return factorMap;

        for (HarmFactor harmFactor : list) {
            if (harmFactor == null) {
                continue;
            }
            //混合因素使用混合因素名称
            if (Objects.equals(1, harmFactor.getExposureHazards())) {
                harmFactor.setNameCh(harmFactor.getBlendName());
            }

            if (StringUtils.isNotBlank(harmFactor.getNameCh())) {
                String key = StringUtils.toDBC(harmFactor.getNameCh());

                // A list is created on the first sight of a key; the put on an existing key stores
                // the same list object again.
                List<HarmFactor> harmFactors = factorMap.get(key);

                if (harmFactors == null) {
                    harmFactors = new ArrayList<>();
                }

                harmFactors.add(harmFactor);

                factorMap.put(key, harmFactors);
            }
        }
        return factorMap;
    }


    /**
     * 危害因素全部id 和 名称
     * @return
     */
    @Override
    public Map<String, String> getAllIdAndNameMap() {
        // Built fresh on each call through dao.getAllList(null) in doGetAllIdAndNameMap, with no
        // redisClient wrapper.
        return doGetAllIdAndNameMap();
    }
    /**
     * 危害因素全部id 和 名称
     * @return
     */
    @Override
    public Map<String, String> getAllIdAndNameMapForCheckPlan() {
        return doGetAllIdAndNameMapForCheckPlan();
    }

    /**
     * Maps id to a display name over rows from dao.getAllListIncludeInvalid. Rows with a null cid
     * pick their name from the belongGbz flags: both flags 1 gives nameCh, only belongGbz22019
     * gives gbz22019Name, only belongGbz22007 gives gbz22007Name, neither gives nameCh. Rows with
     * a cid always use nameCh. Example: a null-cid row with belongGbz22007 = 0 and belongGbz22019
     * = 1 maps to its gbz22019Name.
     */
    private Map<String, String> doGetAllIdAndNameMapForCheckPlan() {
        // The loader lambda runs inside redisClient.get with key doGetAllIdAndNameMapForCheckPlan
        // and the figure 21600 (60 * 60 * 6); the prefix is the class's simple name, the same one
        // delPrefix clears after inserts.
        return redisClient.get(HarmFactorServiceImpl.class.getSimpleName(), "doGetAllIdAndNameMapForCheckPlan",60 * 60 * 6L, () -> {
            Map<String, String> factorMap = new HashMap<>();

            List<HarmFactor> list = dao.getAllListIncludeInvalid();

            if (list == null || list.isEmpty())
                return factorMap;

            for (HarmFactor harmFactor : list) {
                // The flags are compared by calling equals on the getter results, so for null-cid
                // rows both belongGbz values must be set.
                if(harmFactor.getCid() == null) {
                    if(harmFactor.getBelongGbz22007().equals(1) && harmFactor.getBelongGbz22019().equals(1)) {
                        factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getNameCh());
                    }else if (harmFactor.getBelongGbz22019().equals(1)) {
                        factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getGbz22019Name());
                    }else if(harmFactor.getBelongGbz22007().equals(1)){
                        factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getGbz22007Name());
                    }else{
                        factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getNameCh());
                    }
                }else {
                    factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getNameCh());
                }

            }
            return factorMap;
        });
    }

    /**
     * 危害因素全部id 和 名称 包含未启用危害因素(进缓存)
     *
     * @return
     */
    @Override
    public Map<String, String> getAllIdAndNameMapIncludeInValid() {
        // Plain id-to-nameCh map over every row dao.getAllListIncludeInvalid returns, with no flag
        // or cid logic and no blend-name substitution; ids become String keys through
        // String.valueOf.
        return redisClient.get(HarmFactorServiceImpl.class.getSimpleName(), "getAllIdAndNameMapIncludeInValid", 60 * 60 * 6L, () -> {
            Map<String, String> factorMap = new HashMap<>();

            List<HarmFactor> list = dao.getAllListIncludeInvalid();

            if (list == null || list.isEmpty())
                return factorMap;

            for (HarmFactor harmFactor : list) {
                factorMap.put(String.valueOf(harmFactor.getId()), harmFactor.getNameCh());
            }
            return factorMap;
        });
    }

    /**
     * 危害因素全部id 和 2007名称 包含未启用危害因素
     * @return
     */
    @Override
    public Map<String, String> getAllIdAndNameMapIncludeInValid2007() {
        return redisClient.get(HarmFactorServiceImpl.class.getSimpleName(), "getAllIdAndNameMapIncludeInValid2007", 60 * 60 * 6L, () -> {
            Map<String, String> factorMap = new HashMap<>();

            List<HarmFactor> list = dao.getAllListIncludeInvalid();

            if (list == null || list.isEmpty())
                return factorMap;

            for (HarmFactor harmFactor : list) {
                // Only null-cid rows can switch to gbz22007Name, and only when belongGbz22007 is
                // 1; every other row keeps nameCh. The 2019 variant below mirrors this with
                // belongGbz22019 and gbz22019Name.
                if(harmFactor.getCid() == null) {
                    if(harmFactor.getBelongGbz22007().equals(1)){
                        factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getGbz22007Name());
                    }else{
                        factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getNameCh());
                    }
                }else {
                    factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getNameCh());
                }

            }
            return factorMap;
        });
    }

    /**
     * 危害因素全部id 和 2019名称 包含未启用危害因素
     * @return
     */
    @Override
    public Map<String, String> getAllIdAndNameMapIncludeInValid2019() {
        Map<String, String> result = redisClient.get(HarmFactorServiceImpl.class.getSimpleName(), "getAllIdAndNameMapIncludeInValid2019", 60 * 60 * 6L, () -> {
            Map<String, String> factorMap = new HashMap<>();

            List<HarmFactor> list = dao.getAllListIncludeInvalid();

            if (list == null || list.isEmpty())
                return factorMap;

            for (HarmFactor harmFactor : list) {
                if(harmFactor.getCid() == null) {
                    if(harmFactor.getBelongGbz22019().equals(1)){
                        factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getGbz22019Name());
                    }else{
                        factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getNameCh());
                    }
                }else {
                    factorMap.put(String.valueOf(harmFactor.getId()),harmFactor.getNameCh());
                }

            }
            return factorMap;
        });
        return result;
    }

    /**
     * 危害因素全部名称 和 id
     *
     * @return
     */
    @Override
    public Map<String, String> getAllNameAndIdMap() {
        // Inverts the id-to-name map from doGetAllIdAndNameMap. Unlike nameToIdMap, a name shared
        // by several ids keeps whichever id the HashMap iteration reaches last, and that is not
        // tied to id order.
        Map<String, String> nameMap = getAllIdAndNameMap();
        Map<String, String> nameToIdMap = new HashMap<>();
        for (Map.Entry<String, String> entry : nameMap.entrySet()) {
            nameToIdMap.put(entry.getValue(), entry.getKey());
        }

        return nameToIdMap;
    }

    /**
     * 危害因素全部2007名称 和 id
     * @return
     */
    @Override
    public Map<String, String> getAllNameAndIdMap2007() {
        // Inverts the 2007 map that includes invalid rows; nameToIdMap resolves a shared name to
        // its smallest id.
        return nameToIdMap(getAllIdAndNameMapIncludeInValid2007());
    }

    /**
     * 危害因素全部2019名称 和 id
     * @return
     */
    @Override
    public Map<String, String> getAllNameAndIdMap2019() {
        return nameToIdMap(getAllIdAndNameMapIncludeInValid2019());
    }

    /**
     * 危害因素全部2007名称 和 id
     * @return
     */
    @Override
    public Map<String, String> getAllNameAndIdMap2007(Long cid) {
        // Reads straight from the dao rather than the redisClient-wrapped
        // getAllListIncludeInvalid, then keeps only rows whose isValid is true, so a null isValid
        // counts as invalid.
        List<HarmFactor> list = dao.getAllListIncludeInvalid();
        list = list.stream().filter(item -> item.getIsValid()!=null && item.getIsValid()).collect(Collectors.toList());

        Map<String, String> idToNameMap = new HashMap<>();
        for (HarmFactor harmFactor : list) {
            Long fcid = harmFactor.getCid();
            // Rows owned by any other cid are skipped; rows with a null cid and rows owned by the
            // given cid go on.
            if (fcid != null && !fcid.equals(cid)) {//剔除其他公共组织的危害因素
                continue;
            }
            // A row with belongGbz22007 = 1 and a non-null gbz22007Name is listed under that name
            // whatever its cid. Otherwise it is listed under nameCh only when its cid equals the
            // argument. Example with cid = 7: a null-cid row outside 2007 is dropped because
            // Objects.equals(null, 7) is false, while a row of cid 7 is kept under nameCh. With
            // cid = null, null-cid rows pass the equality test and are kept under nameCh.
            if (harmFactor.getBelongGbz22007() != null && harmFactor.getBelongGbz22007().equals(1) && harmFactor.getGbz22007Name() != null) {
                idToNameMap.put("" + harmFactor.getId(), harmFactor.getGbz22007Name());
            } else {
                if (Objects.equals(fcid, cid)) {
                    idToNameMap.put("" + harmFactor.getId(), harmFactor.getNameCh());
                }
            }
        }
        return nameToIdMap(idToNameMap);
    }

    /**
     * 危害因素全部2007名称 和 id
     * @return
     */
    @Override
    public Map<String, String> getAllNameAndIdMap2007ContailRay(Long cid) {
        List<HarmFactor> list = dao.getAllListIncludeInvalid();
        list = list.stream().filter(item -> item.getIsValid()!=null && item.getIsValid()).collect(Collectors.toList());

        Map<String, String> idToNameMap = new HashMap<>();
        for (HarmFactor harmFactor : list) {
            Long fcid = harmFactor.getCid();
            if (fcid != null && !fcid.equals(cid)) {//剔除其他公共组织的危害因素
                continue;
            }
            //条件1：手册中放射因素的名称 条件2：同时包含2007国标 和自定义
            if ("手册".equals(harmFactor.getBlendRemark())) {
                idToNameMap.put("" + harmFactor.getId(), harmFactor.getNameCh());
                continue;
            }


            if (harmFactor.getBelongGbz22007() != null && harmFactor.getBelongGbz22007().equals(1) && harmFactor.getGbz22007Name() != null) {
                idToNameMap.put("" + harmFactor.getId(), harmFactor.getGbz22007Name());
            } else {
                if (Objects.equals(fcid, cid)) {
                    idToNameMap.put("" + harmFactor.getId(), harmFactor.getNameCh());
                }
            }
        }
        return nameToIdMap(idToNameMap);
    }

    /**
     * 危害因素全部2019名称 和 id
     * @return
     */
    @Override
    public Map<String, String> getAllNameAndIdMap2019(Long cid) {
        List<HarmFactor> list = dao.getAllListIncludeInvalid();
        list = list.stream().filter(item -> item.getIsValid()!=null && item.getIsValid()).collect(Collectors.toList());

        Map<String, String> idToNameMap = new HashMap<>();

        for (HarmFactor harmFactor : list) {
            Long fcid = harmFactor.getCid();
            if (fcid != null && !fcid.equals(cid)) {//剔除其他公共组织的危害因素
                continue;
            }
            // Same selection as the 2007 version, using belongGbz22019 and gbz22019Name.
            if (harmFactor.getBelongGbz22019() != null && harmFactor.getBelongGbz22019().equals(1) && harmFactor.getGbz22019Name() != null) {
                idToNameMap.put("" + harmFactor.getId(), harmFactor.getGbz22019Name());
            } else {
                if (Objects.equals(fcid, cid)) {
                    idToNameMap.put("" + harmFactor.getId(), harmFactor.getNameCh());
                }
            }
        }
        return nameToIdMap(idToNameMap);
    }

    /**
     * 危害因素全部2019名称 和 id
     * @return
     */
    @Override
    public Map<String, String> getAllNameAndIdMap2019ContailRay(Long cid) {
        List<HarmFactor> list = dao.getAllListIncludeInvalid();
        list = list.stream().filter(item -> item.getIsValid()!=null && item.getIsValid()).collect(Collectors.toList());

        Map<String, String> idToNameMap = new HashMap<>();

        for (HarmFactor harmFactor : list) {
            Long fcid = harmFactor.getCid();
            if (fcid != null && !fcid.equals(cid)) {//剔除其他公共组织的危害因素
                continue;
            }

            //条件1：手册中放射因素的名称 条件2：同时包含2019国标 和自定义
            if ("手册".equals(harmFactor.getBlendRemark())) {
                idToNameMap.put("" + harmFactor.getId(), harmFactor.getNameCh());
                continue;
            }

            if (harmFactor.getBelongGbz22019() != null && harmFactor.getBelongGbz22019().equals(1) && harmFactor.getGbz22019Name() != null) {
                idToNameMap.put("" + harmFactor.getId(), harmFactor.getGbz22019Name());
            } else {
                if (Objects.equals(fcid, cid)) {
                    idToNameMap.put("" + harmFactor.getId(), harmFactor.getNameCh());
                }
            }
        }
        return nameToIdMap(idToNameMap);
    }

    /**
     * Turns id-to-name into name-to-id, and when several ids share a name keeps the numerically
     * smallest. Example: {"12": "Noise", "5": "Noise"} yields {"Noise": "5"} whichever entry is
     * visited first. Ids are compared with Long.parseLong, so every key must be a decimal number
     * string.
     */
    private Map<String, String> nameToIdMap(Map<String, String> idToNameMap) {
        Map<String, String> nameToIdMap = new HashMap<>();
        for (Map.Entry<String, String> entry : idToNameMap.entrySet()) {
            String id = entry.getKey();
            String name = entry.getValue();
            if (nameToIdMap.containsKey(name)) {
                String existId = nameToIdMap.get(name);
                // The numeric comparison matters here: compared as strings, "12" would sort before
                // "5".
                if (Long.parseLong(id) < Long.parseLong(existId)) {
                    nameToIdMap.put(name, id);
                }
            }else  {
                nameToIdMap.put(name, id);
            }
        }
        return nameToIdMap;
    }

    /**
     * 危害因素全部id 和 名称
     * @return
     */
    private Map<String, String> doGetAllIdAndNameMap() {
        // Id-to-name map over dao.getAllList(null), with mixed factors (exposureHazards 1) named
        // by blendName; nothing is kept between calls.
        Map<String, String> factorMap = new HashMap<>();

        List<HarmFactor> list = dao.getAllList(null);

        if (list == null || list.isEmpty())
            return factorMap;

        for (HarmFactor harmFactor : list) {
            //混合因素使用混合因素名称
            if (Objects.equals(harmFactor.getExposureHazards(), 1)) {
                harmFactor.setNameCh(harmFactor.getBlendName());
            }

            factorMap.put(String.valueOf(harmFactor.getId()), harmFactor.getNameCh());
        }
        return factorMap;
    }


    /**
     * 根据AutoComplete组件的输入框输入，获取第一个匹配的危害因素
     *
     * @param type
     * @param name
     * @param cid
     * @return
     */
    @Override
    public HarmFactor getOccupationalRiskFactorsAutoCompleteByNameCh(String type, String name, Long cid) {
        List<HarmFactor> list = dao.getOccupationalRiskFactorsAutoCompleteByNameCh(type, name, cid);

        // Returns the first row in dao order, or a newly constructed HarmFactor instead of null
        // when nothing matches.
        if (list.size() > 0) {
            return list.get(0);
        }
        return new HarmFactor();
    }

    /**
     * 根据AutoComplete组件的输入框输入，获取第一个匹配的危害因素
     *
     * @param type
     * @param name
     * @param cid
     * @return
     */
    @Override
    public HarmFactor getOccupationalRiskFactorsAutoCompleteByBlendName(String type, String name, Long cid) {
        List<HarmFactor> list = dao.getOccupationalRiskFactorsAutoCompleteByBlendName(type, name, cid);

        // Same first-or-empty rule as the nameCh variant, matching on blend name through the dao.
        if (list.size() > 0) {
            return list.get(0);
        }
        return new HarmFactor();
    }

    @Override
    public List<HarmFactor> getOccupationalRiskFactorsListByCid(String type, String searchKey, Long cid) {

        return dao.getOccupationalRiskFactorsByTypeAndSearch(type, searchKey, cid);
    }

    @Override
    public List<HarmFactor> getOccupationalRiskFactors(String type, String searchKey, Long cid) {

        return dao.getOccupationalRiskFactors(type, searchKey, cid);
    }

    @Override
    public List<HarmFactor> getHarmByIds(String ids) {
        // Null or empty ids short-circuit to an immutable empty list without a query.
        if (StringUtils.isEmpty(ids)) {
            return Collections.emptyList();
        }

        List<HarmFactor> harmFactorList = this.getListByIds(ids);

        if (CollectionUtils.isNotEmpty(harmFactorList)) {
            harmFactorList.forEach(h -> {
                // Mixed factors (exposureHazards 1) get blendName copied into nameCh, matching how
                // the map builders name them.
                if (Objects.equals(1, h.getExposureHazards())) {
                    h.setNameCh(h.getBlendName());
                }
            });
        }

        return harmFactorList;
    }

    @Override
    public String getHarmIdsByNames(String harmNames) {
        if (StringUtils.isEmpty(harmNames)) {
            return "";
        }

        // The separator is 、 if it appears anywhere, otherwise a comma, and only one separator is
        // used. Example: "a、b,c" splits into "a" and "b,c"; "a,b, ,c" gives a, b and c once the
        // blank piece is dropped. Pieces are not trimmed.
        String spliter = ",";
        if (harmNames.indexOf("、") >= 0) {
            spliter = "、";
        }

        List<String> nameList = new ArrayList<>();
        String[] arr = harmNames.split(spliter);
        for (String harmName : arr) {
            if (!StringUtils.isBlank(harmName)) {
                nameList.add(harmName);
            }
        }
        if (nameList != null && !nameList.isEmpty()) {
            return dao.getHarmIdsByNames(nameList);
        } else {
            return "";
        }
    }

    /**
     * 新增其他危害因素--输入创建
     *
     * @param factors 危害因素实体类
     * @param userId  登录用户
     * @param cid     公共组织id
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public Map<Boolean, HarmFactor> addOtherHarmFactorSubmit(HarmFactor factors, Long userId, Long cid) {
        return addOtherHarmFactorSubmit(factors, userId, cid, false);
    }


    /**
     * 新增其他危害因素--输入创建
     *
     * @param factors     危害因素实体类
     * @param userId      登录用户
     * @param cid         公共组织id
     * @param isRiskEvAdd 是否是风险评价新增
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public Map<Boolean, HarmFactor> addOtherHarmFactorSubmit(HarmFactor factors, Long userId, Long cid, boolean isRiskEvAdd) {

        // Looks for an existing valid factor either under the wrapped custom name within this cid
        // or under the raw name with a null cid. Example: type 化学因素 and nameCh X search for
        // 其他化学因素(X) with the given cid, or for X with no cid.
        Example example = new Example(HarmFactor.class);

        //同公共组织名称相同记录或公共组织名称相同的记录
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("nameCh", "其他" + factors.getType() + "(" + factors.getNameCh() + ")")
                .andEqualTo("cid", cid);
        example.or().andEqualTo("nameCh", factors.getNameCh()).andIsNull("cid").andEqualTo("isValid", true);

        List<HarmFactor> list = this.dao.selectByExample(example);

        // For risk-evaluation adds only matches with belongGbz22007 or belongGbz22019 equal to 1
        // count, so a match outside both still leads to a new insert.
        if (isRiskEvAdd && CollectionUtils.isNotEmpty(list)) {
            list = list.stream().filter(f -> {
                if (Objects.equals(f.getBelongGbz22007(), 1) || Objects.equals(f.getBelongGbz22019(), 1)) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        }


        Map<Boolean, HarmFactor> map = new HashMap<>();
        // The Boolean key tells callers which case happened: true holds the first existing match,
        // false holds the newly inserted factor.
        if (CollectionUtils.isNotEmpty(list)) {
            map.put(true, list.get(0));
        } else {
            // The caller's object is changed in place: cid, the wrapped name and both belongGbz
            // flags are set before insert, and that same object is returned under false.
            factors.setCid(cid);
            //新增进危害因素库
            factors.setNameCh("其他" + factors.getType() + "(" + factors.getNameCh() + ")");
            factors.setBelongGbz22007(1);
            factors.setBelongGbz22019(1);

            this.add(factors);
            map.put(false, factors);
            // The insert changes the data behind the redisClient-built maps, so the entries under
            // the class-name prefix are cleared after add.
            redisClient.delPrefix(HarmFactorServiceImpl.class.getSimpleName()) ;
        }

        return map;
    }

    /**
     * 根据id删除--其他危害因素
     *
     * @param id
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteOtherOccupationalRiskFactorsById(Long id) {
        // Soft delete: only isValid is set to false, and updateByPrimaryKeySelective writes just
        // the non-null fields, so the rest of the row stays as it is. A null id does nothing.
        if (id != null) {
            HarmFactor occ = new HarmFactor();
            occ.setId(id);
            occ.setIsValid(false);
            this.dao.updateByPrimaryKeySelective(occ);
        }
    }

    /**
     * 根据名称获取危害因素id,如果没有则创建
     *
     * @param harmName
     * @param cid
     * @return
     */
    @Transactional(readOnly = false)
    @Override
    public Long getOrAddHarmIdByName(String harmName, Long cid, String harmType, Long creator) {
        // Lookups and the plain insert below use this normalised name; the custom path parses
        // harmName on its own.
        String harmNameDBC = StringUtils.toDBC(harmName);
        //获取危害因素Map，先从缓存中查询，如果不存在，查询危害因素Map。
        Map<String, HarmFactor> harmFactorMap = getHarmCache(cid);
        // A cached hit with an id returns at once, so known names never reach an insert; a hit
        // without an id falls through and creates a new row.
        HarmFactor occ = harmFactorMap.get(harmNameDBC);
        if (occ != null && occ.getId() != null) {
            return occ.getId();
        }
        //判断是否是自定义危害因素
        HarmFactor newHF = customHarm(harmName, cid, creator);
        // Custom "type(name)" inputs are inserted under the inner name and added to
        // harmFactorMap under the full toDBC name.
        if (newHF != null) {
            harmFactorMap.put(harmNameDBC, newHF);
            return newHF.getId();
        }
        // With no type given, one is chosen from substrings of the name, falling back to 其他因素.
        if (StringUtils.isBlank(harmType)) {
            harmType = getHarmTypeByName(harmName);
        }
        // Putting the new factor into the map returned by getHarmCache lets a repeat of the same
        // name return its id without a second insert while that map object is reused.
        newHF = addByNameAndType(harmNameDBC, harmType, cid, creator);
        harmFactorMap.put(harmNameDBC, newHF);
        return newHF.getId();
    }

    /**
     * 从自定义危害因素名称中取出括号内的名称
     *
     * @param customHarmName
     * @return
     */
    private String getCustomHarmName(String customHarmName) {
        customHarmName = StringUtils.toDBC(customHarmName);
        if  (customHarmName.contains("(") &&  customHarmName.contains(")")) {
            String[] harmInfos = customHarmName.split("\\(");
            String newHarmType = getHarmTypeByCustomType(harmInfos[0]);
            if (newHarmType == null) {
                return null;
            }
            //（）的存在说明是个自定义危害因素
            String newHarmName = "";

            for (int i = 1; i < harmInfos.length; i++) {
                newHarmName += harmInfos[i];
                if (i < harmInfos.length - 1) {
                    newHarmName += "(";
                }
            }
            //去掉最后的括号
            return newHarmName.substring(0, newHarmName.length() - 1);
        }
        return null;
    }


    /**
     * 根据自定义名称获取危害因素id,如果没有则创建
     */
    private HarmFactor customHarm(String harmName, Long cid, Long creator) {
        // Treats a name as custom when, after toDBC, it contains both ( and ) and the text before
        // the first ( maps to a known type; otherwise returns null so the caller takes the plain
        // path.
        harmName  = StringUtils.toDBC(harmName);
        if  (harmName.contains("(") &&  harmName.contains(")")) {
            String[] harmInfos = harmName.split("\\(");
            String newHarmType = getHarmTypeByCustomType(harmInfos[0]);
            if (newHarmType == null) {
                return null;
            }
            //（）的存在说明是个自定义危害因素
            String newHarmName = "";

            // Rejoins the pieces after the first ( and then drops the final character as the
            // closing bracket. Example: 化学(A(B)) splits into 化学, A and B)), rejoins to A(B)) and
            // is trimmed to A(B) with type 化学因素. The last character is dropped whatever it is, so
            // 化学(abc)x gives abc).
            for (int i = 1; i < harmInfos.length; i++) {
                newHarmName += harmInfos[i];
                if (i < harmInfos.length - 1) {
                    newHarmName += "(";
                }
            }

            // Always inserts; no lookup for an existing row with the inner name happens here.
            return addByNameAndType(newHarmName.substring(0, newHarmName.length() - 1), newHarmType, cid, creator);

        }
        return null;
    }


    /**
     * Inserts a minimal factor whose nameCh and blendName are both harmName, stamped with creator
     * and the current time.
     */
    @Transactional(readOnly = false)
    @Override
    public HarmFactor addByNameAndType(String harmName, String harmType, Long cid, Long creator) {
        HarmFactor newHF = new HarmFactor();
        newHF.setNameCh(harmName);
        newHF.setBlendName(harmName);
        newHF.setType(harmType);
        // A null cid is stored as -1, so the row is not taken for a null-cid row by the map
        // builders, which test getCid() == null.
        if (cid == null) {
            cid = -1L;
        }
        newHF.setCid(cid);
        newHF.setCreateBy(creator);
        newHF.setCreateDate(new Date());
        add(newHF);
        // The maps built through redisClient were made before this row existed, so the entries
        // under the class-name prefix are dropped after the insert.
        redisClient.delPrefix(HarmFactorServiceImpl.class.getSimpleName());

        return newHF;
    }


    /**
     * 根据创建类型获取危险因素的类型
     *
     * @param name
     * @return
     */
    private String getHarmTypeByName(String name) {
        // Any name without a recognised type substring falls back to 其他因素.
        String type =  getHarmTypeByCustomType(name);

        return type == null ? "其他因素" : type;
    }

    /**
     * 根据创建类型获取危险因素的类型
     *
     * @param type
     * @return
     */
    private String getHarmTypeByCustomType(String type) {
        // Checks run in a fixed order and match substrings, so only the shortest term of each
        // group decides (其他化学因素 already contains 化学). Text containing both 化学 and 粉尘 yields 化学因素
        // because the chemical group is tested first. Text with none of the terms returns null,
        // which customHarm reads as not custom.
        if (type.contains("其他化学因素")
                || type.contains("化学因素")
                || type.contains("化学")) {
            return "化学因素";
        } else if (type.contains("其他物理因素")
                || type.contains("物理因素")
                || type.contains("物理")) {
            return "物理因素";
        } else if (type.contains("其他放射因素")
                || type.contains("放射因素")
                || type.contains("放射")) {
            return "放射因素";
        } else if (type.contains("其他生物因素")
                || type.contains("生物因素")
                || type.contains("生物")) {
            return "生物因素";
        } else if (type.contains("其他粉尘因素")
                || type.contains("其他粉尘")
                || type.contains("粉尘") ) {
            return "粉尘";
        } else if (type.contains("其他") || type.contains("其他因素")) {
            return "其他因素";
        } else {
            return null;
        }
    }

    /**
     * Resolves a separated list of names to a comma-joined id string, creating missing factors
     * through getOrAddHarmIdByName. existHarm must be non-null and is filled in place, keyed by
     * the raw untrimmed name, so a caller reusing it across rows avoids repeat lookups.
     */
    @Override
    public String getHarmIdsByNames(String harmNames, Map<String, Long> existHarm, Long cid, String harmType, Long creator) {

        Set<String> harmIds = new HashSet<>();

        if (StringUtils.isEmpty(harmNames)) {
            return "";
        }

        String spliter = ",";
        if (harmNames.indexOf("、") >= 0) {
            spliter = "、";
        }

        String[] arr = harmNames.split(spliter);
        for (String harmName : arr) {
            if (!StringUtils.isBlank(harmName)) {
                // A name already in existHarm is answered without touching the cache or the
                // database.
                Long existHarmId = existHarm.get(harmName);
                if (existHarmId != null) {
                    harmIds.add("" + existHarmId);
                } else {
                    Long harmId = getOrAddHarmIdByName(harmName, cid, harmType, creator);
                    //新获取的，加到缓存中去，防止重复循环去
                    existHarm.put(harmName, harmId);
                    harmIds.add("" + harmId);
                }
            }
        }
        // Ids are gathered in a HashSet, so duplicates collapse and the joined order need not
        // follow the input. Example: a、b、a gives two ids.
        return String.join(",", harmIds);
    }

    @Override
    public List<HarmFactor> getHarmByNameAndCid(String nameCh, String customerNameCh, Long cid) {
        Example example = new Example(HarmFactor.class);
        // Two OR branches: a valid null-cid row named nameCh, or a valid row of the given cid
        // named customerNameCh.
        example.or().andEqualTo("nameCh", nameCh).andIsNull("cid").andEqualTo("isValid", true);
        example.or().andEqualTo("nameCh", customerNameCh).andEqualTo("cid", cid).andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }

    /**
     * Inserts the factor as given through the base add; no name check or isShow rule is applied.
     */
    @Override
    @Transactional(readOnly = false)
    public void addCustomHarm(HarmFactor factor, Long userId) {
        this.add(factor);
    }

    @Override
    public List<HarmFactor> getOccupationalRiskFactors(String type, String searchKey, Long cid, int gbz22007) {
        return dao.getOccupationalRiskFactorsByGbz22007(type, searchKey, cid, gbz22007);
    }

    @Override
    public List<FactorAttr> getByFactorIds(List<Long> factorIds) {
        // Null or empty ids return an empty mutable list without querying.
        if (factorIds != null && !factorIds.isEmpty()) {
            return dao.getFactorAttrByFactorIds(factorIds);
        } else {
            return new ArrayList<FactorAttr>(0);
        }
    }

    @Override
    public List<HarmFactor> getByHarm(HarmFactor harm) {
        return dao.getByHarm(harm);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateById(HarmFactor harmFactor, Long creator) {
        this.updateByPrimaryKey(harmFactor, creator);
    }

    @Override
    public HarmFactor getThisById(Long id) {
        return this.getById(id);
    }

    @Override
    public String getHarmNames(String harmIds) {
        // Ids are parsed from the string; when none result the method returns null rather than an
        // empty string.
        List<Long> ids = StringUtils.parseToLongList(harmIds);
        if (ids != null && !ids.isEmpty()) {
            return dao.getHarmNames(ids);
        } else {
            return null;
        }
    }

    /**
     * Groups the dao's rows by the first A-Z letter of the initials of each name. With a non-empty
     * searchKey no grouping happens: every row goes under the single key "", so callers get one
     * flat list.
     */
    @Override
    public Map<String, List<HarmFactor>> getSortByHarm(HarmFactor harm) {
        Map<String, List<HarmFactor>> sortmap = new HashMap<>();
        List<HarmFactor> occupationalRiskFactors = dao.getByHarm(harm);
        if (harm.getSearchKey() != null && !"".equals(harm.getSearchKey())) {
            sortmap.put("", occupationalRiskFactors);
            return sortmap;
        }
        occupationalRiskFactors.forEach(item -> {
            String nameCh = item.getNameCh();
            //出现英文时，英文时首字母用来排序
            //英文时默认取大写
            if (StringUtils.isNotEmpty(nameCh)) {
                // Initials are uppercased and stripped of everything outside A-Z, and the first
                // remaining letter is the key. If nothing remains, for instance if
                // getFirstLettersUp returns 12, the first character of nameCh is the key. Rows
                // with an empty nameCh are left out.
                String letterUp = PinyinUtil.getFirstLettersUp(nameCh).toUpperCase();
                letterUp = letterUp.replaceAll("[^A-Z]", "");
                letterUp = StringUtils.isNotEmpty(letterUp) ? letterUp.substring(0, 1) : nameCh.substring(0, 1);
                if (sortmap.containsKey(letterUp)) {
                    List<HarmFactor> harmFactors = sortmap.get(letterUp);
                    harmFactors.add(item);
                    sortmap.put(letterUp, harmFactors);
                } else {
                    List<HarmFactor> harmFactors = new ArrayList<>();
                    harmFactors.add(item);
                    sortmap.put(letterUp, harmFactors);
                }
            }
        });
        return sortmap;
    }

    /**
     * Loads check factors, filters and renames them for the standard chosen by standardId, appends
     * the rows from dao.getFangShe and groups everything by first letter as getSortByHarm does.
     */
    @Override
    public Map<String, List<HarmFactor>> getCheckFactorSortByHarm(HarmFactor harm, Long standardId) {
        Map<String, List<HarmFactor>> sortmap = new HashMap<>();
        String businessType = harm.getBusinessType();
        List<HarmFactor> occupationalRiskFactors = dao.getCheckFactorByHarm(harm);
        for (Iterator<HarmFactor> iterator = occupationalRiskFactors.iterator(); iterator.hasNext(); ) {
            HarmFactor factor = iterator.next();
            // standardId 1 keeps rows with belongGbz22007 = 1 plus every row with a cid, and gives
            // null-cid rows their gbz22007Name as nameCh; 2 does the same with the 2019 fields;
            // any other value keeps all rows unchanged. Removal goes through the iterator so rows
            // can be dropped while the list is walked.
            if(standardId.equals(1L)){
                //筛选2007版本的危害因素
                if(!Objects.equals(factor.getBelongGbz22007(), 1) && factor.getCid() == null){
                    iterator.remove();
                }else{
                    //2007版本属于国标
                    if(factor.getCid() == null){
                        factor.setNameCh(factor.getGbz22007Name());
                    }

                }
            }
            if(standardId.equals(2L)){
                //筛选2019版本的危害因素
                if(!Objects.equals(factor.getBelongGbz22019(), 1) && factor.getCid() == null){
                    iterator.remove();
                }else{
                    //2019版本属于国标
                    if(factor.getCid() == null){
                        factor.setNameCh(factor.getGbz22019Name());
                    }
                }
            }
        }
        //追加放射因素
        List<HarmFactor> fangs = dao.getFangShe(harm);
        // The appended rows skip the standard filter and renaming above.
        occupationalRiskFactors.addAll(fangs);
        if (harm.getSearchKey() != null && !"".equals(harm.getSearchKey())) {
            sortmap.put("", occupationalRiskFactors);
            return sortmap;
        }
        occupationalRiskFactors.forEach(item -> {
            String nameCh = item.getNameCh();
            // For businessType "0" grouping uses blendName instead of nameCh, and a row with an
            // empty blendName is then left out of the map.
            if ("0".equals(businessType)) {
                nameCh = item.getBlendName();
            }
            //出现英文时，英文时首字母用来排序
            //英文时默认取大写
            if (StringUtils.isNotEmpty(nameCh)) {
                String letterUp = PinyinUtil.getFirstLettersUp(nameCh).toUpperCase();
                letterUp = letterUp.replaceAll("[^A-Z]", "");
                letterUp = StringUtils.isNotEmpty(letterUp) ? letterUp.substring(0, 1) : nameCh.substring(0, 1);
                if (sortmap.containsKey(letterUp)) {
                    List<HarmFactor> harmFactors = sortmap.get(letterUp);
                    harmFactors.add(item);
                    sortmap.put(letterUp, harmFactors);
                } else {
                    List<HarmFactor> harmFactors = new ArrayList<>();
                    harmFactors.add(item);
                    sortmap.put(letterUp, harmFactors);
                }
            }
        });
        return sortmap;
    }

    /**
     * Builds a combined list: a row whose gbz22007Name and gbz22019Name differ is replaced by two
     * copies, one named for each standard. The list is then grouped by first letter as in
     * getCheckFactorSortByHarm, without any dao.getFangShe rows.
     */
    @Override
    public Map<String, List<HarmFactor>> getUnionFactorSortByHarm(HarmFactor harm){
        Map<String, List<HarmFactor>> sortmap = new HashMap<>();
        String businessType = harm.getBusinessType();
        List<HarmFactor> occupationalRiskFactors = dao.getCheckFactorByHarm(harm);

        //将2007和2019的不相同的危害因素名称进行提取
        Iterator<HarmFactor> iterator = occupationalRiskFactors.iterator();
        List<HarmFactor> differentHarmFactorName = new ArrayList<>();
        while(iterator.hasNext()){
            HarmFactor item = iterator.next();
            // Only rows with all three names non-empty are considered; rows lacking any of them,
            // or with equal standard names, stay as they are.
            if(StringUtils.isNotEmpty(item.getGbz22007Name()) && StringUtils.isNotEmpty(item.getGbz22019Name()) && StringUtils.isNotEmpty(item.getNameCh())){
                //2007和2019都不为空时，两者名称不相等
                if(!item.getGbz22007Name().equals(item.getGbz22019Name())){
                    HarmFactor harmFactor2007 = new HarmFactor();
                    HarmFactor harmFactor2019 = new HarmFactor();
                    // copyProperties copies every readable property into each new object, so the
                    // copies differ only in nameCh. Example: 2007 name A and 2019 name B become
                    // A(2007) and B(2019).
                    BeanUtils.copyProperties(item,harmFactor2007);
                    BeanUtils.copyProperties(item,harmFactor2019);
                    harmFactor2007.setNameCh(item.getGbz22007Name() + "(2007)");
                    harmFactor2019.setNameCh(item.getGbz22019Name() + "(2019)");
                    differentHarmFactorName.add(harmFactor2007);
                    differentHarmFactorName.add(harmFactor2019);
                    iterator.remove();
                }
            }

        }


        // The split copies go after all untouched rows, so within a letter bucket they follow the
        // original rows.
        occupationalRiskFactors.addAll(differentHarmFactorName);

        if (harm.getSearchKey() != null && !"".equals(harm.getSearchKey())) {
            sortmap.put("", occupationalRiskFactors);
            return sortmap;
        }
        occupationalRiskFactors.forEach(item -> {
            String nameCh = item.getNameCh();
            if ("0".equals(businessType)) {
                nameCh = item.getBlendName();
            }
            //出现英文时，英文时首字母用来排序
            //英文时默认取大写
            if (StringUtils.isNotEmpty(nameCh)) {
                String letterUp = PinyinUtil.getFirstLettersUp(nameCh).toUpperCase();
                letterUp = letterUp.replaceAll("[^A-Z]", "");
                letterUp = StringUtils.isNotEmpty(letterUp) ? letterUp.substring(0, 1) : nameCh.substring(0, 1);
                if (sortmap.containsKey(letterUp)) {
                    List<HarmFactor> harmFactors = sortmap.get(letterUp);
                    harmFactors.add(item);
                    sortmap.put(letterUp, harmFactors);
                } else {
                    List<HarmFactor> harmFactors = new ArrayList<>();
                    harmFactors.add(item);
                    sortmap.put(letterUp, harmFactors);
                }
            }
        });
        return sortmap;
    }

    @Override
    public List<HarmFactor> getByHazardRating(String hazardRating) {
        return dao.getByHazardRating(hazardRating);
    }

    @Override
    public List<String> getTypes() {
        return dao.getTypes();
    }

    /**
     * 添加危害因素
     *
     * @param dicValue
     * @return
     */
    @Transactional(readOnly = false)
    @Override
    public HarmFactor addHarm(HarmFactor dicValue) {
        // && binds tighter than ||, so isShow is true when belongGbz188 is 1 or belongGbz22007 is
        // 1; a null flag counts as not 1, and belongGbz22019 plays no part.
        if (dicValue.getBelongGbz188() != null
                && dicValue.getBelongGbz188() == 1
                || dicValue.getBelongGbz22007() != null
                && dicValue.getBelongGbz22007() == 1) {
            dicValue.setIsShow(true);
        } else {
            dicValue.setIsShow(false);
        }
        return super.add(dicValue);
    }

    /**
     * 检查加入的危害因素名称是否重复（有效的）
     *
     * @param nameCh
     * @param id
     * @return
     */
    @Override
    public boolean isSameHarmName(String nameCh, Long id) {
        Example example = new Example(HarmFactor.class);
        example.createCriteria().andEqualTo("nameCh", nameCh).andNotEqualTo("id", id).andEqualTo("isValid", true);
        if (this.dao.selectCountByExample(example) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 检查加入的危害因素编号是否重复（有效的）
     *
     * @param paramcode
     * @param id
     * @return
     */
    @Override
    public boolean isSameParamCode(String paramcode, Long id) {
        Example example = new Example(HarmFactor.class);
        example.createCriteria().andEqualTo("paramcode", paramcode).andNotEqualTo("id", id).andEqualTo("isValid", true);
        if (this.dao.selectCountByExample(example) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据大类别查询危害因素
     *
     * @param type
     * @param status
     * @return
     */
    @Override
    public List<HarmFactor> getHarmFactorListBySearch(String type, Integer status, String searchKey) {
        return this.dao.getHarmFactorListBySearch(type, status, searchKey);
    }


    /**
     * 更新危害因素
     *
     * @param dicValue
     * @return
     */
    @Transactional(readOnly = false)
    @Override
    public HarmFactor updateHarm(HarmFactor dicValue) {
        // Without an id nothing is updated; with one the same isShow rule as addHarm is applied
        // before update. Null is returned in both cases.
        if (dicValue.getId() != null) {
            if (dicValue.getBelongGbz188() != null
                    && dicValue.getBelongGbz188() == 1
                    || dicValue.getBelongGbz22007() != null
                    && dicValue.getBelongGbz22007() == 1) {
                dicValue.setIsShow(true);
            } else {
                dicValue.setIsShow(false);
            }
            update(dicValue);
        }
        return null;
    }

    /**
     * 显示或隐藏
     *
     * @param flag
     * @param id
     * @param loginStaffId
     */
    @Transactional(readOnly = false)
    @Override
    public void showOrHide(Integer flag, Long id, Long loginStaffId) {
        // flag 2 hides the factor and sets belongGbz22007 and belongGbz188 to 0; flag 1 shows it
        // and sets both to 1; any other value only sets isShow true plus the update stamps. A null
        // flag or id does nothing.
        if (flag != null && id != null) {
            boolean isShow = true;
            HarmFactor hf = new HarmFactor();
            hf.setId(id);
            if (flag == 2) {
                isShow = false;
                hf.setBelongGbz22007(0);
                hf.setBelongGbz188(0);
            }

            if (flag == 1) {
                hf.setBelongGbz22007(1);
                hf.setBelongGbz188(1);
            }

            hf.setUpdateDate(new Date());
            hf.setUpdateBy(loginStaffId);
            hf.setIsShow(isShow);
            update(hf);
        }
    }

    /**
     * 获取所有危害因素id 和 类型
     * @return
     */
    @Override
    public Map<Long, String> doGetAllIdAndTypeMap() {
        // Id-to-type map built inside redisClient.get. It is the only call here that passes a
        // Jackson TypeReference, which carries the full Map<Long, String> type so the keys can be
        // read back as Long.
        return redisClient.get(HarmFactorServiceImpl.class.getSimpleName(), "doGetAllIdAndTypeMap", 60 * 60 * 6L, () -> {
            Map<Long, String> factorMap = new HashMap<>();

            List<HarmFactor> list = dao.getAllFactorList();

            if (list == null || list.isEmpty())
                return factorMap;

            for (HarmFactor harmFactor : list) {
                factorMap.put(harmFactor.getId(), harmFactor.getType());
            }
            return factorMap;
        },new TypeReference<Map<Long, String>>(){});
    }

    /**
     * Same id-to-type map as doGetAllIdAndTypeMap, read straight from the dao on each call without
     * redisClient.
     */
    @Override
    public Map<Long, String> doGetAllIdAndTypeFactorMap() {
        Map<Long, String> factorMap = new HashMap<>();
        List<HarmFactor> list = dao.getAllFactorList();
        if(list == null || list.isEmpty()){
            return factorMap;
        }
        for(HarmFactor harmFactor : list){
            factorMap.put(harmFactor.getId(),harmFactor.getType());
        }
        return factorMap;

    }

    /**
     * Returns the type of the first valid row with exactly this nameCh, or 其他因素 when none matches,
     * the same fallback getHarmTypeByName uses.
     */
    @Override
    public String getTypeByName(String harmName) {
        Example example = new Example(HarmFactor.class);
        example.createCriteria().andEqualTo("nameCh", harmName).andEqualTo("isValid", true);
        List<HarmFactor> list = this.dao.selectByExample(example);
        if (list != null && list.size() > 0) {
            return list.get(0).getType();
        }
        return "其他因素";
    }

    @Override
    public String getHarmIdsForApiByNames(String harmNames) {
        if (StringUtils.isEmpty(harmNames)) {
            return "";
        }

        String spliter = ",";
        // Switches to ; only when its first occurrence is past index 0, so ";a;b" still splits on
        // commas. Unlike getHarmIdsByNames, 、 is not a separator here.
        if (harmNames.indexOf(";") > 0) {
            spliter = ";";
        }

        List<String> nameList = new ArrayList<>();
        String[] arr = harmNames.split(spliter);
        for (String harmName : arr) {
            if (!StringUtils.isBlank(harmName)) {
                nameList.add(harmName);
            }
        }
        if (nameList != null && !nameList.isEmpty()) {
            return dao.getHarmIdsByNames(nameList);
        } else {
            return "";
        }
    }

    @Override
    public List<HarmFactor> selectList(Long cid, String keyword, String harmTypes) {
        List<String> harmTypesList = null;
        if (StringUtils.isNotBlank(harmTypes)) {
            // A blank harmTypes passes null to the dao instead of an empty list; otherwise "a,b"
            // becomes the fixed-size list [a, b].
            harmTypesList = Arrays.asList(StringUtils.splitByWholeSeparator(harmTypes, ","));
        }
        return dao.selectList(cid, keyword, harmTypesList);
    }

    @Override
    public List<HarmFactor> selectListByQueryModel(DcHarmFactorQueryModel dcHarmFactorQueryModel) {
        // A null query model returns null rather than an empty list.
        if (dcHarmFactorQueryModel == null) {
            return null;
        }

        return dao.selectListByQueryModel(dcHarmFactorQueryModel);
    }

    @Override
    public List<HarmFactor> getHarmFactorsForInvestigation(String searchKey, Long cid) {
        return dao.getHarmFactorsForInvestigation(searchKey, cid);
    }

    @Override
    public Map<Long, String> getFactorNature() {
        // Uses the redisClient-wrapped row list and keeps only factors with a non-empty
        // hazardNature.
        List<HarmFactor> list = getAllListIncludeInvalid();
        Map<Long, String> map = new HashMap<>();
        for (HarmFactor factor : list) {
            if (factor.getHazardNature() != null && !factor.getHazardNature().isEmpty()) {
                map.put(factor.getId(), factor.getHazardNature());
            }
        }
        return map;
    }

    @Override
    public List<HarmModel> getListByInitials(String initials, String type, String keyword) {
        return dao.selectListByInitials(initials, type, keyword);
    }

    @Override
    public List<HarmFactor> getAllListIncludeInvalid() {
        // Wraps the full row list in redisClient.get under key getAllListIncludeInvalid with 18000
        // (60 * 60 * 5), below the 21600 the map builders pass. The map builders and the
        // cid-filtered name maps call dao.getAllListIncludeInvalid directly instead of going
        // through this method.
        return redisClient.get(HarmFactorServiceImpl.class.getSimpleName(), "getAllListIncludeInvalid", 60 * 60 * 5L, () -> {
            return dao.getAllListIncludeInvalid();
        });
    }
}
