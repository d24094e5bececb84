/*
 * Declares the platform-side report operations. Keyword search and remind-log listing both take a
 * HealthReportSearchModel and return PageHelper PageInfo pages, while single-report reads and
 * updates also take the acting user's id.
 */
package cn.belrilia.modules.platform.healthcheck.provider;

import cn.belrilia.modules.platform.healthcheck.model.HealthCorpRemindLogModel;
import cn.belrilia.modules.platform.healthcheck.model.HealthReportItemModel;
import cn.belrilia.modules.platform.healthcheck.model.HealthReportSearchModel;

import com.github.pagehelper.PageInfo;

/**
 * The batch reminder takes a pid with sms and weixin Boolean flags and returns an Integer, while
 * sendRemindReport targets one pid and cid and returns nothing.
 */
public interface IHealthCheckByPlatformService {

    //查询报告
    public PageInfo<HealthReportItemModel> seachListByKeyword(HealthReportSearchModel model);

    //获取HealthReportItemModel
    public HealthReportItemModel getHealthReportItemModelById(Long reportId, Long userId);

    //修改报告
    public Integer updateReport(HealthReportItemModel model, Long userId);

    //提醒
    public void sendRemindReport(Long pid, Long cid);

    //批量提醒检测
    public Integer batchSendRemindReport(Long pid, Boolean sms, Boolean weixin);

    //报告分发记录
    public PageInfo<HealthCorpRemindLogModel> getHealthReportRemindLogList(HealthReportSearchModel model);
}
