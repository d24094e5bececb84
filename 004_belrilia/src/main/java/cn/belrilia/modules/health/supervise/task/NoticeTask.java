/*
 * Two XXL-JOB handlers that pass work to services: one runs the notice task service between a
 * start log line and an end log line carrying the elapsed milliseconds, and the other triggers the
 * area log sync.
 */
package cn.belrilia.modules.health.supervise.task;

import cn.belrilia.modules.health.supervise.service.sys.ILogAreaService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeTaskService;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NoticeTask{
    @Autowired
    ISysNoticeTaskService noticeTaskService;
    @Autowired
    ILogAreaService logAreaService;
    Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    /**
     * The XXL-JOB scheduler invokes this handler by its name. If doTask throws, the end line with
     * the elapsed time is not logged.
     */
    @XxlJob("NoticeTask-task")
    public void doTask() {
        long beginTime = new Date().getTime();
        logger.info("---------------------发送通知开始----------------");
        noticeTaskService.doTask();
        logger.info("---------------------发送通知结束，耗时：" + (new Date().getTime() - beginTime) + "----------------");
    }

    @XxlJob("NoticeTask-doLogAreaTask")
    public void doLogAreaTask(  ) {
        logAreaService.synLogArea();
    }
}
