/*
 * Reads self-inspection risk assessment reports for a company's history list, a filtered search,
 * supervision views and per-company statistics, using annotation SQL on top of the HSEMapper base.
 * Most queries share one shape. The report row is left-joined to its self-judge record through
 * self_report_id, and to a single harm-judge row: the highest valid id whose info_id is the
 * report. A report therefore gains no extra rows however many judgements it has. risk_classify
 * falls back from the report's own column to that judgement's. The per-company latest queries
 * number each company's reports by update_date, then id, both descending, and keep only row 1.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeReportSearchVo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Every query here keeps only report rows with is_valid = 1, and the latest-per-company, history
 * and statistics queries also require status 4. Where a company-id list sits inside an if test, a
 * null or empty list means all companies. listLastRiskExposeEvaluate has no such guard, so its
 * list must hold at least one id, because an empty foreach leaves IN with no value list.
 */
public interface SelfInspectionRiskAssessmentReportInfoMapper  extends HSEMapper<SelfInspectionRiskAssessmentReportInfo> {
    /**
     * Lists every valid report of one company, whatever its status. The sort puts a later year
     * first, then a later report_from_year, and uses the newest update_date only within the same
     * pair. So a report for an earlier year stays below a later-year one even if it was edited
     * more recently. Id descending gives rows with equal dates a fixed order.
     */
    @Select("SELECT r.id, r.cid, s.report_date judge_report_date, s.judge_level, s.status judge_status, j.risk_level, IFNULL(r.risk_classify, j.risk_classify) risk_classify, r.update_by operator_staff_id, r.status, r.data_source, r.self_staff_name report_staff FROM self_inspection_risk_assessment_report_info r LEFT JOIN company_hse_prevention_control_self_judge s ON s.id = r.self_report_id LEFT JOIN self_inspection_risk_assessment_report_harm_judge_info j ON j.id = (SELECT MAX(j2.id) FROM self_inspection_risk_assessment_report_harm_judge_info j2 WHERE j2.info_id = r.id AND j2.is_valid = 1) WHERE r.cid = #{cid} AND r.is_valid = 1 ORDER BY r.year DESC, r.report_from_year DESC, r.update_date DESC, r.id DESC")
    List<SelfInspectionRiskAssessmentReportVo> listData(@Param("cid") Long cid);
    /**
     * Each company's latest passed report updated in the period; num limits the newest reports
     * read (the callers pass the table's row count, so every one is read; null reads all).
     */
    @Select("<script>SELECT t.id, t.cid, s.report_date judge_report_date, s.judge_level, s.status judge_status, j.risk_level, IFNULL(t.risk_classify, j.risk_classify) risk_classify, t.update_by operator_staff_id, t.status, t.data_source, t.self_staff_name report_staff FROM (SELECT r.*, ROW_NUMBER() OVER (PARTITION BY r.cid ORDER BY r.update_date DESC, r.id DESC) rn FROM self_inspection_risk_assessment_report_info r WHERE r.is_valid = 1 AND r.status = 4 <if test=\"beginDate != null\">AND r.update_date &gt;= #{beginDate}</if> <if test=\"endDate != null\">AND r.update_date &lt;= #{endDate}</if> ORDER BY r.update_date DESC, r.id DESC <if test=\"num != null\">LIMIT #{num}</if>) t LEFT JOIN company_hse_prevention_control_self_judge s ON s.id = t.self_report_id LEFT JOIN self_inspection_risk_assessment_report_harm_judge_info j ON j.id = (SELECT MAX(j2.id) FROM self_inspection_risk_assessment_report_harm_judge_info j2 WHERE j2.info_id = t.id AND j2.is_valid = 1) WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<SelfInspectionRiskAssessmentReportVo> listDataEveryCidLatestByDateRange(@Param("beginDate") Date beginDate,
                                                                                 @Param("endDate") Date endDate,
                                                                                 @Param("num") Integer num);

