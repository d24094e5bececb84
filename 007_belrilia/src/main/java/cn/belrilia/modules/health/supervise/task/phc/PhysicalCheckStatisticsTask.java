/*
 * Scheduled job handler that runs the physical-check statistics by calling the statistics service
 * with a null argument. Its method-level annotation overrides the class's read-only default, so
 * the service call runs in a writable transaction that it joins or opens.
 */
package cn.belrilia.modules.health.supervise.task.phc;

import cn.belrilia.modules.health.supervise.service.check.IStatisticsPhysicalCheckService;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class PhysicalCheckStatisticsTask {

    Logger logger = LoggerFactory.getLogger(PhysicalCheckStatisticsTask.class);

    @Autowired
    private IStatisticsPhysicalCheckService statisticsPhysicalCheckService;

    @XxlJob("PhysicalCheckStatisticsTask-taskA")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void taskA() {
        statisticsPhysicalCheckService.statisticsCheckInfo(null);
    }
}
