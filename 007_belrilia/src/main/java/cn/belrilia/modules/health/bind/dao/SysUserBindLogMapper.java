/*
 * MyBatis mapper for the user-binding log table, with two filtered listings and an insert. Each
 * listing returns only rows with is_valid = 1, newest id first. A null filter field drops its
 * condition; string filters are also dropped when empty.
 */
package cn.belrilia.modules.health.bind.dao;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.bind.entity.SysUserBindLog;
import cn.belrilia.modules.health.bind.model.SysUserBindParam;
import cn.belrilia.modules.health.bind.vo.SysUserBindLogVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SysUserBindLogMapper extends HSEMapper<SysUserBindLog> {

    /**
     * The LEFT JOIN keeps log rows whose user no longer exists, with a null username. Filtering by
     * username then excludes them.
     */
    @Select("<script>SELECT l.type, l.evidence_id, u.username, l.create_by FROM sys_user_bind_log l LEFT JOIN sys_user u ON u.id = l.user_id WHERE l.is_valid = 1<if test='param.type != null'> AND l.type = #{param.type}</if><if test='param.evidenceId != null'> AND l.evidence_id = #{param.evidenceId}</if><if test='param.createBy != null'> AND l.create_by = #{param.createBy}</if><if test='param.username != null and param.username != \"\"'> AND u.username = #{param.username}</if> ORDER BY l.id DESC</script>")
    List<SysUserBindLogVo> getSysUserBindLog(@Param("param")SysUserBindLogVo vo);

    /**
     * The id is written explicitly rather than generated by the database, so callers must set it,
     * as addBindLog does via idworker. Null fields are inserted as NULL.
     */
    @Insert("<script>INSERT INTO sys_user_bind_log (id, user_id, cid, audit_state, bind_name, system_source, bind_tel, type, evidence_id, create_by, update_by, is_valid) VALUES (#{id}, #{userId}, #{cid}, #{auditState}, #{bindName}, #{systemSource}, #{bindTel}, #{type}, #{evidenceId}, #{createBy}, #{updateBy}, #{isValid})</script>")
    void insertLog(SysUserBindLog sysUserBindLog);

    /**
     * If all filters are null this returns every valid log entry. Callers that need paging must
     * start it before calling.
     */
    @Select("<script>SELECT l.type, l.evidence_id, u.username, l.create_by FROM sys_user_bind_log l LEFT JOIN sys_user u ON u.id = l.user_id WHERE l.is_valid = 1<if test='param.cid != null'> AND l.cid = #{param.cid}</if><if test='param.userId != null'> AND l.user_id = #{param.userId}</if><if test='param.type != null'> AND l.type = #{param.type}</if><if test='param.systemSource != null'> AND l.system_source = #{param.systemSource}</if><if test='param.bindTel != null and param.bindTel != \"\"'> AND l.bind_tel = #{param.bindTel}</if> ORDER BY l.id DESC</script>")
    List<SysUserBindLogVo> getBindLogList(@Param("param")SysUserBindParam param);
}
