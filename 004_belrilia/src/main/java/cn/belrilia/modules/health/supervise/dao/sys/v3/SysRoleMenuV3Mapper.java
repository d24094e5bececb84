package cn.belrilia.modules.health.supervise.dao.sys.v3;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Delete;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysRoleMenuV3;

import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * V3角色绑定的菜单 Dao接口
 *
 */
public interface SysRoleMenuV3Mapper extends HSEMapper<SysRoleMenuV3> {

    /**
     * 批量逻辑删除
     *
     * @param systemWide   系统全局
     * @param roleId       角色ID
     * @param loginUserId  当前登录人ID
     * @return 影响条数
     */
    @Update("UPDATE sys_role_menu_v3 SET is_valid = 0, update_by = #{loginUserId}, update_date = NOW() WHERE is_valid = 1 AND role_id = #{roleId} AND menu_id IN (SELECT menu_id FROM sys_menu_v3 WHERE system_wide = #{systemWide})")
    int batchDeleteRoleMenu(@Param("systemWide") Integer systemWide, @Param("roleId") Long roleId, @Param("loginUserId") Long loginUserId);

    /**
     * 批量物理删除
     *
     * @param systemWide   系统全局
     * @param roleId       角色ID
     * @param loginUserId  当前登录人ID
     * @return 影响条数
     */
    @Delete("DELETE FROM sys_role_menu_v3 WHERE role_id = #{roleId} AND menu_id IN (SELECT menu_id FROM sys_menu_v3 WHERE system_wide = #{systemWide})")
    int batchPhysicalDeleteRoleMenu(@Param("systemWide") Integer systemWide, @Param("roleId") Long roleId, @Param("loginUserId") Long loginUserId);

    /**
     * 依据 角色ID & 系统全局，查询 绑定的菜单ID列表
     *
     * @param roleId       角色ID
     * @param systemWide   系统全局
     * @return 菜单ID列表
     */
    @Select("SELECT menu_id FROM sys_role_menu_v3 WHERE is_valid = 1 AND role_id = #{roleId} AND menu_id IN (SELECT menu_id FROM sys_menu_v3 WHERE system_wide = #{systemWide})")
    Set<Long> selectMenuIdListByRoleIdAndSystemWide(@Param("roleId") Long roleId, @Param("systemWide") Integer systemWide);

}
