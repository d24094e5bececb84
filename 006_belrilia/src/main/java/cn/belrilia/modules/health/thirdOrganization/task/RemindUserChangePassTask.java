/*
 * XXL-JOB handler that delegates to the injected user service's three-month password-state update
 * whenever the scheduler runs it.
 */
package cn.belrilia.modules.health.thirdOrganization.task;

import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysUserService;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RemindUserChangePassTask {
    @Autowired
    private ISysUserService sysUserService;

    /**
     * Jobs reach this method only under this exact handler name.
     */
    @XxlJob("RemindUserChangePassTask-dotask")
    public void doTask() {
        this.sysUserService.updatePassStateThreeMonth();
    }
}
