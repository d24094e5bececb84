/*
 * Exposes three XXL-JOB handlers. Each passes null to a different method of the project service
 * (syncData, deleteSyncData or changeLastYearINGProjectStatus) and logs how long the call took.
 * The handlers share only that injected service and need no order among themselves.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 第三方同时通过接口每隔一段时间从isr同步到企业端
 */
@Component
@Slf4j
public class TsProjectSimpleTask {

    @Autowired
    ITsProjectSimpleService tsProjectSimpleService;

    /**
     * 同步三同时数据到企业端
     */
    @XxlJob("TsProjectSimpleTask-doTask")
    public void doTask(){
        // Elapsed time is logged in whole seconds using integer division. A 1999 ms run is
        // reported as 1 second, and any run under 1000 ms as 0.
        long start = System.currentTimeMillis();
        log.info("================同步isr三同时数据到企业端开始================");
        // The null argument is passed as-is, and the service decides what scope it selects.
        tsProjectSimpleService.syncData(null);
        log.info("================同步isr三同时数据到企业端结束，耗时：{}秒================", (System.currentTimeMillis() - start) / 1000);
    }

    /**
     * 删除失效的三同时数据
     */
    @XxlJob("TsProjectSimpleTask-doDelTask")
    public void doDelTask(){
        long start = System.currentTimeMillis();
        log.info("================删除失效的三同时数据开始================");
        tsProjectSimpleService.deleteSyncData(null);
        log.info("================删除失效的三同时数据结束，耗时：{}秒================", (System.currentTimeMillis() - start) / 1000);
    }

    /**
     * 重置三同时状态
     */
    @XxlJob("TsProjectSimpleTask-doChangeTask")
    public void doChangeTask(){
        long start = System.currentTimeMillis();
        log.info("================重置三同时状态开始================");
        tsProjectSimpleService.changeLastYearINGProjectStatus(null);
        log.info("================重置三同时状态结束，耗时：{}秒================", (System.currentTimeMillis() - start) / 1000);
    }
}
