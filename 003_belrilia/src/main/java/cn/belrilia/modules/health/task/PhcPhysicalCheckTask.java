/*
 * XXL-JOB handlers that run maintenance on V3221 physical-check data by delegating to the check
 * service and the statement service. The jobs cover conversion and reset runs, batch reset of
 * converted records, data correction, check-count updates, credit-code appends, per-company
 * statistics and the abnormal-statement count. The class-level transaction is read-only, so each
 * handler that writes overrides it with readOnly = false. Parameters come from the job parameter
 * string, read either as a plain integer (resetConverted) or as a JSON object through
 * getParamValue and test5.
 */
package cn.belrilia.modules.health.task;

import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IZyjjzStatementService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 体检数据处理定时任务
 */
@Slf4j
@Component
@Transactional(readOnly = true)
public class PhcPhysicalCheckTask {

    /**
     * A second logger alongside Lombok's log; doTask and doResetTask write through this one.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Time-of-day text from configuration, which doTask and doResetTask append to today's date
     * string.
     */
    @Value("${schedule.phcPhysicalCheckTask.end}")
    private String end;

    @Autowired
    private IPhcPhysicalCheckV3221Service checkV3221Service;

    @Autowired
    IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    @Autowired
    IZyjjzStatementService zyjjzStatementService;

    /**
     * Has no transactional override, so it runs under the class-level read-only transaction.
     */
    @XxlJob(value = "PhcPhysicalCheckTask-doTask")
    public void doTask() {

        Date date = new Date();
        Integer currentHour = DateUtils.getHour(date);
        String today = DateUtil.getDateString(DateUtil.getYear(),DateUtil.getMonth(),DateUtil.getDay());
        String excuteTime = today + " " + this.end;
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String invokeTime = formater.format(new Date());
        logger.info("体检V3221数据转换定时任务开始");
        // Both arguments are null, so no filter from this job is passed to the conversion.
        checkV3221Service.phcPhysicalCheckTask(null,null);
        String extcuteEndTime = formater.format(new Date());
        logger.info("体检V3221数据转换定时任务结束" + extcuteEndTime);
        System.currentTimeMillis();
    }

    /**
     * Mirrors doTask but calls the reset conversion, also under the read-only transaction.
     */
    @XxlJob(value = "PhcPhysicalCheckResetTask-doTask")
    public void doResetTask() {

        Date date = new Date();
        Integer currentHour = DateUtils.getHour(date);
        String today = DateUtil.getDateString(DateUtil.getYear(),DateUtil.getMonth(),DateUtil.getDay());
        String excuteTime = today + " " + this.end;
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String invokeTime = formater.format(new Date());
        logger.info("体检V3221数据转换重置定时任务开始");
        checkV3221Service.phcPhysicalCheckResetTask(null,null);
        String extcuteEndTime = formater.format(new Date());
        logger.info("体检V3221数据转换重置定时任务结束" + extcuteEndTime);
        System.currentTimeMillis();
    }

    @XxlJob(value = "PhcPhysicalCheckTask-resetConverted")
    @Transactional(readOnly = false, rollbackFor = Exception.class)
    public void resetConverted() {
        try {
            // 处理参数
            int batchSize = 500;

            // 获取任务参数
            String param = XxlJobHelper.getJobParam();
            // The parameter must be a plain integer such as "1000". Text like "abc" or a JSON
            // object keeps the default of 500, while zero or negative numbers are passed through
            // unchanged.
            if (StringUtils.isNotBlank(param)) {
                try {
                    batchSize = Integer.parseInt(param);
                    XxlJobHelper.log("使用自定义批次大小: {}", batchSize);
                } catch (Exception e) {
                    XxlJobHelper.log("参数格式错误，使用默认批次大小");
                }
            }

            // 执行任务
            checkV3221Service.resetConverted(batchSize);

            // Reports success to the scheduler only after resetConverted returns without throwing.
            XxlJobHelper.handleSuccess("执行成功");
        } catch (Exception e) {
            // Catching here reports the failure to the scheduler through handleFail instead of
            // letting the exception leave the method.
            XxlJobHelper.log("任务失败: {}", e.getMessage(), e);
            XxlJobHelper.handleFail(e.getMessage());
        }
    }

