/*
 * Queries check result reports and counts plans still waiting for a report. Both list queries join
 * each valid hc_check_result_report row to its valid hc_check_plan and take their filters from a
 * HcCheckResultReport passed as "report". A null property, or an empty checkOrgName, leaves that
 * condition out. The two lists differ only in whether plans with status 3 are kept. Results come
 * newest report_date first, with r.id descending breaking ties.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HcCheckResultReportMapper extends HSEMapper<HcCheckResultReport> {
    /**
     * Plans with status 3 are dropped. IFNULL maps a null status to 0 so those plans stay, since a
     * bare NULL <> 3 is unknown and would lose the row. The operator is written &lt;&gt; because
     * the script body is parsed as XML. checkOrgName is a substring match on either the report's
     * check_org_name or the plan's check_work_name, and a % or _ in it acts as a LIKE wildcard.
     */
    @Select("<script>SELECT r.* FROM hc_check_result_report r JOIN hc_check_plan p ON p.id = r.hc_id AND p.is_valid = 1 AND IFNULL(p.status, 0) &lt;&gt; 3 WHERE r.is_valid = 1<if test='report.cid != null'> AND r.cid = #{report.cid}</if><if test='report.hcId != null'> AND r.hc_id = #{report.hcId}</if><if test='report.status != null'> AND r.status = #{report.status}</if><if test='report.orgId != null'> AND r.org_id = #{report.orgId}</if><if test='report.checkOrgName != null and report.checkOrgName != \"\"'> AND (r.check_org_name LIKE CONCAT('%', #{report.checkOrgName}, '%') OR p.check_work_name LIKE CONCAT('%', #{report.checkOrgName}, '%'))</if> ORDER BY r.report_date DESC, r.id DESC</script>")
    List<HcCheckResultReport> getHcCheckResultReportListBySearchParam(@Param("report")HcCheckResultReport report);
    /**
     * Counts valid plans of this cid with status 2 whose is_result_report is 0 or null. COUNT(*)
     * always yields one row, so no match gives 0. A null cid compares as cid = NULL and also gives
     * 0.
     */
    @Select("SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND IFNULL(is_result_report, 0) = 0 AND cid = #{cid}")
    Integer getNoReportHcCheckPlansCount(@Param("cid") Long cid);
    /**
     * Same filters and order as the list query above, but with no status condition on the plan, so
     * plans of every status, including 3, contribute reports.
     */
    @Select("<script>SELECT r.* FROM hc_check_result_report r JOIN hc_check_plan p ON p.id = r.hc_id AND p.is_valid = 1 WHERE r.is_valid = 1<if test='report.cid != null'> AND r.cid = #{report.cid}</if><if test='report.hcId != null'> AND r.hc_id = #{report.hcId}</if><if test='report.status != null'> AND r.status = #{report.status}</if><if test='report.orgId != null'> AND r.org_id = #{report.orgId}</if><if test='report.checkOrgName != null and report.checkOrgName != \"\"'> AND (r.check_org_name LIKE CONCAT('%', #{report.checkOrgName}, '%') OR p.check_work_name LIKE CONCAT('%', #{report.checkOrgName}, '%'))</if> ORDER BY r.report_date DESC, r.id DESC</script>")
    List<HcCheckResultReport> getHcCheckResultReportListIncludeNulltiyBySearchParam(@Param("report")HcCheckResultReport report);
}
