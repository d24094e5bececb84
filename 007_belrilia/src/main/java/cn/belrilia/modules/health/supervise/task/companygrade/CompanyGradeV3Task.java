/*
 * Four XXL-JOB handlers for enterprise grading V3. Two handlers recompute grades, one through
 * CompanyGradeV3CollectService and one through CompanyGradeV3CollectServiceV2. Both read the same
 * optional JSON job parameter and pass on a company-id list and an event source. The other two
 * handlers take no input and build the work-progress statistics and the work ranking through their
 * services. Each handler wraps its service call in timestamped start and end log lines.
 */
package cn.belrilia.modules.health.supervise.task.companygrade;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeWorkProgressService;
import cn.belrilia.modules.health.supervise.service.company.impl.grade.CompanyGradeV3CollectService;
import cn.belrilia.modules.health.supervise.service.company.impl.grade.CompanyGradeV3CollectServiceV2;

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
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业分级分类计算定时任务v3
 *
 */
@Component
public class CompanyGradeV3Task {

    @Autowired
    private CompanyGradeV3CollectService collectCompanyGrade;

    @Autowired
    private CompanyGradeV3CollectServiceV2 collectCompanyGradeV2;

    @Autowired
    private ICompanyGradeWorkProgressService workProgressService;

    @Autowired
    private ICompanyGradeV3Service gradeV3Service;

    Logger logger = LoggerFactory.getLogger(CompanyGradeV3Task.class);

    /**
     * Registered as CompanyGradeV3Task-gradeTaskold; unlike gradeTaskV2, it declares a writable
     * transaction and calls the older collect service.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @XxlJob("CompanyGradeV3Task-gradeTaskold")
    public void gradeTask() {

        // 企业id
        List<Long> cids = new ArrayList<>();
        // Stays null unless the parameter carries a cid, so an eventSource given without a cid is
        // ignored.
        CompanyGradeEventSource eventSource = null;

        String jobParam = XxlJobHelper.getJobParam();

        // Example: the parameter {"cid":1001,"eventSource":2} yields cids [1001] and the enum
        // looked up for byte 2. A blank parameter, or one without cid, passes an empty list and a
        // null event source to the service.
        if (StringUtils.isNotBlank(jobParam)) {
            // Malformed JSON makes fastjson throw here, so the run fails before the start log
            // line.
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
        collectCompanyGrade.collectCompanyGrade(cids, eventSource);
        logger.info("企业分级分类V3统计结束-->" + DateUtils.formatDateTime(new Date()));
    }

    /**
     * Registered as CompanyGradeV3Task-gradeTask. It parses the parameter exactly as gradeTask
     * does but calls refreshAllGrade on the V2 service and declares no method-level transaction.
     */
    @XxlJob("CompanyGradeV3Task-gradeTask")
    public void gradeTaskV2() {

        // 企业id
        List<Long> cids = new ArrayList<>();
        CompanyGradeEventSource eventSource = null;

        String jobParam = XxlJobHelper.getJobParam();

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
        collectCompanyGradeV2.refreshAllGrade(cids, eventSource);
        logger.info("企业分级分类V3统计结束-->" + DateUtils.formatDateTime(new Date()));
    }

    /**
     * Reads no job parameter, so collectWorkProcess gets no company filter from here.
     */
    @XxlJob("CompanyGradeV3Task-workProcessTask")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void workProcessTask() {
        logger.info("分类工作进度统计开始-->" + DateUtils.formatDateTime(new Date()));
        workProgressService.collectWorkProcess();
        logger.info("分类工作进度统计结束-->" + DateUtils.formatDateTime(new Date()));
    }

    @XxlJob("CompanyGradeV3Task-rank")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void workProcessRankTask() {
        logger.info("分类工作排名统计开始-->" + DateUtils.formatDateTime(new Date()));
        gradeV3Service.workProcessRankTask();
        logger.info("分类工作排名统计结束-->" + DateUtils.formatDateTime(new Date()));
    }
}
