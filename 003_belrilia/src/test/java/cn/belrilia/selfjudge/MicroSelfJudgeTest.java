/*
 * Exercises the micro-company self-check service and its scheduled handler against the database.
 * The company helper gives each test a fresh company id and registers deletion of that company's
 * self-check and term rows. The first test makes this year's check next to last year's, then saves
 * a submitted form for a second company. The second test seeds seven micro terms, runs the handler
 * for one company and reads back the check, its terms and the draft report.
 */
package cn.belrilia.selfjudge;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService;
import com.xxl.job.core.context.XxlJobContext;

import java.time.Year;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Micro-company self-assessment and its handler (MicroCompanySelfJudgeGenerated-doTask): this year's seven-term
 * self-check of a micro company, rated from its own records and filed with a draft risk-assessment report. The handler ends with
 * the grade refresh and the operation log of the analytics program (007), which must run beside the tests.
 */
class MicroSelfJudgeTest extends BelriliaHealthTest {

    @Autowired
    private IMicroCompanyHsePreventionControlSelfJudgeService selfJudges;

    /**
     * Returns a fresh company id. The term cleanup finds its rows through a join on their
     * self-check, so it can only remove them while the self-check rows still exist.
     */
    long company() {
        long cid = unique();
        cleanUp("DELETE t FROM microcom_occupational_self_judge_term_v308 t JOIN microcom_company_hse_prevention_control_self_judge s ON s.id = t.self_id WHERE s.cid = ?", cid);
        cleanUp("DELETE FROM microcom_company_hse_prevention_control_self_judge WHERE cid = ?", cid);
        return cid;
    }

    @Test
    void thisYearsSelfCheckIsMadeBesideLastYearsAndANewOneKeepsItsTermsAndScore() {
        long cid = company(), term = unique();
        // Seeds one inspection term with flag 3 and score 10, the same flag the handler test gives
        // its seven terms.
        jdbc.update("INSERT INTO self_inspection_term (id, term_no, term_name, term_flag, score) VALUES (?, 901, '小微条款', 3, 10)", term);
        cleanUp("DELETE FROM self_inspection_term WHERE id = ?", term);
        // Last year's passed check (status 4) must not stand in for this year's, so the call is
        // still expected to return a check dated the current year.
        jdbc.update("INSERT INTO microcom_company_hse_prevention_control_self_judge (id, cid, year, self_from_year, status, is_valid) VALUES (?, ?, ?, 1, 4, 1)",
                unique(), cid, Year.now().getValue() - 1);
        assertEquals((long) Year.now().getValue(), selfJudges.addThisYearSelfJudge(cid, 7L).getYear());

        // A second fresh company, so the rows saved from the form are the only ones under its id.
        long other = company();
        MicroCompanyHsePreventionControlSelfJudgeForm form = new MicroCompanyHsePreventionControlSelfJudgeForm();
        form.setSelfJudge(new MicroCompanyHsePreventionControlSelfJudge());
        // Two 10-point terms with results 1 and 3, each starting at 0 obtained points; only the
        // result-1 term is flagged for update.
        form.setTerms(List.of(1, 3).stream().map(result -> {
            MicroOccupationalSelfJudgeTermV308 t = new MicroOccupationalSelfJudgeTermV308();
            t.setTermNo((long) result);
            t.setTermScore(10.0);
            t.setCheckResult(result.byteValue());
            t.setTermObtainScore(0.0);
            t.setIsNeeUpdate(result == 1);
            return t;
        }).toList());
        // The expected 50.0 agrees with obtained over applicable points: 10 from the result-1 term
        // out of 20. Both term rows are expected to be stored.
        assertEquals(1, selfJudges.savePreventionControlSelfJudgeSubmit(form, 7L, other));
        assertEquals(Map.of("total_score", "50.0", "terms", 2L), jdbc.queryForMap("SELECT s.total_score, (SELECT COUNT(*) FROM microcom_occupational_self_judge_term_v308 t"
                + " WHERE t.self_id = s.id) terms FROM microcom_company_hse_prevention_control_self_judge s WHERE s.cid = ?", other));
    }

    @Test
    void theHandlerRatesAMicroCompanysSevenTermsAndFilesADraftReport() throws Exception {
        long cid = company(), term = unique();
        // The company is written to both the local and the belrilia_dc schema with scale '4'; the
        // handler is expected to rate it as a micro company from these rows.
        jdbc.update("INSERT INTO company (id, name, scale, is_valid) VALUES (?, 'i20 micro', '4', 1)", cid);
        jdbc.update("INSERT INTO belrilia_dc.company (id, name, scale, is_valid) VALUES (?, 'i20 micro', '4', 1)", cid);
        // Seven micro terms numbered 1 to 7, with ids term+1 to term+7, each worth 10 points.
        for (int no = 1; no <= 7; no++) {
            jdbc.update("INSERT INTO self_inspection_term (id, term_no, term_name, term_flag, score) VALUES (?, ?, '小微条款', 3, 10)", term + no, no);
        }
        cleanUp("DELETE FROM self_inspection_term WHERE id BETWEEN ? AND ?", term + 1, term + 7);
        cleanUp("DELETE FROM microcom_company_self_inspection_risk_assessment_report_info WHERE cid = ?", cid);
        cleanUp("DELETE FROM belrilia_dc.company WHERE id = ?", cid);
        cleanUp("DELETE FROM company WHERE id = ?", cid);

        // The job parameter is JSON whose cids field limits the run to this company. The context
        // is cleared in finally so that a later test on the same thread does not inherit it.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1L, "{\"cids\":\"" + cid + "\"}", null, 0, 1));
        try {
            runHandler("MicroCompanySelfJudgeGenerated-doTask");
        } finally {
            XxlJobContext.setXxlJobContext(null);
        }

        Map<String, Object> self = jdbc.queryForMap("SELECT id, year, self_from_year, status, total_score, judge_level FROM microcom_company_hse_prevention_control_self_judge WHERE cid = ?", cid);
        // Expected values are the current year, self_from_year 1, status 2 and score 42.9, at
        // judge level 1. The score agrees with three of the seven terms rated 1: 30 of 70 points
        // is 42.86, rounded to 42.9.
        assertEquals(List.of((long) Year.now().getValue(), 1, 2, "42.9", 1L),
                List.of(self.get("year"), self.get("self_from_year"), self.get("status"), self.get("total_score"), self.get("judge_level")));
        assertEquals(List.of(1, 3, 3, 1, 3, 3, 1), jdbc.queryForList(
                "SELECT check_result FROM microcom_occupational_self_judge_term_v308 WHERE self_id = ? AND checked = 1 ORDER BY term_no", Integer.class, self.get("id")));
        // The draft report has status 1 and points at the new check through self_report_id.
        assertEquals(Map.of("status", 1, "self_report_id", self.get("id")), jdbc.queryForMap(
                "SELECT status, self_report_id FROM microcom_company_self_inspection_risk_assessment_report_info WHERE cid = ?", cid));
    }
}
