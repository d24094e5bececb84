/*
 * Declares one method that records a SysLog entry.
 */
package cn.belrilia.modules.datacentre.provider.log;

import cn.belrilia.modules.datacentre.model.log.SysLog;

public interface IShareCommonLogService {

    void addLog(SysLog sysLog);
}
