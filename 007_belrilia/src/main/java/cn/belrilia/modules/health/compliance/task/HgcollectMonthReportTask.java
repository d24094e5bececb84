/*
 * Scheduled job that triggers monthly report collection inside a read-write transaction.
 */
package cn.belrilia.modules.health.compliance.task;

import cn.belrilia.modules.health.compliance.service.IComplianceGhcollectMonthReportService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Slf4j
@Transactional(readOnly = true)
public class HgcollectMonthReportTask {

    /**
     * The class-level readOnly transaction is the default for any method; the job method below
     * overrides it.
     */
    @Autowired
    private IComplianceGhcollectMonthReportService monthReportService;

    /**
     * 月报采集定时任务
     */
    @XxlJob(value = "HgcollectMonthReportTask-hgMonthReportCollect")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void hgMonthReportCollect() throws InterruptedException {
        // REQUIRED joins an existing transaction or opens one, and readOnly = false lets
        // collectReport write.
        monthReportService.collectReport();
    }

}
