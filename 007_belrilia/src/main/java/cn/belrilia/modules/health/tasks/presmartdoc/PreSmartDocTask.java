/*
 * XXL-Job handlers that build pre-smart documents for one run date. Each handler takes today's
 * date unless the job parameter JSON has a "date" key. Year and work reminders go to
 * generateYearWorkRemindData with a matching event type. Risk reminders go to
 * generateRiskRemindPreSmart with one injected handler and an optional company id from "cid". The
 * supplement job first asks the plan service which companies have no year-reminder plan for the
 * run year, then generates data only for those.
 */
package cn.belrilia.modules.health.tasks.presmartdoc;

import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartPlanService;
import cn.belrilia.modules.health.micro.service.PreSmartDataGenerateService;
import cn.belrilia.modules.health.micro.service.handle.CheckOverPreSmartDocHandle;
import cn.belrilia.modules.health.micro.service.handle.PersonProtectSmartDocHandle;
import cn.belrilia.modules.health.micro.service.handle.PhyRiskPreSmartDocHandle;
import cn.belrilia.modules.health.micro.service.handle.TsProjectSimplePreSmartDocRiskHandle;
import cn.belrilia.modules.health.micro.service.handle.WarnSignSmartDocHandle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.time.LocalDate;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 预智单
 **/
@Slf4j
@Component
public class PreSmartDocTask {
    /**
     * 预智单数据生成
     */
    @Autowired
    private PreSmartDataGenerateService preSmartDataGenerateService;
    /**
     * Used only by the supplement job, to find the companies that still lack a plan.
     */
    @Autowired
    private IMicrocomPreSmartPlanService planService;

    /**
     * 检测风险提醒预智单，处理器
     */
    @Autowired
    private CheckOverPreSmartDocHandle checkOverPreSmartDocHandle;

    /**
     * Passed by healthRiskRemind to pick the health-check risk logic.
     */
    @Autowired
    private PhyRiskPreSmartDocHandle phyRiskPreSmartDocHandle;

    @Autowired
    private WarnSignSmartDocHandle warnSignSmartDocHandle;

    @Autowired
    private PersonProtectSmartDocHandle personProtectSmartDocHandle;

    /**
     * Passed by thirdTimeRiskRemind to pick the project risk logic.
     */
    @Autowired
    private TsProjectSimplePreSmartDocRiskHandle tsProjectSimplePreSmartDocRiskHandle;


    /**
     * Parses the current job parameter as JSON and returns its "date" value in ISO year-month-day
     * form. Returns null when the parameter gives no object or has no "date" key, so callers keep
     * today. A badly formed date throws a DateTimeParseException and fails the job run.
     */
    private LocalDate getLocaDate() {
        String jobParam = XxlJobHelper.getJobParam();
        JSONObject jsonObject = JSON.parseObject(jobParam);
        if (jsonObject != null
                && jsonObject.containsKey("date")) {
            String dateParam = jsonObject.getString("date");
            return LocalDate.parse(dateParam);
        }
        return null;
    }

    /**
     * Returns a one-element list holding the "cid" value, or null when the key is absent; that
     * null is passed on unchanged. A "cid" key whose value is null makes List.of throw a
     * NullPointerException.
     */
    private List<Long> getCids() {
        List<Long> cids = null;
        String jobParam = XxlJobHelper.getJobParam();
        JSONObject jsonObject = JSON.parseObject(jobParam);
        if (jsonObject != null
                && jsonObject.containsKey("cid")) {
            Long cid = jsonObject.getLong("cid");
            cids = List.of(cid);
        }
        return cids;
    }

    /**
     * 年度预智单
     */
    @XxlJob("PreSmartDocTask-yearRemind")
    public void yearRemind() {
        XxlJobHelper.log("【年度预智单，开始。】");

        LocalDate now = LocalDate.now();

        // A "date" parameter lets a run be replayed for another day.
        LocalDate locaDate = getLocaDate();
        if (locaDate != null) {
            now = locaDate;
        }

        // The first argument is null here, so unlike the risk jobs this one ignores any "cid"
        // parameter.
        preSmartDataGenerateService.generateYearWorkRemindData(null,
                now, PreSmartDocStaskEvent.YEAR_REMIND);

        XxlJobHelper.log("【年度预智单，结束。】");
    }

