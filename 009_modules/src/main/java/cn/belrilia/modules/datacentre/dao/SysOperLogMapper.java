package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysOperLogMapper extends ZYJMapper<SysOperLog> {

    /**
     * selectOperLogList1, 2, 4, 10 and selectOperLogList share parameter and result types; each
     * binds to its own statement.
     */
    List<SysOperLogListVo> selectOperLogList1(SysOperLogListParam sysOperLog);

    List<SysOperLogListVo> selectOperLogList2(SysOperLogListParam sysOperLog);

    List<SysOperLogListVo> selectOperLogList4(SysOperLogListParam sysOperLog);

    List<SysOperLogListVo> selectOperLogList10(SysOperLogListParam sysOperLog);

    List<SysOperLogListVo> selectOperLogList(SysOperLogListParam sysOperLog);

    /**
     * userName and dataOf bind by name; the result is a list of log rows, not a boolean.
     */
    List<SysOperLog> isPasswordAvailable(@Param("userName")String userName,@Param("dataOf")Integer dataOf);

    List<SysOperLogListVo> getOperLogByUsername(SysOperLogListParam param);
}
