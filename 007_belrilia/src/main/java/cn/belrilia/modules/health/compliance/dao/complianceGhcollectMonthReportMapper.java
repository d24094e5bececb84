/*
 * MyBatis mapper for the weekly area compliance summary. It builds per-area counts of companies
 * from live compliance data and reads back the previous week's stored rows. Despite the interface
 * name, it is typed on ComplianceGhcollectWeekReport.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;

public interface complianceGhcollectMonthReportMapper extends HSEMapper<ComplianceGhcollectWeekReport> {
	/**
	 * A company counts once per area combination of its own area row, and only when its valid
	 * compliance info has status 1 or 2. is_valid is filled as the constant 1 so the rows can be
	 * saved as they are.
	 */
	@Select("SELECT s.province_id, s.city_id, s.area_id, s.street_id, COUNT(DISTINCT i.cid) AS hg_num, 1 AS is_valid FROM compliance_company_info i JOIN company c ON c.id = i.cid AND c.is_valid = 1 JOIN sys_area s ON s.id = c.area_id WHERE i.is_valid = 1 AND i.status IN (1, 2) GROUP BY s.province_id, s.city_id, s.area_id, s.street_id")
	public List<ComplianceGhcollectWeekReport> collectReport();
	/**
	 * Reads the week before weekNum; for example, weekNum 10 selects rows stored with week_num 9.
	 * A non-null areaId matches rows where it equals any of the four area levels.
	 */
	@Select("<script>SELECT r.* FROM compliance_ghcollect_week_report r WHERE r.is_valid = 1 AND r.week_num = #{weekNum} - 1<if test='areaId != null'> AND #{areaId} IN (r.province_id, r.city_id, r.area_id, r.street_id)</if></script>")
	public List<ComplianceGhcollectWeekReport> getHgCollectData(ComplianceVisualParam complianceVisualParam);
}
