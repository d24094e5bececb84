/*
 * A single XXL-JOB handler, registered as RemindUserChangePassTask-doTask, that only calls the
 * organization user service's three-month password state update; it takes no input and logs
 * nothing itself.
 */
package cn.belrilia.modules.health.supervise.task;

import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 更改提醒用户三个月修改密码
 */
@Component
public class RemindUserChangePassTask {

    @Autowired
    private IOrganizationUserService organizationUserService;

    @XxlJob("RemindUserChangePassTask-doTask")
    public void doTask(){
        organizationUserService.updatePassStateThreeMonth();
    }

}
