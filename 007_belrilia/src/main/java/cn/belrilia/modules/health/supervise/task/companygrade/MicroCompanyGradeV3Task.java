/*
 * XXL-JOB handler MicroCompanyGradeV3Task-gradeTask recomputes grades through
 * MicroCompanyGradeV3CollectServiceV2.refreshAllGrade. It reads an optional JSON job parameter
 * holding cid and eventSource and turns it into a one-element company-id list plus an event
 * source. It logs timestamped start and end lines around the call and declares no transaction.
 */
package cn.belrilia.modules.health.supervise.task.companygrade;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeWorkProgressService;
import cn.belrilia.modules.health.supervise.service.company.impl.grade.MicroCompanyGradeV3CollectServiceV2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 企业分级分类计算定时任务v3
 *
 */
@Component
public class MicroCompanyGradeV3Task {

    @Autowired
    private MicroCompanyGradeV3CollectServiceV2 collectCompanyGrade;

    @Autowired
    private ICompanyGradeWorkProgressService workProgressService;

    @Autowired
    private ICompanyGradeV3Service gradeV3Service;

    Logger logger = LoggerFactory.getLogger(MicroCompanyGradeV3Task.class);


    @XxlJob("MicroCompanyGradeV3Task-gradeTask")
    public void gradeTask() {

        // 企业id
        List<Long> cids = new ArrayList<>();
        // Set only together with a cid; without one, the service receives an empty list and null.
        CompanyGradeEventSource eventSource = null;

        String jobParam = XxlJobHelper.getJobParam();

        // Example: {"cid":42} gives cids [42], and eventSource is whatever getEnumByValue returns
        // for the missing byte, which fastjson reads as null. Invalid JSON throws before the start
        // log line.
        if (StringUtils.isNotBlank(jobParam)) {
            JSONObject jsonObj = JSON.parseObject(jobParam);
            if (jsonObj != null) {
                Long cid = jsonObj.getLong("cid");
                if (cid != null) {
                    cids.add(cid);
                    eventSource = CompanyGradeEventSource.getEnumByValue(jsonObj.getByte("eventSource"));
                }
            }
        }
        logger.info("企业分级分类V3统计开始-->" + DateUtils.formatDateTime(new Date()));
        collectCompanyGrade.refreshAllGrade(cids, eventSource);
        logger.info("企业分级分类V3统计结束-->" + DateUtils.formatDateTime(new Date()));
    }


}
