/*
 * Builds and reads weekly counts of companies in the compliance scheme per area.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;

/**
 * collectReport groups by the company area's province, city, area and street ids. It counts
 * distinct companies whose valid info row has status 1 or 2, with is_valid fixed at 1 so the rows
 * can be stored as report rows. getHgCollectData reads report rows whose week_num is one less than
 * the weekNum given. When areaId is set, it keeps rows where areaId equals any of the four level
 * ids.
 */
public interface NewcomplianceGhcollectMonthReportMapper extends HSEMapper<NewComplianceGhcollectWeekReport> {


    /**
     *  注册试点地区查询
     *
     * @return
     */
    @Select("SELECT s.province_id, s.city_id, s.area_id, s.street_id, COUNT(DISTINCT i.cid) AS hg_num, 1 AS is_valid FROM new_compliance_company_info i JOIN company c ON c.id = i.cid AND c.is_valid = 1 JOIN sys_area s ON s.id = c.area_id WHERE i.is_valid = 1 AND i.status IN (1, 2) GROUP BY s.province_id, s.city_id, s.area_id, s.street_id")
    List<NewComplianceGhcollectWeekReport> collectReport();
    /**
     * 注册试点地区查询
     * @param param 查询参数
     * @return
     */
    @Select("<script>SELECT r.* FROM new_compliance_ghcollect_week_report r WHERE r.is_valid = 1 AND r.week_num = #{weekNum} - 1<if test='areaId != null'> AND #{areaId} IN (r.province_id, r.city_id, r.area_id, r.street_id)</if></script>")
    List<NewComplianceGhcollectWeekReport> getHgCollectData(ComplianceVisualParam param);


}
