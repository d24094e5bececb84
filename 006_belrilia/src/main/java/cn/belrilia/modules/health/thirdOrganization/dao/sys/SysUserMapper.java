/*
 * Holds the queries and bulk updates on sys_user, keyed by the organization id stored in cid.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.sys;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Update;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysSearchParam;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户DAO接口
 *
 */
public interface SysUserMapper extends HSEMapper<SysUser> {

	/**
	 * 通过公司id查询用户
	 * @param searchParam
	 * @return
	 */
	@Select("<script>SELECT * FROM sys_user WHERE is_valid = 1 AND cid = #{cid}<if test='keyWord != null and keyWord != \"\"'> AND (fullname LIKE CONCAT('%',#{keyWord},'%') OR username LIKE CONCAT('%',#{keyWord},'%') OR mobile LIKE CONCAT('%',#{keyWord},'%'))</if> ORDER BY is_manger DESC, id DESC</script>")
	List<SysUser> getUserListByCid(SysSearchParam searchParam);

	/**
	 * isForbidden true stamps forbidden_time and keeps cancel_forbidden_time; false does the
	 * reverse. Only the valid users of the organization change.
	 */
	@Update("UPDATE sys_user SET is_forbidden = #{isForbidden}, forbidden_time = IF(#{isForbidden}, NOW(), forbidden_time), cancel_forbidden_time = IF(#{isForbidden}, cancel_forbidden_time, NOW()), update_date = NOW() WHERE cid = #{orgId} AND is_valid = 1")
	void disAbleUserByOrgId(@Param("orgId") Long orgId, @Param("isForbidden") Boolean isForbidden);

	/**
	 * Undoes both deletion and forbidding for every user of the organization, including users
	 * soft-deleted by deleteByOrgIds or deleteManagerUser, because no is_valid condition is
	 * applied.
	 */
	@Update("UPDATE sys_user SET is_valid = 1, is_forbidden = 0, cancel_forbidden_time = NOW(), update_date = NOW() WHERE cid = #{orgId}")
	void recoverUserByOrgId(@Param("orgId") Long orgId);

	/**
	 * Soft-deletes all users of the listed organizations; the list must be non-empty for the IN
	 * clause.
	 */
	@Update("<script>UPDATE sys_user SET is_valid = 0, update_date = NOW() WHERE cid IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
	void deleteByOrgIds(@Param("orgIds") List<Long> orgIds);

	/**
	 * Soft-deletes only the organization's users with is_manger = 1, leaving its other users
	 * active.
	 */
	@Update("UPDATE sys_user SET is_valid = 0, update_date = NOW() WHERE cid = #{orgId} AND is_manger = 1")
	void deleteManagerUser(@Param("orgId") Long orgId);

	/**
	 * Flags active users whose password is over three months old as using a default password.
	 * Users already flagged are skipped, and so are users whose pwd_update_time is null, because
	 * the comparison is not true for null.
	 */
	@Update("UPDATE sys_user SET is_default_pwd = 1 WHERE is_valid = 1 AND IFNULL(is_default_pwd, 0) = 0 AND pwd_update_time < DATE_SUB(NOW(), INTERVAL 3 MONTH)")
	void updatePassStateThreeMonth();

	/**
	 * 根据登录名查找用户（登录用）
	 *
	 * @param user 登录名与单位id
	 * @return 用户信息
	 */
	@Select("<script>SELECT * FROM sys_user WHERE is_valid = 1 AND (UPPER(username) = #{username}<if test='halfUsername != null'> OR UPPER(username) = #{halfUsername}</if><if test='fullUsername != null'> OR UPPER(username) = #{fullUsername}</if>)<if test='cid != null'> AND cid = #{cid}</if> ORDER BY id DESC LIMIT 1</script>")
	SysUser selectOrgUserByUsername(SysUser user);

}
