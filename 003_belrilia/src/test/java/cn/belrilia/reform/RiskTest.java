/*
 * Tests the risk services: per-type completion status, warning summaries, prospect reports, risk
 * assignment and pushing, spreadsheet import and resolution sources. Most tests seed reforms of
 * the current year through reform(), with a generation source, a status and a warning level, then
 * call a service or a handler and read the row it writes, keyed by company id. The assignment
 * tests seed risk_assign rows sharing one work_id, one of them a header row without a company.
 * Handlers that need a job parameter run through RectificationTest.runHandler.
 */
package cn.belrilia.reform;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.health.entity.work.assign.RiskAssign;
import cn.belrilia.modules.health.entity.work.assign.param.RiskAssignSearch;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdePushRiskData;
import cn.belrilia.modules.health.entity.work.assign.vo.RiskAssignVO;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionSource;
import cn.belrilia.modules.health.entity.work.reform.param.ComRiskCompleteWsParam;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.service.work.assign.IRiskAssignService;
import cn.belrilia.modules.health.service.work.reform.IComRiskCompleteWsService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.service.work.reform.IRiskResolutionBasicService;
import cn.belrilia.modules.health.service.work.reform.IRiskResolutionSourceService;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Risks: company risk completion, warning summaries, risk assignment and resolution sources, and the handlers
 * RiskTask-syncRiskStatus and CompanyRiskProspectTask-generateLastReport.
 */
class RiskTest extends BelriliaHealthTest {

    @Autowired
    private ICompanyRiskCompletionService companyRiskCompletionServiceImpl;
    @Autowired
    private IComRiskCompleteWsService comRiskCompleteWsServiceImpl;
    @Autowired
    private IRiskAssignService riskAssignServiceImpl;
    @Autowired
    private IRiskResolutionSourceService riskResolutionSourceServiceImpl;
    @Autowired
    private IRiskResolutionBasicService riskResolutionBasicServiceImpl;

    /**
     * Every reform of the company is removed by cid after the test, because reform() keeps no ids.
     */
    long company() {
        long cid = unique();
        jdbc.update("INSERT INTO company (id, name, company_case, is_valid) VALUES (?, 'i16 company', '1', 1)", cid);
        cleanUp("DELETE FROM company WHERE id = ?", cid);
        cleanUp("DELETE FROM reform_item_basic WHERE cid = ?", cid);
        return cid;
    }

    /** A reform of the current year: status 1 open, 3 accepted; lawStatus the supervisors' warning level or null. */
    void reform(long cid, int generationSource, int status, Integer lawStatus, String name) {
        // find_time_year uses the database's YEAR(NOW()), so the reform belongs to the current
        // year by the database clock.
        jdbc.update("INSERT INTO reform_item_basic (id, cid, name, generation_source, status, law_status, find_time, find_time_year, is_valid, create_date)"
                + " VALUES (?, ?, ?, ?, ?, ?, NOW(), YEAR(NOW()), 1, NOW())", unique(), cid, name, generationSource, status, lawStatus);
    }

    @Test
    void completionTellsResolvedFromOpenRisksPerType() {
        long cid = company();
        // One reform per case: declaration accepted, exam open, and over-limit with one of two
        // accepted.
        reform(cid, 12, 3, null, "declaration");
        reform(cid, 10, 1, null, "exam");
        reform(cid, 3, 3, null, "over limit 1");
        reform(cid, 3, 1, 2, "over limit 2");

        Map<String, String> states = companyRiskCompletionServiceImpl.selectRiskTypeListData(List.of(cid), false).stream()
                .collect(Collectors.toMap(RiskTypeVo::getRiskTypeCode, RiskTypeVo::getRiskTypeStatus));

        // Declaration reads resolved; exam reads unresolved.
        assertEquals("已化解", states.get("declare_riskType"));
        assertEquals("未化解", states.get("physicalExamination_riskType"));
        // With one of two over-limit reforms accepted, the status stays unresolved and carries
        // 1/2.
        assertEquals("未化解[1/2]", states.get("jccb_riskType"));
        // A type with no reform at all reads no risk.
        assertEquals("暂无风险", states.get("detection_riskType"));
    }

