package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 系统-权限 服务类
 * </p>
 *
 */
public interface ISysPermissionV3Service {

    /**
     * 根据角色ID获取权限字符串 (一个角色一个权限，不存在累积)
     * @param roleId 角色ID
     * @return 权限列表(一个或空)
     */
    Set<String> getRolePermission(Long roleId);

    /**
     * 获取菜单数据权限
     * @param userType
     * @param userId
     * @return 菜单权限信息
     */
    Set<String> getMenuPermission(Integer userType, Long userId);

    /**
     * 获取路由信息
     * @param userType
     * @param userId
     * @return 路由信息
     */
    List<Tree<Long>> getRouters(Integer userType, Long userId);

    /**
     * 根据用户userType和用户id用户获取菜单信息
     *
     * @param userType 用户类型
     * @param userId   用户id
     * @return
     */
    List<SysMenuV3Vo> getSysMenuByUserId(Integer userType, Long userId);
}