    /**
     * Builds its WHERE clause from whichever search fields are set; a null vo skips every filter
     * and returns all valid reports, newest update first. companyName matches any company whose
     * name contains the text, and an empty name is ignored. riskLevel is tested against the joined
     * harm judgement, so when it is set a report with no valid judgement never matches, because
     * its risk_level is NULL. beginDate and endDate bound update_date inclusively, and either may
     * be given alone.
     */
    @Select("<script>SELECT r.id, r.cid, s.report_date judge_report_date, s.judge_level, s.status judge_status, j.risk_level, IFNULL(r.risk_classify, j.risk_classify) risk_classify, r.update_by operator_staff_id, r.status, r.data_source, r.self_staff_name report_staff FROM self_inspection_risk_assessment_report_info r LEFT JOIN company_hse_prevention_control_self_judge s ON s.id = r.self_report_id LEFT JOIN self_inspection_risk_assessment_report_harm_judge_info j ON j.id = (SELECT MAX(j2.id) FROM self_inspection_risk_assessment_report_harm_judge_info j2 WHERE j2.info_id = r.id AND j2.is_valid = 1)"
            + " WHERE r.is_valid = 1<if test='vo != null'><if test='vo.cid != null'> AND r.cid = #{vo.cid}</if><if test='vo.companyName != null and vo.companyName != \"\"'> AND EXISTS (SELECT 1 FROM company c WHERE c.id = r.cid AND c.name LIKE CONCAT('%', #{vo.companyName}, '%'))</if>"
            + "<if test='vo.status != null'> AND r.status = #{vo.status}</if><if test='vo.dataSource != null'> AND r.data_source = #{vo.dataSource}</if><if test='vo.riskLevel != null'> AND j.risk_level = #{vo.riskLevel}</if>"
            + "<if test='vo.beginDate != null'> AND r.update_date &gt;= #{vo.beginDate}</if><if test='vo.endDate != null'> AND r.update_date &lt;= #{vo.endDate}</if></if> ORDER BY r.update_date DESC, r.id DESC</script>")
    List<SelfInspectionRiskAssessmentReportVo> listDataBySearch(@Param("vo") SelfjudgeReportSearchVo vo);

    /**
     * Returns the same rows and order as listData, plus columns for the change chain. child_id is
     * the highest id among valid reports whose change_from_id points at this row, and is NULL when
     * none does. change_from_id is the reverse link, so a report can be followed both to the one
     * it came from and to the one made from it.
     */
    @Select("SELECT r.id, r.cid, s.report_date judge_report_date, s.judge_level, s.status judge_status, j.risk_level, IFNULL(r.risk_classify, j.risk_classify) risk_classify, r.update_by operator_staff_id, r.status, r.data_source, r.self_staff_name report_staff, r.update_date, r.year, r.report_from_year, r.exposure_report_id, r.self_report_id, r.change_from_id, (SELECT MAX(c.id) FROM self_inspection_risk_assessment_report_info c WHERE c.change_from_id = r.id AND c.is_valid = 1) child_id, r.self_staff_name, r.change_reason, r.self_time FROM self_inspection_risk_assessment_report_info r LEFT JOIN company_hse_prevention_control_self_judge s ON s.id = r.self_report_id LEFT JOIN self_inspection_risk_assessment_report_harm_judge_info j ON j.id = (SELECT MAX(j2.id) FROM self_inspection_risk_assessment_report_harm_judge_info j2 WHERE j2.info_id = r.id AND j2.is_valid = 1) WHERE r.cid = #{cid} AND r.is_valid = 1 ORDER BY r.year DESC, r.report_from_year DESC, r.update_date DESC, r.id DESC")
    List<SelfInspectionRiskAssessmentReportV314Vo> listDataV314(@Param("cid") Long cid);
    /**
     * Returns the raw entity row, selected with *, of each company's newest status-4 report, for
     * the given companies or, when cids is null or empty, for all of them. The date bounds filter
     * before the numbering, so newest means newest inside the window. If a company's report 10 was
     * updated inside the range and report 12 after endDate, report 10 is returned. A company with
     * no qualifying report is simply absent.
     */
    @Select("<script>SELECT * FROM (SELECT r.*, ROW_NUMBER() OVER (PARTITION BY r.cid ORDER BY r.update_date DESC, r.id DESC) rn FROM self_inspection_risk_assessment_report_info r WHERE r.is_valid = 1 AND r.status = 4 <if test=\"cids != null and cids.size() > 0\">AND r.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginDate != null\">AND r.update_date &gt;= #{beginDate}</if> <if test=\"endDate != null\">AND r.update_date &lt;= #{endDate}</if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<SelfInspectionRiskAssessmentReportInfo> listDataV314EveryCidLatestForSuperviseByDateRange(
            @Param("beginDate") Date beginDate, @Param("endDate") Date endDate, @Param("cids") List<Long> cids, @Param("num") Integer num);