    @Test
    void warningSummaryKeepsTheHighestLevelAndListsTheItems() {
        long cid = company();
        // The summary row is keyed by company id, so it is removed by cid.
        cleanUp("DELETE FROM company_risk_warn_status WHERE id = ?", cid);
        reform(cid, 3, 1, 2, "A");
        reform(cid, 3, 1, 3, "B");
        reform(cid, 10, 1, 1, "C");
        // Open over-limit reforms at levels 2 and 3, an open exam reform at level 1, and an
        // accepted source-4 reform at level 3.
        reform(cid, 4, 3, 3, "accepted");

        comRiskCompleteWsServiceImpl.generateComRiskCompleteWs(List.of(cid));

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM company_risk_warn_status WHERE id = ?", cid);
        // The highest open level of the type, 3, is kept rather than the later or lower one.
        assertEquals(3, ((Number) row.get("jccb_ws")).intValue());
        // Every open item is listed as level plus name, highest first, joined by ⁑: B at 3, then A
        // at 2.
        assertEquals("3B⁑2A", row.get("jccb_ws_all"));
        assertEquals(1, ((Number) row.get("physical_ws")).intValue());
        assertEquals(null, row.get("jjz_ws"), "an accepted reform raises no warning");
        // The counts go by each type's highest level: over-limit at 3 gives one red, exam at 1
        // gives one first warning, and no type tops out at 2, so yellow is 0 although A is at
        // level 2.
        assertEquals(List.of(1, 0, 1), List.of(((Number) row.get("first_count")).intValue(), ((Number) row.get("yellow_count")).intValue(),
                ((Number) row.get("red_count")).intValue()));
    }

    @Test
    void syncTakesTheDealResultOfPushedRisksOnly() throws Exception {
        long work = unique(), pushed = unique(), failed = unique();
        String key = "i16" + work;
        // Both assignments are marked pushed and belong to one work.
        jdbc.update("INSERT INTO risk_assign (id, work_id, cid, company_name, push_status, is_valid) VALUES (?, ?, 1, 'i16 a', 1, 1), (?, ?, 2, 'i16 b', 1, 1)",
                pushed, work, failed, work);
        // Each push row links to an assignment by id as text; is_proc is 2 for one and 3 for the
        // other.
        jdbc.update("INSERT INTO chuangde_push_risk_data (id, unique_id, risk_mainpart_id, is_proc, is_valid) VALUES (?, ?, ?, 2, 1), (?, ?, ?, 3, 1)",
                unique(), key + "a", String.valueOf(pushed), unique(), key + "b", String.valueOf(failed));
        // Both push results are identical, so only is_proc decides which assignment takes the
        // result.
        jdbc.update("INSERT INTO push_result (id, unique_id, status, deal_dept_name, deal_result) VALUES (?, ?, 2, 'i16 dept', 'done'), (?, ?, 2, 'i16 dept', 'done')",
                unique(), key + "a", unique(), key + "b");
        cleanUp("DELETE FROM risk_assign WHERE work_id = ?", work);
        cleanUp("DELETE FROM chuangde_push_risk_data WHERE unique_id LIKE ?", key + "%");
        cleanUp("DELETE FROM push_result WHERE unique_id LIKE ?", key + "%");

        runHandler("RiskTask-syncRiskStatus");

        assertEquals("i16 dept|done|2", jdbc.queryForObject("SELECT CONCAT(deal_dept_name, '|', deal_result, '|', status) FROM risk_assign WHERE id = ?", String.class, pushed));
        // The assignment whose push row has is_proc 3 keeps a null deal result.
        assertEquals(null, jdbc.queryForObject("SELECT deal_result FROM risk_assign WHERE id = ?", String.class, failed));
    }

    @Test
    void assignmentCountsPushedCompaniesAndRefusesAnEmptyCompanyList() {
        long work = unique();
        // The header row of the work has a title and type but no company.
        jdbc.update("INSERT INTO risk_assign (id, work_id, title, type, is_valid) VALUES (?, ?, 'i16 work', 1, 1)", unique(), work);
        // Three company rows: two pushed with status 2 and 1, and one not pushed with a null
        // status.
        jdbc.update("INSERT INTO risk_assign (id, work_id, cid, company_name, push_status, status, is_valid) VALUES (?, ?, 1, 'a', 1, 2, 1), (?, ?, 2, 'b', 1, 1, 1), (?, ?, 3, 'c', 0, NULL, 1)",
                unique(), work, unique(), work, unique(), work);
        cleanUp("DELETE FROM risk_assign WHERE work_id = ?", work);

        RiskAssignVO count = riskAssignServiceImpl.getPushCount(work, (byte) 1, null);

        // Two companies are counted as pushed; the unpushed one is left out, and each of the two
        // statuses is counted once.
        assertEquals(List.of(2, 1, 1), List.of(count.getPushCompanyCount(), count.getCompleteCount(), count.getDealCount()));
        RiskAssignSearch search = new RiskAssignSearch();
        search.setWorkId(work);
        search.setCids("");
        // An empty cids string is refused with a fixed message before any work is saved.
        assertEquals("参数cids不能为空。", assertThrows(RuntimeException.class, () -> riskAssignServiceImpl.saveWork(search, 1L)).getMessage());
    }

