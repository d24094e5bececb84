/*
 * Runs one scheduled job that collects the monthly report through the report service. The class
 * defaults to read-only transactions, and the handler overrides this with a writable transaction
 * that joins an existing one or starts a new one.
 */
package cn.belrilia.modules.health.newcompliance.task;

import cn.belrilia.modules.health.newcompliance.service.INewComplianceGhcollectMonthReportService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Component
@Transactional(readOnly = true)
public class NewHgcollectMonthReportTask {
    @Autowired
    private INewComplianceGhcollectMonthReportService monthReportService;

    @XxlJob("NewHgcollectMonthReportTask-hgMonthReportCollect")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void hgMonthReportCollect() throws InterruptedException {
        monthReportService.collectReport();
    }
}
