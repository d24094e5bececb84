/*
 * Reads an optional companyId from the XXL-JOB parameter JSON and asks the risk prospect service
 * to generate the latest report for it. If there is no JSON object, no companyId key or a blank
 * value, companyId stays null and is passed on as null. The outcome goes back to XXL-JOB as
 * success with the id, or as failure with the exception message.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class CompanyRiskProspectTask {

    @DubboReference(version = "1.0.0")
    private ICompanyRiskProspectService companyRiskProspectService;

    @XxlJob("CompanyRiskProspectTask-generateLastReport")
    public void updateOrInsertCompanyRiskProspect() {
        String jobParam = XxlJobHelper.getJobParam();
        JSONObject jsonObj = JSON.parseObject(jobParam);
        Long companyId = null;
        // The blank check runs before getLong, so a parameter like {"companyId":""} leaves
        // companyId null.
        if (jsonObj != null && jsonObj.containsKey("companyId") && StringUtils.isNotBlank(jsonObj.getString("companyId"))) {
            companyId = jsonObj.getLong("companyId");
        }
        try {
            companyRiskProspectService.generateLastReport(companyId);
            XxlJobHelper.handleSuccess("执行成功, companyId=" + companyId);
        } catch (Exception e) {
            log.error("前瞻风险报表更新报错", e);
            XxlJobHelper.handleFail("执行失败: " + e.getMessage());
        }
    }
}
