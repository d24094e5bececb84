/*
 * Implements the shared log interface as a Dubbo service. Each SysLog it receives is passed to the
 * local log service's synSysLog, which runs in a writable transaction instead of the class's
 * read-only default.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.modules.datacentre.model.log.SysLog;
import cn.belrilia.modules.datacentre.provider.log.IShareCommonLogService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@DubboService
@Transactional(readOnly = true)
public class ShareCommonLogServiceImpl implements IShareCommonLogService {

    @Autowired
    private ISysLogService sysLogService;

    @Override
    @Transactional(readOnly = false)
    public void addLog(SysLog log) {
        sysLogService.synSysLog(log);
    }

}
