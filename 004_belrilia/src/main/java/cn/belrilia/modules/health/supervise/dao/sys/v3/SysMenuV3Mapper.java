package cn.belrilia.modules.health.supervise.dao.sys.v3;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysMenuV3;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuV3SortDto;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * V3菜单的Mapper
 *
 */
public interface SysMenuV3Mapper extends HSEMapper<SysMenuV3> {

    /**
     * 根据用户 ID 查询权限
     *
     * @param systemWideMenu .
     * @param userId         userId
     * @return 权限列表
     */
    @Select("SELECT DISTINCT m.perms FROM sys_user_role_v3 ur JOIN sys_role_v3 r ON r.role_id = ur.role_id AND r.is_valid = 1 JOIN sys_role_menu_v3 rm ON rm.role_id = ur.role_id AND rm.is_valid = 1 JOIN sys_menu_v3 m ON m.menu_id = rm.menu_id AND m.is_valid = 1 WHERE ur.user_id = #{userId} AND m.system_wide = #{systemWideMenu} AND m.perms IS NOT NULL AND m.perms <> ''")
    Set<String> selectRolePermissionByUserId(@Param("systemWideMenu") Integer systemWideMenu, @Param("userId") Long userId);

    /**
     * 依据系统，查询【目录】【菜单】【功能】列表
     *
     * @param systemWideMenu 系统全局
     * @return .
     */
    @Select("SELECT * FROM sys_menu_v3 WHERE is_valid = 1 AND system_wide = #{systemWideMenu} AND menu_type IN ('M', 'C', 'F') ORDER BY parent_id, order_num, menu_id")
    List<SysMenuV3Vo> selectMCFList(@Param("systemWideMenu") Integer systemWideMenu);

    /**
     * 依据系统，查询【目录】【菜单】列表
     *
     * @param systemWideMenu 系统全局
     * @return .
     */
    @Select("SELECT * FROM sys_menu_v3 WHERE is_valid = 1 AND system_wide = #{systemWideMenu} AND menu_type IN ('M', 'C') ORDER BY parent_id, order_num, menu_id")
    List<SysMenuV3Vo> selectMCList(@Param("systemWideMenu") Integer systemWideMenu);

    /**
     * 依据系统&用户，查询【目录】【菜单】列表
     *
     * @param systemWideMenu 系统全局
     * @param userId         用户ID
     * @return .
     */
    @Select("SELECT DISTINCT m.* FROM sys_user_role_v3 ur JOIN sys_role_v3 r ON r.role_id = ur.role_id AND r.is_valid = 1 JOIN sys_role_menu_v3 rm ON rm.role_id = ur.role_id AND rm.is_valid = 1 JOIN sys_menu_v3 m ON m.menu_id = rm.menu_id AND m.is_valid = 1 WHERE ur.user_id = #{userId} AND m.system_wide = #{systemWideMenu} AND m.menu_type IN ('M', 'C') ORDER BY m.parent_id, m.order_num, m.menu_id")
    List<SysMenuV3Vo> selectMCListByUserId(@Param("systemWideMenu") Integer systemWideMenu, @Param("userId") Long userId);

    /**
     * 依据系统&角色ID，查询角色所拥有的【目录】【菜单】【功能】ID列表
     *
     * @param systemWideMenu 系统全局
     * @param roleId         角色ID
     * @return 目录、菜单、功能 ID列表
     */
    @Select("SELECT DISTINCT m.menu_id FROM sys_role_menu_v3 rm JOIN sys_menu_v3 m ON m.menu_id = rm.menu_id AND m.is_valid = 1 WHERE rm.role_id = #{roleId} AND rm.is_valid = 1 AND m.system_wide = #{systemWideMenu} AND m.menu_type IN ('M', 'C', 'F')")
    List<Long> selectMCFListByRoleId(@Param("systemWideMenu") Integer systemWideMenu, @Param("roleId") Long roleId);

    /**
     * 依据系统&角色ID列表，查询角色所拥有的【目录】【菜单】【功能】列表
     *
     * @param systemWideMenu .
     * @param roleIdList     roleIdList
     * @return 目录、菜单、功能 列表
     */
    @Select("<script>SELECT DISTINCT m.* FROM sys_role_menu_v3 rm JOIN sys_menu_v3 m ON m.menu_id = rm.menu_id AND m.is_valid = 1 WHERE rm.is_valid = 1 AND rm.role_id IN (-1<foreach collection='roleIdList' item='i' open=',' separator=','>#{i}</foreach>) AND m.system_wide = #{systemWideMenu} AND m.menu_type IN ('M', 'C', 'F') ORDER BY m.parent_id, m.order_num, m.menu_id</script>")
    List<SysMenuV3Vo> selectMCFListByRoleIdList(@Param("systemWideMenu") Integer systemWideMenu, @Param("roleIdList") List<Long> roleIdList);

    /**
     * 依据父ID 和 顺序号下限 找到指定菜单
     *
     * @param parentId 父菜单ID
     * @param start     顺序
     * @return {@link List}<{@link SysMenuV3}>
     */
    @Select("SELECT * FROM sys_menu_v3 WHERE is_valid = 1 AND parent_id = #{parentId} AND order_num >= #{start} ORDER BY order_num, menu_id")
    List<SysMenuV3> findByParentIdAndGteOrderNum(@Param("parentId") Long parentId, @Param("start") Integer start);

    /**
     * 批量更新顺序编号
     *
     * @param menus        菜单
     * @param loginUserId  当前登录人ID
     * @return 更新条数
     */
    @Update("<script>UPDATE sys_menu_v3 SET order_num = CASE menu_id<foreach collection='menus' item='m'> WHEN #{m.menuId} THEN #{m.orderNum}</foreach> END, update_by = #{loginUserId}, update_date = NOW() WHERE menu_id IN<foreach collection='menus' item='m' open=' (' separator=',' close=')'>#{m.menuId}</foreach></script>")
    int batchUpdateOrderNum(@Param("menus") List<SysMenuV3SortDto> menus, @Param("loginUserId") Long loginUserId);

    /**
     * 根据 用户 ID 查询权限(第三方调用)
     *
     * @param userId     userId
     * @param systemWide 系统全局
     * @return 权限列表
     */
    @Select("SELECT DISTINCT m.perms FROM sys_user_role_v3 ur JOIN sys_role_v3 r ON r.role_id = ur.role_id AND r.is_valid = 1 JOIN sys_role_menu_v3 rm ON rm.role_id = ur.role_id AND rm.is_valid = 1 JOIN sys_menu_v3 m ON m.menu_id = rm.menu_id AND m.is_valid = 1 WHERE ur.user_id = #{userId} AND m.system_wide = #{systemWide} AND m.perms IS NOT NULL AND m.perms <> ''")
    Set<String> getThirdMenu(@Param("userId") Long userId, @Param("systemWide") Integer systemWide);

    /**
     * 为第三方插入子系统角色
     *
     * @param userId 用户id
     * @param roleId 角色id
     */
    @Insert("INSERT INTO sys_user_role_v3 (user_id, role_id, create_by) VALUES (#{userId}, #{roleId}, #{userId})")
    void insertThirdUserRole(@Param("userId") Long userId, @Param("roleId") Long roleId);

}