    /**
     * Loads every valid status-4 report of every company in one unpaged list. Unlike the other
     * queries it sorts ascending, by company, then update_date, then id. Each company's reports
     * therefore arrive in chronological order, and the last of each group is the one the
     * ROW_NUMBER queries above would pick.
     */
    @Select("SELECT r.id, r.cid, s.report_date judge_report_date, s.judge_level, s.status judge_status, j.risk_level, IFNULL(r.risk_classify, j.risk_classify) risk_classify, r.status, r.data_source, r.update_date, r.year, r.report_from_year, r.exposure_report_id, r.self_report_id, r.change_from_id, r.self_staff_name, r.change_reason, r.self_time FROM self_inspection_risk_assessment_report_info r LEFT JOIN company_hse_prevention_control_self_judge s ON s.id = r.self_report_id LEFT JOIN self_inspection_risk_assessment_report_harm_judge_info j ON j.id = (SELECT MAX(j2.id) FROM self_inspection_risk_assessment_report_harm_judge_info j2 WHERE j2.info_id = r.id AND j2.is_valid = 1) WHERE r.is_valid = 1 AND r.status = 4 ORDER BY r.cid, r.update_date, r.id")
    List<SelfInspectionRiskAssessmentReportV314Vo> getAllHistoryReportInfo();

    /**
     * 根据条件获取防设企业
     * @param cid 用人单位id
     * @return
     */
    @Select("<script>SELECT DISTINCT r.cid FROM self_inspection_risk_assessment_report_info r JOIN company c ON c.id = r.cid AND c.is_valid = 1 AND c.is_exist_radioactivity = 1 WHERE r.is_valid = 1 <if test=\"cid != null\">AND r.cid = #{cid}</if> ORDER BY r.cid</script>")
    List<Long> getFangSheCompany(@Param("cid") Long cid);

    /**
     * 获取用人单位近一次的风险统计
     * @param cids
     * @return
     */
    @Select("<script>SELECT t.exposure_report_id id, t.cid, j.risk_level FROM (SELECT r.*, ROW_NUMBER() OVER (PARTITION BY r.cid ORDER BY r.update_date DESC, r.id DESC) rn FROM self_inspection_risk_assessment_report_info r WHERE r.is_valid = 1 AND r.status = 4 AND r.exposure_report_id IS NOT NULL AND r.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach>) t LEFT JOIN self_inspection_risk_assessment_report_harm_judge_info j ON j.id = (SELECT MAX(j2.id) FROM self_inspection_risk_assessment_report_harm_judge_info j2 WHERE j2.info_id = t.id AND j2.is_valid = 1) WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<RiskExposeEvaluate> listLastRiskExposeEvaluate(@Param("cids") List<Long> cids);

    /**
     * 获取用人单位近一次风险级别统计
     * @param cids
     * @return
     */
    @Select("<script>SELECT t.cid, t.self_report_id self_id, t.exposure_report_id risk_id, s.judge_level, j.risk_level, IFNULL(t.risk_classify, j.risk_classify) risk_classify FROM (SELECT r.*, ROW_NUMBER() OVER (PARTITION BY r.cid ORDER BY r.update_date DESC, r.id DESC) rn FROM self_inspection_risk_assessment_report_info r WHERE r.is_valid = 1 AND r.status = 4 <if test=\"cids != null and cids.size() > 0\">AND r.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t LEFT JOIN company_hse_prevention_control_self_judge s ON s.id = t.self_report_id LEFT JOIN self_inspection_risk_assessment_report_harm_judge_info j ON j.id = (SELECT MAX(j2.id) FROM self_inspection_risk_assessment_report_harm_judge_info j2 WHERE j2.info_id = t.id AND j2.is_valid = 1) WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<CompanyGradeV3> listLastCheckedReportGradeLevelInfo(@Param("cids") List<Long> cids);
}
