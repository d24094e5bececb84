/*
 * Scheduled XXL-JOB handler that recalculates the yearly efficiency scores through the injected
 * service, with a log line before and after.
 */
package cn.belrilia.modules.health.supervise.task.statistics;

import cn.belrilia.modules.health.supervise.service.statistics.IYearEfficScoreTableService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 统计
 */
@Component
@Slf4j
public class YearEfficScoreTableTask {
    @Autowired
    private IYearEfficScoreTableService companyService;

    @XxlJob("YearEfficScoreTableTask-updateEfficScore")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateEfficScore() {
        log.info("年度效能指标统计start..");
        companyService.updateEfficScore(null);
        log.info("年度效能指标统计end..");
    }

}
