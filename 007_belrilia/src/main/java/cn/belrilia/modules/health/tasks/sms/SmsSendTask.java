/*
 * XXL-Job handler that refreshes the yearly SMS reminder sending statistics table. All the work is
 * done by ISmsSendService, and the call is wrapped in start and end lines in the job log.
 */
package cn.belrilia.modules.health.tasks.sms;

import cn.belrilia.modules.health.sms.service.ISmsSendService;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class SmsSendTask {

    @Autowired
    private ISmsSendService smsSendService;

    /**
     * 每年短信提醒发送情况统计表，刷新
     *
     */
    @XxlJob("SmsSendYearNumTable-refresh")
    public void smsSendYearNumTableRefresh() {
        XxlJobHelper.log("--------------------> 每年短信提醒发送情况统计表，刷新开始 <--------------------");

        // No job parameter is read. An exception from the refresh goes to the scheduler, and the
        // end line is then not logged.
        smsSendService.smsSendYearNumTableRefresh();

        XxlJobHelper.log("--------------------> 每年短信提醒发送情况统计表，刷新结束 <--------------------");
    }

}
