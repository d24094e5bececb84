/*
 * Declares MyBatis queries for company login counts and for the supervise-object and supervise-org
 * change logs, on top of the generic HSEMapper for SysLog. Supervise-object log rows are written
 * in batches by addSuperviseObjectLog. They are read back in two ways: only the latest row per
 * cid, or every row matching the given fields, newest first.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysSuperviseObjectLog;
import cn.belrilia.modules.health.entity.sys.SysSuperviseOrgLog;
import cn.belrilia.modules.health.supervise.model.ComLoginNum;
import cn.belrilia.modules.health.supervise.model.LoginNumQueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 日志：企业登录次数、监管对象与监管机构变更日志
 */
public interface SysLogMapper2 extends HSEMapper<SysLog> {

    List<ComLoginNum> queryLoginNum(LoginNumQueryParam param);

    /**
     * 已记录的监管对象日志，param 为 null 时查全部
     */
    @Select("<script>SELECT l.cid, l.change_type, l.change_time, l.source_type FROM sys_supervise_object_log l JOIN (SELECT cid, MAX(id) id FROM sys_supervise_object_log GROUP BY cid) m ON m.id = l.id<if test='param != null and param.cid != null'> WHERE l.cid = #{param.cid}</if></script>")
    List<SysSuperviseObjectLog> getAlreadyAddSuperviseObjectList(@Param("param") SysSuperviseObjectLog param);

    /**
     * Builds a single multi-row INSERT with one tuple per element. An empty list renders no tuples
     * after VALUES, so the list must hold at least one entry. The Integer is the row count MyBatis
     * reports.
     */
    @Insert("<script>INSERT INTO sys_supervise_object_log (cid, change_type, change_time, source_type) VALUES <foreach collection='list' item='i' separator=','>(#{i.cid}, #{i.changeType}, #{i.changeTime}, #{i.sourceType})</foreach></script>")
    Integer addSuperviseObjectLog(@Param("list") List<SysSuperviseObjectLog> list);

    Integer addSuperviseOrgLog(@Param("list") List<SysSuperviseOrgLog> list);

    /**
     * Each non-null field of param adds one equality filter. With all three null, the where tag
     * emits no WHERE and the whole table is returned. Rows sharing a change_time are ordered by
     * id, newest first.
     */
    @Select("<script>SELECT l.cid, l.change_type, l.change_time, l.source_type FROM sys_supervise_object_log l<where><if test='cid != null'> AND l.cid = #{cid}</if><if test='changeType != null'> AND l.change_type = #{changeType}</if><if test='sourceType != null'> AND l.source_type = #{sourceType}</if></where> ORDER BY l.change_time DESC, l.id DESC</script>")
    List<SysSuperviseObjectLog> getSuperviseObjectListByAreaId(SysSuperviseObjectLog param);

    List<SysSuperviseOrgLog> getSuperviseOrgListByAreaId(SysSuperviseOrgLog param);
}
