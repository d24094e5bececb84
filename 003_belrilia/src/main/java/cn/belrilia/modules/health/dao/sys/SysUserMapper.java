package cn.belrilia.modules.health.dao.sys;

import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyCidUserIdModel;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.vo.UserDataScope;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysUserMapper extends HSEMapper<SysUser> {
    Integer clearUserStaff(SysUser sysUser);

    List<UserDataScope> getAllDataScope(Long cid);

    List<SysUser> listAllAdmin();

    /**
     * One call covers both directions: flag chooses disable or enable for every cid in the list.
     */
    Integer disableOrEnableUserByCidList(@Param("cidList") List<Long> cidList, @Param("flag") Boolean flag, @Param("loginUserId") Long loginUserId);

	/**
	 * The same flag pattern chooses delete or recover for a single company.
	 */
	Integer deleteOrRecoverUserByCid(@Param("cid") Long cid, @Param("flag") Boolean flag);

    SysUser selectCompanyUserByUsername(SysUser sysUser);

    @Update("UPDATE sys_user SET is_default_pwd = 1 WHERE is_valid = 1 AND IFNULL(is_default_pwd, 0) = 0 AND IFNULL(pwd_update_time, create_date) < DATE_SUB(NOW(), INTERVAL 3 MONTH)")
    void updatePassStateThreeMonth();

    void updateCompanyUserIdList(@Param("list") List<CompanyCidUserIdModel> list);

	void logicDeleteMissDataSysUser(@Param("cid") Long cid, @Param("username") String username);
}
