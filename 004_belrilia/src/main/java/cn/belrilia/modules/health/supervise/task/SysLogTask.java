/*
 * One XXL-JOB handler, SysLogTask-syncAreaIsnull, that forwards to the remote log service's
 * collection task for logs whose area is null; the Dubbo references disable check, so startup does
 * not require their providers.
 */
package cn.belrilia.modules.health.supervise.task;

import cn.belrilia.es.esservice.ISysLoginLogEsService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class SysLogTask {


    @DubboReference(check = false)
    ISysLoginLogEsService sysLogEsService;


    @DubboReference(check = false)
    ISysLogService sysLogService;

    @XxlJob("SysLogTask-syncAreaIsnull")
    public void syncAreaIsnull() {
        sysLogService.collectAreaIsNullLogTask();
    }

}
