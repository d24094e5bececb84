package cn.belrilia.modules.health.supervise.dao.sys.v3;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysRoleV3;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * V3角色表 Dao接口
 */
public interface SysRoleV3Mapper extends HSEMapper<SysRoleV3> {

    /**
     * 根据用户ID 查询角色权限
     *
     * @param userId        userId
     * @return 角色权限列表
     */
    @Select("SELECT DISTINCT m.perms FROM sys_user_role_v3 ur JOIN sys_role_v3 r ON r.role_id = ur.role_id AND r.is_valid = 1 JOIN sys_role_menu_v3 rm ON rm.role_id = ur.role_id AND rm.is_valid = 1 JOIN sys_menu_v3 m ON m.menu_id = rm.menu_id AND m.is_valid = 1 WHERE ur.user_id = #{userId} AND m.perms IS NOT NULL AND m.perms <> ''")
    Set<String> selectJGRolePermissionByUserId(@Param("userId") Long userId);

    /**
     * 查询全部角色
     *
     * @return 全部角色列表
     */
    @Select("SELECT * FROM sys_role_v3 WHERE is_valid = 1 ORDER BY role_sort, role_id")
    List<SysRoleV3Vo> selectAllRoleList();

    /**
     * 依据查询参数 查询系统角色列表
     *
     * @return 系统角色列表
     */
    @Select("<script>SELECT * FROM sys_role_v3 WHERE is_valid = 1 AND is_sys = 1<if test='systemWide != null'> AND FIND_IN_SET(#{systemWide}, system_wide)</if><if test='level != null'> AND level = #{level}</if><if test='isOnlineSpecialTestUser != null and !isOnlineSpecialTestUser'> AND IFNULL(is_test, 0) = 0</if> ORDER BY role_sort, role_id</script>")
    List<SysRoleV3Vo> selectSysRoleListByLevel(SysRoleV3ListParam param);

    /**
     * 依据查询参数 查询自定义角色列表
     *
     * @return 自定义角色列表
     */
    @Select("<script>SELECT * FROM sys_role_v3 WHERE is_valid = 1 AND IFNULL(is_sys, 0) = 0<if test='systemWide != null'> AND FIND_IN_SET(#{systemWide}, system_wide)</if><if test='level != null'> AND level = #{level}</if><if test='isOnlineSpecialTestUser != null and !isOnlineSpecialTestUser'> AND IFNULL(is_test, 0) = 0</if> ORDER BY role_sort, role_id</script>")
    List<SysRoleV3Vo> selectCustomRoleListByUserId(SysRoleV3ListParam param);

    /**
     * 依据系统全局，查询角色列表
     *
     * @param systemWide 系统全局
     * @return 角色列表
     */
    @Select("<script>SELECT * FROM sys_role_v3 WHERE is_valid = 1<if test='systemWide != null'> AND FIND_IN_SET(#{systemWide}, system_wide)</if> ORDER BY role_sort, role_id</script>")
    List<SysRoleV3Vo> selectRoleListBySystemWide(@Param("systemWide") Integer systemWide);

    /**
     * 依据系统全局，查询面向企业的角色列表
     *
     * @param systemWide 系统全局
     * @return 角色列表
     */
    @Select("<script>SELECT * FROM sys_role_v3 WHERE is_valid = 1 AND IFNULL(is_show, 1) = 1<if test='systemWide != null'> AND FIND_IN_SET(#{systemWide}, system_wide)</if> ORDER BY role_sort, role_id</script>")
    List<SysRoleV3Vo> selectRoleForComListBySystemWide(@Param("systemWide") Integer systemWide);

    /**
     * 依据用户ID列表，选择用户角色
     *
     * @param userIdList .
     * @return .
     */
    @Select("<script>SELECT r.*, ur.user_id FROM sys_user_role_v3 ur JOIN sys_role_v3 r ON r.role_id = ur.role_id AND r.is_valid = 1 WHERE ur.user_id IN (-1<foreach collection='userIdList' item='i' open=',' separator=','>#{i}</foreach>) ORDER BY r.role_sort, r.role_id</script>")
    List<SysRoleV3Vo> selectJGRoleListByUserIdList(@Param("userIdList") List<Long> userIdList);

    /**
     * 依据角色ID，选择用户列表
     *
     * @param roleId     角色ID
     * @return 用户列表
     */
    @Select("SELECT ou.id, ou.tel, ou.account_id FROM organization_user ou JOIN sys_user_role_v3 ur ON ur.user_id = ou.id WHERE ur.role_id = #{roleId} AND ou.is_valid = 1")
    List<OrganizationUserV3ListVo> selectUserByRoleId(@Param("roleId") Long roleId);

    /**
     * 依据角色ID，更新用户-角色 冗余字段
     *
     * @param role .
     * @return .
     */
    @Update("<script>UPDATE organization_user ou JOIN sys_user_role_v3 ur ON ur.user_id = ou.id <set><if test='systemWide != null'>ou.system_wide = #{systemWide},</if><if test='isTest != null'>ou.is_test = #{isTest},</if><if test='isManger != null'>ou.is_manger = #{isManger},</if><if test='updateBy != null'>ou.update_by = #{updateBy},</if>ou.update_date = NOW()</set> WHERE ur.role_id = #{roleId} AND ou.is_valid = 1</script>")
    int updateUserRedundantByRoleId(SysRoleV3 role);

    /**
     * 依据角色ID，查询当前有多少个用户属于这个角色
     *
     * @param roleId 角色ID
     * @return 用户数量
     */
    @Select("SELECT COUNT(DISTINCT ou.id) FROM organization_user ou JOIN sys_user_role_v3 ur ON ur.user_id = ou.id WHERE ur.role_id = #{roleId} AND ou.is_valid = 1")
    int selectUserCountByRoleId(@Param("roleId") Long roleId);

    // region V2系统兼容

    /**
     * 依据系统&机构ID，查询角色列表
     *
     * @param systemWide .
     * @param orgId      机构ID
     * @return 角色列表
     */
    @Select("<script>SELECT DISTINCT r.* FROM sys_role_v3 r JOIN sys_user_role_v3 ur ON ur.role_id = r.role_id JOIN organization_user ou ON ou.id = ur.user_id AND ou.is_valid = 1 WHERE r.is_valid = 1 AND ou.oid = #{orgId}<if test='systemWide != null'> AND FIND_IN_SET(#{systemWide}, r.system_wide)</if> ORDER BY r.role_sort, r.role_id</script>")
    List<SysRoleV3Vo> selectAllRoleListByOid(@Param("systemWide") Integer systemWide, @Param("orgId") Long orgId);
    // endregion

    /**
     * 依据机构类型，查询第三方角色权限
     *
     * @param orgType 机构类型
     * @return 角色权限
     */
    @Select("SELECT role_key FROM sys_role_v3 WHERE is_valid = 1 AND level = #{orgType} ORDER BY role_sort, role_id LIMIT 1")
    String selectThirdRolePermissionByCid(@Param("orgType") Integer orgType);



}
