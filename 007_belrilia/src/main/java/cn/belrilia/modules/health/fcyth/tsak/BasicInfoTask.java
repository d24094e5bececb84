/*
 * Exposes four XXL-Job handlers that pass scheduled runs to the patient basic-info service and the
 * company-clue service. The class keeps no state of its own, and convertData is the only handler
 * that reads the job parameter.
 */
package cn.belrilia.modules.health.fcyth.tsak;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService;
import cn.belrilia.modules.health.fcyth.service.IFcythTbcCompanyClueService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class BasicInfoTask {

    private final IFcythPatientBasicInfoService fcythPatientBasicInfoService;
    private final IFcythTbcCompanyClueService fcythTbcCompanyClueService;

    @XxlJob("fcyth-statisticPatientLatelyCheckInfo")
    public void statisticPatientLatelyCheckInfo() {
        fcythPatientBasicInfoService.statisticPatientLatelyCheckInfo();
    }

    @XxlJob("fcyth-convertData")
    public void convertData() {
        // A blank job parameter leaves unifiedSocialCc null. Otherwise the parameter is parsed as
        // JSON such as {"unifiedSocialCc":"X"}, and a missing key also gives null.
        String jobParam = XxlJobHelper.getJobParam();
        String unifiedSocialCc = null;
        if (StringUtils.isNotBlank(jobParam)) {
            JSONObject jsonObj = JSON.parseObject(jobParam);
            if (jsonObj != null) {
                unifiedSocialCc = jsonObj.getString("unifiedSocialCc");
            }
        }

        // The second argument is always false from this handler.
        fcythPatientBasicInfoService.convertData(unifiedSocialCc, false);
    }

    /**
     * 自动纳入风险点
     */
    @XxlJob("fcyth-autoIntoFcyth")
    public void autoIntoFcyth() {
        // Every scheduled run passes null as the argument.
        fcythTbcCompanyClueService.autoIntoFcyth(null);
    }

    /**
     * 更新整改倒计时
     */
    @XxlJob("fcyth-updateCountdown")
    public void updateCountdown(){
        fcythTbcCompanyClueService.updateCountdown();
    }

}
