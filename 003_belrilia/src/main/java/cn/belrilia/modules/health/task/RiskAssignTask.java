/*
 * XXL-JOB handlers for assigned-risk work: one syncs risk feedback through the assign service, and
 * the rest read a "cids" value from a JSON job parameter and hand it to the reform command
 * service. When the parameter is missing, has no "cids" key or holds a blank value, cids stays the
 * empty string. Only changeToPilotCompanyByType converts the string to a list of longs first; the
 * others pass the string unchanged.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.service.work.assign.IRiskAssignService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 交办风险任务
 *
 */
@Slf4j
@Component
public class RiskAssignTask {

	@Autowired
	private IReformItemBasicCommandService commandService;

	@Autowired
	private IRiskAssignService riskAssignService;

	/**
	 * Registered under a job name that differs from the method name; the work runs in a read-write
	 * transaction that joins any open one.
	 */
	@XxlJob("RiskTask-syncRiskStatus")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void syncRiskAssign() {
		log.info("定时任务->交办风险反馈结果同步开始==========================");
		// Elapsed time is logged in whole seconds by integer division, so 2500 ms logs as 2 and
		// anything under a second as 0.
		long startTime = System.currentTimeMillis();
		riskAssignService.syncRiskList();
		log.info("定时任务->交办风险反馈结果同步，耗时：{}", (System.currentTimeMillis() - startTime)/1000);
	}

	
	// 按类型将企业转为试点企业
	@XxlJob(value = "RiskAssignTask-changeToPilotCompanyByType")
	public void changeToPilotCompanyByType() {
		String jobParam = XxlJobHelper.getJobParam();
		JSONObject jsonObj = JSON.parseObject(jobParam);
		String cids = "";
		if(jsonObj != null){
			if (jsonObj.containsKey("cids") && StringUtils.isNotBlank(jsonObj.getString("cids"))) {
				cids = jsonObj.getString("cids");
			}
		}
		// parseToLongList turns the cids string into ids before the call, unlike the sibling
		// handlers which pass the string itself.
		commandService.changeToPilotCompanyByType(StringUtils.parseToLongList(cids));

	}

	// 生成试点企业整改
	@XxlJob(value = "RiskAssignTask-generatePilotReform")
	public void generatePilotReform() {
		String jobParam = XxlJobHelper.getJobParam();
		JSONObject jsonObj = JSON.parseObject(jobParam);
		String cids = "";
		if(jsonObj != null){
			if (jsonObj.containsKey("cids") && StringUtils.isNotBlank(jsonObj.getString("cids"))) {
				cids = jsonObj.getString("cids");
			}
		}

		commandService.generatePilotReform(cids);
	}

	//生成放射时间记录
	@XxlJob(value = "RiskAssignTask-generatePhcFangSheTime")
	public void generatePhcFangSheTime() {
		String jobParam = XxlJobHelper.getJobParam();
		JSONObject jsonObj = JSON.parseObject(jobParam);
		String cids = "";
		if(jsonObj != null){
			if (jsonObj.containsKey("cids") && StringUtils.isNotBlank(jsonObj.getString("cids"))) {
				cids = jsonObj.getString("cids");
			}
		}
		commandService.generatePhcFangSheTime(cids);

	}

	//自动验收
	@XxlJob(value = "RiskAssignTask-autoAcceptance")
	public void autoAcceptance() throws Exception{
		// Declared to throw Exception, so a failure in the command service propagates out to the
		// scheduler instead of being caught here.
		String jobParam = XxlJobHelper.getJobParam();
		JSONObject jsonObj = JSON.parseObject(jobParam);
		String cids = "";
		if(jsonObj != null){
			if (jsonObj.containsKey("cids") && StringUtils.isNotBlank(jsonObj.getString("cids"))) {
				cids = jsonObj.getString("cids");
			}
		}
		commandService.autoAcceptance(cids);
	}

	//根据GRJLCL数据自动生成整改
	@XxlJob(value = "RiskAssignTask-autoAddReformByGRJLCL")
	public void autoAddReformByGRJLCL() throws Exception{
		String jobParam = XxlJobHelper.getJobParam();
		JSONObject jsonObj = JSON.parseObject(jobParam);
		String cids = "";
		if(jsonObj != null){
			if (jsonObj.containsKey("cids") && StringUtils.isNotBlank(jsonObj.getString("cids"))) {
				cids = jsonObj.getString("cids");
			}
		}
		commandService.autoAddReformByGRJLCL(cids);
	}


}
