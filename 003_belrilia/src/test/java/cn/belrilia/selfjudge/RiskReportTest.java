/*
 * Checks the risk-assessment report service: paged listing and search, the latest hazard
 * judgement, a company's report summary and the list of all reports. Each test seeds reports with
 * distinct years, statuses and update dates, using status 4 for a passed report and 1 for a draft.
 * The expected rows show that drafts and older reports give way to the latest passed one.
 */
package cn.belrilia.selfjudge;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeReportSearchVo;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Self-inspection risk-assessment reports: the report list with the levels of its self-check and hazard judgement, a company's report summary. */
class RiskReportTest extends BelriliaHealthTest {

    @Autowired
    private ISelfInspectionRiskAssessmentReportInfoService reports;
    @Autowired
    private ISelfInspectionRiskAssessmentReportHarmJudgeInfoService judgeInfos;

    @Test
    void reportsListTheirSelfCheckLevelAndTheLatestPassedHazardJudgement() {
        // Three reports for one company: older (2024, passed), newer (2025, passed and linked to
        // the self-check) and draft (2026, status 1). Each report has one hazard judgement, with
        // risk levels 3, 2 and 1 respectively.
        long cid = unique(), self = unique(), older = unique(), newer = unique(), draft = unique();
        cleanUp("DELETE FROM self_inspection_risk_assessment_report_harm_judge_info WHERE info_id IN (?, ?, ?)", older, newer, draft);
        cleanUp("DELETE FROM self_inspection_risk_assessment_report_info WHERE cid = ?", cid);
        cleanUp("DELETE FROM company_hse_prevention_control_self_judge WHERE id = ?", self);
        jdbc.update("INSERT INTO company_hse_prevention_control_self_judge (id, cid, status, judge_level, report_date, is_valid) VALUES (?, ?, 4, 1, '2025-03-01', 1)", self, cid);
        jdbc.update("INSERT INTO self_inspection_risk_assessment_report_info (id, cid, year, status, data_source, self_report_id, is_valid, update_date) VALUES"
                + " (?, ?, 2024, 4, 2, NULL, 1, '2024-05-01'), (?, ?, 2025, 4, 2, ?, 1, '2025-05-01'), (?, ?, 2026, 1, 2, NULL, 1, '2026-05-01')",
                older, cid, newer, cid, self, draft, cid);
        jdbc.update("INSERT INTO self_inspection_risk_assessment_report_harm_judge_info (id, info_id, risk_level, risk_classify, is_valid) VALUES (?, ?, 3, 1, 1), (?, ?, 2, 2, 1), (?, ?, 1, 2, 1)",
                unique(), older, unique(), newer, unique(), draft);
        JqGridParam page = new JqGridParam();
        page.setCid(cid);
        page.setPage(1);
        page.setRows(10);

        List<SelfInspectionRiskAssessmentReportVo> list = reports.listPageData(page).getList();

        // The list is expected newest first: the 2026 draft, then 2025, then 2024.
        assertEquals(List.of(draft, newer, older), list.stream().map(SelfInspectionRiskAssessmentReportVo::getId).toList());
        // The 2025 report is expected to show its self-check's judge level 1 as "A", and its
        // hazard risk level 2 and classification 2 as the names shown.
        SelfInspectionRiskAssessmentReportVo vo = list.get(1);
        assertEquals(List.of("A", "中风险", "乙类"), List.of(vo.getJudgeLevelName(), vo.getRiskLevelName(), vo.getRiskClassifyName()));
        // The latest hazard judgement is expected from the passed 2025 report (level 2), not from
        // the later draft (level 1).
        assertEquals(2, judgeInfos.getLatestReportHarmJudgeInfo(cid).getRiskLevel());

        SelfjudgeReportSearchVo search = new SelfjudgeReportSearchVo();
        search.setCid(cid);
        // Status 4 together with a begin date in early 2025 leaves only the passed 2025 report.
        // The search result still carries that report's risk level name.
        search.setStatus((byte) 4);
        search.setBeginDate(Timestamp.valueOf("2025-01-01 00:00:00"));
        List<SelfInspectionRiskAssessmentReportVo> found = reports.listPageDataBySearch(page, search).getList();
        assertEquals(List.of(newer), found.stream().map(SelfInspectionRiskAssessmentReportVo::getId).toList(), "the draft and the report of 2024 are left out");
        assertEquals("中风险", found.get(0).getRiskLevelName());
    }

    @Test
    void aCompanysReportSummaryNamesItsLatestPassedReportBehindALaterDraft() {
        long cid = unique(), passed = unique(), draft = unique();
        cleanUp("DELETE FROM self_inspection_risk_assessment_report_info WHERE cid = ?", cid);
        // A passed 2025 report with risk_classify 2, and a later draft in the same year with no
        // classification.
        jdbc.update("INSERT INTO self_inspection_risk_assessment_report_info (id, cid, year, status, risk_classify, is_valid, update_date) VALUES (?, ?, 2025, 4, 2, 1, '2025-05-01'), (?, ?, 2025, 1, NULL, 1, '2025-06-01')",
                passed, cid, draft, cid);

        // The range covers both rows. The summary is expected to name the passed report, with
        // grade level 2 and check state 1, even though the draft was updated later.
        SelfReportCollectVo vo = reports.getSelfReportInfoCollectVosByRangTimeAndCid(Timestamp.valueOf("2025-01-01 00:00:00"), Timestamp.valueOf("2025-12-31 00:00:00"), cid);

        assertEquals(Arrays.asList(passed, 2, 1), Arrays.asList(vo.getEvaluateId(), vo.getGradeLevel(), vo.getEvaluateCheckState()));
    }

    /** 007's CompanySelfReportStatTask-doTask stores each company's level from this list. */
    @Test
    void theListOfAllReportsHoldsEachCompanysLatestPassedReport() {
        // b is a+1 so that both companies can be picked out of all reports by id. Company a has
        // passed reports from 2024 and 2025; b has one passed report and a later draft.
        long a = unique(), b = a + 1, aOld = unique(), aNew = unique(), bPassed = unique(), bDraft = unique();
        cleanUp("DELETE FROM self_inspection_risk_assessment_report_info WHERE cid IN (?, ?)", a, b);
        jdbc.update("INSERT INTO self_inspection_risk_assessment_report_info (id, cid, year, status, is_valid, update_date) VALUES"
                + " (?, ?, 2024, 4, 1, '2024-05-01'), (?, ?, 2025, 4, 1, '2025-05-01'), (?, ?, 2025, 4, 1, '2025-03-01'), (?, ?, 2025, 1, 1, '2025-06-01')",
                aOld, a, aNew, a, bPassed, b, bDraft, b);

        // Filtering to a and b keeps other data out of the check. One row is expected per company,
        // a's 2025 report and then b's passed one.
        assertEquals(List.of(aNew, bPassed), reports.listAllData().stream().filter(r -> List.of(a, b).contains(r.getCid()))
                .map(SelfInspectionRiskAssessmentReportVo::getId).toList());
    }
}
