/*
 * Exposes one XXL-JOB handler that delegates to the user service's updatePassStateThreeMonth; it
 * reads no job parameter and holds no state besides that service.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.modules.health.service.sys.ISysUserService;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 用户长时间未修改密码定时任务
 * */
@Component
public class RemindUserChangePassTask {

	@Autowired
	private ISysUserService sysUserService;

	@XxlJob("RemindUserChangePassTask-doTask")
	public void doTask(){
		sysUserService.updatePassStateThreeMonth();
	}
}
