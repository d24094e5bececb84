package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SecUserRoleMapper extends HSEMapper<SecUserRole> {
	/**
	 * 根据 userId 查出 根据 sec_user_role 连表 sec_role 拿到 sec_permission的code串
	 * @param userId
	 * @return
	 */
	List<SecUserRoleVO> getUserRoleAndPermissionsByUserId(Long userId);

	/**
	 * Both the company id and the super manager id are bound by name; neither call returns a
	 * result.
	 */
	void removeUserManagerRole(@Param("cid") Long cid, @Param("superManagerId") Long superManagerId);

	void addSysUserRoleV3(@Param("userId") Long userId, @Param("roleId") Long roleId);
}
