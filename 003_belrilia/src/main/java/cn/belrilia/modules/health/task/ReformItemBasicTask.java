/*
 * Entry points that the XXL-JOB scheduler calls by name to drive reform-item work held in the
 * injected services: generating reforms from key factors, check tables and physical-exam data,
 * auto-acceptance, company risk completion lists, status changes and risk merges. Handlers that
 * take input read an optional JSON job parameter, pull a "cids" string from it and pass it on,
 * falling back to a default when it is absent or blank. No state is kept between runs besides the
 * injected services and a logger.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 整改子项表生成定时任务
 * */
@Slf4j
@Component
public class ReformItemBasicTask {

	/**
	 * Logger used for the start and end times that the timed handlers write.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private IReformItemBasicService reformItemBasicService;
	
	@Autowired
	private IReformItemBasicNewService reformItemBasicNewService;

	@Autowired
	private ICompanyRiskCompletionService riskCompletionService;

	@Autowired
	private ISelfInspectionRiskAssessmentReportInfoService reportInfoService;

	@SuppressWarnings("unused")
	@XxlJob("ReformItemBasicTask-doTask")
	public void doTask(){
		// The job parameter is expected as a JSON object such as {"cids":"..."}; a blank parameter
		// or a blank "cids" value leaves cids as the empty string, which is passed on unchanged.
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
		
		reformItemBasicService.autoGenKeyFactorReform(cids);
	}
	
	/**
	 * 整改自动验收
	 */
	@SuppressWarnings("unused")
	@XxlJob(value = "ReformItemBasicTask-doAutoAcceptanceTask")
	public void doAutoAcceptanceTask() {
		// A new SimpleDateFormat per run keeps one non-thread-safe formatter from being shared
		// between overlapping runs.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime = df.format(new Date());
		logger.info("自动验收整改定时任务开始时间 ： " + startTime);
		// Failures are caught, logged and reported to the scheduler as a failed run. The
		// end time is logged only on success.
		try {
			// An empty string is passed as the company filter; its meaning is decided inside the
			// service.
			reformItemBasicService.autoAcceptance("");
			String endTime = df.format(new Date());
			logger.info("自动验收整改定时任务结束时间 ： " + endTime);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("自动验收整改定时任务失败", e);
			XxlJobHelper.handleFail("自动验收整改定时任务失败：" + e.getMessage());
		}
	}
	
	/**
	 * 生成风险化解完成情况企业清单
	 */
	@SuppressWarnings("unused")
	@XxlJob(value = "ReformItemBasicTask-generateCompanyRiskCompletionTask")
	public void generateCompanyRiskCompletionTask() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime = df.format(new Date());
		logger.info("风险化解完成情况企业清单定时任务开始 ： " + startTime);
		try {
			// An empty list and true are passed; the service decides what scope these select.
			riskCompletionService.generateCompanyRiskCompletion(Collections.emptyList(), true);

			String endTime = df.format(new Date());
			logger.info("风险化解完成情况企业清单定时任务结束时间 ： " + endTime);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("风险化解完成情况企业清单定时任务失败", e);
			XxlJobHelper.handleFail("风险化解完成情况企业清单定时任务失败：" + e.getMessage());
		}
	}
	
	/**
	 * 修改三同时风险状态
	 */
	@SuppressWarnings("unused")
	@XxlJob(value = "ReformItemBasicTask-threeTimeStatusTask")
	public void threeTimeStatusTask() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startTime = df.format(new Date());
		logger.info("三同时风险状态修改定时任务开始时间 ： " + startTime);
		
		// There is no try/catch here, so an exception from the service propagates out of the
		// handler and the end time is not logged; the argument is null, not an empty string.
		reformItemBasicService.threeTimeStatusChange(null);
		
		String endTime = df.format(new Date());
		logger.info("三同时风险状态修改定时任务结束时间 ： " + endTime);
	}
	
	/**
	 * 自动生成 点检表的整改
	 */
	@XxlJob("ReformItemBasicTask-autoAddReformByRiskToCheck")
	public void autoAddReformByRiskToCheck() {
		String jobParam = XxlJobHelper.getJobParam();
		
		// cids starts as null rather than the empty string used in doTask, so when no cids is
		// given the check service receives null; a chosen value is also written to the job log.
		String cids = null;
		if (StringUtils.isNotBlank(jobParam)) {
			JSONObject jsonObj = JSON.parseObject(jobParam);
			if(jsonObj != null){
				if (StringUtils.isNotBlank(jsonObj.getString("cids"))) {
					cids = jsonObj.getString("cids");
					XxlJobHelper.log(cids);
				}
			}
		}
		reformItemBasicNewService.autoAddReformByCheck(cids);
	}
	
	/**
	 * 自动生成 体检数据的整改
	 */
	@XxlJob("ReformItemBasicTask-autoAddReformByPhy")
	public void autoAddReformByPhy() {
		String jobParam = XxlJobHelper.getJobParam();
		
		// The parameter is parsed without a blank check; when it is missing the null check below
		// keeps the defaults false, "" and "". For {"cids":"12","isNotPush":true} the service gets
		// true, "12" and "".
		JSONObject jsonObj = JSON.parseObject(jobParam);
		
		String cids = "";
		String dateStr = "";
		Boolean isNotPush = false;
		if(jsonObj != null){
			// The containsKey and null checks keep an explicit JSON null from replacing the false
			// default.
			if(jsonObj.containsKey("isNotPush") && jsonObj.getBoolean("isNotPush") != null  ) {
				isNotPush = jsonObj.getBoolean("isNotPush");
			}
			
			if (jsonObj.containsKey("cids") && StringUtils.isNotBlank(jsonObj.getString("cids"))) {
				cids = jsonObj.getString("cids");
			}
			
			if (jsonObj.containsKey("dateStr") && StringUtils.isNotBlank(jsonObj.getString("dateStr"))) {
				dateStr = jsonObj.getString("dateStr");
			}
		}
		XxlJobHelper.log(String.valueOf(isNotPush));
		XxlJobHelper.log(cids);
		XxlJobHelper.log(dateStr);
		
		reformItemBasicNewService.autoAddReformByPhy(isNotPush,cids,dateStr);
		
	}
	
	//合并放射企业暴露风险
	@XxlJob("ReformItemBasicTask-mergerAdiationAndWandaRisk")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void mergerAdiationAndWandaRisk() {
		// Runs in a read-write transaction that joins any already open one; null is passed to the
		// service.
		logger.info("合并放射企业暴露风险开始-->" + DateUtils.formatDateTime(new Date()));
		reportInfoService.mergerAdiationAndWandaRisk(null);
		logger.info("合并放射企业暴露风险结束 -->" + DateUtils.formatDateTime(new Date()));
	}
	
	@XxlJob("ReformItemBasicTask-mergeReformItemBasic")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void mergeReformItemBasic() {
		logger.info("合并多数据源风险开始-->" + DateUtils.formatDateTime(new Date()));
		logger.info("合并多数据源风险结束 -->" + DateUtils.formatDateTime(new Date()));
	}

	// 测试修改逻辑
	@XxlJob("ReformItemBasicTask-test1")
	public void test1() {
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
		
		// The ids are parsed to longs for deleteReform together with a one-element list holding
		// byte 3, and only after that call returns is autoAddReformByCheck run with the same cids
		// string.
		reformItemBasicNewService.deleteReform(StringUtils.parseToLongList(cids), List.of(Byte.valueOf("3")),null);
		
		reformItemBasicNewService.autoAddReformByCheck(cids);
	}
	
}
