/*
 * Looks up system parameters stored as SysParam rows by group, by id, or by name within a group,
 * and forwards key lookups to a remote parameter service. The name lookups build two OR-ed
 * criteria, one for shared rows with cid 0 and one for the given cid. They take the first row
 * after ordering by cid, so a caller-specific row wins over the shared one. The group and name
 * lookups keep only valid rows.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.supervise.dao.sys.SysParamMapper2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 系统参数设置服务类
 *
 */

@DubboService
@Transactional(readOnly = true)
public class SysParamServiceImpl extends BaseServiceImpl<SysParamMapper2, SysParam> implements ISysParamService {

    /**
     * Remote Dubbo service, used only by getValueByKey.
     */
    @DubboReference
    IParamService paramService;

    @Autowired
    SysParamMapper2 sysParamMapper;

    @Override
    public List<SysParam> getListByGroup(SysParamGroupEnum group) {
        Example example = new Example(SysParam.class);
        // Rows without a pid are excluded, as are invalid ones; the enum overload matches on
        // group.getValue().
        example.createCriteria().andEqualTo("paramGroup", group.getValue())
                .andIsNotNull("pid").andEqualTo("isValid", true);
        return this.getListByExample(example);
    }

    @Override
    public List<SysParam> getListByGroup(String group){
        Example example = new Example(SysParam.class);
        // Same query for a raw group string.
        example.createCriteria().andEqualTo("paramGroup", group)
                .andIsNotNull("pid").andEqualTo("isValid", true);
        return this.getListByExample(example);
    }

    /**
     * 根据分组名称 和key获取值
     */
    @Override
    public SysParam getSysParamByName(String paramName, Long cid, SysParamGroupEnum group) {
        // A null or empty name or a null group returns null before any query.
        if (StringUtils.isEmpty(paramName) || group == null) {
            return null;
        }
        Example example = new Example(SysParam.class);
        // In tk.mybatis only the first createCriteria joins the query by itself; this one is the
        // cid 0 branch, and criteria joins later through example.or.
        Example.Criteria criteria1 = example.createCriteria();
        Example.Criteria criteria = example.createCriteria();
        if (group != null) {
            criteria.andEqualTo("paramGroup", group.getValue());
            criteria1.andEqualTo("paramGroup", group.getValue());
        }
        if (cid != null) {
            // Without a cid this branch has no cid condition and matches every cid; the ascending
            // order then puts any cid 0 row first.
            criteria.andEqualTo("cid", cid);
        }
        criteria1.andEqualTo("cid", 0);
        if (StringUtils.isNotEmpty(paramName)) {
            // The given paramName is matched against the paramValue column.
            criteria.andEqualTo("paramValue", paramName);
            criteria1.andEqualTo("paramValue", paramName);
        }

        criteria.andEqualTo("isValid", true);
        criteria1.andEqualTo("isValid", true);

        // The result is (cid 0 match) OR (given cid match). With a cid given the largest cid comes
        // first, e.g. rows with cid 0 and 57 return the cid 57 row.
        example.setOrderByClause(cid != null ? "cid desc" : "cid asc");
        example.or(criteria);
        return getSysParamByExample(example);
    }

    /**
     * Returns the first row of the ordered result, or null for a null example or no match.
     */
    private SysParam getSysParamByExample(Example example) {
        if (example == null) {
            return null;
        }
        List<SysParam> list = super.getListByExample(example);
        return (list != null && !list.isEmpty()) ? list.get(0) : null;
    }

    /**
     * 根据分组名称、编码和key获取值
     */
    @Override
    public SysParam getSysParamByNameGroupCode(String paramName, Long cid, SysParamGroupEnum group, String paramCode) {
        // Name, code and group are all required; any missing one gives null.
        if (StringUtils.isEmpty(paramName) || StringUtils.isEmpty(paramCode) || group == null) {
            return null;
        }
        Example example = new Example(SysParam.class);
        Example.Criteria criteria1 = example.createCriteria();
        Example.Criteria criteria = example.createCriteria();

        criteria.andEqualTo("paramGroup", group.getValue());
        criteria1.andEqualTo("paramGroup", group.getValue());

        criteria.andEqualTo("paramCode", paramCode);
        criteria1.andEqualTo("paramCode", paramCode);

        if (cid != null) {
            criteria.andEqualTo("cid", cid);
        }
        criteria1.andEqualTo("cid", 0);

        criteria.andEqualTo("paramValue", paramName);
        criteria1.andEqualTo("paramValue", paramName);

        criteria.andEqualTo("isValid", true);
        criteria1.andEqualTo("isValid", true);

        // Same precedence as above: rows with cid 0 and 12 return cid 12 when cid is 12, and cid 0
        // when cid is null.
        example.setOrderByClause(cid != null ? "cid desc" : "cid asc");
        example.or(criteria);
        return getSysParamByExample(example);
    }

    /**
     * 根据参数Id取参数值
     */
    @Override
    public String getParamValue(Long Id) {
        // Primary-key lookup; an unknown id returns null.
        SysParam param = this.getById(Id);
        if (param != null) {
            return param.getParamValue();
        }
        return null;
    }

    /**
     * 根据键名获取参数值
     */
    @Override
    public String getValueByKey(String key) {
        // The value comes from the remote service, not from this service's table.
        return paramService.getMaintenanceValueByKey(key);
    }

}
