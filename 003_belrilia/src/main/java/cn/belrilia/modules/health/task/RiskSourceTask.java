/*
 * Runs the risk source service's batch routine with an empty company filter, logging the start and
 * end times around it.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.modules.health.service.work.reform.IRiskSourceService;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 风险来源管理定时任务
 * */
@Slf4j
@Component
@Transactional(readOnly = true)
public class RiskSourceTask {
	
	private Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private IRiskSourceService riskSourceService;

	/**
	 * The class defaults to read-only transactions; this method overrides that with a read-write
	 * one that joins any open transaction, so the service can write.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void doTask() {
		// cids is always the empty string here, since the method takes no parameter and reads no
		// job parameter.
		String cids = "";

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime = df.format(new Date());
		logger.info("风险来源管理定时任务开始时间 ： " + startTime);
		riskSourceService.riskSourceTask(cids);
		String endTime = df.format(new Date());
		logger.info("风险来源管理定时任务结束时间 ： " + endTime);

	}
	
}