    @XxlJob(value = "PhcPhysicalCheckTask-correctData")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void task2(){
        // 修正数据
        checkV3221Service.correctData(null);
    }

    @XxlJob(value = "PhcPhysicalCheckTask-task3")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void test3(Long cid){
        // The cid comes from the method argument, not from the job parameter.
        checkV3221Service.checkAndCorrect(cid);
    }

    /**
     * 根据体检主表数据更新体检明细表
     */
    @XxlJob(value = "PhcPhysicalCheckTask-test4")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void test4(Long cid, Integer year, Integer size){
        // Each null argument falls back to the same-named key in the JSON job parameter, for
        // example {"cid":12,"size":100}. A missing key leaves the argument null, and a non-numeric
        // value throws NumberFormatException from the parse.
        if(cid == null){
            String cidStr = this.getParamValue("cid");
            if(StringUtils.isNotBlank(cidStr)){
                cid = Long.parseLong(cidStr);
            }
        }
        if(year == null){
            String yearStr = this.getParamValue("year");
            if(StringUtils.isNotBlank(yearStr)){
                year = Integer.parseInt(yearStr);
            }
        }

        if(size == null){
            String sizeStr = this.getParamValue("size");
            if(StringUtils.isNotBlank(sizeStr)){
                size = Integer.parseInt(sizeStr);
            }
        }

        // Logs the resolved values, which may still be null, before delegating.
        XxlJobHelper.log("接收到参数：cid {}， year {}， size {}", cid, year, size);

        checkV3221Service.updateCheckNum(cid,year,size);
    }

    /**
     * 体检主表更新所属单位统一社会信用代码
     */
    @XxlJob(value = "PhcPhysicalCheckTask-test5")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void test5(){
        // Stays null when the parameter is blank or has no unifiedSocialCcs key.
        String unifiedSocialCcs = null;
        String param = XxlJobHelper.getJobParam();
        if(StringUtils.isNotBlank(param)){
            // Text that is not JSON makes parseObject throw, and nothing here catches it.
            JSONObject jsonObj = JSON.parseObject(param);
            if(jsonObj != null){
                unifiedSocialCcs = jsonObj.getString("unifiedSocialCcs");
            }
        }

        checkV3221Service.appendEmpCreditCodeData(unifiedSocialCcs);
    }

    /**
     * 按公司维度统计体检数据资源
     */
    @XxlJob(value = "PhcPhysicalCheckTask-test6")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void test6(){
        checkV3221Service.staticsCompanyAppendInfo();
    }

    /**
     * Re-parses the whole job parameter on each call and returns the string under paramName, or
     * null when the parameter is blank or lacks the key.
     */
    private String getParamValue(String paramName){
        String paramValue = null;
        String param = XxlJobHelper.getJobParam();
        if(CharSequenceUtil.isNotBlank(param)){
            JSONObject jsonObj = JSON.parseObject(param);
            if(jsonObj != null){
                paramValue = jsonObj.getString(paramName);
            }
        }
        return paramValue;
    }

    /**
     * 登记单位和体检单位所生成的职业健康异常签署意见统计
     */
    @XxlJob(value = "PhcPhysicalCheckTask-countZyjjzAndSendSms")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void countZyjjzAndSendSms() {
        // Wall-clock start in milliseconds, used for the total duration logged at the end.
        long start = System.currentTimeMillis();
        XxlJobHelper.log("任务开始执行时间：{}", LocalDateTime.now());

        zyjjzStatementService.countZyjjzAndSendSms();

        long end = System.currentTimeMillis();
        XxlJobHelper.log("任务结束执行时间：{}", LocalDateTime.now());
        // Elapsed milliseconds; for example, a start of 1000 and an end of 4500 log 3500.
        XxlJobHelper.log("执行成功任务总耗时：{}",(end -start));
    }
}
