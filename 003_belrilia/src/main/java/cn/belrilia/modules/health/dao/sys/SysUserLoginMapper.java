/*
 * Reads login records of users flagged as platform managers.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysUserLogin;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * getUserWorkViewPermissions returns only valid rows with platform_is_manger = 1, in id order; no
 * match gives an empty list.
 */
public interface SysUserLoginMapper extends HSEMapper<SysUserLogin> {
	/**
	 * 用于设置异常情况权限
	 * @return
	 */
	@Select("SELECT * FROM sys_user_login WHERE is_valid = 1 AND platform_is_manger = 1 ORDER BY id")
	List<SysUserLogin>  getUserWorkViewPermissions();
}
