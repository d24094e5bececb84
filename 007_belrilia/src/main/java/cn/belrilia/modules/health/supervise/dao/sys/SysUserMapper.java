/*
 * Reads company user accounts and keeps company.user_id pointing at a manager account. Rows with a
 * null is_valid count as valid through IFNULL(is_valid, 1). updateCompanyUserIdList writes
 * explicit cid-to-user pairs, while updateCompanyUserTask recomputes every pair from sys_user in
 * one statement, taking each company's lowest manager id.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyCidUserIdModel;
import cn.belrilia.modules.health.entity.sys.SysUser;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Param;

/**
 * 企业用户
 */
public interface SysUserMapper extends HSEMapper<SysUser> {

    /**
     * 用户名，param.username 为空时查全部
     */
    @Select("<script>SELECT id, cid, username FROM sys_user WHERE IFNULL(is_valid, 1) = 1<if test='username != null and username != \"\"'> AND username = #{username}</if></script>")
    List<SysUser> getAllUsername(SysUser param);

    /**
     * 已有管理员账号的企业id，cid 为空时查全部
     */
    @Select("<script>SELECT DISTINCT cid FROM sys_user WHERE IFNULL(is_valid, 1) = 1 AND is_manger = 1 AND cid IS NOT NULL<if test='cid != null'> AND cid = #{cid}</if></script>")
    List<Long> listCidByAllManager(@Param("cid") Long cid);

    /**
     * Emits one UPDATE in which a CASE maps each cid to its userId, and the IN list limits which
     * company rows are touched. If a cid repeats, its first WHEN wins. The IN list is always
     * rendered, so the list must not be empty.
     */
    @Update("<script>UPDATE company SET user_id = CASE id<foreach collection='list' item='i'> WHEN #{i.cid} THEN #{i.userId}</foreach> ELSE user_id END WHERE id IN <foreach collection='list' item='i' open='(' separator=',' close=')'>#{i.cid}</foreach></script>")
    void updateCompanyUserIdList(@Param("list") List<CompanyCidUserIdModel> list);

    /**
     * A null or empty staffIds renders WHERE 1 = 0, which returns no rows instead of rendering an
     * empty IN (). The given values are compared with sys_user.id.
     */
    @Select("<script>SELECT id, staff_id, username, fullname FROM sys_user WHERE <choose><when test='staffIds != null and staffIds.size() &gt; 0'>id IN <foreach collection='staffIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></script>")
    List<SysUser> listUserNameByStaffIds(@Param("staffIds") List<Long> staffIds);

    /**
     * 更新企业主表的管理员用户id
     */
    @Update("<script>UPDATE company c JOIN (SELECT cid, MIN(id) user_id FROM sys_user WHERE IFNULL(is_valid, 1) = 1 AND is_manger = 1 AND cid IS NOT NULL GROUP BY cid) u ON u.cid = c.id SET c.user_id = u.user_id WHERE c.user_id IS NULL OR c.user_id != u.user_id</script>")
    void updateCompanyUserTask();
}
