/*
 * Runs staff data maintenance by delegating to two staff services and wrapping each call in start
 * and end log lines; only setStaffJobName has an XXL-JOB handler name.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 在岗信息task
 **/
@Component
@Slf4j
public class StaffWorkTask {

    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;
    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;

    /**
     * 设置老数据的首次上岗时间
     */
    public void setFirstBeginTime(){
        // This method has no @XxlJob name, so the scheduler cannot start it by handler name. All
        // of its work happens inside the work-role service.
        log.info("设置老数据的首次上岗时间------开始");
        staffWorkRoleService.setFirstBeginTime();
        log.info("设置老数据的首次上岗时间------结束");
    }

    /**
     * 重新设置基础信息中的岗位字段
     */
    @XxlJob("StaffJobNameTask-doTask")
    public void setStaffJobName(){
        log.info("设置基础信息中的岗位字段------开始");
        staffBasicInfoService.setStaffJobName();
        log.info("设置基础信息中的岗位字段------结束");
    }
}
