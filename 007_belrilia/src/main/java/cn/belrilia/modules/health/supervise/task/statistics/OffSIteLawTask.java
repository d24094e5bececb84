/*
 * Scheduled XXL-JOB handler that triggers the off-site law table statistics inside the class-level
 * writable transaction.
 */
package cn.belrilia.modules.health.supervise.task.statistics;

import cn.belrilia.modules.health.supervise.service.supervisionlaw.IOffSiteLawTableService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Slf4j
@Transactional(readOnly = false)
public class OffSIteLawTask {
    @Autowired
    IOffSiteLawTableService offSiteLawTableService;
    /**
     * This key must match the handler name configured in the scheduler.
     */
    @XxlJob("OffSIteLawTask-testA")
    public void  testA() {
       offSiteLawTableService.statisticsTable();
    }
}
