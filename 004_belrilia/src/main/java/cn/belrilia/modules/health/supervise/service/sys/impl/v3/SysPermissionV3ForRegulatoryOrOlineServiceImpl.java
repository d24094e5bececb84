/*
 * Answers permission and route queries for a user by delegating to the role, menu and menu-area
 * services, returning an empty collection when a required argument is null. getRouters turns the
 * result of getSysMenuByUserId into a tree. That method narrows the user's menus by the areas open
 * to the user's organization and by the test flag, except for three system-wide codes that skip
 * both filters.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl.v3;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuAreaV3Service;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuV3Service;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

/**
 * 监管端、线上业务端的权限查询
 */
@Slf4j
@AllArgsConstructor
@Service
@DubboService
public class SysPermissionV3ForRegulatoryOrOlineServiceImpl implements ISysPermissionV3Service {

    private final IOrganizationUserService organizationUserService;

    private final ISysRoleV3Service roleService;

    private final ISysMenuV3Service menuService;

    private final ISysMenuAreaV3Service menuAreaService;

    @Override
    public Set<String> getRolePermission(Long userId) {
        if (Objects.isNull(userId)) {
            return CollUtil.newHashSet();
        }
        // Role permissions ignore the system-wide code; only the user id is passed on.
        return roleService.selectJGRolePermissionByUserId(userId);
    }

    @Override
    public Set<String> getMenuPermission(Integer systemWideMenu, Long userId) {
        if (Objects.isNull(systemWideMenu) || Objects.isNull(userId)) {
            return CollUtil.newHashSet();
        }
        return menuService.selectMenuPermsByUserId(systemWideMenu, userId);
    }

    @Override
    public List<Tree<Long>> getRouters(Integer systemWideMenu, Long userId) {
        // No null check is needed here, because getSysMenuByUserId returns an empty list for null
        // arguments and that list is passed on.
        return menuService.buildMenuTreeSelect(getSysMenuByUserId(systemWideMenu, userId));
    }

    @Override
    public List<SysMenuV3Vo> getSysMenuByUserId(Integer systemWideMenu, Long userId) {
        if (Objects.isNull(systemWideMenu) || Objects.isNull(userId)) {
            return CollUtil.newArrayList();
        }
        OrganizationUser user = organizationUserService.getUserInfoById(userId);
        // An unknown user gets no menus, and no menu query runs.
        if (Objects.isNull(user)) {
            return CollUtil.newArrayList();
        }
        //根据用户ID查询路由列表
        List<SysMenuV3Vo> menus = menuService.selectMCListByUserId(systemWideMenu, userId);
        // For these three codes the role-based menus are returned as they are, with no area or
        // test filtering.
        if (UserSystemWideEnum.MAINTENANCE.getCode().equals(systemWideMenu)
                || UserSystemWideEnum.ZLWQ_YC.getCode().equals(systemWideMenu)
                || UserSystemWideEnum.ZLWQ_DY.getCode().equals(systemWideMenu)) {
            return menus;
        }
        // Visible menu ids come from the organization's area id, and any menu outside this set is
        // dropped.
        Set<Long> menuIdSet = menuAreaService.selectMenuAreaListByAreaId(systemWideMenu, user.getOrganization().getAreaId());
        // Menus with a non-zero test flag reach only users whose test flag is 1, and distinct
        // removes repeats as judged by the VO's equals.
        return menus.stream()
                .filter(f -> menuIdSet.contains(f.getMenuId()))
                .filter(f -> Objects.equals(user.getIsTest(), 1) || f.getIsTest() == 0)
                .distinct()
                .collect(Collectors.toList());
    }
}
