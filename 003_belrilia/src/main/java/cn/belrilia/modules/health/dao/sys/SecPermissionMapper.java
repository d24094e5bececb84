/*
 * Reads permission data from two models: the sec_permission tables, filtered through
 * SecPermissionParam, and the v3 menu tables reached from a user id. USER_MENUS joins the user's
 * roles to roles, role menus and menus, keeping only valid rows at each step, and each user-based
 * v3 query appends its own filters to it. BY_QUERY holds the shared parent filter for the two
 * sec_permission queries, and each of them narrows to a role's valid grants when roleId is set.
 * The remaining methods seed a default v3 role, test whether a cid has a valid row in one of two
 * company tables, and list menu codes per type.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SecPermission;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionVO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * In getPermissionDetailList each row pairs a permission p with one valid child d, so a parent
 * with three children yields three rows and a parent with none yields no row; the roleId check
 * applies to the child. selectMcListByMenuCodeList starts the IN list with '' and opens the loop
 * with a comma, so an empty list still gives IN (''), and codes a and b give IN ('', a, b).
 * judgeAndInsertSysUserRoleV3 inserts role 3000 only when the user has no sys_user_role_v3 row, so
 * a repeat call adds nothing. Both judge queries return true when the cid has one or more valid
 * rows.
 */
public interface SecPermissionMapper extends HSEMapper<SecPermission> {

	/** The v3 menus (m) of the roles of a user (ur). */
	String USER_MENUS = " FROM sys_user_role_v3 ur JOIN sys_role_v3 r ON r.role_id = ur.role_id AND r.is_valid = 1 JOIN sys_role_menu_v3 rm ON rm.role_id = ur.role_id AND rm.is_valid = 1"
			+ " JOIN sys_menu_v3 m ON m.menu_id = rm.menu_id AND m.is_valid = 1 WHERE ur.user_id = #{userId}";
	/** Permissions (p) under #{parentId} and, with #{roleId}, only those that the role holds. */
	String BY_QUERY = " WHERE p.is_valid = 1<if test='parentId != null'> AND p.parent_id = #{parentId}</if>";
	/**
	 * 根据权限查询对象
	 * 
	 * @param _param
	 * @return
	 */
	@Select("<script>SELECT p.* FROM sec_permission p" + BY_QUERY + "<if test='roleId != null'> AND p.id IN (SELECT rp.sec_permission_id FROM sec_role_permission rp WHERE rp.sec_role_id = #{roleId} AND rp.is_valid = 1)</if> ORDER BY p.id</script>")
	List<SecPermission> getListByQuery(SecPermissionParam _param);

	/**
	 * 获取code码
	 *
	 * @param _param
	 * @return
	 */
	@Select("<script>SELECT p.id permission_id, p.name permission_name, d.id permission_detail_id, d.type permission_type FROM sec_permission p JOIN sec_permission d ON d.parent_id = p.id AND d.is_valid = 1" + BY_QUERY
			+ "<if test='roleId != null'> AND d.id IN (SELECT rp.sec_permission_id FROM sec_role_permission rp WHERE rp.sec_role_id = #{roleId} AND rp.is_valid = 1)</if> ORDER BY p.id, d.id</script>")
	List<SecPermissionVO> getPermissionDetailList(SecPermissionParam _param);

	/**
	 * 获取权限集合
	 * 
	 * @param userId
	 * @return
	 */
	@Select("SELECT DISTINCT m.perms" + USER_MENUS + " AND m.perms IS NOT NULL AND m.perms <> ''")
	Set<String> selectRolePermission(@Param("userId") Long userId);

	/**
	 * 获取菜单集合
	 * 
	 * @param systemWide
	 * @param userId
	 * @return
	 */
	@Select("SELECT DISTINCT m.perms" + USER_MENUS + " AND m.system_wide = #{systemWide} AND m.perms IS NOT NULL AND m.perms <> ''")
	Set<String> selectMenuPermission(@Param("systemWide") Integer systemWide, @Param("userId") Long userId);

	/**
	 * 根据用户id查询v3版本的菜单集合
	 *
	 * @param systemWide
	 * @param userId
	 * @return
	 */
	@Select("SELECT DISTINCT m.*" + USER_MENUS + " AND m.system_wide = #{systemWide} AND m.menu_type IN ('M', 'C') ORDER BY m.parent_id, m.order_num, m.menu_id")
	List<SysMenuV3Vo> selectMCListByUserId(@Param("systemWide") Integer systemWide, @Param("userId") Long userId);

	/**
	 * 获取url集合,禁用超管时判断权限使用
	 */
	@Select("<script>SELECT * FROM sys_menu_v3 WHERE is_valid = 1 AND system_wide = #{systemWide} AND menu_type IN ('M', 'C') AND menu_code IN (''<foreach collection='menuCodeList' item='c' open=',' separator=','>#{c}</foreach>)"
			+ " ORDER BY parent_id, order_num, menu_id</script>")
	List<SysMenuV3Vo> selectMcListByMenuCodeList(@Param("systemWide") Integer systemWide, @Param("menuCodeList") List<String> menuCodeList);

	/**
	 * 临时方法,获取菜单集合
	 * @return
	 */
	@Select("SELECT DISTINCT perms FROM sys_menu_v3 WHERE is_valid = 1 AND system_wide = #{systemWide} AND perms IS NOT NULL AND perms <> ''")
	Set<String> selectAllMenuPermission(@Param("systemWide") Integer systemWide);

	/**
	 * 判断该用户的 不是3.0版本 如果不是 初始化用户权限
	 * @param userId
	 */
	@Insert("INSERT INTO sys_user_role_v3 (user_id, role_id, create_by) SELECT #{userId}, 3000, #{userId} FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sys_user_role_v3 WHERE user_id = #{userId})")
	void judgeAndInsertSysUserRoleV3(@Param("userId")Long userId);

	/**
	 * 判断当前cid是否为3.0 版本
	 * @param cid
	 * @return
	 */
	@Select("SELECT COUNT(1) > 0 FROM ${dcschema}new_company_beta WHERE cid = #{cid} AND is_valid = 1")
	boolean judgeCurrentIsNewCompany(@Param("cid") Long cid);

	/**
	 * 判断当前cid是否是易采微服务工程的
	 * @param cid
	 * @return
	 */
	@Select("SELECT COUNT(1) > 0 FROM ${dcschema}microcom_company_ycq WHERE cid = #{cid} AND is_valid = 1")
	public boolean judgeCurrentIsYcProjMicroCompany(@Param("cid") Long cid);

	/**
	 * 查处当前企业的菜单code
	 * @param type
	 * @return
	 */
	@Select("SELECT menu_code FROM sys_company_menu_v3 WHERE type = #{type} AND is_valid = 1 ORDER BY id")
	List<String> selectCompanyMenuCodeList(@Param("type") Byte type);
}
