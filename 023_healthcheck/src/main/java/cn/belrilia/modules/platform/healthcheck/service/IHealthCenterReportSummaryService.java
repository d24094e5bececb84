package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReportSummary;

/**
 * Summaries are looked up by report id.
 */
public interface IHealthCenterReportSummaryService extends IBaseService<HealthCenterReportSummary>{

    //获取体检摘要
    public HealthCenterReportSummary getReportSummaryByReportId(Long reportId);
}
