/*
 * Exercises the v3.0.8 self-check services against the database, covering several areas: creating
 * this year's check, scoring and levelling a submitted check, risk classification and statistics
 * drawn from passed rows, the lifecycle of the v308 check and the record, and an organisation's
 * term replacement. The company helper gives a fresh id and registers cleanup of its checks, terms
 * and risk assessments. selfJudge seeds a current-year check with a chosen status, level and
 * update date, and term seeds a checked term row under it. Tests build their data through these
 * helpers, then read the tables back with plain SQL.
 */
package cn.belrilia.selfjudge;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyInvestigationAndSelfJudgeStatVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyRiskJudgeV313Vo;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;

import java.sql.Date;
import java.time.Year;
import java.util.List;
import java.util.Map;
import javax.cn.belrilia.modules.health.exception.BusinessException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Self-assessment v3.0.8: this year's self-check with its terms, the score and level of a submitted check, the risk classification, the open v3.0.8 check and the self-judge record. */
class SelfJudgeTest extends BelriliaHealthTest {

    @Autowired
    private ICompanyHsePreventionControlSelfJudgeService selfJudges;
    @Autowired
    private IOccupationalSelfJudgeV308Service checksV308;
    @Autowired
    private IOccupationalSelfJudgeRecordService records;

    /**
     * The term cleanup joins through the self-check, so it only finds term rows while their
     * self-check rows remain.
     */
    long company() {
        long cid = unique();
        cleanUp("DELETE t FROM occupational_self_judge_term_v308 t JOIN company_hse_prevention_control_self_judge s ON s.id = t.self_id WHERE s.cid = ?", cid);
        cleanUp("DELETE FROM company_hse_prevention_control_self_judge WHERE cid = ?", cid);
        cleanUp("DELETE FROM company_hse_investigation_risk_assessment_info WHERE cid = ?", cid);
        return cid;
    }

    /**
     * Inserts a valid check for this year. Level may be null for a check not yet levelled; updated
     * is the update_date text used by tests that compare earlier and later checks.
     */
    long selfJudge(long cid, int status, Integer level, String updated) {
        long id = unique();
        jdbc.update("INSERT INTO company_hse_prevention_control_self_judge (id, cid, year, self_from_year, status, judge_level, is_valid, create_date, update_date)"
                + " VALUES (?, ?, ?, 1, ?, ?, 1, NOW(), ?)", id, cid, Year.now().getValue(), status, level, updated);
        return id;
    }

    /**
     * Adds a checked, valid term. Score and obtained may be null, as for terms without points.
     */
    void term(long selfId, long termNo, Double score, int result, Double obtained) {
        jdbc.update("INSERT INTO occupational_self_judge_term_v308 (id, self_id, term_no, term_score, check_result, term_obtain_score, checked, is_valid) VALUES (?, ?, ?, ?, ?, ?, 1, 1)",
                unique(), selfId, termNo, score, result, obtained);
    }

