/*
 * Integration tests for the suspected-pneumoconiosis services and handler, run against the
 * database through the inherited jdbc template and helpers. Each test seeds its own company and
 * rows and passes a DELETE to cleanUp for every table the call may write to. The test then calls a
 * service, or runs a handler by its name, and checks the rows it leaves or the page it returns.
 * The first test calls againJudgeFCCompany twice, once before and once after the status of the
 * pending apply row changes. That shows the result depends on that row.
 */
package cn.belrilia.physical;

import cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyService;
import cn.belrilia.modules.health.fcyth.vo.FcythBxJDVo;
import cn.belrilia.modules.health.fcyth.vo.FcythBxZYBVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Suspected pneumoconiosis tracking of dust-exposed companies, and its handlers. */
class DiseaseTrackingTest extends PhysicalTestData {

    @Autowired
    IFcythPatientSuspectedApplyService applyService;
    @Autowired
    IFcythPatientBasicInfoService patientService;

    @Test
    void companyLeavesTheDustListOnlyWhenNoAppealIsPending() {
        // batch is the id of the tbc_company row and appeal the id of the apply row; both are
        // reused below in updates and lookups.
        long cid = company(area(), true), batch = unique(), appeal = unique();
        jdbc.update("INSERT INTO fcyth_tbc_company (id, cid, clue_type_str, state, is_valid) VALUES (?, ?, '3', 1, 1)", batch, cid);
        jdbc.update("INSERT INTO fcyth_tbc_company_clue (id, tbc_company_id, cid, clue_type, state, is_valid) VALUES (?, ?, ?, 3, 1, 1)", unique(), batch, cid);
        // Status 1 on this apply row is what keeps the first call from changing anything.
        jdbc.update("INSERT INTO fcyth_patient_suspected_apply (id, cid, status, is_valid) VALUES (?, ?, 1, 1)", appeal, cid);
        cleanUp("DELETE FROM fcyth_tbc_company WHERE cid = ?", cid);
        cleanUp("DELETE FROM fcyth_tbc_company_clue WHERE cid = ?", cid);
        cleanUp("DELETE FROM fcyth_patient_suspected_apply WHERE cid = ?", cid);
        // The change record table is cleaned too, because the second call writes one row there for
        // this company.
        cleanUp("DELETE FROM fcyth_company_change_record WHERE cid = ?", cid);
        // Joins the batch, its clue and the company, and concatenates tbc state, clue state and
        // is_fcyth, so one string checks all three, e.g. "1:1:1".
        String state = "SELECT CONCAT(t.state, ':', l.state, ':', c.is_fcyth) FROM fcyth_tbc_company t JOIN fcyth_tbc_company_clue l ON l.tbc_company_id = t.id JOIN company c ON c.id = t.cid WHERE t.id = ?";

        // With the apply row at status 1 the call leaves the inserted states as they were, so the
        // string stays "1:1:1".
        applyService.againJudgeFCCompany(List.of(cid), 7L, (byte) 6);
        assertEquals("1:1:1", jdbc.queryForObject(state, String.class, batch));

        // Once the apply row moves to status 2, the same call sets both states to 2, clears
        // is_fcyth to 0 and records change_type 6, the same value as the byte argument.
        jdbc.update("UPDATE fcyth_patient_suspected_apply SET status = 2 WHERE id = ?", appeal);
        applyService.againJudgeFCCompany(List.of(cid), 7L, (byte) 6);
        assertEquals("2:2:0", jdbc.queryForObject(state, String.class, batch));
        assertEquals(6, jdbc.queryForObject("SELECT change_type FROM fcyth_company_change_record WHERE cid = ?", Integer.class, cid));
    }

