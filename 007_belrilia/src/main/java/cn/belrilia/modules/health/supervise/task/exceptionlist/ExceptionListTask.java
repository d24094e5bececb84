/*
 * XXL-JOB handlers that build two enterprise exception reports: one on exposed-worker counts and
 * one on business-status changes. Each report comes from a single service call with a null
 * argument. The class-level read-only transaction applies to both handlers, since neither
 * overrides it. Each handler logs start and end markers, and the end marker is written only after
 * success.
 */
package cn.belrilia.modules.health.supervise.task.exceptionlist;

import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.service.exceptionlist.ICompanyBasechangeExceptionSumService;
import cn.belrilia.modules.health.supervise.service.exceptionlist.ICompanyVictimExceptionRecService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Slf4j
@Transactional(readOnly = true)
public class ExceptionListTask {

    @Autowired
    private IStaffInfoService staffInfoService;

    @Autowired
    private IComplianceCompanyInfoService complianceCompanyInfoService;

    @Autowired
    private ICompanyVictimExceptionRecService exceptionRecService;

    @Autowired
    private ICompanyBasechangeExceptionSumService exceptionSumService;

    /**
     * 接害人数异常清单
     */
    @XxlJob("ExceptionListTask-victimExceptionTask")
    public void victimExceptionTask() {
        log.info("【企业异常清单-接害人数报表】start");
        // Any exception is caught, logged and rethrown, so the scheduler records the run as failed.
        try {
            // The null argument goes straight to calculateVictimExceptionV2; how it is read is up
            // to that service.
            exceptionRecService.calculateVictimExceptionV2(null);
        } catch (Exception e) {
            log.error("【企业异常清单-接害人数报表】异常", e);
            // Wrapping turns any checked exception into an unchecked one, because the handler
            // declares no throws clause.
            throw new RuntimeException(e);
        }
        log.info("【企业异常清单-接害人数报表】end");
    }

    /**
     * 企业营业状态异常清单
     */
    @XxlJob("ExceptionListTask-companybaseChange")
    public void companybaseChange() {
        log.info("【企业异常清单-企业营业状态报表】start");
        // Same handling as the victim report: a failure is logged and rethrown to the scheduler.
        try {
            exceptionSumService.calculateBusinessStateException(null);
        } catch (Exception e) {
            log.error("【企业异常清单-企业营业状态报表】异常", e);
            throw new RuntimeException(e);
        }
        log.info("【企业异常清单-企业营业状态报表】end");
    }
}
