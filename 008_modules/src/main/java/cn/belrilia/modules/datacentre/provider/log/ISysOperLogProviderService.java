/*
 * Declares writing and querying system operation logs, either paged or by username. It also
 * declares isPasswordAvailable, which takes password, userName and dataOf and returns a boxed
 * Boolean.
 */
package cn.belrilia.modules.datacentre.provider.log;

import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysOperLogProviderService {

    void insertOperlog(SysOperLog sysOperLog);

    PageInfo<SysOperLogListVo> selectOperLogList(SysOperLogListParam param);


    Boolean isPasswordAvailable(String password, String userName, Integer dataOf);

    List<SysOperLogListVo> getOperLogByUsername(SysOperLogListParam param);
}
