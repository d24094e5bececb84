/*
 * Runs the occupational-hazard classification as an XXL-JOB handler: it logs start and end
 * timestamps and leaves the classification of the given company ids to the company service.
 */
package cn.belrilia.modules.health.supervise.task.occtype;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 职业病等级分类·定时任务
 */
@Component
public class OccTypeTask {

    Logger logger = LoggerFactory.getLogger(getClass().getName());

    @Autowired
    private IDcCompanyService dcCompanyService;

    /**
     * 职业病等级分类·定时任务
     */
    @XxlJob("OccTypeTask-occTypeTask")
    public void occTypeTask(List<Long> cids, OccTypeChangeEvent event) {
        logger.info("职业病危害分类统计开始-->" + DateUtils.formatDateTime(new Date()));
        // A null event falls back to BY_CHECKINDU, so the service never receives null for it.
        if(event==null){
            event= OccTypeChangeEvent.BY_CHECKINDU;
        }
        // cids is passed on as given, null included, and the third argument is fixed to true.
        dcCompanyService.doCompanyOccTypeTask(cids,event,true);
        logger.info("职业病危害分类统计结束-->" + DateUtils.formatDateTime(new Date()));
    }
}
