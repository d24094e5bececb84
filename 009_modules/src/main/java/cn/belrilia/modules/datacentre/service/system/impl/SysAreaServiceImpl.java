/*
 * Reads and maintains a four-level area hierarchy where each row carries its parent id (0 at the
 * top), a level from 1 to 4, and copies of its province, city, area and street ids and names. Most
 * queries build a tk.mybatis Example that keeps only rows whose isValid is true. The level list
 * methods can also narrow results to a comma-separated set of permitted ids through
 * addCondition2Criteria, which relies on the digit-prefix test of containAuthArea. Lookups by id
 * in getAreaById check an EhCache region before the mapper. Deletes are soft, setting isValid to
 * false.
 */
package cn.belrilia.modules.datacentre.service.system.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.bootstrap.properties.CacheProperties;
import cn.belrilia.modules.datacentre.dao.system.SysAreaMapper;
import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.platform.core.framework.cache.ehcache.EhCacheUtils;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3Param;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 系统定义地区Service
 */
@Service
@Transactional(readOnly = true)
public class SysAreaServiceImpl extends ZYJBaseServiceImpl<SysAreaMapper, SysArea> implements ISysAreaService {

    /**
     * Supplies the name of the EhCache region that getAreaById and clearAreaCacheById both use.
     */
    @Autowired
    private CacheProperties cacheProperties;

    /**
     * Returns the valid top-level rows (parentId "0") ordered by id; with a null param the whole
     * list is wrapped in one PageInfo without paging.
     */
    public PageInfo<SysArea> getAllProvince(JqGridParam param) {
        if (param != null) {
            // PageHelper pages only the next query run on this thread, so startPage must stay
            // directly before selectByExample with no other query between them.
            PageHelper.startPage(param.getPage(), param.getRows());
        }

        Example example = new Example(SysArea.class);
        example.createCriteria().andEqualTo("parentId", "0").andEqualTo("isValid", true);
        example.orderBy("id");
        return new PageInfo<>(dao.selectByExample(example));
    }

    /**
     * 获取市级别的地域信息
     *
     * @param provinceId
     * @return
     */
    public List<SysArea> getCityList(Long provinceId) {
        // Passes an empty id list, so addCondition2Criteria adds no restriction and every valid
        // city under the province is returned; the area and street variants below work the same
        // way.
        return getCityList(provinceId, "");
    }

    /**
     * 获取县级别的地域信息
     *
     * @param cityId
     * @return
     */
    public List<SysArea> getAreaList(Long cityId) {
        return getAreaList(cityId, "");
    }

    @Override
    public List<SysArea> getStreetList(Long areaId) {
        return getStreetList(areaId, "");
    }

    /**
     * Paging applies to the single query that getChildByPid runs; an extra query added inside
     * getChildByPid would take the page instead.
     */
    public PageInfo<SysArea> getChildList(JqGridParam param, Long pid) {
        if (param != null) {
            PageHelper.startPage(param.getPage(), param.getRows());
        }
        return new PageInfo<>(getChildByPid(pid));
    }


    /**
     * Accepts ids joined by commas, e.g. "330100,330102", and returns the matching valid rows as
     * AreaModel objects; a null or empty string gives an empty list without a query.
     */
    public List<AreaModel> getAreaListByIds(String areaIds) {
        if (StringUtils.isEmpty(areaIds)) {
            return Collections.emptyList();
        }
        Example e = new Example(SysArea.class);
        List<String> list = Arrays.asList(areaIds.split(","));
        e.createCriteria().andEqualTo("isValid", 1).andIn("id", list);
        List<SysArea> areaList = selectByExample(e);
        List<AreaModel> result = new ArrayList<>();

        areaList.stream().forEach(record -> {
            AreaModel areaModel = new AreaModel();
            if (record != null) {
                // Properties are copied by matching names; a null record still yields an empty
                // AreaModel, so the result keeps one entry per row.
                BeanUtils.copyProperties(record, areaModel);
            }
            result.add(areaModel);
        });
        return result;
    }


    public List<SysArea> getAllProvinceList() {
        return getAllProvinceList("");
    }

