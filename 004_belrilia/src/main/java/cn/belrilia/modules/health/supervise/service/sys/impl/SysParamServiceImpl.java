/*
 * Looks up system parameter rows through tk.mybatis Example queries, always limited to rows whose
 * isValid is true. The list methods return the child rows of a group. The two single-row lookups
 * build two alternative criteria, one for the given cid and one for cid 0, and the sort order
 * decides which row wins. getSysParamByExample then reduces any query to its first row or null, so
 * a caller gets a row for its own cid when one exists and the cid-0 row otherwise.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.supervise.dao.sys.SysParamMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysParam;
import cn.belrilia.modules.health.supervise.service.sys.ISuperSysParamService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>系统参数 service</p>
 *
 */
@Service("superviseSysParamService")
@DubboService
@Transactional(readOnly = true)
public class SysParamServiceImpl extends BaseServiceImpl<SysParamMapper, SysParam> implements ISuperSysParamService {

    @Autowired
    SysParamMapper sysParamMapper;

    @Override
    public List<SysParam> getListByGroup(SysParamGroupEnum group) {
        Example paramExample = new Example(SysParam.class);
        // Rows must have a non-null pid, so rows of the group with a null pid are left out. The
        // enum is only turned into its value before the query.
        paramExample.createCriteria().andEqualTo("paramGroup", group.getValue()).andIsNotNull("pid").andEqualTo("isValid", true);
        return getListByExample(paramExample);
    }

    @Override
    public List<SysParam> getListByGroup(String group) {
        // Runs the same query as the enum overload but takes the raw group value; a group with no
        // valid rows yields an empty list.
        Example paramExample = new Example(SysParam.class);
        paramExample.createCriteria().andEqualTo("paramGroup", group).andIsNotNull("pid").andEqualTo("isValid", true);
        return getListByExample(paramExample);
    }

    @Override
    public SysParam getSysParamByName(String paramName, Long cid, SysParamGroupEnum group) {
        // A blank name or a missing group returns null without querying the database.
        if (StringUtils.isEmpty(paramName) || group == null) {
            return null;
        }
        Example example = new Example(SysParam.class);
        // In tk.mybatis the first createCriteria call on an Example registers that criteria as the
        // WHERE clause, so criteriaItemTwo is active from here on. criteriaItemOne only takes part
        // once or() adds it, giving (Two) OR (One).
        Example.Criteria criteriaItemTwo = example.createCriteria();
        Example.Criteria criteriaItemOne = example.createCriteria();

        if (group != null) {
            criteriaItemOne.andEqualTo("paramGroup", group.getValue());
            criteriaItemTwo.andEqualTo("paramGroup", group.getValue());
        }
        // When cid is null, criteriaItemOne has no cid filter and matches the name under any cid;
        // ascending order then puts the lowest cid first.
        if (cid != null) {
            criteriaItemOne.andEqualTo("cid", cid);
        }

        criteriaItemTwo.andEqualTo("cid", 0);

        if (StringUtils.isNotEmpty(paramName)) {
            // The given name is matched against the paramValue column.
            criteriaItemOne.andEqualTo("paramValue", paramName);
            criteriaItemTwo.andEqualTo("paramValue", paramName);
        }

        criteriaItemOne.andEqualTo("isValid", true);
        criteriaItemTwo.andEqualTo("isValid", true);
        // Rows are sorted by cid descending when a cid is given and only the first is returned,
        // so a row for a positive cid comes before the cid-0 row.
        example.setOrderByClause(cid != null ? "cid desc" : "cid asc");
        example.or(criteriaItemOne);
        return getSysParamByExample(example);
    }

    private SysParam getSysParamByExample(Example example) {
        if (example == null) {
            return null;
        }
        List<SysParam> list = super.getListByExample(example);
        // Returns the first row in the example's sort order, or null for an empty or null result.
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public SysParam getSysParamByNameGroupCode(String paramName, Long cid, SysParamGroupEnum group, String paramCode) {
        // Works like getSysParamByName, but paramCode is also required and filters both
        // alternatives. Example: for cid 7 with rows for cid 7 and cid 0, the rows sort 7 first
        // and the cid-7 row is returned; without a cid-7 row, the cid-0 row is returned.
        if (StringUtils.isEmpty(paramName) || StringUtils.isEmpty(paramCode) || group == null) {
            return null;
        }
        Example example = new Example(SysParam.class);
        Example.Criteria criteriaItemTwo = example.createCriteria();
        Example.Criteria criteriaItemOne = example.createCriteria();

        criteriaItemOne.andEqualTo("paramGroup", group.getValue());
        criteriaItemTwo.andEqualTo("paramGroup", group.getValue());

        criteriaItemOne.andEqualTo("paramCode", paramCode);
        criteriaItemTwo.andEqualTo("paramCode", paramCode);

        if (cid != null) {
            criteriaItemOne.andEqualTo("cid", cid);
        }

        criteriaItemTwo.andEqualTo("cid", 0);

        criteriaItemOne.andEqualTo("paramValue", paramName);
        criteriaItemTwo.andEqualTo("paramValue", paramName);

        criteriaItemOne.andEqualTo("isValid", true);
        criteriaItemTwo.andEqualTo("isValid", true);
        example.setOrderByClause(cid != null ? "cid desc" : "cid asc");
        example.or(criteriaItemOne);
        return getSysParamByExample(example);
    }

    @Override
    public List<SysParam> getSysParamListByChildren(String paramGroup) {
        Example example = new Example(SysParam.class);
        // Here children are rows whose pid is not 0, a different test from the pid-not-null filter
        // of getListByGroup. The mapper is queried directly.
        example.createCriteria().andEqualTo("paramGroup", paramGroup).andNotEqualTo("pid",0).andEqualTo("isValid",true);
        return dao.selectByExample(example);
    }

}