    @Test
    void aPushThatCannotReachThePlatformReportsEveryCompanyAsFailed() {
        long work = unique(), a = unique(), b = unique();
        jdbc.update("INSERT INTO risk_assign (id, work_id, title, type, is_valid) VALUES (?, ?, 'i16 work', 1, 1)", unique(), work);
        // Both companies are not yet pushed, under the same work as the header row.
        jdbc.update("INSERT INTO risk_assign (id, work_id, cid, company_name, type, push_status, is_valid) VALUES (?, ?, 1, 'i16 a', 1, 0, 1), (?, ?, 2, 'i16 b', 1, 0, 1)",
                a, work, b, work);
        cleanUp("DELETE FROM risk_assign WHERE work_id = ?", work);
        // Push rows created by the attempt are removed by the assignment ids as text.
        cleanUp("DELETE FROM chuangde_push_risk_data WHERE risk_mainpart_id IN (?, ?)", String.valueOf(a), String.valueOf(b));
        RiskAssign risk = new RiskAssign();
        risk.setWorkId(work);
        risk.setTitle("i16 work");
        risk.setType(1);

        // Passing true asks for the push; the returned list holds a push record per company that
        // failed, sorted by name.
        List<String> failed = riskAssignServiceImpl.saveWorkRisk(risk, true, 1L).stream().map(ChuangdePushRiskData::getCompanyName).sorted().toList();

        assertEquals(List.of("i16 a", "i16 b"), failed);
        // No assignment is marked pushed after the failed attempt.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM risk_assign WHERE work_id = ? AND push_status = 1", Integer.class, work));
    }

    @Test
    void importNamesTheSheetRowOfEachErrorAndSkipsEmptyRows() throws Exception {
        File file = File.createTempFile("i16", ".xlsx");
        file.deleteOnExit();
        try (XSSFWorkbook book = new XSSFWorkbook();
             FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet();
            // Six rows are created, so empty rows lie before, between and after the filled ones.
            for (int i = 0; i < 6; i++) {
                sheet.createRow(i);
            }
            sheet.getRow(2).createCell(1).setCellValue("code a");
            // Row index 4 holds an empty string, which counts as an empty row and yields no error.
            sheet.getRow(4).createCell(1).setCellValue("");
            sheet.getRow(5).createCell(1).setCellValue("code b");
            book.write(out);
        }

        // Map key 0 collects the error messages.
        Map<Integer, Object> result = riskAssignServiceImpl.importListData(file.toURI().toString(), unique(), 1L);

        // Rows at index 2 and 5 have a value but no company name; their errors name them as rows 3
        // and 6, counted from 1, joined by a full-width semicolon.
        assertEquals("行号：3，列号：1，企业名称不能为空，请核实；行号：6，列号：1，企业名称不能为空，请核实", result.get(0));
    }

    @Test
    void resolutionSourceIsStoredOnce() {
        long basic = unique();
        cleanUp("DELETE FROM risk_resolution_source WHERE risk_basic_id = ?", basic);
        RiskResolutionSource source = new RiskResolutionSource();
        source.setRiskBasicId(basic);
        source.setReformItemSource((byte) 8);
        source.setReformItemSourceId(5L);

        // Saved twice with the same basic id, source and source id; only one row should result.
        riskResolutionSourceServiceImpl.saveIfNotExist(source);
        riskResolutionSourceServiceImpl.saveIfNotExist(source);

        // Source 8 comes back under the fixed name shown.
        assertEquals(List.of("关键因素画像"), riskResolutionSourceServiceImpl.getSourceByRiskBasicId(basic).stream().map(s -> s.getName()).toList());
    }

    @Test
    void aBatchStoresASourceTwiceInItOnce() {
        long basic = unique();
        cleanUp("DELETE FROM risk_resolution_source WHERE risk_basic_id = ?", basic);
        RiskResolutionSource first = new RiskResolutionSource(), second = new RiskResolutionSource();
        for (RiskResolutionSource source : List.of(first, second)) {
            // The two entries differ only in id, so duplicates are detected by basic id, source
            // and source id, not by id.
            source.setId(unique());
            source.setRiskBasicId(basic);
            source.setReformItemSource((byte) 8);
            source.setReformItemSourceId(5L);
        }

        riskResolutionSourceServiceImpl.saveBatchIfNotExist(List.of(first, second));

        assertEquals(List.of("关键因素画像"), riskResolutionSourceServiceImpl.getSourceByRiskBasicId(basic).stream().map(s -> s.getName()).toList());
    }

