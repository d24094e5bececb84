package cn.belrilia.modules.health.thirdOrganization.dao.sys;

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
	List<SysUser> getUserListByCid(SysSearchParam searchParam);

	/**
	 * Both arguments are bound by name, so the statement sees orgId and isForbidden.
	 */
	void disAbleUserByOrgId(@Param("orgId") Long orgId, @Param("isForbidden") Boolean isForbidden);

	void recoverUserByOrgId(@Param("orgId") Long orgId);

	/**
	 * The ids are bound as orgIds, not list.
	 */
	void deleteByOrgIds(@Param("orgIds") List<Long> orgIds);

	void deleteManagerUser(@Param("orgId") Long orgId);

	/**
	 * Takes no arguments, so which users it updates is decided entirely in the mapped statement.
	 */
	void updatePassStateThreeMonth();

	/**
	 * 根据登录名查找用户（登录用）
	 *
	 * @param user 登录名与单位id
	 * @return 用户信息
	 */
	SysUser selectOrgUserByUsername(SysUser user);

}
