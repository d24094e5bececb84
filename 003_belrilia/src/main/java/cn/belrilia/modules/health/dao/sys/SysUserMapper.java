/*
 * Holds user queries that work across tables: staff detaching, data scope per permission code,
 * bulk disabling or deleting by company, password-age flagging, and company owner updates. Most
 * write through UPDATE statements that stamp update_date with the database clock.
 */
package cn.belrilia.modules.health.dao.sys;

import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyCidUserIdModel;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.vo.UserDataScope;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SysUserMapper extends HSEMapper<SysUser> {
    /**
     * updateBy and updateDate are written only when set, and cid narrows the match when set;
     * returns the affected row count.
     */
    @Update("<script>UPDATE sys_user SET staff_id = NULL<if test='updateBy != null'>, update_by = #{updateBy}</if><if test='updateDate != null'>, update_date = #{updateDate}</if> WHERE staff_id = #{staffId} AND is_valid = 1<if test='cid != null'> AND cid = #{cid}</if></script>")
    Integer clearUserStaff(SysUser sysUser);

    /**
     * For each permission code reachable through users whose staff_id matches the bound value,
     * returns the highest data_scope among the granting roles, e.g. scopes 1 and 3 give 3.
     */
    @Select("SELECT p.code permission_code, MAX(r.data_scope) scope FROM sys_user u JOIN sec_user_role ur ON ur.sys_user_id = u.id AND ur.is_valid = 1 JOIN sec_role r ON r.id = ur.sec_role_id AND r.is_valid = 1"
            + " JOIN sec_role_permission rp ON rp.sec_role_id = r.id AND rp.is_valid = 1 JOIN sec_permission p ON p.id = rp.sec_permission_id AND p.is_valid = 1 WHERE u.staff_id = #{staffId} AND u.is_valid = 1 AND p.code IS NOT NULL GROUP BY p.code ORDER BY p.code")
    List<UserDataScope> getAllDataScope(Long cid);

    @Select("SELECT * FROM sys_user WHERE is_valid = 1 AND is_manger = 1 ORDER BY cid, id")
    List<SysUser> listAllAdmin();

    /**
     * flag true stamps forbidden_time and false stamps cancel_forbidden_time; cidList must be
     * non-empty, since it becomes the IN list.
     */
    @Update("<script>UPDATE sys_user SET is_forbidden = #{flag}, <choose><when test='flag'>forbidden_time</when><otherwise>cancel_forbidden_time</otherwise></choose> = NOW(), forbidden_update_time = NOW(), update_by = #{loginUserId}, update_date = NOW()"
            + " WHERE is_valid = 1 AND cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    Integer disableOrEnableUserByCidList(@Param("cidList") List<Long> cidList, @Param("flag") Boolean flag, @Param("loginUserId") Long loginUserId);

	/**
	 * Writes flag into is_valid for every user of the company, so false soft-deletes and true
	 * restores.
	 */
	@Update("UPDATE sys_user SET is_valid = #{flag}, update_date = NOW() WHERE cid = #{cid}")
	Integer deleteOrRecoverUserByCid(@Param("cid") Long cid, @Param("flag") Boolean flag);

    @Select("SELECT * FROM sys_user WHERE is_valid = 1 AND username IN (#{username}, #{halfUsername}, #{fullUsername}) ORDER BY id LIMIT #{count}")
    SysUser selectCompanyUserByUsername(SysUser sysUser);

    /**
     * Flags users whose last password change, or creation when none is recorded, is over three
     * months old.
     */
    @Update("UPDATE sys_user SET is_default_pwd = 1 WHERE is_valid = 1 AND IFNULL(is_default_pwd, 0) = 0 AND IFNULL(pwd_update_time, create_date) < DATE_SUB(NOW(), INTERVAL 3 MONTH)")
    void updatePassStateThreeMonth();

    /**
     * One UPDATE sets a different user_id per company, e.g. cids 1 and 2 with users 10 and 20 give
     * CASE id WHEN 1 THEN 10 WHEN 2 THEN 20 END.
     */
    @Update("<script>UPDATE company SET user_id = CASE id<foreach collection='list' item='m'> WHEN #{m.cid} THEN #{m.userId}</foreach> END WHERE id IN <foreach collection='list' item='m' open='(' separator=',' close=')'>#{m.cid}</foreach></script>")
    void updateCompanyUserIdList(@Param("list") List<CompanyCidUserIdModel> list);

	/**
	 * Soft-deletes the company's valid users with exactly this username.
	 */
	@Update("UPDATE sys_user SET is_valid = 0, update_date = NOW() WHERE cid = #{cid} AND username = #{username} AND is_valid = 1")
	void logicDeleteMissDataSysUser(@Param("cid") Long cid, @Param("username") String username);
}
