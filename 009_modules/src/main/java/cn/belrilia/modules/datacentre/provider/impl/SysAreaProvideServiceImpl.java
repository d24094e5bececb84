/*
 * Serves the administrative-area hierarchy over Dubbo, mostly by asking ISysAreaService for
 * SysArea rows and copying them into AreaModel, SuperviseAreaModel or V3 view objects by matching
 * property names. Each row also stores its ancestors' ids and names (provinceId/Name, cityId/Name,
 * areaId/Name, streetId/Name). The rename, reparent and show/hide methods therefore rewrite those
 * columns across a subtree with example-based bulk updates keyed on the column for the area's
 * level. Reads are cached in three places: an Ehcache map of valid areas, a Redisson bucket keyed
 * by joined names that is built from that map, and RedisClient entries under the "v3SysArea"
 * prefix, which the V3 write methods clear. The class is read-only transactional, and each writing
 * method overrides that with its own annotation.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNodeConfig;
import cn.hutool.core.lang.tree.TreeUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.datacentre.bootstrap.properties.CacheProperties;
import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.datacentre.entity.system.SysVirtualArea;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.datacentre.service.system.ISysVirtualAreaService;
import cn.belrilia.modules.datacentre.service.system.impl.SysAreaServiceImpl;
import cn.belrilia.modules.datacentre.util.PinyinUtil;
import cn.belrilia.modules.platform.core.framework.cache.ehcache.EhCacheUtils;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3AddParam;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3EditParam;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3Param;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ShowOrHideParam;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3TreeParam;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 行政区域 服务实现类
 */
@DubboService(version = "1.0.0")
@Transactional(readOnly = true)
@Slf4j
public class SysAreaProvideServiceImpl implements ISysAreaProvideService {

    /**
     * Supplies the Ehcache cache name that getAreaMap stores its id-keyed map under.
     */
    @Autowired
    private CacheProperties cacheProperties;
    /**
     * Backing data access for every query and update here; most public methods only convert its
     * results.
     */
    @Autowired
    private ISysAreaService areaService;
    /**
     * Source of the virtual areas appended beneath city-level nodes in the supervise listings.
     */
    @Autowired
    private ISysVirtualAreaService virtualAreaService;

    /**
     * Used only by showOrHideV3, which refuses to hide an area while this service counts companies
     * under it.
     */
    @Autowired
    private ICompanyService companyService;

    /**
     * Holds the name-keyed area map bucket and the distributed lock that guards its rebuild.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Backs the two-hour "v3SysArea" caches and the prefix deletes that invalidate them after V3
     * writes.
     */
    @Autowired
    private RedisClient redisClient;

    @Override
    public List<AreaModel> getChildByPrefix(String prefix) {
        // A null or empty service result yields an empty list, never null; each entity goes
        // through convert in service order.
        List<SysArea> childByPrefix = areaService.getChildByPrefix(prefix);
        List<AreaModel> areaModel = new ArrayList<>();
        if (CollUtil.isNotEmpty(childByPrefix)) {
            for (SysArea byPrefix : childByPrefix) {
                areaModel.add(convert(byPrefix));
            }
        }
        return areaModel;
    }

    @Override
    public AreaModel getAreaById(Long areaId) {
        // A null id returns a blank model rather than null, and convert also returns a blank model
        // when the service finds no row, so callers always get an object.
        if (null == areaId) {
            return new AreaModel();
        }
        return convert(areaService.getAreaById(areaId));
    }

    @Override
    public String getFullAreaName(Long areaId, String connector) {
        return areaService.getFullAreaName(areaId, connector);
    }

    public String getFullName(Long areaId, String separation) {
        return areaService.getFullName(areaId, separation);
    }

    /**
     * Null input gives an empty AreaModel instead of null; otherwise every same-named property is
     * copied.
     */
    private AreaModel convert(SysArea sysArea) {
        AreaModel model = new AreaModel();
        if (null != sysArea) {
            BeanUtils.copyProperties(sysArea, model);
        }
        return model;
    }

    @Override
    public List<AreaModel> getAreaListByIds(String areaIds) {
        return areaService.getAreaListByIds(areaIds);
    }

    @Override
    public List<Long> getAreaIdByParent(Long parentId) {
        // Reuses the prefix lookup with the parent id written as decimal text, keeping only the
        // child ids in the order the service returns them.
        List<SysArea> list = areaService.getChildByPrefix(String.valueOf(parentId));
        List<Long> data = new ArrayList<>();
        list.forEach(area -> data.add(area.getId()));
        return data;
    }

    @Override
    public List<AreaModel> getAllProvinceList() {
        // The overloads below come in pairs; the variant taking areaIds passes that id string
        // through to the service to narrow the result.
        return convertArea2Model(areaService.getAllProvinceList());
    }


    @Override
    public List<AreaModel> getAllProvinceList(String areaIds) {
        return convertArea2Model(areaService.getAllProvinceList(areaIds));
    }

    @Override
    public List<AreaModel> getCityList(Long provinceId) {
        return convertArea2Model(areaService.getCityList(provinceId));
    }

    @Override
    public List<AreaModel> getCityList(Long provinceId, String areaIds) {
        return convertArea2Model(areaService.getCityList(provinceId, areaIds));
    }

    @Override
    public List<AreaModel> getAreaList(Long cityId) {
        return convertArea2Model(areaService.getAreaList(cityId));
    }

    @Override
    public List<AreaModel> getAreaList(Long cityId, String areaIds) {
        return convertArea2Model(areaService.getAreaList(cityId, areaIds));
    }

    @Override
    public List<AreaModel> getStreetList(Long areaId) {
        return convertArea2Model(areaService.getStreetList(areaId));
    }

    @Override
    public List<AreaModel> getStreetList(Long areaId, String areaIds) {
        return convertArea2Model(areaService.getStreetList(areaId, areaIds));
    }

    @Override
    public List<AreaModel> getChildByParentId(Long parentId, String name) {
        return convertArea2Model(areaService.getChildByParentId(parentId, name));
    }

    @Override
    public List<AreaModel> getProvinceAllById(Long provinceId) {
        return convertArea2Model(areaService.getProvinceAllById(provinceId));
    }

    @Override
    public Integer getCountChildByPid(Long pid) {
        return areaService.getCountChildByPid(pid);
    }

    @Override
    public Map<Long, Map<String, Long>> getCountChildByPids(List<Long> pids) {
        return areaService.getCountChildByPids(pids);
    }

