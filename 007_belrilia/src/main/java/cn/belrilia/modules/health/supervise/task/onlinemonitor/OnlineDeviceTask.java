/*
 * Runs the online-monitoring refresh of device lists and monitoring data as an XXL-JOB handler;
 * the device service does all the work, and the start and end wall-clock times are logged around
 * it. The class-level read-only transaction is replaced on the method by a writable transaction
 * that joins an existing one.
 */
package cn.belrilia.modules.health.supervise.task.onlinemonitor;

import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Component
@Transactional(readOnly = true)
public class OnlineDeviceTask{

	private Logger logger= org.slf4j.LoggerFactory.getLogger(getClass());

	@Autowired
	private IOnlineDeviceService onlineDeviceService;


	/**
	 * 在线监测-定时更新设备清单、监控数据
	 */
	@XxlJob("OnlineDeviceTask-updateOnlineDeviceData")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateOnlineDeviceData() {
		// A new SimpleDateFormat per call keeps this non-thread-safe formatter local to the run.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime = dateFormat.format(new Date());
		logger.info("在线监测监控数据定时任务开始时间 ： " + startTime);

		onlineDeviceService.updateOnlineDeviceData();

		String endTime = dateFormat.format(new Date());
		logger.info("在线监测监控数据定时任务结束时间 ： " + endTime );
	}

}
