/*
 * Lists sys_oper_log entries newest first, using id to break create_date ties. selectOperLogList1,
 * 2, 4 and 10 each fix data_of to that number. selectOperLogList takes data_of from its parameter
 * and drops the test when it is null. isPasswordAvailable and getOperLogByUsername select a single
 * username. The keyword matches username exactly, not as a substring.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SysOperLogMapper extends ZYJMapper<SysOperLog> {

    /**
     * Only a non-null, non-empty keyword filters by username. Otherwise every data_of = 1 entry
     * returns.
     */
    @Select("<script>SELECT id, username, data_of, create_by, create_date FROM sys_oper_log WHERE data_of = 1<if test='keyword != null and keyword != \"\"'> AND username = #{keyword}</if> ORDER BY create_date DESC, id DESC</script>")
    List<SysOperLogListVo> selectOperLogList1(SysOperLogListParam sysOperLog);

    @Select("<script>SELECT id, username, data_of, create_by, create_date FROM sys_oper_log WHERE data_of = 2<if test='keyword != null and keyword != \"\"'> AND username = #{keyword}</if> ORDER BY create_date DESC, id DESC</script>")
    List<SysOperLogListVo> selectOperLogList2(SysOperLogListParam sysOperLog);

    @Select("<script>SELECT id, username, data_of, create_by, create_date FROM sys_oper_log WHERE data_of = 4<if test='keyword != null and keyword != \"\"'> AND username = #{keyword}</if> ORDER BY create_date DESC, id DESC</script>")
    List<SysOperLogListVo> selectOperLogList4(SysOperLogListParam sysOperLog);

    @Select("<script>SELECT id, username, data_of, create_by, create_date FROM sys_oper_log WHERE data_of = 10<if test='keyword != null and keyword != \"\"'> AND username = #{keyword}</if> ORDER BY create_date DESC, id DESC</script>")
    List<SysOperLogListVo> selectOperLogList10(SysOperLogListParam sysOperLog);

    /**
     * <where> strips the leading AND when dataOf is null but keyword is set. With both absent,
     * every log entry is returned.
     */
    @Select("<script>SELECT id, username, data_of, create_by, create_date FROM sys_oper_log <where><if test='dataOf != null'>data_of = #{dataOf}</if><if test='keyword != null and keyword != \"\"'> AND username = #{keyword}</if></where> ORDER BY create_date DESC, id DESC</script>")
    List<SysOperLogListVo> selectOperLogList(SysOperLogListParam sysOperLog);

    /**
     * Returns whole rows for the username, optionally limited to one data_of. The result is an
     * empty list when there are none.
     */
    @Select("<script>SELECT * FROM sys_oper_log WHERE username = #{userName}<if test='dataOf != null'> AND data_of = #{dataOf}</if> ORDER BY create_date DESC, id DESC</script>")
    List<SysOperLog> isPasswordAvailable(@Param("userName")String userName,@Param("dataOf")Integer dataOf);

    /**
     * The keyword is always compared here, so a null keyword renders username = NULL and matches
     * nothing.
     */
    @Select("<script>SELECT id, username, data_of, create_by, create_date FROM sys_oper_log WHERE username = #{keyword}<if test='dataOf != null'> AND data_of = #{dataOf}</if> ORDER BY create_date DESC, id DESC</script>")
    List<SysOperLogListVo> getOperLogByUsername(SysOperLogListParam param);
}