    /**
     * 工作提醒预智单
     */
    @XxlJob("PreSmartDocTask-workRemind")
    public void workRemind() {
        XxlJobHelper.log("【工作提醒预智单，开始。】");

        LocalDate now = LocalDate.now();
        LocalDate locaDate = getLocaDate();
        if (locaDate != null) {
            now = locaDate;
        }

        // Same generator as yearRemind; only the event type differs.
        preSmartDataGenerateService.generateYearWorkRemindData(null,
                now, PreSmartDocStaskEvent.WORK_REMIND);

        XxlJobHelper.log("【工作提醒预智单，结束。】");
    }

    /**
     * 新增企业补充年度提醒预智单
     * 为当年尚无年度提醒计划的企业生成数据，后续流程走年度提醒过程
     */
    @XxlJob("PreSmartDocTask-newAddCompanySuppleYearRemind")
    public void newAddCompanySuppleYearRemind() {
        XxlJobHelper.log("【新增企业补充年度提醒预智单，开始。】");

        LocalDate now = LocalDate.now();
        LocalDate locaDate = getLocaDate();
        if (locaDate != null) {
            now = locaDate;
        }

        MicrocomPreSmartPlanParam param = new MicrocomPreSmartPlanParam();
        // The plan lookup is keyed on the year-reminder type and the calendar year of the run
        // date, so a run date in any month of that year gives the same lookup.
        param.setType(PreSmartDocStaskEvent.YEAR_REMIND.getKey());
        param.setEffectYear(now.getYear());

        List<Long> cidList = planService.listNoMicrocomPreSmartPlan(param);
        // With a null or empty result the job returns early and writes no end line to the log.
        if (CollectionUtils.isEmpty(cidList)) {
            return;
        }

        XxlJobHelper.log("【新增企业补充年度提醒预智单】需新增企业数：{}", cidList.size());

        // Passes the found ids so that only companies without a plan get data, and the normal
        // year-reminder flow then handles them.
        preSmartDataGenerateService.generateYearWorkRemindData(
                cidList,
                now, PreSmartDocStaskEvent.YEAR_REMIND);

        XxlJobHelper.log("【新增企业补充年度提醒预智单，结束。】");
    }

    /**
     * 检测风险提醒预智单
     */
    @XxlJob("PreSmartDocTask-checkRiskRemind")
    public void checkRiskRemind() {
        XxlJobHelper.log("【检测风险提醒预智单，开始。】");

        LocalDate now = LocalDate.now();
        LocalDate locaDate = getLocaDate();
        if (locaDate != null) {
            now = locaDate;
        }

        // getCids reads the job parameter again, so one JSON parameter can hold both "date" and
        // "cid".
        preSmartDataGenerateService.generateRiskRemindPreSmart(checkOverPreSmartDocHandle,
                getCids(), now);

        XxlJobHelper.log("【风险提醒预智单，结束。】");
    }

    /**
     * 三同时风险提醒预智单
     */
    @XxlJob("PreSmartDocTask-thirdTimeRiskRemind")
    public void thirdTimeRiskRemind() {
        XxlJobHelper.log("【三同时风险提醒预智单，开始。】");

        LocalDate now = LocalDate.now();
        LocalDate locaDate = getLocaDate();
        if (locaDate != null) {
            now = locaDate;
        }

        // Same flow as checkRiskRemind, but driven by the project risk handler.
        preSmartDataGenerateService.generateRiskRemindPreSmart(tsProjectSimplePreSmartDocRiskHandle,
                getCids(), now);

        XxlJobHelper.log("【三同时风险提醒预智单，结束。】");
    }

    /**
     * 体检风险提醒预智单
     */
    @XxlJob("PreSmartDocTask-healthRiskRemind")
    public void healthRiskRemind() {
        XxlJobHelper.log("【体检风险提醒预智单，开始。】");

        LocalDate now = LocalDate.now();
        LocalDate locaDate = getLocaDate();
        if (locaDate != null) {
            now = locaDate;
        }

        // Same flow, with the health-check risk handler.
        preSmartDataGenerateService.generateRiskRemindPreSmart(phyRiskPreSmartDocHandle,
                getCids(), now);

        XxlJobHelper.log("【体检风险提醒预智单，结束。】");
    }

}
