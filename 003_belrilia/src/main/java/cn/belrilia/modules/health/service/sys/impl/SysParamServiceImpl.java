/*
 * Looks up company-level dictionary parameters. The getListByGroup overloads list the valid rows
 * of a group that have a non-null pid. The two getSysParam methods find one parameter by value,
 * preferring the given cid's row and falling back to the cid 0 row. They do this through
 * getSysParamByExample, which returns the first row of the sorted result.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SysParamMapper;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.service.sys.ISysParamService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 字典表(公司级别的),以基础数据为主
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysParamServiceImpl extends BaseServiceImpl<SysParamMapper, SysParam> implements ISysParamService {

    @Autowired
    SysParamMapper sysParamMapper;

    /**
     * Filters on the enum's value, so a null group throws on getValue.
     */
    @Override
    public List<SysParam> getListByGroup(SysParamGroupEnum group) {
        Example example = new Example(SysParam.class);
        example.createCriteria().andEqualTo("paramGroup", group.getValue())
                .andIsNotNull("pid")
                .andEqualTo("isValid", Boolean.TRUE);
        return getListByExample(example);
    }

    /**
     * Same filters, with the group string used as given.
     */
    public List<SysParam> getListByGroup(String group) {
        Example example = new Example(SysParam.class);
        example.createCriteria().andEqualTo("paramGroup", group)
                .andIsNotNull("pid")
                .andEqualTo("isValid", Boolean.TRUE);
        return getListByExample(example);
    }


    public SysParam getSysParamByName(String paramName, Long cid, SysParamGroupEnum group) {
        if (StringUtils.isEmpty(paramName) || group == null) {
            return null;
        }

        // Only the first createCriteria call is kept by the Example, so criteria2 (cid 0) becomes
        // the base condition and criteria (the given cid) is joined by example.or below. The WHERE
        // clause is therefore (criteria2) OR (criteria).
        Example example = new Example(SysParam.class);
        Example.Criteria criteria2 = example.createCriteria();
        Example.Criteria criteria = example.createCriteria();
        if (group != null) {
            criteria.andEqualTo("paramGroup", group.getValue());
            criteria2.andEqualTo("paramGroup", group.getValue());
        }
        if (cid != null) {
            criteria.andEqualTo("cid", cid);
        }

        criteria2.andEqualTo("cid", 0);
        if (StringUtils.isNotEmpty(paramName)) {
            criteria.andEqualTo("paramValue", paramName);
            criteria2.andEqualTo("paramValue", paramName);
        }
        criteria.andEqualTo("isValid", Boolean.TRUE);
        criteria2.andEqualTo("isValid", Boolean.TRUE);

        // The sort picks the winner, because only the first row is returned. With cid 12 and rows
        // for cid 0 and 12, "cid desc" puts the cid 12 row first. With a null cid, criteria
        // matches any cid and "cid asc" puts the cid 0 row first.
        example.setOrderByClause(cid != null ? "cid desc" : "cid asc");
        example.or(criteria);
        return getSysParamByExample(example);
    }

    /**
     * Returns the first row of the sorted list, or null when nothing matches.
     */
    private SysParam getSysParamByExample(Example example) {
        if (example == null) {
            return null;
        }
        List<SysParam> list = super.getListByExample(example);

        return (list != null && !list.isEmpty()) ? list.get(0) : null;
    }

    /**
     * Same cid fallback as getSysParamByName, with paramCode added to both conditions. An empty
     * name, an empty code or a null group returns null.
     */
    public SysParam getSysParamByNameGroupCode(String paramName, Long cid, SysParamGroupEnum group, String paramCode) {
        if (StringUtils.isEmpty(paramName) || StringUtils.isEmpty(paramCode) || group == null) {
            return null;
        }
        Example example = new Example(SysParam.class);
        Example.Criteria criteria2 = example.createCriteria();
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("paramGroup", group.getValue());
        criteria2.andEqualTo("paramGroup", group.getValue());
        criteria.andEqualTo("paramCode", paramCode);
        criteria2.andEqualTo("paramCode", paramCode);
        if (cid != null) {
            criteria.andEqualTo("cid", cid);
        }
        criteria2.andEqualTo("cid", 0);
        criteria.andEqualTo("paramValue", paramName);
        criteria2.andEqualTo("paramValue", paramName);
        criteria.andEqualTo("isValid", Boolean.TRUE);
        criteria2.andEqualTo("isValid", Boolean.TRUE);
        example.setOrderByClause(cid != null ? "cid desc" : "cid asc");
        example.or(criteria);
        return getSysParamByExample(example);
    }
}