    @Test
    void thisYearsSelfCheckGetsOneOpenTermPerInspectionTermAndIsMadeOnce() {
        long cid = company(), id = unique(), termNo = 901;
        // Two inspection terms with flag 1: one worth 10 points and one with no score.
        jdbc.update("INSERT INTO self_inspection_term (id, term_no, term_name, term_flag, score) VALUES (?, ?, '制度', 1, 10), (?, ?, '关键项', 1, NULL)",
                id, termNo, id + 1, termNo + 1);
        cleanUp("DELETE FROM self_inspection_term WHERE id IN (?, ?)", id, id + 1);
        // last year's self-check is not this year's
        jdbc.update("INSERT INTO company_hse_prevention_control_self_judge (id, cid, year, self_from_year, status, is_valid) VALUES (?, ?, ?, 1, 4, 1)",
                unique(), cid, Year.now().getValue() - 1);

        // A row for last year exists, yet a new check for the current year is expected.
        CompanyHsePreventionControlSelfJudge made = selfJudges.addThisYearSelfJudge(cid, 7L);

        // A second call returns the same check, so only one check is made per company and year.
        assertEquals(made.getId(), selfJudges.addThisYearSelfJudge(cid, 7L).getId());
        // cidYear is the company id and the year joined as text, with no separator.
        assertEquals("" + cid + Year.now().getValue(), made.getCidYear());
        // The scored term opens with its 10 points, result 3 and 0 obtained.
        assertEquals(List.of(Map.of("term_score", 10.0, "check_result", 3, "term_obtain_score", 0.0)), jdbc.queryForList(
                "SELECT term_score, check_result, term_obtain_score FROM occupational_self_judge_term_v308 WHERE self_id = ? AND term_no = ?", made.getId(), termNo));
        // The unscored term keeps both score columns null.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM occupational_self_judge_term_v308 WHERE self_id = ? AND term_no = ? AND term_score IS NULL AND term_obtain_score IS NULL",
                Integer.class, made.getId(), termNo + 1));
    }

    @Test
    void aSubmittedCheckIsScoredOnItsApplicableTermsAndLevelled() {
        // Seeds terms 1 (10 points, result 1, 10 obtained), 2 (20 points, result 3), 3 (40 points,
        // result 4) and 4 (no score, result 1).
        long cid = company(), id = selfJudge(cid, 1, null, "2025-01-01");
        term(id, 1, 10.0, 1, 10.0);
        term(id, 2, 20.0, 3, 0.0);
        term(id, 3, 40.0, 4, 0.0);
        term(id, 4, null, 1, null);
        // The form changes term 2 to result 2 and flags it for update; the other terms stay as
        // stored.
        OccupationalSelfJudgeTermV308 changed = new OccupationalSelfJudgeTermV308();
        changed.setSelfId(id);
        changed.setTermNo(2L);
        changed.setTermScore(20.0);
        changed.setCheckResult((byte) 2);
        changed.setIsNeeUpdate(true);
        CompanyHsePreventionControlSelfJudge submitted = selfJudges.getById(id);
        // The form submits status 2 with isFirst set to false.
        submitted.setStatus((byte) 2);
        submitted.setIsFirst(false);
        CompanyHsePreventionControlSelfJudgeForm form = new CompanyHsePreventionControlSelfJudgeForm();
        form.setSelfJudge(submitted);
        form.setTerms(List.of(changed));

        selfJudges.savePreventionControlSelfJudgeSubmit(form, 7L, cid);

        // 66.7 agrees with obtained over applicable points. Term 1 gives 10 and the changed term 2
        // gives 10 of its 20, so 20 of 30. The 40-point term 3 (result 4) and the unscored term 4
        // are left out. Level 2 is expected with this score.
        assertEquals(Map.of("total_score", "66.7", "judge_level", 2L, "status", 2), jdbc.queryForMap(
                "SELECT total_score, judge_level, status FROM company_hse_prevention_control_self_judge WHERE id = ?", id));
        // The changed term 2 is expected to receive 10 of its 20 points.
        assertEquals(10.0, jdbc.queryForObject("SELECT term_obtain_score FROM occupational_self_judge_term_v308 WHERE self_id = ? AND term_no = 2", Double.class, id));
        // After an unscored term with result 3 is added, saving the same form again is expected to
        // move the level to 3.
        term(id, 5, null, 3, null);
        selfJudges.savePreventionControlSelfJudgeSubmit(form, 7L, cid);
        assertEquals(3L, jdbc.queryForObject("SELECT judge_level FROM company_hse_prevention_control_self_judge WHERE id = ?", Long.class, id));
    }

    @Test
    void theRiskClassificationTakesTheLatestPassedCheckNotALaterDraft() {
        long cid = company();
        // A passed check (status 4) at level 3, and a later draft at level 1; the classification
        // is expected from the passed check.
        selfJudge(cid, 4, 3, "2025-01-01");
        selfJudge(cid, 1, 1, "2025-06-01");
        // A passed investigation assessment with risk level 1 supplies the risk level name.
        jdbc.update("INSERT INTO company_hse_investigation_risk_assessment_info (id, cid, risk_level, status, is_valid) VALUES (?, ?, 1, 4, 1)", unique(), cid);

        CompanyRiskJudgeV313Vo vo = selfJudges.getLastCompanyRiskJudgeV313VoByCid(cid);

        assertEquals(List.of("C", "低风险", "丙类"), List.of(vo.getJudgeResultLevelName(), vo.getRiskLevelName(), vo.getRiskClassifyName()));
    }

    @Test
    void theStatisticsTakeEachCompanysLatestPassedAssessmentOfThePeriodAsked() {
        long cid = company(), id = unique();
        // Two passed assessments for one company: an earlier one at risk level 1 and a later one
        // at risk level 2.
        jdbc.update("INSERT INTO company_hse_investigation_risk_assessment_info (id, cid, risk_level, status, is_valid, update_date) VALUES (?, ?, 1, 4, 1, '2025-01-01'), (?, ?, 2, 4, 1, '2025-06-01')",
                id, cid, id + 1, cid);

        // The range ends before the later assessment, so only level 1 is expected even though a
        // newer passed row exists.
        List<Long> levels = selfJudges.getStatEveryCidLatestByDateRange(Date.valueOf("2024-12-01"), Date.valueOf("2025-02-01")).stream()
                .filter(s -> Long.valueOf(cid).equals(s.getCid())).map(CompanyInvestigationAndSelfJudgeStatVo::getRiskLevel).toList();

        assertEquals(List.of(1L), levels);
    }

    @Test
    void anOpenV308CheckIsReturnedAgainUntilGivenUpAndARecordIsSubmittedOnlyOnceFilled() throws Exception {
        long cid = unique();
        cleanUp("DELETE FROM occupational_self_judge_v308 WHERE cid = ?", cid);
        cleanUp("DELETE FROM occupational_self_judge_record WHERE cid = ?", cid);

        // create hands back the open check again instead of starting another one.
        OccupationalSelfJudgeV308 draft = checksV308.create(7L, cid);
        assertEquals(draft.getId(), checksV308.create(7L, cid).getId());
        // After giveUp, no valid v308 check is left for the company.
        checksV308.giveUp(7L, cid);
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM occupational_self_judge_v308 WHERE cid = ? AND is_valid = 1", Integer.class, cid));

        // Records likewise reuse the open record on a second create.
        long record = records.create(7L, cid).getId();
        assertEquals(record, records.create(7L, cid).getId());
        // Submitting the record before any of its fields are filled fails with a business
        // exception.
        assertThrows(BusinessException.class, () -> records.completeSubmit(record, 7L, cid));
        // Fills all 22 record fields with 1 or 0, eight of them 0. The completed submit is then
        // expected at result level 2.
        jdbc.update("UPDATE occupational_self_judge_record SET managerial_system = 1, managerial_staff = 1, situation_evaluation = 1, over_proof_situation = 1, location_setup = 1,"
                + " caution = 1, three_same_time = 1, contract_impart = 0, facilities_effective = 0, protection_article = 0, using_management = 0, principal_training = 0, worker_training = 0,"
                + " up_off_guard_physical_exam = 0, wardship_record = 0, managerial_org = 1, harmful_check = 1, proper_redistribution = 1, project_application = 1,"
                + " on_guard_physical_exam = 1, occupational_disease = 1, gov_punish = 1 WHERE id = ?", record);
        assertEquals((byte) 2, records.completeSubmit(record, 7L, cid).getResultLevel());
    }

    @Test
    void anOrgsSelfJudgeReplacesItsTermsMarkingThoseTheSystemFiguresContradict() {
        long cid = company(), id = selfJudge(cid, 1, null, "2025-01-01");
        term(id, 5, null, 1, null);
        // Adds a valid project for the company; its id reuses the check id, and its cleanup is
        // registered next.
        jdbc.update("INSERT INTO ts_project_simple (id, cid, project_name, is_valid) VALUES (?, ?, 'i39 项目', 1)", id, cid);
        cleanUp("DELETE FROM ts_project_simple WHERE id = ?", id);
        CompanyHsePreventionControlSelfJudge judge = selfJudges.getById(id);
        judge.setCreateBy(7L);
        // Submits terms 5, 13 and 22, each with result 3 except term 22 with result 1. Term 5
        // already exists with result 1.
        judge.setTerms(List.of(5L, 13L, 22L).stream().map(no -> {
            OccupationalSelfJudgeTermV308 t = new OccupationalSelfJudgeTermV308();
            t.setTermNo(no);
            t.setCheckResult((byte) (no == 22L ? 1 : 3));
            return t;
        }).toList());

        // Saving replaces the term set, so only the three submitted terms stay valid. Term 5 is
        // expected with uniformity 2, and terms 13 and 22 with 1.
        selfJudges.saveOrgSelfJudge(judge);

        // the terms are written in the save
        assertEquals(List.of("5:3:2", "13:3:1", "22:1:1"), jdbc.queryForList(
                "SELECT CONCAT(term_no, ':', check_result, ':', term_uniformity) FROM occupational_self_judge_term_v308 WHERE self_id = ? AND is_valid = 1 ORDER BY term_no", String.class, id));
    }
}