    /**
     * With a non-blank areaIds, only the provinces reached by those ids are kept; level 1 and
     * parent 0 tell addCondition2Criteria to filter on the province_id column.
     */
    public List<SysArea> getAllProvinceList(String areaIds) {
        Example example = new Example(SysArea.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("parentId", "0").andEqualTo("isValid", true);
        addCondition2Criteria(1, 0L, areaIds, criteria);
        example.orderBy("id");
        return dao.selectByExample(example);
    }

    /**
     * Same shape one level down: valid children of provinceId, and with areaIds only the cities
     * those ids lead to under this province.
     */
    public List<SysArea> getCityList(Long provinceId, String areaIds) {
        Example example = new Example(SysArea.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("parentId", provinceId).andEqualTo("isValid", true);
        addCondition2Criteria(2, provinceId, areaIds, criteria);
        example.orderBy("id");
        return dao.selectByExample(example);
    }

    /**
     * Returns every valid row at levels 1, 2 and 3 ordered by id, in one list without parent
     * filtering.
     */
    public List<SysArea> getProvCityAreaList(SuperviseAreaModel areaModel) {
        Example example = new Example(SysArea.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andIn("level", Arrays.asList(1, 2, 3));
        example.orderBy("id");
        return dao.selectByExample(example);
    }

    /**
     * Counties under cityId, narrowed at level 3 on the area_id column when areaIds is non-blank.
     */
    public List<SysArea> getAreaList(Long cityId, String areaIds) {
        Example example = new Example(SysArea.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("parentId", cityId).andEqualTo("isValid", true);
        addCondition2Criteria(3, cityId, areaIds, criteria);
        example.orderBy("id");
        return dao.selectByExample(example);
    }

    /**
     * Streets under areaId, narrowed at level 4 on the street_id column when areaIds is non-blank.
     */
    public List<SysArea> getStreetList(Long areaId, String areaIds) {
        Example example = new Example(SysArea.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("parentId", areaId).andEqualTo("isValid", true);
        addCondition2Criteria(4, areaId, areaIds, criteria);
        example.orderBy(" id");
        return dao.selectByExample(example);
    }


    /**
     * Turns a comma-separated id list into one extra OR condition on the criteria. It loads the
     * rows for those ids, gathers their province, city, area and street ids, and adds a clause for
     * each gathered id at the requested level. Below level 1 it acts only when the parent areaId
     * is itself among the gathered ids of the level above, and it keeps only the ids whose digits
     * fall under that parent. A blank list, no loaded rows or no matching id leave the criteria
     * unchanged.
     */
    private void addCondition2Criteria(int level, Long areaId, String areaIds, Example.Criteria criteria) {
        if (StringUtils.isBlank(areaIds)) {
            return;
        }
        List<SysArea> listByIds = getListByIds(areaIds);
        if (CollectionUtils.isNotEmpty(listByIds)) {
            StringBuffer sql = new StringBuffer("");
            // set Id
            Set<Long> provIdSet = new HashSet();
            Set<Long> cityIdSet = new HashSet();
            Set<Long> areaIdSet = new HashSet();
            Set<Long> streIdSet = new HashSet();

            // add into set
            for (SysArea sysArea : listByIds) {
                // Each null column is skipped, so a city row adds its province and city ids but no
                // area or street id.
                if (sysArea.getProvinceId() != null) {
                    provIdSet.add(sysArea.getProvinceId());
                }
                if (sysArea.getCityId() != null) {
                    cityIdSet.add(sysArea.getCityId());
                }
                if (sysArea.getAreaId() != null) {
                    areaIdSet.add(sysArea.getAreaId());
                }
                if (sysArea.getStreetId() != null) {
                    streIdSet.add(sysArea.getStreetId());
                }
            }

            if (level == 1) {
                for (Long aLong : provIdSet) {
                    // Example: loaded rows with province ids 11 and 33 build " or province_id=11
                    // or province_id=33", in whatever order the HashSet yields.
                    sql.append(" or province_id=").append(aLong);
                }
            } else if (level == 2 && provIdSet.contains(areaId)) {
                for (Long aLong : cityIdSet) {
                    if (containAuthArea(aLong, areaId)) {
                        sql.append(" or city_id=").append(aLong);
                    }
                }
            } else if (level == 3 && cityIdSet.contains(areaId)) {
                for (Long aLong : areaIdSet) {
                    if (containAuthArea(aLong, areaId)) {
                        sql.append(" or area_id=").append(aLong);
                    }
                }
            } else if (level == 4 && areaIdSet.contains(areaId)) {
                for (Long aLong : streIdSet) {
                    if (containAuthArea(aLong, areaId)) {
                        sql.append(" or street_id=").append(aLong);
                    }
                }
            }
            if (StringUtils.isNotBlank(sql.toString())) {
                // Removes the leading " or" (three characters), so the example becomes "(
                // province_id=11 or province_id=33)", which andCondition joins with AND to the
                // parent and isValid filters.
                sql.delete(0, 3);
                criteria.andCondition("(" + sql.toString() + ")");
            }
        }
    }

    /**
     * 判断areaId是否在 orgAreaIds 这个区域下面
     *
     * @param areaId
     * @param orgAreaIds
     * @return
     */
    public boolean containAuthAreaList(Long areaId, Set<Long> orgAreaIds) {
        if (CollectionUtils.isEmpty(orgAreaIds) || areaId == null) {
            return false;
        }
        for (Long orgAreaId : orgAreaIds) {
            boolean b = containAuthArea(areaId, orgAreaId);
            if (b) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hierarchy is read from the digits of the ids: trailing zeros are stripped from both, back to
     * the end of a code segment (2, 4, 6, 9 or 12 digits), and the area must start with what is
     * left of the org id. For example, 330102 against 330100 compares "330102" with "3301" and
     * matches; 340102 does not, nor does 330111000000 against 330110000000. An org id of 0 matches
     * every area, and a null on either side matches nothing.
     */
    public boolean containAuthArea(Long areaId, Long orgAreaId) {
        if (orgAreaId == null || areaId == null) {
            return false;
        }
        if (Objects.equals(orgAreaId, 0L)) {
            return true;
        }
        String areaIdStr = areaId.toString();
        String orgAreaIdStr = orgAreaId.toString();
        areaIdStr = areaCodePrefix(areaIdStr);
        orgAreaIdStr = areaCodePrefix(orgAreaIdStr);
        return areaIdStr.startsWith(orgAreaIdStr);
    }

    /**
     * The code up to the end of the last segment (2, 4, 6, 9 or 12 digits) that holds a non-zero
     * digit: 330110000000 gives "330110", 330100000000 gives "3301".
     */
    public static String areaCodePrefix(String code) {
        String stripped = code.replaceAll("(0+)$", "");
        for (int end : new int[]{2, 4, 6, 9, 12}) {
            if (stripped.length() <= end) {
                return code.substring(0, Math.min(end, code.length()));
            }
        }
        // A code that is still longer than 12 digits after stripping is returned in its stripped
        // form with no segment padding.
        return stripped;
    }

    /**
     * Shared by getChildList, getLastArea and getNextArea; it returns the valid children ordered
     * by id.
     */
    public List<SysArea> getChildByPid(Long pid) {
        Example example = new Example(SysArea.class);
        example.createCriteria().andEqualTo("parentId", pid).andEqualTo("isValid", true);
        example.orderBy("id");
        return dao.selectByExample(example);
    }

    @Transactional
    public void deleteByIds(List<Long> ids) {
        Example example = new Example(SysArea.class);
        Example.Criteria cri = example.createCriteria();
        cri.andEqualTo("isValid", true).andIn("id", ids);

        SysArea record = new SysArea();
        record.setIsValid(false);
        dao.updateByExampleSelective(record, example);
    }

    public SysArea getAreaById(Long id) {
        if (id == null) {
            return null;
        }
        // The cache key is the id as a string, e.g. 330102 becomes "330102".
        String cacheName = String.valueOf(id);
        Object cacheObj = null;
        try {
            cacheObj = EhCacheUtils.get(cacheProperties.getSysareaCache(), cacheName);
        } catch (Exception e) {
            // A failure while reading the cache is printed and treated as a miss, so the row is
            // still read from the mapper.
            e.printStackTrace();
        }
        if (cacheObj != null) {
            return (SysArea) cacheObj;
        }
        SysArea area = dao.selectByPrimaryKey(id);
        // Only found rows are cached, so an id with no row reaches the mapper again on every call.
        if (area != null) {
            EhCacheUtils.put(cacheProperties.getSysareaCache(), cacheName, area);
        }
        return area;
    }

    public void clearAreaCacheById(Long id) {
        // Uses the same string key as getAreaById, so the next getAreaById call for this id reads
        // the mapper again.
        String cacheName = String.valueOf(id);
        EhCacheUtils.remove(cacheProperties.getSysareaCache(), cacheName);
    }

    public int getCountChildByPid(Long pid) {
        Example example = new Example(SysArea.class);
        example.createCriteria().andEqualTo("parentId", pid).andEqualTo("isValid", true);
        return dao.selectCountByExample(example);
    }

    public Map<Long, Map<String, Long>> getCountChildByPids(List<Long> pids) {
        return dao.getCountChildByPids(pids);
    }

    @Override
    @Transactional(readOnly = false)
    public SysArea add(SysArea sysArea, Long adminId) {
        // A child copies all four ancestor ids and names from its parent, so its row records the
        // full path; a top-level row (parent 0) starts with none of them.
        if (sysArea.getParentId() != 0) {
            SysArea psysArea = getById(sysArea.getParentId());

            sysArea.setProvinceId(psysArea.getProvinceId());
            sysArea.setProvinceName(psysArea.getProvinceName());

            sysArea.setCityId(psysArea.getCityId());
            sysArea.setCityName(psysArea.getCityName());

            sysArea.setAreaId(psysArea.getAreaId());
            sysArea.setAreaName(psysArea.getAreaName());

            sysArea.setStreetId(psysArea.getStreetId());
            sysArea.setStreetName(psysArea.getStreetName());
        }

        sysArea.setCreateBy(adminId);
        sysArea.setCreateDate(new Date());
        sysArea.setUpdateBy(adminId);
        sysArea.setUpdateDate(new Date());
        sysArea.setIsValid(true);
        // The inherited add inserts the row and returns it; the id it carries is then used to fill
        // the column for this row's own level.
        sysArea = add(sysArea);

        // Example: a new level-2 row under province 33 keeps provinceId 33 from its parent and
        // takes cityId and cityName from its own id and name. update then saves these, so every
        // add writes the row twice.
        if (sysArea.getLevel() == 1) {
            sysArea.setProvinceId(sysArea.getId());
            sysArea.setProvinceName(sysArea.getName());
        } else if (sysArea.getLevel() == 2) {
            sysArea.setCityId(sysArea.getId());
            sysArea.setCityName(sysArea.getName());
        } else if (sysArea.getLevel() == 3) {
            sysArea.setAreaId(sysArea.getId());
            sysArea.setAreaName(sysArea.getName());
        } else if (sysArea.getLevel() == 4) {
            sysArea.setStreetId(sysArea.getId());
            sysArea.setStreetName(sysArea.getName());
        }
        update(sysArea);
        return sysArea;
    }

    @Override
    @Transactional(readOnly = false)
    public void del(SysArea sysArea, Long adminId) {
        // After the inherited delete handles the row itself, every still-valid descendant is
        // soft-deleted by matching the ancestor column for this row's level: provinceId for level
        // 1, cityId for 2 and areaId for 3. A level-4 row has no descendant update.
        delete(sysArea, adminId);

        Example example = new Example(SysArea.class);
        Example.Criteria c = example.createCriteria();
        if (sysArea.getLevel() == 1) {
            c.andEqualTo("isValid", true).andEqualTo("provinceId", sysArea.getId());
            SysArea area = new SysArea();
            area.setIsValid(false);
            dao.updateByExampleSelective(area, example);
        } else if (sysArea.getLevel() == 2) {
            c.andEqualTo("isValid", true).andEqualTo("cityId", sysArea.getId());
            SysArea area = new SysArea();
            area.setIsValid(false);
            dao.updateByExampleSelective(area, example);
        } else if (sysArea.getLevel() == 3) {
            c.andEqualTo("isValid", true).andEqualTo("areaId", sysArea.getId());
            SysArea area = new SysArea();
            area.setIsValid(false);
            dao.updateByExampleSelective(area, example);
        }
    }

    public String getAreaDetailNameById(Long id) {
        // Goes through the cached getAreaById, as getNameById does, and returns null for a null or
        // unknown id.
        SysArea area = getAreaById(id);
        if (area != null) {
            return area.getAreaDetailName();
        }
        return null;
    }

    @Override
    public String getNameById(Long Id) {
        SysArea area = getAreaById(Id);
        if (area != null) {
            return area.getName();
        }
        return null;
    }

    @Override
    public Integer getChildCount(Long id) {
        Example example = new Example(SysArea.class);
        example.createCriteria().andEqualTo("parentId", id).andEqualTo("isValid", true);
        return getCountByExample(example);
    }

    @Override
    public List<SysArea> getChildByPrefix(String prefix) {
        Example example = new Example(SysArea.class);
        // The prefix "0" means no prefix, so every valid row is returned.
        if (prefix.equals("0")) {
            example.createCriteria().andEqualTo("isValid", true);
        } else {
            // Any other prefix matches the ids that begin with it; for example "3301" matches
            // 330102 and 330100000000.
            example.createCriteria().andLike("id", prefix + "%").andEqualTo("isValid", true);
        }
        return dao.selectByExample(example);
    }

    @Override
    public List<SysArea> getChildByParentId(Long parentId, String name) {
        if (parentId == null) {
            // A null parent means the top level, 0.
            parentId = 0L;
        }

        if (StringUtils.isNotBlank(name)) {
            // A non-blank name takes precedence: parentId is cleared to null before listArea runs,
            // dropping the parent that was given.
            parentId = null;
        }

        SysArea area = new SysArea();
        area.setIsValid(true);
        area.setParentId(parentId);
        area.setName(name);
        return dao.listArea(area);
    }

    @Override
    public List<SysArea> getProvinceAllById(Long provinceId) {
        if (provinceId == null) {
            // Returns an empty list without a query for a null province; otherwise the probe asks
            // listProvinceArea for valid rows that carry this province id.
            return Collections.emptyList();
        }
        SysArea area = new SysArea();
        area.setIsValid(true);
        area.setProvinceId(provinceId);
        return dao.listProvinceArea(area);
    }

    @Override
    public List<SysArea> listAllArea(SuperviseAreaModel area) {
        return dao.listAllArea(area);
    }

    @Override
    public List<SysArea> listAllAreaExcludeDeleteOrHide(SuperviseAreaModel area) {
        return dao.listAllAreaExcludeDeleteOrHide(area);
    }

    @Override
    public List<SysArea> selectByExample(Example example) {
        return dao.selectByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public int updateByExampleSelective(SysArea result, Example example) {
        return dao.updateByExampleSelective(result, example);
    }

    @Override
    public SysArea getLastArea(Long id) {
        // Finds the nearest preceding sibling: siblings under the same parent are sorted by sort
        // descending, and the first one with a smaller sort is returned. Example: sorts 1, 3 and 5
        // with current 3 give the order 5, 3, 1, so the result is the sibling with sort 1. The
        // area itself is passed over because its sort is not smaller, and null is returned when no
        // sibling qualifies.
        SysArea area = getById(id);
        if (area == null) {
            return null;
        }
        List<SysArea> list = getChildByPid(area.getParentId());
        if (list == null || list.isEmpty()) {
            return null;
        }
        list = list.stream().sorted(Comparator.comparing(SysArea::getSort).reversed()).collect(Collectors.toList());
        for (SysArea sysArea : list) {
            if (sysArea.getSort() < area.getSort()) {
                return sysArea;
            }
        }
        return null;
    }

    /**
     * Siblings are sorted by sort ascending, so this returns the first one whose sort is larger
     * than the current sort, the nearest following sibling.
     */
    @Override
    public SysArea getNextArea(Long id) {
        SysArea area = getById(id);
        if (area == null) {
            return null;
        }
        List<SysArea> list = getChildByPid(area.getParentId());
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Example: sibling sorts 1, 3 and 5 with current sort 3 return the sibling with sort 5;
        // with current sort 5 the result is null.
        list = list.stream().sorted(Comparator.comparing(SysArea::getSort)).collect(Collectors.toList());
        for (SysArea sysArea : list) {
            if (sysArea.getSort() > area.getSort()) {
                return sysArea;
            }
        }
        return null;
    }

    @Override
    public List<SysArea> getAreaListData(String keyword) {
        SysArea sysArea = new SysArea();
        // Unlike getChildByParentId, this probe sets only the name and leaves isValid and the
        // parent unset.
        sysArea.setName(keyword);
        return dao.listArea(sysArea);
    }

    @Override
    public List<SysArea> getAreaListData(SysArea param) {
        if (param == null) {
            return Collections.emptyList();
        }
        return dao.select(param);
    }

    @Override
    public String getNewAreaId(Long pid) {
        SysArea area = getAreaById(pid);
        // The parent is read through the cache and its level is passed to the mapper with pid, so
        // pid must name an existing area.
        return dao.getNewAreaId(pid, area.getLevel());
    }

    @Override
    public Long getIdByAddress(String address) {
        return dao.getIdByAddress(address);
    }

    @Override
    public List<SysArea> getAreaListDataGtLevel(String keyword, Byte level, AreaModel areaModel) {
        SysArea sysArea = new SysArea();
        sysArea.setName(keyword);
        sysArea.setLevel(level);
        return dao.getAreaListDataGtLevel(sysArea, areaModel);
    }

    @Override
    public String resetAreaSortByPid(Long pid) {
        return dao.resetAreaSortByPid(pid);
    }

    @Override
    public String getNewSort(Long pid) {
        return dao.getNewSort(pid);
    }

    @Override
    public List<SysArea> getAllAreaIdByParentAndLevel(Long areaId, Integer level) {
        return dao.getAllAreaIdByParentAndLevel(areaId, level);
    }

    @Override
    public String getFullAreaName(Long areaId, String connector) {
        // Builds the path from the level. Level 1 gives only the province name, and level 3 with
        // connector "/" gives province, city and area names in the form "P/C/A". A null or unknown
        // id returns null.
        if (areaId == null) {
            return null;
        }
        SysArea sysArea = getById(areaId);
        if (sysArea == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        if (sysArea.getLevel() >= 1) {
            result.append(sysArea.getProvinceName());
        }
        if (sysArea.getLevel() >= 2) {
            result.append(connector).append(sysArea.getCityName());
        }
        if (sysArea.getLevel() >= 3) {
            result.append(connector).append(sysArea.getAreaName());
        }
        if (sysArea.getLevel() >= 4) {
            result.append(connector).append(sysArea.getStreetName());
        }
        return result.toString();
    }

    @Override
    public String getFullName(Long areaId, String separation) {
        // Unlike getFullAreaName, this ignores the level: the province name always comes first,
        // and city, area and street names follow only when they are non-blank. A null or unknown
        // id gives "".
        if (areaId == null) {
            return "";
        }
        SysArea area = getById(areaId);
        if (null != area) {
            StringBuffer areaName = new StringBuffer();
            areaName.append(area.getProvinceName());
            if (StringUtils.isNotBlank(area.getCityName())) {
                areaName.append(separation + area.getCityName());
            }
            if (StringUtils.isNotBlank(area.getAreaName())) {
                areaName.append(separation + area.getAreaName());
            }
            if (StringUtils.isNotBlank(area.getStreetName())) {
                areaName.append(separation + area.getStreetName());
            }
            return areaName.toString();
        }
        return "";
    }

    @Override
    public List<SysAreaV3ListVo> getAllAreaV3() {
        // Passes a null parameter to the same mapper query that getNextLevelAreaListByParentIdV3
        // uses with a filled one.
        return dao.getAllAreaV3(null);
    }

    @Override
    public List<SysAreaV3ListVo> getNextLevelAreaListByParentIdV3(SysAreaV3Param param) {
        // Follows the same rules as getChildByParentId: a null id means the top level 0, and a
        // non-blank name clears the id to null.
        if (param.getId() == null) {
            param.setId(0L);
        }
        if (StrUtil.isNotBlank(param.getName())) {
            param.setId(null);
        }
        return dao.getAllAreaV3(param);
    }

    @Override
    public SysAreaV3OneVo getAreaByIdV3(Long id) {
        if (id == null) {
            return null;
        }
        return dao.getAreaByIdV3(id);
    }

    /**
     * 根据父级id和子级level获取地域列表信息
     *
     * @param parentId 父级id
     * @param isCity   本省是否到市
     * @param isCountry   本市是否到县
     * @return areaList
     */
    public List<SysArea> getAreaListByParentId(Long parentId,Boolean isCity,Boolean isCountry){
        return dao.getAreaListByParentId(parentId,isCity,isCountry);
    }

}
