/*
 * Runs real-time online-monitoring data collection as an XXL-JOB handler, but only when a
 * configuration switch is on. The real-data service does the collection and returns a count, which
 * is logged with the end time to a dedicated named logger.
 */
package cn.belrilia.modules.health.supervise.task.onlinemonitor;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceRealDataService;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class OnlineMonitorTaskV2 {

    /**
     * Read as a string: the job runs only on the exact text "true", and a missing property
     * defaults to "false", which turns the job off.
     */
    @Value("${cron.onlineMonitorTask.enable:false}")
    private String onlineMonitorTaskEnable;


    private static final Logger logger = LoggerFactory.getLogger("onlinemonitorlogger");

    @Autowired
    private IOnlineDeviceRealDataService onlineDeviceRealDataService;

    /**
     * 实时数据采集
     */
    @XxlJob("OnlineMonitorTaskV2-gradeTask")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void gradeTask() {
        if ("true".equals(onlineMonitorTaskEnable)) {
            logger.info("在线监测实时数据采集开始-->" + DateUtils.formatDateTime(new Date()));

            // An empty list goes to the service, and only the returned count i is used here; the
            // list is not read again after the call.
            List<OnlineDeviceRealData> realTimeDataResultList = new ArrayList<>();
            int i = onlineDeviceRealDataService.handleRealMonitorData(realTimeDataResultList);

            logger.info("在线监测实时数据采集结束-->, 处理实时数据：{}条" + DateUtils.formatDateTime(new Date()), i);
        }
    }
}
