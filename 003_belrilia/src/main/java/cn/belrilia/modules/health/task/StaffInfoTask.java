/*
 * XXL-JOB handlers that each call one staff or radiation-report service method with a null
 * argument and log start, end and elapsed seconds. They read no job parameter, so each run covers
 * whatever scope the services apply to null. No state is shared besides the two injected services,
 * and an exception propagates out without the end log.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.modules.health.service.base.staff.ICompanyRadiationAbnormalReportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 人员信息定时任务
 * */
@Slf4j
@Component
public class StaffInfoTask {

    @Autowired
    IStaffInfoService staffInfoService;
    @Autowired
    ICompanyRadiationAbnormalReportService companyRadiationAbnormalReportService;

    @XxlJob("StaffInfoTask-doTask")
    public void doTask() {
        // Duration is (now - start) / 1000 in long arithmetic, so 59,999 ms logs as 59 seconds;
        // every handler below computes it the same way.
        long start = System.currentTimeMillis();
        log.info("================从万达仓体检数据中同步岗位状态任务开始================");
        staffInfoService.setPhcPhysicalCheckStaffWorkStatus(null);

        log.info("================从万达仓体检数据中同步岗位状态任务结束，耗时：{}秒================", (System.currentTimeMillis()-start)/1000);
    }

    @XxlJob("StaffInfoTask-mergeStaffInfoTask")
    public void mergeStaffInfo() {
        long start = System.currentTimeMillis();
        log.info("================合并人员信息任务开始================");
        staffInfoService.mergeStaffInfo(null);

        log.info("================合并人员信息任务结束，耗时：{}秒================", (System.currentTimeMillis()-start)/1000);
    }

    @XxlJob("StaffInfoTask-improveStaffInfoTask")
    public void improveStaffInfo() {
        long start = System.currentTimeMillis();
        log.info("================补全接害人员信息任务开始================");
        staffInfoService.improveStaffInfo(null);
        log.info("================补全接害人员信息任务结束，耗时：{}秒================", (System.currentTimeMillis()-start)/1000);
    }

    @XxlJob("StaffInfoTask-improveWorkTime")
    public void improveWorkTime() {
        long start = System.currentTimeMillis();
        log.info("================补全接害人员岗位时间开始================");
        staffInfoService.improveWorkTime(null);
        log.info("================补全接害人员岗位时间结束，耗时：{}秒================", (System.currentTimeMillis()-start)/1000);
    }

    @XxlJob("StaffInfoTask-improveWorkTimeByCompliance")
    public void improveWorkTimeByCompliance() {
        long start = System.currentTimeMillis();
        log.info("================补全合规企业接害人员岗位时间开始================");
        staffInfoService.improveWorkTimeByCompliance(null);
        log.info("================补全合规企业接害人员岗位时间结束，耗时：{}秒================", (System.currentTimeMillis()-start)/1000);
    }

    /**
     * This handler and the next use the radiation report service rather than the staff service.
     */
    @XxlJob("StaffInfoTask-updateCompanyRadiationAbnormalReport")
    public void updateCompanyRadiationAbnormalReport() {
        long start = System.currentTimeMillis();
        log.info("================更新企业异常统计报表开始================");
        companyRadiationAbnormalReportService.updateCompanyRadiationAbnormalReport(null);
        log.info("================更新企业异常统计报表时间结束，耗时：{}秒================", (System.currentTimeMillis()-start)/1000);
    }

    @XxlJob("StaffInfoTask-updateCompanyRadioByStaff")
    public void updateCompanyRadioByStaff() {
        long start = System.currentTimeMillis();
        log.info("================更新医用放射企业-根据人员判断================");
        companyRadiationAbnormalReportService.updateCompanyRadioByStaff(null);
        log.info("================更新医用放射企业-根据人员判断，耗时：{}秒================", (System.currentTimeMillis()-start)/1000);
    }
}
