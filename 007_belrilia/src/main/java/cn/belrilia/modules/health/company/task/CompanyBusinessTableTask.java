/*
 * Two XXL-JOB handlers hand work to the company business table service: one generates the business
 * table, the other backs up last week's report tables and logs how long the backup took.
 */
package cn.belrilia.modules.health.company.task;

import cn.belrilia.modules.health.company.service.ICompanyBusinessTableService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class CompanyBusinessTableTask {

    @Autowired
    ICompanyRiskCompletionService companyRiskCompletionService;
    @Autowired
    ICompanyBusinessTableService companyBusinessTableService;

    @XxlJob("companyBusinessTable-taskA")
    public void taskA() {
        log.info("====================>生成公司业务表<============================");
        companyBusinessTableService.generateCompanyBusinessTable();
    }

    @XxlJob("companyBusinessTable-taskB")
    public void taskB() {
        log.info("====================>备份风险和画像报表<============================");
        long start = System.currentTimeMillis();
        companyBusinessTableService.backUpTableLastWeek();
        // The elapsed milliseconds are divided by 1000 with integer division, so a 2,500 ms backup
        // logs as 2.
        log.info("====================>备份风险和画像报表结束,耗时:{}m<============================", (System.currentTimeMillis() - start) / 1000);
    }
}