    @Test
    void autoIntoHandlerListsCompaniesWithARecentPatient() throws Exception {
        long cid = company(area(), false);
        // A single valid patient joined now is the only input the handler gets for this company.
        jdbc.update("INSERT INTO fcyth_patient_basic_info (id, cid, name, join_time, is_valid) VALUES (?, ?, 'i24patient', NOW(), 1)", unique(), cid);
        cleanUp("DELETE FROM fcyth_patient_basic_info WHERE cid = ?", cid);
        cleanUp("DELETE FROM fcyth_tbc_company WHERE cid = ?", cid);
        cleanUp("DELETE FROM fcyth_tbc_company_clue WHERE cid = ?", cid);
        cleanUp("DELETE FROM fcyth_company_change_record WHERE cid = ?", cid);

        runHandler("fcyth-autoIntoFcyth");
        // The inner joins only find a row if the handler created the tbc_company row, its clue,
        // and a change record whose source_clue_id is the batch id.
        Map<String, Object> batch = jdbc.queryForMap("SELECT t.state, t.clue_type_str, l.clue_type, c.is_fcyth, r.change_type FROM fcyth_tbc_company t JOIN fcyth_tbc_company_clue l ON l.tbc_company_id = t.id "
                + "JOIN company c ON c.id = t.cid JOIN fcyth_company_change_record r ON r.source_clue_id = t.id WHERE t.cid = ?", cid);
        // queryForMap keeps the select column order, so the joined string reads state 1,
        // clue_type_str 3, clue_type 3, is_fcyth true, change_type 5.
        assertEquals("1,3,3,true,5", batch.values().stream().map(String::valueOf).reduce((a, b) -> a + "," + b).orElse(""));
    }

    @Test
    void patientsOfACompanyAreListedNewestFirstAndShownWithTheirRecord() {
        // other holds a patient with the newest join_time, so the list must filter by cid rather
        // than just sort.
        long cid = company(area(), false), other = company(area(), false);
        long first = unique(), second = unique();
        String sql = "INSERT INTO fcyth_patient_basic_info (id, cid, name, id_card, join_time, is_valid) VALUES (?, ?, ?, ?, NOW() - INTERVAL ? DAY, 1)";
        // first joined two days ago and second one day ago, so second is the newer of this
        // company's two patients.
        jdbc.update(sql, first, cid, "i35b first", CARD_A, 2);
        jdbc.update(sql, second, cid, "i35b second", CARD_B, 1);
        jdbc.update(sql, unique(), other, "i35b other", CARD_C, 0);
        cleanUp("DELETE FROM fcyth_patient_basic_info WHERE cid IN (?, ?)", cid, other);
        FcythSearchParam param = new FcythSearchParam();
        param.setCid(cid);

        // Only this company's two patients come back, newest join_time first: second, then first.
        assertEquals(List.of(second + ":i35b second", first + ":i35b first"), patientService.patientList(param).stream().map(p -> p.getId() + ":" + p.getName()).toList());
        assertEquals(List.of(cid, CARD_A), List.of(patientService.getPatientDetail(first).getCid(), patientService.getPatientDetail(first).getIdCard()));
    }

    @Test
    void archivedDiagnosesAndAppraisalsArePagedWithTheirTotal() {
        // A fresh id card per run keeps the archive rows of this test apart from any others.
        String card = "i45" + unique();
        // The older row has occupational_name '-' and appraisal_occupational_name 'older'. The
        // assertion below reads 'older' from the VO, so for this row the name comes from the
        // appraisal column.
        jdbc.update("INSERT INTO bx_jd (idcard, same_as_diagnosis, occupational_name, appraisal_occupational_name, diagnosis_date, is_valid) VALUES "
                + "(?, '一致', 'newer', '-', NOW(), 1), (?, '不一致', '-', 'older', NOW() - INTERVAL 1 DAY, 1)", card, card);
        jdbc.update("INSERT INTO bx_zyb (idcard, occupational_name, diagnosis_date, is_valid) VALUES (?, 'newer', NOW(), 1), (?, 'older', NOW() - INTERVAL 1 DAY, 1)", card, card);
        cleanUp("DELETE FROM bx_jd WHERE idcard = ?", card);
        cleanUp("DELETE FROM bx_zyb WHERE idcard = ?", card);
        FcythSearchParam param = new FcythSearchParam();
        param.setIdcard(card);
        // Page 2 with one row per page: two matching rows give two pages, and page 2 holds the
        // second row in newest-first order.
        param.setPage(2);
        param.setRows(1);

        PageInfo<FcythBxJDVo> appraisals = patientService.archiveJDDataPage(param);
        PageInfo<FcythBxZYBVo> diagnoses = patientService.archiveZYBDataPage(param);
        // Expected total 2, pages 2, page number 2, and only the older row on the page.
        assertEquals("2:2:2:[older]", appraisals.getTotal() + ":" + appraisals.getPages() + ":" + appraisals.getPageNum() + ":" + appraisals.getList().stream().map(FcythBxJDVo::getOccupationalName).toList());
        assertEquals("2:2:2:[older]", diagnoses.getTotal() + ":" + diagnoses.getPages() + ":" + diagnoses.getPageNum() + ":" + diagnoses.getList().stream().map(FcythBxZYBVo::getOccupationalName).toList());
    }
}