    @Test
    void aServiceInspectionRiskStoresItsOrganisationStatusAndFinderOnTheFoundRisk() {
        long cid = unique(), basic = unique();
        // A found risk of the company already exists, with organisation 6, status 3 and finder 9.
        jdbc.update("INSERT INTO risk_resolution_basic (id, cid, third_org_id, status, finder, find_time, generation_source, is_valid) VALUES (?, ?, 6, 3, 9, '2026-01-05', 2, 1)", basic, cid);
        cleanUp("DELETE FROM risk_resolution_basic WHERE id = ?", basic);
        cleanUp("DELETE FROM risk_resolution_source WHERE risk_basic_id = ?", basic);
        cleanUp("DELETE FROM risk_resolution_accept WHERE risk_basic_id = ?", basic);

        // The arguments include 7L, the service-inspection generation source and the lite source.
        riskResolutionBasicServiceImpl.generateSingleRisk(cid, 7L, null, ReformGenerationSourceEnum.SFTG, 5L, "i16 risk", "i16 measures", 3L, "i16 finder",
                Timestamp.valueOf("2026-01-05 00:00:00"), ReformSourceLiteEnum.FWGJ);

        // After the call the row shows organisation 7, status 1 and finder 7, replacing the
        // earlier values.
        assertEquals("7 1 7", jdbc.queryForObject("SELECT CONCAT_WS(' ', third_org_id, status, finder) FROM risk_resolution_basic WHERE id = ?", String.class, basic));
    }

    @Test
    void prospectReportRanksEachTypeByItsWarningLevel() throws Exception {
        long cid = company();
        cleanUp("DELETE FROM company_risk_prospect WHERE id = ?", cid);
        // Dose at level 3; over-limit at levels 1 and 2.
        reform(cid, 11, 1, 3, "dose");
        reform(cid, 3, 1, 1, "over limit");
        reform(cid, 3, 1, 2, "over limit");

        RectificationTest.runHandler("CompanyRiskProspectTask-generateLastReport", "{\"companyId\":\"" + cid + "\"}");

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM company_risk_prospect WHERE id = ?", cid);
        // Prospect statuses here are the warning level plus 2: level 3 gives 5.
        assertEquals(5, ((Number) row.get("person_dose_status")).intValue(), "red warning");
        // Over-limit levels 1 and 2 map to 3 and 4, and the higher, 4, is kept.
        assertEquals(4, ((Number) row.get("jjcb_status")).intValue(), "the higher of first push and yellow warning");
        // The full list holds both mapped levels; compared as a set, so order does not matter.
        assertEquals(java.util.Set.of("3", "4"), java.util.Set.of(((String) row.get("jjcb_all_status")).split(",")));
        assertEquals(0, ((Number) row.get("declare_status")).intValue(), "no declaration reform: no risk");
    }

    @Test
    void prospectReportGivesNoRiskForAnOpenReformNotYetWarned() throws Exception {
        long cid = company();
        cleanUp("DELETE FROM company_risk_prospect WHERE id = ?", cid);
        reform(cid, 10, 1, null, "exam");

        RectificationTest.runHandler("CompanyRiskProspectTask-generateLastReport", "{\"companyId\":\"" + cid + "\"}");

        // An open reform with a null warning level gives 0, the same as no reform.
        assertEquals(0, jdbc.queryForObject("SELECT physical_examination_status FROM company_risk_prospect WHERE id = ?", Integer.class, cid));
    }

    @Test
    void warningListShowsNoDoseRiskForACompanyWithoutRadiation() {
        long cid = company();
        // The completion and warning tables the generation writes to are cleared by cid first.
        cleanUp("DELETE FROM company_risk_completion WHERE id = ?", cid);
        cleanUp("DELETE FROM company_risk_warn_status WHERE id = ?", cid);
        cleanUp("DELETE FROM company_check_risk_completion WHERE cid = ?", cid);
        cleanUp("DELETE FROM company_phy_risk_completion WHERE cid = ?", cid);
        reform(cid, 12, 1, 1, "declaration");
        // Completion is generated before reading the warning list, which reads what this call
        // writes.
        companyRiskCompletionServiceImpl.generateCompanyRiskCompletion(List.of(cid), false);
        ComRiskCompleteWsParam search = new ComRiskCompleteWsParam();
        search.setCids(List.of(cid));

        // Declaration at level 1 shows the first-warning text; dose shows '-', since the company
        // has no radiation data.
        assertEquals(List.of("首次预警|-"), comRiskCompleteWsServiceImpl.getComRiskCompleteWsVoBySearchModel(search).stream()
                .map(w -> w.getDeclareWs() + "|" + w.getPersonDoseWs()).toList());
    }
}
