/*
 * Scheduled XXL-JOB handler that runs the yearly class C company count statistics through the
 * injected service, logging the wall-clock start and end time around the call. The class defaults
 * to read-only transactions, and the handler overrides that with a writable REQUIRED transaction
 * so the service can save its results.
 */
package cn.belrilia.modules.health.supervise.task.statistics;

import cn.belrilia.modules.health.supervise.service.statistics.ICompanyClassCCountService;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
@Slf4j
public class CompanyClassCCountTask {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 历年丙类企业数统计定时任务
     */
    @XxlJob("CompanyClassCCountTask-createYearOfTrusteeshipManager")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createYearOfTrusteeshipManager() {
        // The formatter is local to each run, so no formatter state is shared between runs.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String startTime = dateFormat.format(new Date());// new Date()为获取当前系统时间
        logger.info("历年丙类企业数统计定时任务开始时间 ： " + startTime);

        companyClassCCountService.companyClassCCountTask();

        String endTime = dateFormat.format(new Date());// new Date()为获取当前系统时间
        logger.info("历年丙类企业数统计定时任务结束时间 ： " + endTime);
    }

    @Autowired
    private ICompanyClassCCountService companyClassCCountService;


}
