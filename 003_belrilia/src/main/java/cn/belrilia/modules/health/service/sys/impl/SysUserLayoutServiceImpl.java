/*
 * Saves each staff member's page layout as one row per layout group (index, work, base) holding
 * layout codes. The save methods clear a group when its codes are empty, and otherwise update or
 * insert through updateAndCreateUserLayout, which uses getUserLayout to find the current valid
 * row. Clearing is a soft delete that sets isValid to false.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.sys.SysUserLayoutMapper;
import cn.belrilia.modules.health.entity.sys.SysUserLayout;
import cn.belrilia.modules.health.enums.sys.UserLayoutGroupEnum;
import cn.belrilia.modules.health.service.sys.ISysUserLayoutService;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 用户页面布局Service
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysUserLayoutServiceImpl extends BaseServiceImpl<SysUserLayoutMapper, SysUserLayout> implements ISysUserLayoutService {

    /**
     * Returns all valid layout rows for the staff member, in any group.
     */
    public List<SysUserLayout> getUserLayoutList(Long staffId) {
        Example example = new Example(SysUserLayout.class);
        example.createCriteria().andEqualTo("staffId", staffId)
                .andEqualTo("isValid", Global.TRUE);
        return getListByExample(example);
    }

    @Transactional(readOnly = false)
    public void clearUserLayout(Long staffId, String layoutGroup) {
        // Every valid row for this staff member and group is matched, so duplicate rows are all
        // cleared at once.
        Example example = new Example(SysUserLayout.class);
        example.createCriteria().andEqualTo("staffId", staffId)
                .andEqualTo("layoutGroup", layoutGroup)
                .andEqualTo("isValid", Global.TRUE);
        // updateByExampleSelective writes only non-null fields, so only isValid and updateDate
        // change on the matched rows.
        SysUserLayout userLayout = new SysUserLayout();
        userLayout.setIsValid(Global.FALSE);
        userLayout.setUpdateDate(new Date());
        dao.updateByExampleSelective(userLayout, example);
    }

    public SysUserLayout getUserLayout(Long staffId, String layoutGroup) {
        // A null staffId or an empty group returns null, which updateAndCreateUserLayout treats as
        // no layout and so inserts a row.
        if (staffId == null || StringUtils.isEmpty(layoutGroup)) {
            return null;
        }
        Example example = new Example(SysUserLayout.class);
        example.createCriteria().andEqualTo("staffId", staffId)
                .andEqualTo("layoutGroup", layoutGroup)
                .andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }

    public void updateAndCreateUserLayout(Long cid, Long staffId, UserLayoutGroupEnum layoutGroup, String layoutCodes) {

        // Only valid rows are found, so after a clear the next save inserts a fresh row rather
        // than reviving the cleared one.
        SysUserLayout userLayout = getUserLayout(staffId, layoutGroup.getName());
        if (userLayout == null) {
            userLayout = new SysUserLayout();
            userLayout.setStaffId(staffId);
            userLayout.setCid(cid);
            userLayout.setLayoutCodes(layoutCodes);
            userLayout.setLayoutGroup(layoutGroup.getName());
            userLayout.setCreateDate(new Date());
            userLayout.setUpdateDate(new Date());
            userLayout.setIsValid(Global.TRUE);
            add(userLayout);
        } else {
            userLayout.setIsValid(Global.TRUE);
            userLayout.setLayoutCodes(layoutCodes);
            userLayout.setUpdateDate(new Date());
            update(userLayout);
        }
    }

    /**
     * The index and work groups are handled independently. Saving codes "a,b" with empty work
     * codes updates or inserts the index row and soft-deletes the work row.
     */
    @Transactional(readOnly = false)
    public void saveUserIndexLayout(Long cid, Long staffId, String indexlayoutCodes, String worklayoutCodes) {
        if (StringUtils.isEmpty(indexlayoutCodes)) {
            clearUserLayout(staffId, UserLayoutGroupEnum.index.getName());
        } else {
            updateAndCreateUserLayout(cid, staffId, UserLayoutGroupEnum.index, indexlayoutCodes);
        }
        if (StringUtils.isEmpty(worklayoutCodes)) {
            clearUserLayout(staffId, UserLayoutGroupEnum.work.getName());
        } else {
            updateAndCreateUserLayout(cid, staffId, UserLayoutGroupEnum.work, worklayoutCodes);
        }
    }

    /**
     * Applies the same clear-or-save rule to the base group alone.
     */
    @Transactional(readOnly = false)
    public void saveUserBaseLayout(Long cid, Long staffId, String layoutCodes) {
        if (StringUtils.isEmpty(layoutCodes)) {
            clearUserLayout(staffId, UserLayoutGroupEnum.base.getName());
        } else {
            updateAndCreateUserLayout(cid, staffId, UserLayoutGroupEnum.base, layoutCodes);
        }
    }
}
