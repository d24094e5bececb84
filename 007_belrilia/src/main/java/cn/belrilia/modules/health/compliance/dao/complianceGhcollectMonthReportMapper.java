package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;

/**
 * Although named for months, this mapper is typed on ComplianceGhcollectWeekReport, so the methods
 * inherited from HSEMapper read and write that entity.
 */
public interface complianceGhcollectMonthReportMapper extends HSEMapper<ComplianceGhcollectWeekReport> {
	public List<ComplianceGhcollectWeekReport> collectReport();
	public List<ComplianceGhcollectWeekReport> getHgCollectData(ComplianceVisualParam complianceVisualParam);
}
