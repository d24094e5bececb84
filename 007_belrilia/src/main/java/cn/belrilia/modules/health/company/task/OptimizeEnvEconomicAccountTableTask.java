/*
 * Two XXL-JOB handlers start economic account work in IOptimizeEnvEconomicAccountTableService. The
 * cumulative-data handler first reads an optional breakTimeLimit flag from the job's JSON
 * parameter and passes it to the service. The generation handler takes no parameter.
 */
package cn.belrilia.modules.health.company.task;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.health.company.service.IOptimizeEnvEconomicAccountTableService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 优化环境经济账表定时任务
 */
@Slf4j
@Component
public class OptimizeEnvEconomicAccountTableTask {

    @Autowired
    private IOptimizeEnvEconomicAccountTableService economicAccountTableService;

    @XxlJob("optimizeEnvEconomicAccountTable-generate")
    public void companyBusinessTableTask() {
        log.info("====================> 生成经济账报表 <============================");
        economicAccountTableService.generateEconomicAccountTable();
    }

    /**
     * 生成全省累计数据
     */
    @XxlJob("cumulativeData-generate")
    public void cumulativeDataTask() {
        String paramValue = this.getParamValue("breakTimeLimit");
        // Hutool gives null when the key is absent, so the service may receive null; a job
        // parameter of {"breakTimeLimit":"true"} yields Boolean.TRUE.
        Boolean breakTimeLimit = Convert.toBool(paramValue);
        log.info("====================> 生成全省经济账累计数据 <============================");
        economicAccountTableService.generateCumulativeData(breakTimeLimit);
    }

    private String getParamValue(String paramName) {
        String paramValue = null;

        String jobParam = XxlJobHelper.getJobParam();
        // A blank or missing job parameter skips parsing and returns null, while text that is not
        // JSON makes fastjson throw and fails the run.
        if (CharSequenceUtil.isNotBlank(jobParam)) {
            JSONObject jsonObj = JSON.parseObject(jobParam);
            if (jsonObj != null) {
                paramValue = jsonObj.getString(paramName);
            }
        }

        return paramValue;
    }
}
