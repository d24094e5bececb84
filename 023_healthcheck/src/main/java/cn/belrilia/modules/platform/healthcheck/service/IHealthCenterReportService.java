/*
 * Service for HealthCenterReport entities built on IBaseService. It adds lookups by ID card,
 * report number, report id and a combined tip field, keyword searches that return plain Lists
 * rather than pages, deletion, reload by report number and a dated expose operation.
 */
package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReport;
import cn.belrilia.modules.platform.healthcheck.model.HealthReportSearchModel;

import java.util.Date;
import java.util.List;

public interface IHealthCenterReportService extends IBaseService<HealthCenterReport> {

    /**
     * Takes an ID card plus a key and returns a List, so one card can match several reports.
     */
    public List<HealthCenterReport> getHealthCenterReportListByIdcard(String idcard, String key);

    //获取当前用户当前单位的最新体检数据
    public HealthCenterReport getReport(Long rid, String idcard);

    //根据healthCenterReportId，查询HealthCenterReport
    public HealthCenterReport getReportById(Long reportId);

    //根据no查询HealthCenterReport
    public List<HealthCenterReport> getReportByNo(String no);

    //获取PID的最后一次报告
    public HealthCenterReport getLastReportByIdcard(String pid);

    //获取人员所有的报告信息 包含无效的  电话号码，证件号码，独有的体检号，三个字段查询   删除二次检测
    public List<HealthCenterReport> getAllReportByTip(String tip);

    //搜索关键字查询
    public List<HealthCenterReport> seachListByKeyword(String pid);

    /**
     * The same kind of search as seachListByKeyword, driven by a HealthReportSearchModel instead
     * of a single String.
     */
    public List<HealthCenterReport> seachListByKeywordByModel(HealthReportSearchModel model);

    //获取upk下所有报告实体
    public List<HealthCenterReport> getListBycid(String upk, Boolean pos, Boolean isExpose);

    //根据id删除报告
    public Integer deleteHealthReport(Long reportId);

    /**
     * Returns an Integer; IHealthCheckService declares a reloadReport with the same signature.
     */
    public Integer reloadReport(String reportNo);

    /**
     * Takes a date range from start to end, an isExpose flag and the acting userId, and returns
     * nothing.
     */
    public void batchExpose(Long reportId, Date start, Date end, Boolean isExpose, Long userId);
}
