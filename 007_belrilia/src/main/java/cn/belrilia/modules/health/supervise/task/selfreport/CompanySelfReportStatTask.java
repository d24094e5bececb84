/*
 * Registers statSelfReport from the self-report statistics service as the XXL-JOB handler
 * CompanySelfReportStatTask-doTask. The scheduler triggers the statistics run, and the class-level
 * @Transactional(readOnly = false) runs it in a writable Spring transaction when called through
 * the proxy.
 */
package cn.belrilia.modules.health.supervise.task.selfreport;

import cn.belrilia.modules.health.supervise.service.selfreport.ICompanySelfReportStatService;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName CompanySelfReportStatTask
 * @Description 企业自报信息统计任务
 */
@Component
@Transactional(readOnly = false)
public class CompanySelfReportStatTask {

    @Autowired
    private ICompanySelfReportStatService companySelfReportStatService;

    /**
     * @Description 执行企业自报信息统计
     * @methodName doTask
     **/
    @XxlJob("CompanySelfReportStatTask-doTask")
    public void doTask() {
        companySelfReportStatService.statSelfReport();
    }
}