    /**
     * List<SysArea> 转化为 List<AreaModel>
     */
    private List<AreaModel> convertArea2Model(List<SysArea> cityList) {
        // Each entity becomes a fresh AreaModel with same-named properties copied, in input order;
        // an empty list converts to an empty list.
        List<AreaModel> result = new ArrayList(cityList.size());

        if (CollectionUtils.isNotEmpty(cityList)) {
            cityList.forEach(en -> {
                AreaModel am = new AreaModel();
                BeanUtils.copyProperties(en, am);
                result.add(am);
            });
        }

        return result;
    }

    /**
     * List<SysArea> 转化为 List<SuperviseAreaModel>
     */
    private List<SuperviseAreaModel> convertArea2SuperviseModel(List<SysArea> cityList) {
        // Null elements in the input are skipped, so the result may be shorter than the list
        // passed in.
        List<SuperviseAreaModel> result = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(cityList)) {
            cityList.forEach(en -> {
                if (en != null) {
                    SuperviseAreaModel am = new SuperviseAreaModel();
                    BeanUtils.copyProperties(en, am);
                    // copyProperties matches by property name, so parentId does not reach pid; it
                    // is written here as text, e.g. 330100000000 becomes "330100000000".
                    am.setPid("" + en.getParentId());
                    result.add(am);
                }
            });
        }

