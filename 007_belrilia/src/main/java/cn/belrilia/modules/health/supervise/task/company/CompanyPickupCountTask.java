/*
 * Holds XXL-JOB handlers that refresh company statistics by delegating to injected services and
 * logging start and end. The pickup-count handler recomputes harm counts, optionally for one
 * company id taken from the job parameter, and then rebuilds all V3 company grades. The other
 * handlers record last year's harm counts, update industry types from check data and queue
 * occupation-type tasks for changed companies, and trigger the under-three ratio reminder. Only
 * pickUpCountTask catches exceptions and reports failure to the scheduler.
 */
package cn.belrilia.modules.health.supervise.task.company;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import cn.belrilia.modules.health.supervise.service.company.ICompanyPickupCountService;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeWorkProgressService;
import cn.belrilia.modules.health.supervise.service.company.impl.grade.CompanyGradeV3CollectServiceV2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class CompanyPickupCountTask {
    Logger logger = LoggerFactory.getLogger(CompanyPickupCountTask.class);

    @Autowired
    ICompanyPickupCountService companyPickupCountService;

    @Autowired
    private CompanyGradeV3CollectServiceV2 collectCompanyGrade;


    @Autowired
    private IDcCompanyService dcCompanyService;

    @Autowired
    private ICompanyGradeWorkProgressService workProgressService;

    @XxlJob("CompanyPickupCountTask-pickUpCountTask")
    public void pickUpCountTask() throws InterruptedException {
        // The list stays empty unless the job parameter names a company id, and handHarmNum still
        // receives it when empty.
        List<Long> cids = new ArrayList<>();

        // A blank parameter, a null parse or an object without cid all leave the list empty.
        // Malformed JSON makes parseObject throw here, outside the try block, so that error does
        // not go through handleFail.
        String jobParam = XxlJobHelper.getJobParam();
        //jobParam:{"cid":<企业ID>}
        if (StringUtils.isNotBlank(jobParam)) {
            JSONObject jsonObj = JSON.parseObject(jobParam);
            if (jsonObj != null) {
                Long cid = jsonObj.getLong("cid");
                if (cid != null) {
                    cids.add(cid);
                }
            }
        }


        try {
            XxlJobHelper.log("接害人数统计开始-->");
            companyPickupCountService.handHarmNum(cids);
            XxlJobHelper.log("接害人数统计结束-->");

            XxlJobHelper.log("企业分级分类V3统计开始-->");
            // The grade refresh runs with null arguments whatever cid was given, and only after
            // handHarmNum returns without throwing.
            collectCompanyGrade.refreshAllGrade(null, null);
            XxlJobHelper.log("企业分级分类V3统计结束-->");

        } catch (Exception e) {
            logger.error("异常出错：", e);
            XxlJobHelper.log("异常出错-->");
            // handleFail marks this run as failed in the scheduler with the exception message; the
            // exception is not rethrown, so the method returns normally.
            XxlJobHelper.handleFail("异常出错：" + e.getMessage());
        }
    }

    @XxlJob("CompanyPickupCountTask-recordLastYearHarmNum")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void recordLastYearHarmNum() {
        logger.info("记录去年接害人数统计开始-->" + DateUtils.formatDateTime(new Date()));

        companyPickupCountService.recordLastYearHarmNum(null);

        logger.info("记录去年接害人数统计结束-->" + DateUtils.formatDateTime(new Date()));
    }

    @XxlJob("CompanyPickupCountTask-updateCompanyIndustryByCheck")
    public void updateCompanyIndustryByCheck() {
        logger.info("根据检测数据修改行业类型,定时任务生成开始-->" + DateUtils.formatDateTime(new Date()));
        // The service returns the ids of companies whose industry type changed, and may return
        // null or an empty list.
        List<Long> changeCidList = dcCompanyService.updateCompanyIndustryByCheck(null);

        //企业行业类型生成接害人同职业类型接害人同时接害因素接害人数任务
        if (CollectionUtils.isNotEmpty(changeCidList)) {
            // Duplicate ids are removed so each changed company gets one occupation-type task.
            changeCidList = changeCidList.stream().distinct().collect(Collectors.toList());
            dcCompanyService.doCompanyOccTypeTask(changeCidList, OccTypeChangeEvent.BY_CHECKINDU, true);
        }
        logger.info("根据检测数据修改行业类型,定时任务生成结束-->" + DateUtils.formatDateTime(new Date()));
    }

    /**
     * 接害人数 < 3人 企业占比统计提醒
     */
    @XxlJob("CompanyPickupCountTask-victimLess3RateRemind")
    public void victimLess3Rate() {
        logger.info("接害人数＜3人企业占比统计提醒开始-->" + DateUtils.formatDateTime(new Date()));
        workProgressService.victimLess3RateRemind(false);
        logger.info("接害人数＜3人企业占比统计提醒结束-->" + DateUtils.formatDateTime(new Date()));
    }
}
