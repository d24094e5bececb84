/*
 * Reads a user's legacy roles with their permission codes, soft-deletes a company's grants of one
 * role, and adds v3 user-role rows.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * In getUserRoleAndPermissionsByUserId each valid role of the user gives one row, and
 * permission_codes merges that role's valid codes with GROUP_CONCAT, sorted and without
 * duplicates, e.g. 'a,b'. The left joins keep a role with no codes, and its codes are then null.
 */
public interface SecUserRoleMapper extends HSEMapper<SecUserRole> {
	/**
	 * 根据 userId 查出 根据 sec_user_role 连表 sec_role 拿到 sec_permission的code串
	 * @param userId
	 * @return
	 */
	@Select("SELECT ur.sys_user_id user_id, r.id role_id, r.rolename, r.data_scope, r.is_super_manager, GROUP_CONCAT(DISTINCT p.code ORDER BY p.code) permission_codes FROM sec_user_role ur JOIN sec_role r ON r.id = ur.sec_role_id AND r.is_valid = 1"
			+ " LEFT JOIN sec_role_permission rp ON rp.sec_role_id = r.id AND rp.is_valid = 1 LEFT JOIN sec_permission p ON p.id = rp.sec_permission_id AND p.is_valid = 1 WHERE ur.sys_user_id = #{userId} AND ur.is_valid = 1"
			+ " GROUP BY ur.sys_user_id, r.id, r.rolename, r.data_scope, r.is_super_manager ORDER BY r.id")
	List<SecUserRoleVO> getUserRoleAndPermissionsByUserId(Long userId);

	/**
	 * Marks invalid each valid row of the company that grants the given role, stamping
	 * update_date.
	 */
	@Update("UPDATE sec_user_role SET is_valid = 0, update_date = NOW() WHERE cid = #{cid} AND sec_role_id = #{superManagerId} AND is_valid = 1")
	void removeUserManagerRole(@Param("cid") Long cid, @Param("superManagerId") Long superManagerId);

	/**
	 * Inserts unconditionally, with the user as its own creator; it does not check for existing
	 * rows as judgeAndInsertSysUserRoleV3 does.
	 */
	@Insert("INSERT INTO sys_user_role_v3 (user_id, role_id, create_by) VALUES (#{userId}, #{roleId}, #{userId})")
	void addSysUserRoleV3(@Param("userId") Long userId, @Param("roleId") Long roleId);
}