        return result;
    }

    public AreaModel getAreaByName(Long parentId, String name) {
        // A null name returns null straight away, before any query is built.
        if (name == null) {
            return null;
        }
        SysArea criObj = new SysArea();
        criObj.setParentId(parentId);
        //新疆维吾尔自治区处理
        if (parentId != null && parentId.equals(0L)) {
            // Only when listing children of parent 0 is the exact string "新疆" replaced by the
            // longer form; every other name, and the same name at lower levels, is matched as
            // given.
            if (name.equals("新疆")) {
                name = "新疆维吾尔";
            }
            criObj.setName(name);
        } else {
            criObj.setName(name);
        }
        // commonQuerySysArea forces isValid to true, so hidden or deleted areas never match; the
        // first row in orderBy order wins, and null is returned when none match.
        List<SysArea> list = this.commonQuerySysArea(criObj);
        if (list != null && list.size() > 0) {
            SysArea area = list.get(0);
            AreaModel model = new AreaModel();
            BeanUtils.copyProperties(area, model);
            return model;
        }
        return null;
    }

    public List<SysArea> commonQuerySysArea(SysArea queryObj) {
        Example example = new Example(SysArea.class);
        Example.Criteria cri = example.createCriteria();
        // Mutates the caller's object: isValid is set on it, so every query through here filters
        // to valid rows and the flag stays set afterwards.
        queryObj.setIsValid(Boolean.TRUE);
        // tk.mybatis turns each non-null property of queryObj into an equality condition, so unset
        // fields place no restriction.
        cri.andEqualTo(queryObj);
        // Sorts by the entity's orderBy property so callers taking the first element get a stable
        // choice.
        example.orderBy("orderBy");
        return areaService.selectByExample(example);
    }

    @Override
    public AreaModel centerAreaInfo(Long areaId, Byte areaLevel, Long centerAreaId) {
        SysArea sysArea = new SysArea();
        // areaLevel chooses which ancestor column must equal areaId. For example, level 2 with
        // areaId 3301 and centerAreaId 330102 matches row 330102 only if its cityId is 3301; a
        // level outside 1 to 4 adds no scope.
        if (areaLevel == 1) {
            sysArea.setProvinceId(areaId);
        } else if (areaLevel == 2) {
            sysArea.setCityId(areaId);
        } else if (areaLevel == 3) {
            sysArea.setAreaId(areaId);
        } else if (areaLevel == 4) {
            sysArea.setStreetId(areaId);
        }
        sysArea.setId(centerAreaId);

        Example example = new Example(SysArea.class);
        Example.Criteria cri = example.createCriteria();
        // The flag is set on the shared criteria object, so the parent lookup below also requires
        // a valid row.
        sysArea.setIsValid(Boolean.TRUE);
        cri.andEqualTo(sysArea);
        List<SysArea> sysAreaList = areaService.selectByExample(example);

        if (CollectionUtils.isNotEmpty(sysAreaList)) {
            SysArea sysArea1 = sysAreaList.get(0);
            AreaModel areaModel = new AreaModel();
            BeanUtils.copyProperties(sysArea1, areaModel);
            if (sysArea1.getParentId() != null) {
                // The same object keeps the scope column, so the parent is found only if it too
                // satisfies that column; otherwise parentModel is left unset.
                sysArea.setId(sysArea1.getParentId());
                Example example2 = new Example(SysArea.class);
                Example.Criteria cri2 = example2.createCriteria();
                cri2.andEqualTo(sysArea);
                List<SysArea> parentArea = areaService.selectByExample(example2);
                if (CollectionUtils.isNotEmpty(parentArea)) {
                    AreaModel parentModel = new AreaModel();
                    BeanUtils.copyProperties(parentArea.get(0), parentModel);
                    areaModel.setParentModel(parentModel);
                }
            }
            return areaModel;
        }
        return null;
    }

    @Override
    @Transactional(readOnly = false)
    public void addArea(AreaModel areaModel, Long adminId) {
        // Id, name and parentId are required, in that order of checking; the first one missing
        // decides the error message.
        if (areaModel == null || areaModel.getId() == null) {
            throw new ServiceException("行政区划代码为空！");
        } else if (areaModel.getName() == null) {
            throw new ServiceException("行政区划名称为空！");
        } else if (areaModel.getParentId() == null) {
            throw new ServiceException("上级行政区划代码为空！");
        }
        // Codes are caller-chosen here, so an existing id is rejected instead of being
        // overwritten.
        if (areaService.getById(areaModel.getId()) != null) {
            throw new ServiceException("当前行政区划代码已存在！");
        }
        SysArea parentArea = areaService.getById(areaModel.getParentId());
        if (parentArea == null) {
            throw new ServiceException("查无上级行政区划！");
        }
        SysArea sysArea = new SysArea();
        BeanUtils.copyProperties(areaModel, sysArea);
        // Ancestor ids and names are inherited up to the parent's level; for example, a level-2
        // parent passes on its province and city fields, and the new row becomes level 3.
        if (parentArea.getLevel() >= 1) {
            sysArea.setProvinceId(parentArea.getProvinceId());
            sysArea.setProvinceName(parentArea.getProvinceName());
        }
        if (parentArea.getLevel() >= 2) {
            sysArea.setCityId(parentArea.getCityId());
            sysArea.setCityName(parentArea.getCityName());
        }
        if (parentArea.getLevel() >= 3) {
            sysArea.setAreaId(parentArea.getAreaId());
            sysArea.setAreaName(parentArea.getAreaName());
        }
        if (parentArea.getLevel() >= 4) {
            sysArea.setStreetId(parentArea.getStreetId());
            sysArea.setStreetName(parentArea.getStreetName());
        }
        sysArea.setLevel((byte) (parentArea.getLevel() + 1));
        // Sort starts equal to the code, so new siblings order by code until sortArea swaps them.
        sysArea.setSort(sysArea.getId());
        sysArea.setCreateBy(adminId);
        sysArea.setCreateDate(new Date());

        areaService.add(sysArea);

    }

    @Override
    @Transactional(readOnly = false)
    public void saveArea(AreaModel areaModel, Long adminId) {
        // Only existence is checked; the row is rebuilt from every same-named property of the
        // model before updating.
        if (areaModel.getId() == null) {
            throw new ServiceException("行政区划代码为空！");
        }
        if (areaService.getById(areaModel.getId()) == null) {
            throw new ServiceException("查无该行政区划！");
        }
        SysArea sysArea = new SysArea();
        BeanUtils.copyProperties(areaModel, sysArea);
        sysArea.setUpdateBy(adminId);
        sysArea.setUpdateDate(new Date());
        areaService.update(sysArea, adminId);
    }

    @Override
    @Transactional(readOnly = false)
    public void delArea(Long id, Long adminId) {
        // Soft delete: only this row gets isValid false, and descendants are left untouched,
        // unlike showHideCascChild. The id is not checked for existence.
        if (id == null) {
            throw new ServiceException("区域id为空！");
        }
        SysArea sysArea = new SysArea();
        sysArea.setId(id);
        sysArea.setIsValid(Boolean.FALSE);
        sysArea.setUpdateBy(adminId);
        sysArea.setUpdateDate(new Date());
        areaService.update(sysArea, adminId);
    }


    @Override
    @Transactional(readOnly = false)
    public void sortArea(Long id, Integer upOrDwon, Long adminId) {
        if (id == null) {
            throw new ServiceException("区域id为空！");
        } else if (upOrDwon == null) {
            throw new ServiceException("上下移动标志位为空！");
        }
        SysArea area = areaService.getById(id);
        if (area == null) {
            throw new ServiceException("没有该区域！");
        }
        SysArea lastArea = null;
        // Zero or negative swaps with the previous sibling from getLastArea, positive with the
        // next one from getNextArea; with no such neighbour the call does nothing.
        if (upOrDwon.intValue() <= 0) {
            lastArea = areaService.getLastArea(id);
        } else {
            lastArea = areaService.getNextArea(id);
        }
        if (lastArea == null) {
            return;
        }
        // Both sort values are read before either update so the swap uses the originals; e.g. area
        // sort 5 and neighbour sort 3 become 3 and 5.
        Long lastSort = lastArea.getSort();
        Long sort = area.getSort();

        lastArea.setSort(sort);
        lastArea.setUpdateBy(adminId);
        lastArea.setUpdateDate(new Date());
        areaService.update(lastArea, adminId);

        area.setSort(lastSort);
        area.setUpdateBy(adminId);
        area.setUpdateDate(new Date());
        areaService.update(area, adminId);
    }

    @Override
    public PageInfo<AreaModel> getAreaListData(Integer pageNum, Integer pageSize, String keyword) {
        // PageHelper pages only the next query run on this thread, so no other query may run
        // between startPage and getAreaListData.
        PageHelper.startPage(pageNum,pageSize);
        // The cast holds because PageHelper returns its Page list for the intercepted query; an
        // empty page returns null rather than an empty PageInfo.
        Page<SysArea> list = (Page<SysArea>) areaService.getAreaListData(keyword);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<AreaModel> result = new ArrayList<>();
        list.forEach(record -> {
            AreaModel model = new AreaModel();
            BeanUtils.copyProperties(record, model);
            result.add(model);
        });
        // Built on the query's Page, so the total and page numbers are the query's; a PageInfo built
        // from the converted list would only count the current page.
        PageInfo<AreaModel> page = new PageInfo(list);
        // Swaps in the converted records while keeping the totals read from the query's Page.
        page.setList(result);
        return page;
    }

    @Override
    public AreaModel getAreaByName(String areaName) {
        if (StringUtils.isNotBlank(areaName)) {
            // Full-width separators are normalised first, so "浙江省》杭州市＞西湖区" splits the same way as
            // the ASCII form.
            areaName = StringUtils.replace(areaName, "》", ">");
            areaName = StringUtils.replace(areaName, "＞", ">");
            String[] areaArr = StringUtils.split(areaName, ">");
            if (areaArr == null || areaArr.length == 0) {
                return null;
            }
            int leng = areaArr.length;
            SysArea criObj = new SysArea();
            // The segment count sets both the name columns and the level; three segments match
            // province, city and area names at level 3. Paths longer than four segments set only
            // the level.
            if (leng == 1) {
                criObj.setProvinceName(areaArr[0]);
            }
            if (leng == 2) {
                criObj.setProvinceName(areaArr[0]);
                criObj.setCityName(areaArr[1]);
            }
            if (leng == 3) {
                criObj.setProvinceName(areaArr[0]);
                criObj.setCityName(areaArr[1]);
                criObj.setAreaName(areaArr[2]);
            }
            if (leng == 4) {
                criObj.setProvinceName(areaArr[0]);
                criObj.setCityName(areaArr[1]);
                criObj.setAreaName(areaArr[2]);
                criObj.setStreetName(areaArr[3]);
            }
            criObj.setIsValid(true);
            criObj.setLevel((byte) leng);
            List<SysArea> areaList = areaService.getAreaListData(criObj);
            // The first row returned by the service is used; null when the path is blank or
            // nothing matches.
            if (CollUtil.isNotEmpty(areaList)) {
                SysArea sa = areaList.get(0);
                AreaModel sysAreaMode = new AreaModel();
                BeanUtils.copyProperties(sa, sysAreaMode);
                return sysAreaMode;
            }
        }
        return null;
    }

    @Override
    public Map<Long, AreaModel> getAreaMap() {
        String cache = cacheProperties.getSysareaCache();
        // The key is the cache name with "Map" appended, so the map sits in the configured cache
        // under its own key.
        String cacheMap = cache + "Map";
        Object cacheObj = null;
        try {
            cacheObj = EhCacheUtils.get(cache, cacheMap);
            // Synchronising on the class serialises rebuilds inside this JVM; the null test uses
            // the value read before entering the block.
            synchronized (SysAreaProvideServiceImpl.class) {
                if (cacheObj == null) {
                    Map<Long, AreaModel> areaMap = new HashMap<>();
                    SysArea param = new SysArea();
                    param.setIsValid(true);
                    // Only valid areas are included, keyed by id; an empty result still stores an
                    // empty map.
                    List<SysArea> list = areaService.getAreaListData(param);
                    if (CollectionUtils.isNotEmpty(list)) {
                        list.forEach(sysArea -> {
                            AreaModel sysAreaMode = new AreaModel();
                            BeanUtils.copyProperties(sysArea, sysAreaMode);
                            areaMap.put(sysArea.getId(), sysAreaMode);
                        });
                    }
                    EhCacheUtils.put(cache, cacheMap, areaMap);
                }
                // Re-reads after any rebuild so the caller receives the instance the cache holds.
                cacheObj = EhCacheUtils.get(cache, cacheMap);
            }
        } catch (Exception e) {
            // Any failure is printed and the method falls through to an empty map instead of
            // throwing.
            e.printStackTrace();
        }
        if (cacheObj != null) {
            return (Map<Long, AreaModel>) cacheObj;
        } else {
            return new HashMap<>();
        }
    }

    @Override
    public List<SuperviseAreaModel> listAllArea(SuperviseAreaModel areaModel) {
        return convertArea2SuperviseModel(areaService.listAllArea(areaModel));
    }

    @Override
    public List<AreaModel> getProvCityAreaList(SuperviseAreaModel areaModel) {
        return convertArea2Model(areaService.getProvCityAreaList(areaModel));
    }

    @Override
    public List<SuperviseAreaModel> getChildOrSearch(SuperviseAreaModel areaModel) {
        // Real children come first; virtual areas are appended after them when the pid, or failing
        // that the cityId, names a city.
        List<SysArea> sysAreaList = areaService.listAllArea(areaModel);
        List<SuperviseAreaModel> result = convertArea2SuperviseModel(sysAreaList);

        if (areaModel.getPid() != null) {
            // pid must be decimal text; Long.parseLong throws NumberFormatException otherwise.
            result = convertVirtualArea2SuperviseModel(result, Long.parseLong(areaModel.getPid()));
        } else if (areaModel.getCityId() != null) {
            result = convertVirtualArea2SuperviseModel(result, areaModel.getCityId());
        }
        return result;
    }

    @Override
    public List<SuperviseAreaModel> getChildOrSearchExcludeDeleteOrHide(SuperviseAreaModel areaModel) {
        // Same flow as getChildOrSearch, with real areas taken from the service's
        // listAllAreaExcludeDeleteOrHide query.
        List<SysArea> sysAreaList = areaService.listAllAreaExcludeDeleteOrHide(areaModel);
        List<SuperviseAreaModel> result = convertArea2SuperviseModel(sysAreaList);

        if (areaModel.getPid() != null) {
            result = convertVirtualArea2SuperviseModel(result, Long.parseLong(areaModel.getPid()));
        } else if (areaModel.getCityId() != null) {
            result = convertVirtualArea2SuperviseModel(result, areaModel.getCityId());
        }
        return result;
    }

    /**
     * 市级区域下追加虚拟区域
     * @param result
     * @param areaId
     * @return
     */
    private List<SuperviseAreaModel> convertVirtualArea2SuperviseModel(List<SuperviseAreaModel> result, Long areaId) {
        // Virtual areas are added only when areaId resolves to a level-2 row; for any other level
        // the list comes back unchanged.
        SysArea area = areaService.getAreaById(areaId);
        if(area != null && area.getLevel() == 2){
            List<SysVirtualArea> virtualAreaList = virtualAreaService.getListByParentId(area.getId());
            // The given list is modified and returned, so callers reassigning the result still
            // hold the same list.
            virtualAreaList.forEach(item -> {
                SuperviseAreaModel model = new SuperviseAreaModel();
                BeanUtils.copyProperties(item, model);
                if(item.getParentId() != null){
                    model.setPid(item.getParentId() + "");
                }
                if(item.getChildrenId() != null){
                    model.setVirtualPid(item.getChildrenId());
                }
                // virtualLevel keeps the virtual area's own level while level is fixed at 3, so
                // the entry sits beside real districts.
                model.setVirtualLevel(item.getLevel());
                model.setLevel((byte)3);
                result.add(model);
            });
        }
        return result;
    }

    @Override
    @Transactional(readOnly = false)
    public int showHideCascChild(Long areaId, Boolean show, Long loginStaffId) {
        // Returns the number of rows changed; missing arguments, an unknown area or a null level
        // all give 0 without updating.
        if (areaId == null || show == null) {
            return 0;
        }
        SysArea sysArea = areaService.getById(areaId);
        if (sysArea == null || sysArea.getLevel() == null) {
            return 0;
        }
        SysArea result = new SysArea();
        result.setIsValid(show);
        result.setUpdateBy(loginStaffId);
        result.setUpdateDate(new Date());
        Example e = new Example(SysArea.class);
        // Descendants store their ancestor's id in the column for that ancestor's level, so
        // matching that column reaches the area and its whole subtree; e.g. a level-2 area 3301
        // matches every row with cityId 3301.
        if (sysArea.getLevel() == 1) {
            e.createCriteria().andEqualTo("provinceId", areaId);
        } else if (sysArea.getLevel() == 2) {
            e.createCriteria().andEqualTo("cityId", areaId);
        } else if (sysArea.getLevel() == 3) {
            e.createCriteria().andEqualTo("areaId", areaId);
        } else if (sysArea.getLevel() == 4) {
            e.createCriteria().andEqualTo("streetId", areaId);
        }
        // The selective update writes only the non-null fields of result, so just isValid and the
        // audit columns change.
        return areaService.updateByExampleSelective(result, e);
    }

    private void settingPinyin(SysArea result) {
        // A blank name leaves both pinyin fields untouched; otherwise py gets the upper-case
        // initials and pyFull the full pinyin.
        if (StringUtils.isNotBlank(result.getName())) {
            String pinyin = PinyinUtil.getPinyin(result.getName());
            String firstLetters = PinyinUtil.getFirstLettersUp(result.getName());
            result.setPy(firstLetters);
            result.setPyFull(pinyin);
        }
    }

    @Override
    public SuperviseAreaModel getSuperviseAreaById(Long areaId) {
        SuperviseAreaModel superviseAreaModel = new SuperviseAreaModel();
        // Id 0 is fetched with the id-list query instead of getById; either way a blank model
        // comes back when nothing is found.
        if (areaId == 0) {
            List<SysArea> sysAreaList = areaService.getListByIds("0");
            if (CollectionUtils.isNotEmpty(sysAreaList)) {
                SysArea areaModel = sysAreaList.get(0);
                superviseAreaModel.setPid("" + areaModel.getParentId());
                BeanUtils.copyProperties(areaModel, superviseAreaModel);
            }
        } else {
            SysArea sysArea = areaService.getById(areaId);
            if (sysArea != null) {
                BeanUtils.copyProperties(sysArea, superviseAreaModel);
                superviseAreaModel.setPid("" + sysArea.getParentId());
            }
        }
        return superviseAreaModel;
    }

    /**
     * Decides whether areaId falls inside orgAreaId's subtree by comparing codes as prefixes once
     * trailing zeros are stripped back to the end of a code segment. For example, orgAreaId
     * 330100000000 becomes "3301" and areaId 330102000000 becomes "330102", so the result is true. orgAreaId 0 grants every area, and a
     * null on either side denies.
     */
    @Override
    public boolean containAuthArea(Long areaId, Long orgAreaId) {
        if (orgAreaId == null || areaId == null) {
            return false;
        } else if (Objects.equals(orgAreaId, 0L)) {
            return true;
        }
        String areaIdStr = areaId.toString();
        String orgAreaIdStr = orgAreaId.toString();
        // Both codes go through the same SysAreaServiceImpl helper, so they are trimmed by one
        // rule before the prefix test.
        areaIdStr = SysAreaServiceImpl.areaCodePrefix(areaIdStr);
        orgAreaIdStr = SysAreaServiceImpl.areaCodePrefix(orgAreaIdStr);

        return areaIdStr.startsWith(orgAreaIdStr);
    }

    @Override
    @Transactional(readOnly = false)
    public SuperviseAreaModel addOrUpdateBySupervise(SuperviseAreaModel model, Long loginStaffId) {
        SysArea result = new SysArea();
        BeanUtils.copyProperties(model, result);
        // pid is text on the model and cannot reach parentId by name matching, so it is parsed and
        // set here; a non-numeric pid throws.
        result.setParentId(Long.parseLong(model.getPid()));
        settingPinyin(result);
        if (model.getId() == null) { //新增
            {
                // On insert the new code and its starting sort both come from the parent, and the
                // area is flagged as custom-named.
                String newAreaId = areaService.getNewAreaId(Long.parseLong(model.getPid()));
                result.setId(Long.parseLong(newAreaId));
                result.setSort(Long.parseLong(newAreaId));
                result.setNameCustom(true); // 这些都是自定义新增的
               areaService.add(result,loginStaffId);
            }
        } else { //修改
            // 修改父级，修改sort
            if (!model.getOldPid().equals(model.getPid())) {
                String newSort = areaService.getNewSort(Long.parseLong(model.getPid()));
                result.setSort(Long.parseLong(newSort));
            }
            // Read before the update, so dbAreaInfo still holds the old name used to detect a
            // rename.
            SysArea dbAreaInfo = areaService.getById(result.getId());
            // 处理被修改后在sys_area中冗余上级信息
            if (!StringUtils.equals(dbAreaInfo.getName(), result.getName())) {
                // The level comes from the incoming model, so it must be supplied whenever the
                // name changes.
                if (result.getLevel() == 1) {
                    result.setProvinceName(result.getName());
                } else if (result.getLevel() == 2) {
                    result.setCityName(result.getName());
                } else if (result.getLevel() == 3) {
                    result.setAreaName(result.getName());
                } else if (result.getLevel() == 4) {
                    result.setStreetName(result.getName());
                }
            }
            areaService.update(result,loginStaffId);
            // 处理名称更改,同步被修改后在sys_area中名称冗余
            if (result.getId() != 0) {
                if (!StringUtils.equals(dbAreaInfo.getName(), result.getName()) && dbAreaInfo.getLevel() < 4) {
                    SysArea updater = new SysArea();
                    updater.setUpdateBy(loginStaffId);
                    updater.setUpdateDate(new Date());
                    Example e = new Example(SysArea.class);
                    // Re-read after the update so the name pushed to descendants is the one now
                    // stored.
                    dbAreaInfo = areaService.getById(result.getId());

                    // The outer guard only lets levels 1 to 3 in; for example, renaming city 3301
                    // writes the new cityName to every row whose cityId is 3301.
                    if (result.getLevel() == 1) {
                        updater.setProvinceName(dbAreaInfo.getProvinceName());
                        e.createCriteria().andEqualTo("provinceId", result.getId());
                    } else if (result.getLevel() == 2) {
                        updater.setCityName(dbAreaInfo.getCityName());
                        e.createCriteria().andEqualTo("cityId", result.getId());
                    } else if (result.getLevel() == 3) {
                        updater.setAreaName(dbAreaInfo.getAreaName());
                        e.createCriteria().andEqualTo("areaId", result.getId());
                    }
                    areaService.updateByExampleSelective(updater, e);
                }

                //处理父级更改，同步被修改后在sys_area中父级信息冗余
                if (!model.getOldPid().equals(model.getPid())) {
                    // parent is the new parent, and dbresult is the moved area re-read after its
                    // own update.
                    SysArea parent = areaService.getById(Long.parseLong(model.getPid()));
                    SysArea dbresult = areaService.getById(model.getId());
                    SysArea updater = new SysArea();
                    updater.setUpdateBy(loginStaffId);
                    updater.setUpdateDate(new Date());
                    Example e = new Example(SysArea.class);
                    // Each ancestor id and name the new parent has is copied; columns it lacks
                    // stay null and, being selective, are not written.
                    if (parent.getProvinceId() != null) {
                        updater.setProvinceId(parent.getProvinceId());
                        updater.setProvinceName(parent.getProvinceName());
                    }
                    if (parent.getCityId() != null) {
                        updater.setCityId(parent.getCityId());
                        updater.setCityName(parent.getCityName());
                    }
                    if (parent.getAreaId() != null) {
                        updater.setAreaId(parent.getAreaId());
                        updater.setAreaName(parent.getAreaName());
                    }
                    // Matching every non-null ancestor column of the moved area selects it and its
                    // descendants. For example, district 330102 under province 33 and city 3301,
                    // moved under city 3302, gets the province and city columns of city 3302 on
                    // each matched row.
                    Example.Criteria criteria = e.createCriteria();
                    if (dbresult.getProvinceId() != null) {
                        criteria.andEqualTo("provinceId", dbresult.getProvinceId());
                    }
                    if (dbresult.getCityId() != null) {
                        criteria.andEqualTo("cityId", dbresult.getCityId());
                    }
                    if (dbresult.getAreaId() != null) {
                        criteria.andEqualTo("areaId", dbresult.getAreaId());
                    }
                    if (dbresult.getStreetId() != null) {
                        criteria.andEqualTo("streetId", dbresult.getStreetId());
                    }
                    areaService.updateByExampleSelective(updater, e);
                }
            }
        }
        // Echoes the id back, which for an insert is the generated code.
        model.setId(result.getId());
        return model;
    }

    @Override
    public Map<String, AreaModel> getAreaNameMap() {
        // A non-empty cached map is returned directly, and an empty or absent bucket counts as a
        // miss.
        Map<String,AreaModel> map = (Map)redissonClient.getBucket("datacenter-getAreaNameMap").get();
        if (MapUtils.isNotEmpty(map)){
            return map;
        }
        RLock lock = redissonClient.getLock("datacenter-getAreaNameMap-lock");
        // tryLock does not wait: a caller that loses the race gets an empty map straight away, not
        // the rebuilt one.
        if (lock.tryLock()){
            try {
                Map<Long, AreaModel> areaMap = this.getAreaMap();
                if (MapUtils.isNotEmpty(areaMap)){
                    Collection<AreaModel> areaList = areaMap.values();
                    // The key joins the non-blank names without a separator, e.g. 浙江省 + 杭州市 + 西湖区
                    // gives "浙江省杭州市西湖区".
                    Map<String, AreaModel> collect = areaList.stream().collect(Collectors.toMap(k -> {
                        StringBuffer key = new StringBuffer();
                        if (StringUtils.isNotBlank(k.getProvinceName())) {
                            key.append(k.getProvinceName());
                        }
                        if (StringUtils.isNotBlank(k.getCityName())) {
                            key.append(k.getCityName());
                        }
                        if (StringUtils.isNotBlank(k.getAreaName())) {
                            key.append(k.getAreaName());
                        }
                        if (StringUtils.isNotBlank(k.getStreetName())) {
                            key.append(k.getStreetName());
                        }
                        return key.toString();
                    }, v->v,(v1, v2)->v1));
                    if (MapUtils.isNotEmpty(collect)){
                        // Only a non-empty map is cached, for two hours; showOrHideV3 removes it
                        // through its prefix.
                        redissonClient.getBucket("datacenter-getAreaNameMap").set(collect,2L, TimeUnit.HOURS);
                    }
                    return collect;
                }else {
                    return Collections.emptyMap();
                }
            }catch (Exception e){
                // Failures are logged and the method falls through to an empty map; the lock is
                // still released in finally.
                log.error("获取区域数据失败：",e);
            }finally {
                lock.unlock();
            }
        }
        return Collections.emptyMap();
    }

    @Override
    public List<AreaModel> getByAreaName(String keyword, Byte level,AreaModel areaModel) {
        List<SysArea> list = areaService.getAreaListDataGtLevel(keyword, level,areaModel);
        // Returns null, not an empty list, when the service finds nothing.
        if (list == null || list.isEmpty()){
            return null;
        }
        List<AreaModel> result = new ArrayList<>();
        list.forEach(record ->{
            AreaModel model = new AreaModel();
            BeanUtils.copyProperties(record,model);
            result.add(model);
        });
        return result;
    }

    @Override
    @Transactional(readOnly = false)
    public void resetAreaSortByPid(Long pid, Long loginStaffId) {
        // The service supplies the base sort as text; level-4 children are renumbered base+1,
        // base+2 and so on in the order getChildByPid returns them, e.g. base 1000 gives 1001 and
        // 1002.
        String resetSort = areaService.resetAreaSortByPid(pid);
        List<SysArea> areaList = areaService.getChildByPid(pid);
        int num = 1;
        for(SysArea area : areaList){
            // Rows of other levels are skipped and do not use up a number.
            if(area.getLevel() != 4){  // 只处理四级
                continue;
            }
            area.setSort(Long.parseLong(resetSort) + num);
            areaService.update(area,loginStaffId);
            num++;
        }
    }

    @Override
    public List<Long> getAllAreaIdByParentAndLevel(Long areaId, Integer level){
        List<SysArea> list = areaService.getAllAreaIdByParentAndLevel(areaId, level);
        // Only the ids are kept, sized to the service result, in its order.
        List<Long> data = new ArrayList<>(list.size());
        list.forEach(area -> data.add(area.getId()));
        return data;
    }

    @Override
    public List<AreaModel> getListByLevel(Long areaId, Byte resLevel, Byte areaLevel) {
        SysArea criObj = new SysArea();
        criObj.setLevel(resLevel);
        // areaLevel chooses the scope column and resLevel the level returned; e.g. resLevel 3,
        // areaLevel 2, areaId 3301 lists valid districts with cityId 3301, in orderBy order.
        if (areaLevel == 1) {
            criObj.setProvinceId(areaId);
        } else if (areaLevel == 2) {
            criObj.setCityId(areaId);
        } else if (areaLevel == 3) {
            criObj.setAreaId(areaId);
        } else if (areaLevel == 4) {
            criObj.setStreetId(areaId);
        }
        return this.convertArea2Model(this.commonQuerySysArea(criObj));
    }

    @Override
    public Tree<String> getAllAreaTreeV3(SysAreaV3TreeParam param) {
        // The tree is built from the full two-hour cached list with no explicit root, so
        // getStringTree derives it.
        List<SysAreaV3ListVo> rst = this.getAllAreaV3();
        return getStringTree(param, rst, null);
    }

    private Tree<String> getStringTree(SysAreaV3TreeParam param, List<SysAreaV3ListVo> rst, Long rootId) {
        if (CollUtil.isEmpty(rst)) {
            return null;
        }
        if (Objects.isNull(rootId)) {
            // Without a rootId, the parentId of the first level-0 entry becomes the root, so that
            // entry is the tree's top node; with no level-0 entry the result is null.
            List<SysAreaV3ListVo> orgLevel0List = rst.stream().filter(i -> i.getLevel().byteValue() == 0).collect(Collectors.toList());
            if (CollUtil.isEmpty(orgLevel0List)) {
                return null;
            }
            rootId = orgLevel0List.get(0).getParentId();
        }
        // 如果不是指定线上测试数据，则过滤掉失效的区域
        if (!Objects.equals(param.getIsOnlineSpecialTestUser(), Boolean.TRUE)) {
            // Invalid areas are dropped after the root is chosen, so an invalid level-0 entry can
            // still supply the root id.
            rst = rst.stream().filter(i -> Objects.equals(i.getIsValid(), Boolean.TRUE)).collect(Collectors.toList());
            if (CollUtil.isEmpty(rst)) {
                return null;
            }
        }
        // 配置
        TreeNodeConfig treeNodeConfig = new TreeNodeConfig();
        // 自定义属性名 都要默认值的
        treeNodeConfig.setParentIdKey("parentId");
        treeNodeConfig.setNameKey("name");
        // Ids and parent ids are turned into strings so they compare with the string root id;
        // buildSingle hangs every node whose parentId equals the root beneath a root node, nesting
        // deeper levels below them.
        Tree<String> built = TreeUtil.buildSingle(rst, String.valueOf(rootId), treeNodeConfig, (treeNode, tree) -> {
            tree.setId(String.valueOf(treeNode.getId()));
            tree.setParentId(String.valueOf(treeNode.getParentId()));
            tree.setName(treeNode.getName());
            // 此处可以加点自定义的 扩展属性
            tree.putExtra("level", treeNode.getLevel());
            // level, isLeaf and isValid ride along as extra node fields for the client.
            tree.putExtra("isLeaf", treeNode.getIsLeaf());
            tree.putExtra("isValid", treeNode.getIsValid());
        });
        if (StrUtil.isNotBlank(param.getKeyword())) {
            // Hutool's filter prunes the built tree in place, keeping nodes whose name contains
            // the keyword case-insensitively together with the branches above them.
            built.filter(stringTree -> StrUtil.containsIgnoreCase(stringTree.getName(), param.getKeyword()));
        }
        return built;
    }

    @Override
    public Tree<String> getNextLevelAreaTreeV3(SysAreaV3TreeParam param) {
        // An id is required because it becomes the tree root; the result holds the nodes below it
        // at every depth.
        if (Objects.isNull(param.getId())) {
            throw new ServiceException("请先选择区域");
        }
        List<SysAreaV3ListVo> rst = this.getAllAreaV3();
        return getStringTree(param, rst, param.getId());
    }

    @Override
    public List<SysAreaV3ListVo> getAllAreaV3() {
        // The service query runs on every call before the cache is consulted, and the supplier
        // only hands back that list.
        List<SysAreaV3ListVo> rst = areaService.getAllAreaV3();
        return redisClient.get("v3SysArea", "getAllAreaV3", TimeUnit.HOURS.toSeconds(2), () -> rst);
    }

    @Override
    public Map<Long, AreaModel> getAreaMapByIdList(List<Long> idList) {
        // An empty or null id list returns an empty map without querying; no isValid condition is
        // added, so hidden areas are included.
        if (CollUtil.isEmpty(idList)) {
            return Collections.emptyMap();
        }
        Example example = new Example(SysArea.class);
        example.createCriteria().andIn("id", idList);
        List<SysArea> sysAreaList = areaService.selectByExample(example);
        if (CollUtil.isEmpty(sysAreaList)) {
            return Collections.emptyMap();
        }
        List<AreaModel> areaModelList = this.convertArea2Model(sysAreaList);

        // Duplicate ids keep the first model seen.
        return areaModelList.stream().collect(Collectors.toMap(AreaModel::getId, item -> item, (v1, v2) -> v1));
    }

    @Override
    public List<SysAreaV3ListVo> getNextLevelAreaListByParentIdV3(SysAreaV3Param param) {
        List<SysAreaV3ListVo> rst = areaService.getNextLevelAreaListByParentIdV3(param);
        // The key combines id, name, the special-test flag and isValid, so calls with different
        // filters do not share an entry.
        return redisClient.get(
                "v3SysArea",
                RedisClient.generateCacheKey("getNextLevelAreaListByParentIdV3",
                        param.getId(),
                        param.getName(),
                        param.getIsOnlineSpecialTestUser(),
                        param.getIsValid()
                ),
                TimeUnit.HOURS.toSeconds(2),
                () -> rst);
    }

    @Override
    public SysAreaV3OneVo getAreaByIdV3(Long id) {
        // Cached per id for two hours under the same "v3SysArea" prefix that saveV3 and updateV3
        // clear.
        SysAreaV3OneVo rst = areaService.getAreaByIdV3(id);
        return redisClient.get(
                "v3SysArea",
                RedisClient.generateCacheKey("getAreaByIdV3", id),
                TimeUnit.HOURS.toSeconds(2), () -> rst);
    }

    @Override
    @Transactional
    public Boolean saveV3(SysAreaV3AddParam param) {
        // 根据父级生成新的区域ID
        String newAreaId = areaService.getNewAreaId(param.getParentId());
        SysArea result = new SysArea();
        result.setName(param.getName());
        result.setParentId(param.getParentId());
        result.setId(Long.parseLong(newAreaId));
        result.setSort(Long.parseLong(newAreaId));
        // 层级
        result.setLevel((byte) (areaService.getAreaById(param.getParentId()).getLevel() + 1));
        result.setNameCustom(true); // 这些都是自定义新增的
        // 设置拼音
        this.settingPinyin(result);
        areaService.add(result, param.getLoginUserId());
        // Every "v3SysArea" entry is dropped so the cached trees and lists pick up the new area.
        redisClient.delPrefix("v3SysArea");
        return true;
    }

    @Override
    @Transactional
    public Boolean updateV3(SysAreaV3EditParam param) {
        Date date = new Date();
        // The old row drives both branches: its name detects a rename, its level picks the column,
        // and its ancestor columns select the subtree when moving.
        SysArea oldSysArea = areaService.getById(param.getId());
        // 处理被修改后在sys_area中冗余上级信息
        if (!StringUtils.equals(oldSysArea.getName(), param.getName())) {
            // Only the name, the column for the area's own level, pinyin and the audit fields are
            // set, so the update touches nothing else on the row.
            SysArea result = new SysArea();
            result.setId(param.getId());
            result.setName(param.getName());
            result.setUpdateBy(param.getLoginUserId());
            result.setUpdateDate(date);
            if (oldSysArea.getLevel() == 1) {
                result.setProvinceName(param.getName());
            } else if (oldSysArea.getLevel() == 2) {
                result.setCityName(param.getName());
            } else if (oldSysArea.getLevel() == 3) {
                result.setAreaName(param.getName());
            } else if (oldSysArea.getLevel() == 4) {
                result.setStreetName(param.getName());
            }
            // 重新设置拼音
            this.settingPinyin(result);
            // 修改本身
            areaService.update(result);
            // 处理名称更改,同步被修改后在sys_area中名称冗余
            if (param.getId() != 0) {
                result = new SysArea();
                result.setUpdateBy(param.getLoginUserId());
                result.setUpdateDate(date);
                Example example = new Example(SysArea.class);
                Example.Criteria criteria = example.createCriteria();

                if (oldSysArea.getLevel() == 1) {
                    result.setProvinceName(param.getName());
                    criteria.andEqualTo("provinceId", param.getId());
                } else if (oldSysArea.getLevel() == 2) {
                    result.setCityName(param.getName());
                    criteria.andEqualTo("cityId", param.getId());
                } else if (oldSysArea.getLevel() == 3) {
                    result.setAreaName(param.getName());
                    criteria.andEqualTo("areaId", param.getId());
                } else if (oldSysArea.getLevel() == 4) {
                    result.setStreetName(param.getName());
                    criteria.andEqualTo("streetId", param.getId());
                }
                areaService.updateByExampleSelective(result, example);
            }
        }
        // 如果父级ID变了，则重新生成排序并同步父级信息
        if (param.getParentId().longValue() != oldSysArea.getParentId().longValue()) {
            String newSort = areaService.getNewAreaId(param.getParentId());
            SysArea self = new SysArea();
            self.setId(param.getId());
            self.setParentId(param.getParentId());
            self.setSort(Long.parseLong(newSort));
            self.setUpdateBy(param.getLoginUserId());
            self.setUpdateDate(date);
            areaService.update(self);
            SysArea result = new SysArea();
            result.setUpdateBy(param.getLoginUserId());
            result.setUpdateDate(date);
            // The new parent's non-null ancestor ids and names are copied onto the moved subtree;
            // the selective update leaves its missing columns as they were.
            SysArea parentSysArea = areaService.getById(param.getParentId());
            // 处理父级更改，同步被修改后在sys_area中父级信息冗余
            if (parentSysArea.getProvinceId() != null) {
                result.setProvinceId(parentSysArea.getProvinceId());
                result.setProvinceName(parentSysArea.getProvinceName());
            }
            if (parentSysArea.getCityId() != null) {
                result.setCityId(parentSysArea.getCityId());
                result.setCityName(parentSysArea.getCityName());
            }
            if (parentSysArea.getAreaId() != null) {
                result.setAreaId(parentSysArea.getAreaId());
                result.setAreaName(parentSysArea.getAreaName());
            }
            // Matching uses the ancestor columns read before any change, so it still finds the
            // area and its descendants under their old ancestors.
            Example example = new Example(SysArea.class);
            Example.Criteria criteria = example.createCriteria();
            if (oldSysArea.getProvinceId() != null) {
                criteria.andEqualTo("provinceId", oldSysArea.getProvinceId());
            }
            if (oldSysArea.getCityId() != null) {
                criteria.andEqualTo("cityId", oldSysArea.getCityId());
            }
            if (oldSysArea.getAreaId() != null) {
                criteria.andEqualTo("areaId", oldSysArea.getAreaId());
            }
            if (oldSysArea.getStreetId() != null) {
                criteria.andEqualTo("streetId", oldSysArea.getStreetId());
            }
            areaService.updateByExampleSelective(result, example);
        }
        // The V3 caches are cleared even when neither the name nor the parent changed.
        redisClient.delPrefix("v3SysArea");
        return true;
    }

    @Override
    @Transactional
    public Boolean showOrHideV3(SysAreaV3ShowOrHideParam param) {
        SysArea sysArea = areaService.getById(param.getId());
        if (Objects.isNull(sysArea) || Objects.isNull(sysArea.getLevel())) {
            return Boolean.FALSE;
        }
        // isValid must be non-null; hiding is refused while the company service counts any company
        // under the area, and showing is not checked.
        if (!param.getIsValid()) {
            long companyNums = companyService.getCompanyNumsByAreaId(param.getId());
            if (companyNums > 0) {
                throw new ServiceException("隐藏失败，该区域下存在非测试企业");
            }
        }
        Example example = new Example(SysArea.class);
        Example.Criteria criteria = example.createCriteria();
        // 按当前区域所在层级的字段匹配自身及全部下级
        if (sysArea.getLevel() == 1) {
            criteria.andEqualTo("provinceId", param.getId());
        } else if (sysArea.getLevel() == 2) {
            criteria.andEqualTo("cityId", param.getId());
        } else if (sysArea.getLevel() == 3) {
            criteria.andEqualTo("areaId", param.getId());
        } else if (sysArea.getLevel() == 4) {
            criteria.andEqualTo("streetId", param.getId());
        }
        SysArea update = new SysArea();
        update.setIsValid(param.getIsValid());
        update.setUpdateBy(param.getLoginUserId());
        update.setUpdateDate(new Date());
        boolean b = areaService.updateByExampleSelective(update, example) > 0;
        // Caches are cleared only when rows changed: the V3 areas, the supervise-org entries and
        // the name-keyed map.
        if (b) {
            redisClient.delPrefix("v3SysArea");
            redisClient.delPrefix("v3SuperviseOrg");
            redisClient.delPrefix("datacenter-getAreaNameMap");
        }
        return b;
    }

    @Override
    public Map<String, String> getNativePlaceByIdCards(Set<String> idCardSet) {
        Map<String, String> map = new HashMap<>();
        if (CollectionUtils.isEmpty(idCardSet)) {
            return map;
        }
        // Each valid card becomes its six-digit area prefix padded with six zeros, e.g. a card
        // starting 330102 becomes 330102000000; the set removes duplicates.
        Set<String> idCardAreaList = idCardSet.stream().filter(IdcardUtil::isValidCard).filter(org.apache.commons.lang3.StringUtils::isNotBlank).map(idCard -> idCard.substring(0, 6) + "000000").collect(Collectors.toSet());
        int pageSize = 1000;
        // Codes are looked up in batches of 1000 joined by commas; 2500 codes take three batches.
        int page = (int) Math.ceil(idCardAreaList.size() * 1d / pageSize);
        for (int i = 0; i < page; i++) {
            // The set is not modified inside the loop, so its iteration order stays the same and
            // skip/limit gives disjoint batches.
            List<String> subList = idCardAreaList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            List<SysArea> list = areaService.getListByIds(StringUtils.join(subList, ","));
            if (CollectionUtils.isNotEmpty(list)) {
                for (SysArea area : list) {
                    StringBuffer areaName = new StringBuffer();
                    // Names are joined province to street, stopping at the first blank level, so a
                    // district row yields province, city and district names.
                    if (StringUtils.isNotBlank(area.getProvinceName())) {
                        areaName.append(area.getProvinceName());
                        if (StringUtils.isNotBlank(area.getCityName())) {
                            areaName.append(area.getCityName());
                            if (StringUtils.isNotBlank(area.getAreaName())) {
                                areaName.append(area.getAreaName());
                                if (StringUtils.isNotBlank(area.getStreetName())) {
                                    areaName.append(area.getStreetName());
                                }
                            }
                        }
                    }
                    // Results are keyed by area code, not by card number; codes with no matching
                    // row are absent from the map.
                    map.put(String.valueOf(area.getId()), areaName.toString());
                }
            }
        }
        return map;
    }

    @Override
    public List<AreaModel> getAreaListByParentId(Long parentId,Boolean isCity,Boolean isCountry) {
        // Either flag being true clears parentId, so the parent does not restrict the service
        // query; a null flag counts as false.
        if((isCity!=null&&isCity)||(isCountry!=null&&isCountry)){
            parentId=null;
        }
        return convertArea2Model(areaService.getAreaListByParentId(parentId,isCity,isCountry));
    }
}
