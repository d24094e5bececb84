/*
 * Declares the report query and maintenance contract. Lookups by ID card, report number, report id
 * and group id return HealthCenterReport entities, their groups, group items and check type, and a
 * ReportGroupModel summary, while keyword search returns a PageHelper PageInfo page. Update,
 * delete and reload return Integer values, and reloadReport refreshes a report's data from its
 * number.
 */
package cn.belrilia.modules.platform.healthcheck.provider;

import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterCheckType;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReport;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReportGroup;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReportGroupItem;
import cn.belrilia.modules.platform.healthcheck.model.HealthReportSearchModel;
import cn.belrilia.modules.platform.healthcheck.model.ReportGroupModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IHealthCheckService {

    //兼容老的查询方式；
    //@Deprecated注解 标志着已经过时；
    @Deprecated
    public List<HealthCenterReport> getHealthCenterReportListByIdcard(String idcard);

    //查询体检报告
    public List<HealthCenterReport> getHealthCenterReportList(String idcard, String key);

    //获取体检报告，用于查询劳动者自己的报告
    public HealthCenterReport getReportByIdcard(String idcard);

    //获取报告概述
    public ReportGroupModel getReportSummaryByReportId(Long reportId);

    //根据报告中的组ID，获取报告组信息
    public HealthCenterReportGroup getReportGroupById(Long groupId, Long reportId);

    //获取HealthCenterReportGroupItem数据
    public List<HealthCenterReportGroupItem> getReportGroupItemById(Long groupId, Long reportId);

    //获取体检类型
    public HealthCenterCheckType getCheckTypeById(Long reportId);

    //获取体检数据
    public HealthCenterReport getReport(Long pid, String idcard);

    //根据id查询
    public HealthCenterReport getReportById(Long id);

    //修改报告
    public Integer updateHealthCenterReport(HealthCenterReport healthCenterReport, Long id);

    //根据id删除报告
    public Integer deleteHealthReport(Long id);

    //根据no查询报告集合
    public List<HealthCenterReport> getReportListByNo(String idcard, String reportNo);

    //根据keyword查询列表
    public PageInfo<HealthCenterReport> seachListByKeyword(HealthReportSearchModel model);

    /**
     * 根据体检号刷新报告数据
     *
     * @param reportNo
     * @return
     */
    public Integer reloadReport(String reportNo);
}
