/*
 * Serves system parameter records, a dictionary grouped by paramGroup and arranged as a tree
 * through pid, where pid 0 marks top-level entries. Single records fetched by id go through an
 * Ehcache region named by CacheProperties, keyed by the id as text. getParamValue and getCodeById
 * read through that cache, and clearParamCacheById drops one entry. The list and count queries
 * built here go straight to the database and keep only valid rows.
 */
package cn.belrilia.modules.datacentre.service.system.impl;

import cn.belrilia.modules.datacentre.bootstrap.properties.CacheProperties;
import cn.belrilia.modules.datacentre.dao.system.SysParamMapper;
import cn.belrilia.modules.datacentre.entity.system.SysParam;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.IndustrialClassification;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.ISysParamService;
import cn.belrilia.modules.platform.core.framework.cache.ehcache.EhCacheUtils;
import cn.belrilia.common.util.StringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 系统参数实体类的service实现类
 */
@Service
@Transactional(readOnly = true)
public class SysParamServiceImpl extends ZYJBaseServiceImpl<SysParamMapper, SysParam> implements
        ISysParamService {
    /**
     * Supplies the cache region name used by every cache call in this class.
     */
    @Autowired
    private CacheProperties cacheProperties;

    /**
     * 根据ID获取参数值
     *
     * @param Id 参数ID
     * @return
     */
    @Override
    public String getParamValue(Long Id) {
        // Reads through the cache via getParamById, so a null, zero or unknown id gives null.
        SysParam param = this.getParamById(Id);
        if (param != null) {
            return param.getParamValue();
        }
        return null;
    }

    /**
     * 根据ID获取参数编号
     *
     * @param Id 参数ID
     * @return
     */
    @Override
    public String getCodeById(Long Id) {
        SysParam param = this.getParamById(Id);
        if (param != null) {
            return param.getParamCode();
        }
        return null;
    }

    /**
     * 根据ID获取系统参数信息
     *
     * @param id 参数ID
     * @return
     */
    @Override
    public SysParam getParamById(Long id) {
        // Null and 0 both mean no parameter and return null without touching the cache or the
        // database.
        if (id == null || id.longValue() == 0l) {
            return null;
        }
        String cacheName = String.valueOf(id);
        Object cacheObj = null;
        // A cache failure is printed and ignored, so the lookup falls back to the database.
        try {
            cacheObj = EhCacheUtils.get(cacheProperties.getSysparamCache(), cacheName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cacheObj != null) {
            return (SysParam) cacheObj;
        }

        SysParam param = this.getById(id);
        // Only found records are cached, so an unknown id queries the database on every call;
        // nothing else in this class refreshes a cached record, and only clearParamCacheById
        // removes one.
        if (param != null) {
            EhCacheUtils.put(cacheProperties.getSysparamCache(), cacheName, param);
        }

        return param;
    }

    @Override
    public void clearParamCacheById(Long id) {
        // The key must match the one getParamById builds, the id as a decimal string, e.g. 42
        // becomes "42".
        String cacheName = String.valueOf(id);
        EhCacheUtils.remove(cacheProperties.getSysparamCache(), cacheName);
    }

    /**
     * 根据分组code获取字典列表
     *
     * @param paramGroup
     * @return
     */
    @Override
    public List<SysParam> getSysParamList(String paramGroup) {
        Example e = new Example(SysParam.class);
        e.createCriteria().andEqualTo("paramGroup", paramGroup)
                .andEqualTo("isValid", true);

        return dao.selectByExample(e);
    }

    /**
     * 根据parent_id获取字典列表
     *
     * @param parentId
     * @return
     */
    @Override
    public List<SysParam> getListByPid(Long parentId) {
        Example e = new Example(SysParam.class);
        e.createCriteria().andEqualTo("pid", parentId).andEqualTo("isValid", true);
        return dao.selectByExample(e);
    }

    /**
     * 根据分组code获取字典列表，不包括顶级
     *
     * @param paramGroup
     * @return
     */
    @Override
    public List<SysParam> getSysParamListByChildren(String paramGroup) {
        Example e = new Example(SysParam.class);
        // pid 0 marks a top-level entry, so excluding it leaves only the group's child entries.
        e.createCriteria().andEqualTo("paramGroup", paramGroup).andNotEqualTo("pid", 0)
                .andEqualTo("isValid", true);

        return dao.selectByExample(e);
    }

    /**
     * 根据分组code获取字典列表，不包括顶级
     *
     * @param paramGroup
     * @return
     */
    @Override
    public List<SysParam> getSysParamListByChildren(String paramGroup, String paramValue) {
        Example e = new Example(SysParam.class);
        Example.Criteria c = e.createCriteria().andEqualTo("paramGroup", paramGroup).andNotEqualTo("pid", 0)
                .andEqualTo("isValid", true);


        if (StringUtils.isNotBlank(paramValue)) {
            // 按参数编号或参数值模糊匹配
            String likeValue = "%" + paramValue + "%";
            // and() opens a second criteria group joined with AND, so the search reads as the base
            // filters AND (paramCode LIKE x OR paramValue LIKE x); for example abc becomes %abc%.
            e.and().orLike("paramCode", likeValue).orLike("paramValue", likeValue);
        }
        return dao.selectByExample(e);
    }

    /**
     * 根据分组code与value获取对象
     *
     * @param paramValue
     * @param cid        限定为cid为0或指定cid的数据
     * @param group
     * @param paramCode
     * @return
     */
    @Override
    public SysParam getSysParamByNameGroupCode(String paramValue, Long cid, SysParamGroupEnum group, String paramCode) {
        Example e = new Example(SysParam.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("isValid", true);
        // Each filter is added only when its argument is present, so with every argument empty,
        // any valid row can match.
        if (StringUtils.isNotEmpty(paramValue)) {
            c.andEqualTo("paramValue", paramValue);
        }
        // Only a positive cid narrows the search, and then rows under cid 0 and rows of the given
        // cid both match, e.g. cid 12 adds (cid=0 or cid=12); a null or non-positive cid leaves
        // cid unfiltered.
        if (cid != null && cid > 0) {
            StringBuffer condition = new StringBuffer();
            condition.append("(cid=0 or cid=").append(cid).append(")");
            c.andCondition(condition.toString());
        }
        if (group != null) {
            c.andEqualTo("paramGroup", group.getValue());
        }
        if (StringUtils.isNotEmpty(paramCode)) {
            c.andEqualTo("paramCode", paramCode);
        }
        return this.getOneByExample(e);

    }

    /**
     * 获取该ID下子项的数量
     *
     * @param id
     * @return
     */
    @Override
    public Integer getChildCount(Long id) {
        // Counts only valid direct children, not deeper descendants.
        Example example = new Example(SysParam.class);
        example.createCriteria().andEqualTo("pid", id).andEqualTo("isValid", true);
        return this.getCountByExample(example);
    }

    /**
     * 获取全部字典
     *
     * @return
     */
    @Override
    public List<SysParam> getParamList() {
        Example e = new Example(SysParam.class);
        e.createCriteria().andEqualTo("isValid", true);
        return dao.selectByExample(e);
    }

    /**
     * 获取聚合后的行业分类码表
     *
     * @return
     */
    @Override
    public List<IndustrialClassification> getIndustrialClassification() {
        return dao.getIndustrialClassification();
    }
}
