/*
 * One XXL-JOB handler regenerates the small-company seven-item self-check tables: it reads an
 * optional "cids" value from the JSON job parameter, defaults it to the empty string, passes it to
 * the self-judge service and writes the returned count to the job log between start and end
 * markers.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class SelfJudgeTask {

    @Autowired
    private IMicroCompanyHsePreventionControlSelfJudgeService microCompanyHsePreventionControlSelfJudgeService;

    /**
     * 刷新小微企业7项自查表
     */
    @XxlJob("MicroCompanySelfJudgeGenerated-doTask")
    public void microCompanySelfJudgeGenerated(List<Long> cidList) throws Exception {
        XxlJobHelper.log("--------------------> 小微企业7项自查表刷新开始 <--------------------");

        String jobParam = XxlJobHelper.getJobParam();

        String cids = "";
        if (StringUtils.isNotBlank(jobParam)) {
            JSONObject jsonObj = JSON.parseObject(jobParam);
            if(jsonObj != null){
                if (StringUtils.isNotBlank(jsonObj.getString("cids"))) {
                    cids = jsonObj.getString("cids");
                }
            }
        }

        // The service returns the number refreshed; a null result would be logged as "null"
        // through string concatenation.
        Integer count  = microCompanyHsePreventionControlSelfJudgeService.microCompanySelfJudgeGenerated(cids);

        XxlJobHelper.log("小微企业7项自查表刷新共："+count);

        XxlJobHelper.log("--------------------> 小微企业7项自查表刷新结束 <--------------------");
    }

}
