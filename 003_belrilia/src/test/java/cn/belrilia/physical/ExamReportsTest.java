/*
 * Integration tests for the exam-report services, run through the inherited jdbc template and
 * helpers. Each test seeds rows by SQL or service calls, runs a service method or a named job,
 * then checks the stored rows or the returned page. The BeforeEach step passes a delete for every
 * table the tests write to cleanUp, keyed by the company's cid or credit code, and then inserts
 * two health cards, so conversion tests start from those two cards. The AfterEach step clears the
 * XxlJob context that the recount test sets, so its job parameters do not carry into later tests.
 * The helpers build the conclusion search and a grid of one row per page, and several tests share
 * them.
 */
package cn.belrilia.physical;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.entity.work.check.ZyjjzResult;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatement;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.model.phyphcCheck.AddCheckStaffModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckSubmitModel;
import cn.belrilia.modules.health.service.work.impl.check.checkV3221.PhcPhysicalCheckV3221OrgServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.checkV3221.PhcPhysicalCheckV3221ServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.checkV3221.PhcPhysicalStaffCheckInfoServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.checkV3221.ZyjjzStatementServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.checkv3222.PhcPhysicalCheckStaffV3222ServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.checkv3222.PhcPhysicalCheckV3222ServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.newcheck20241015.PhcPhysicalCheckReportServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.newcheck20241015.PhcPhysicalCheckStaffBasicInfoServiceImpl;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.modules.health.vo.work.check.ReportVo;

import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobContext;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Exam reports from exam institutions and their handlers: health cards of the
 * source table converted into the v3.2.2.1 and v3.2.2.2 reports, recounts, and the contraindication statements.
 */
class ExamReportsTest extends PhysicalExamTest {

    /**
     * The services are injected by their implementation classes, so the tests call methods of the
     * concrete types directly.
     */
    @Autowired
    private PhcPhysicalCheckV3222ServiceImpl v3222;
    @Autowired
    private ZyjjzStatementServiceImpl zyjjz;
    @Autowired
    private PhcPhysicalCheckV3221ServiceImpl v3221;
    @Autowired
    private PhcPhysicalStaffCheckInfoServiceImpl staffChecks;
    @Autowired
    private PhcPhysicalCheckV3221OrgServiceImpl orgChecks;
    @Autowired
    private PhcPhysicalCheckStaffV3222ServiceImpl v3222Staff;
    @Autowired
    private PhcPhysicalCheckReportServiceImpl reports;
    @Autowired
    private PhcPhysicalCheckStaffBasicInfoServiceImpl reportStaff;

    @BeforeEach
    void cards() {
        company();
        // Each table in this fixed list gets the same delete keyed by cid. The table name is
        // concatenated into the SQL and only the cid is bound as a parameter.
        for (String table : List.of("phc_physical_check_v3221", "phc_physical_staff_check_info_v3221", "phc_physical_check_v3222",
                "phc_physical_check_staff_v3222", "staff_info", "staff_basic_info", "staff_basic_work", "staff_work_role",
                "company_organization", "work_role_info", "phc_physical_company_info_v3221", "zyjjz_statement", "zyjjz_statement_month",
                "zyjjz_statement_year", "reform_item_basic", "staff_field_change_log")) {
            cleanUp("delete from " + table + " where cid = ?", cid);
        }
        // Cards and employer rows carry no cid, so they are cleared by the credit code. Conclusion
        // rows are matched with a LIKE prefix because every card id the tests create starts with
        // the credit code.
        cleanUp("delete from wanda_health_card where credit_code = ?", creditCode);
        cleanUp("delete from phc_physical_check_staff_conclusion_v3222 where card_id like ?", creditCode + "%");
        cleanUp("delete from phc_physical_employer_info_v3221 where credit_code_employer = ?", creditCode);
        // The third organization uses the literal code I17ORG that every card and several seeded
        // exams carry as org_code.
        cleanUp("delete from third_organization where credit_code = 'I17ORG'");
        // Card 1 has conclusion 3 and sex code 1, and card 2 has conclusion 4 and sex code 2. The
        // conversion test expects one of each in the number_of_yszyb, number_of_ysjjz, man and
        // woman figures.
        card("1", "3", "1");
        card("2", "4", "2");
    }

    @AfterEach
    void noJobContext() {
        // The job context is set statically rather than per test instance, so it is reset to null
        // after every test.
        XxlJobContext.setXxlJobContext(null);
    }

    /**
     * source_id is the credit code plus the number, and idcard_code adds "ID" before the number.
     * Tests can therefore find a card by source_id or look it up by its plain id number. All cards
     * share org I17ORG and a 2025 check time, which gives the converted exam's year.
     */
    private void card(String no, String conclusion, String sex) {
        jdbc.update("insert into wanda_health_card (source_id, credit_code, credit_code_employer, org_code, org_name, check_time, body_check_type, "
                        + "name, idcard_code, sex_code, birthday, conclusion, hazard_code, workshop, job_code, other_job_name) "
                        + "values (?, ?, ?, 'I17ORG', 'i17 hospital', '2025-04-01', '2', ?, ?, ?, '1990-01-01', ?, '11', 'i17 shop', '99-9999', 'i17 grinder')",
                creditCode + no, creditCode, creditCode, "i17 card " + no, creditCode + "ID" + no, sex, conclusion);
    }

    @Test
    void conversionHandlerTurnsNewCardsIntoAnExamWithItsStaff() throws Exception {
        // An exam stored before: the handler pages over the stored exams.
        jdbc.update("insert into phc_physical_check_v3221 (id, cid, credit_code, org_code, check_time, body_check_type, check_year, number_of_check, is_valid) "
                + "values (?, ?, ?, 'I17ORG', '2024-04-01', 2, 2024, 1, 1)", unique(), cid, creditCode);

        // The job is run through the base-class helper by its handler name. It must convert both
        // seeded cards into a new 2025 exam alongside the stored 2024 one.
        runHandler("PhcPhysicalCheckTask-doTask");

        Map<String, Object> exam = jdbc.queryForMap("select id, number_of_check, number_of_yszyb, number_of_ysjjz, number_of_man, number_of_woman "
                + "from phc_physical_check_v3221 where cid = ? and check_year = 2025", cid);
        // The expected figures follow from the two cards: 2 checked, card 1's conclusion 3 in
        // number_of_yszyb, card 2's conclusion 4 in number_of_ysjjz, and sex codes 1 and 2 giving
        // one man and one woman.
        assertEquals(List.of(2, 1, 1, 1, 1), List.of(exam.get("number_of_check"), exam.get("number_of_yszyb"), exam.get("number_of_ysjjz"),
                exam.get("number_of_man"), exam.get("number_of_woman")));
        // There is one staff row per card under the new exam's id, and no card of this credit code
        // is left with is_converted 0.
        assertEquals(2, jdbc.queryForObject("select count(*) from phc_physical_staff_check_info_v3221 where source_id = ?", Integer.class, exam.get("id")));
        assertEquals(0, jdbc.queryForObject("select count(*) from wanda_health_card where credit_code = ? and is_converted = 0", Integer.class, creditCode));
        // Only card 2, whose conclusion is 4, appears in the conclusion-4 search.
        assertEquals(List.of(creditCode + "2"), cardIds(byConclusion("4")));
        assertEquals(2025, v3221.queryCompliancePhysical5Data(List.of(cid), 2025).get(0).getCheck_year());
        // the converted card is stored with its id card encrypted and found by the plain number
        assertNotEquals(creditCode + "ID1", jdbc.queryForObject("select idcard_code from phc_physical_staff_check_info_v3221 where card_id = ?", String.class, creditCode + "1"));
        // The lookup takes the plain id number, yet it matches the stored row whose idcard_code
        // differs from it.
        assertEquals(creditCode + "1", staffChecks.getPhcPhysicalStaffCheckInfoByCardId(creditCode + "ID1", cid).getCardId());
    }

    @Test
    void staffEnteredByAnExamInstitutionAreListedUnderTheirConclusion() {
        // A company row with the test cid and credit code goes into the belrilia_dc schema before
        // the exam is submitted for that employer.
        insert("belrilia_dc.company", "delete from belrilia_dc.company where id = ?", "id, name, unified_social_cc, is_valid", cid, "i17 company", creditCode, 1);
        CheckSubmitModel check = new CheckSubmitModel();
        check.setOrgId(unique());
        check.setCheckDateBegin(java.sql.Date.valueOf("2025-08-01"));
        check.setBodyCheckType(2);
        check.setActualEmployerId(cid);
        // The exam is saved without submitting. submit returns the new check id, which the staff
        // rows added next point at.
        check.setIsSubmit(false);
        long checkId = orgChecks.submit(check, 1L).getCheckId();
        List<AddCheckStaffModel> staff = List.of(new AddCheckStaffModel(), new AddCheckStaffModel());
        for (int i = 0; i < 2; i++) {
            staff.get(i).setCheckId(checkId);
            staff.get(i).setName("i17 entered " + i);
            staff.get(i).setIdCardCode(creditCode + "E" + i);
            // Staff 0 gets conclusion 4 and staff 1 conclusion 1, so the conclusion-4 search must
            // list staff 0 alone.
            staff.get(i).setConclusion(i == 0 ? "4" : "1");
        }
        orgChecks.addOrUpdateCheckStaff(staff, 1L);

        List<PhcPhysicalStaffCheckInfo> listed = byConclusion("4").getList();
        assertEquals(List.of("i17 entered 0"), listed.stream().map(PhcPhysicalStaffCheckInfo::getName).toList());
        assertEquals("i17 entered 0", staffChecks.getPhcPhysicalStaffCheckInfoByCardId(creditCode + "E0", cid).getName());
        // checkStaffList is filtered by check id and by id number, so passing E1 returns staff 1
        // alone.
        assertEquals(List.of("i17 entered 1"), orgChecks.checkStaffList(checkId, null, creditCode + "E1").stream().map(AddCheckStaffModel::getName).toList());
        assertEquals(check.getOrgId(), orgChecks.info(checkId).getOrgId());
        PhcPhysicalCheckSearchVo all = new PhcPhysicalCheckSearchVo();
        all.setId(checkId);
        // With the check id set and an empty conclusion, both staff of the exam match. At one row
        // per page, page 2 gives total 2, pages 2, page number 2 and the second name.
        all.setConclusion("");
        PageInfo<PhcPhysicalStaffCheckInfo> second = staffChecks.getPhcPhysicalResult(secondPage(), all, 0);
        assertEquals("2:2:2:[i17 entered 1]", second.getTotal() + ":" + second.getPages() + ":" + second.getPageNum() + ":"
                + second.getList().stream().map(PhcPhysicalStaffCheckInfo::getName).toList());
    }

    /**
     * Asks for page 2 at one row per page. With N matching rows, the page reports N pages and
     * holds the second row in the service's order.
     */
    private static JqGridParam secondPage() {
        JqGridParam grid = new JqGridParam();
        grid.setPage(2);
        grid.setRows(1);
        return grid;
    }

    @Test
    void anExamListWithThirdPartyMatchesKeepsThePagedTotal() {
        // Every seeded exam gets a different check time, so their order on the page is fixed by
        // date.
        String exam = "insert into phc_physical_check_v3221 (id, cid, check_name, check_time, number_of_check, number_of_yszyb, number_of_ysjjz, number_of_xfc, is_valid) "
                + "values (?, ?, ?, ?, 1, 0, 0, 0, 1)";
        long match = unique();
        jdbc.update(exam, unique(), cid, "i17 newer", "2025-05-01");
        jdbc.update(exam, unique(), cid, "i17 older", "2025-04-01");
        // This exam has a null cid. It reaches the company only through the staff row inserted
        // next, whose credit_code_employer is the company's credit code.
        jdbc.update(exam, match, null, "i17 match", "2025-03-01");
        insert("phc_physical_staff_check_info_v3221", "delete from phc_physical_staff_check_info_v3221 where id = ?", "id, source_id, credit_code_employer, is_valid", unique(), match, creditCode, 1);
        // The matched exam has no cid, so the cid-keyed deletes miss it and it is cleared by id.
        cleanUp("delete from phc_physical_check_v3221 where id = ?", match);
        PhcPhysicalCheckSearchVo search = new PhcPhysicalCheckSearchVo();
        search.setCid(cid);

        PageInfo<PhcPhysicalCheckV3221> second = v3221.getPageInfoBySearchVo(secondPage(), search, 1);
        // The paged total counts only the two cid exams: page 2 of one row holds "i17 older". The
        // match found through the staff row is added to that page without raising the total, so
        // the list holds two names while the total and pages stay 2.
        assertEquals("2:2:2:[i17 match, i17 older]", second.getTotal() + ":" + second.getPages() + ":" + second.getPageNum() + ":"
                + second.getList().stream().map(PhcPhysicalCheckV3221::getCheckName).toList());
    }

    @Test
    void aThirdOrganizationListsOnlyTheExamsItMadeOfTheCompanyAsked() {
        long org = unique();
        // The organization's credit code I17ORG ties it to the exams whose org_code is I17ORG.
        jdbc.update("insert into third_organization (id, name, credit_code, is_valid) values (?, 'i17 hospital', 'I17ORG', 1)", org);
        String exam = "insert into phc_physical_check_v3221 (id, cid, check_name, org_code, check_time, body_check_type, is_valid) values (?, ?, ?, ?, '2025-04-01', 2, 1)";
        jdbc.update(exam, unique(), cid, "i17 by the hospital", "I17ORG");
        jdbc.update(exam, unique(), cid, "i17 by another", "I17OTHER");
        PageCheckListParam param = new PageCheckListParam();
        // With the organization id set, only the exam whose org_code equals that organization's
        // credit code is listed, not the one by I17OTHER.
        param.setOrgId(org);
        param.setCompanyName("i17 company " + cid);
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);

        assertEquals(List.of("i17 by the hospital"), v3221.thirdOrgPage(grid, param).getList().stream().map(CheckListInfo::getWorkName).toList());
        // Without an organization id, the org code given directly selects the I17OTHER exam.
        param.setOrgId(null);
        param.setOrgCode("I17OTHER");
        assertEquals(List.of("i17 by another"), v3221.thirdOrgPage(grid, param).getList().stream().map(CheckListInfo::getWorkName).toList());
        // An unknown cid leaves the page empty even though the org code and company name still
        // match.
        param.setCid(unique());
        assertEquals(0, v3221.thirdOrgPage(grid, param).getTotal());
    }

    /**
     * Lists this company's staff check rows with the given conclusion, first page of ten. Tests
     * use it to see which cards or entered staff land under a conclusion.
     */
    private PageInfo<PhcPhysicalStaffCheckInfo> byConclusion(String conclusion) {
        PhcPhysicalCheckSearchVo search = new PhcPhysicalCheckSearchVo();
        search.setCid(cid);
        search.setConclusion(conclusion);
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        return staffChecks.getListByConclusion(grid, search);
    }

    /**
     * Card ids in page order, so a page can be compared with an expected list.
     */
    private static List<String> cardIds(PageInfo<PhcPhysicalStaffCheckInfo> page) {
        return page.getList().stream().map(PhcPhysicalStaffCheckInfo::getCardId).toList();
    }

    @Test
    void resetHandlerReconvertsTheExamOfACardFlaggedRepeated() throws Exception {
        // A first conversion creates the 2025 exam, whose id is kept so the rebuild can be told
        // apart.
        runHandler("PhcPhysicalCheckTask-doTask");
        String exam = "select id from phc_physical_check_v3221 where cid = ? and check_year = 2025";
        Long converted = jdbc.queryForObject(exam, Long.class, cid);
        // Card 1 is flagged as repeated. The reset job is then expected to log it and rebuild the
        // 2025 exam under a new id.
        jdbc.update("update wanda_health_card set is_repeated = 1 where source_id = ?", creditCode + "1");
        // The log table is cleared for this company so the assertion sees only the rows the reset
        // job writes.
        cleanUp("delete from phc_physical_staff_check_info_v3221_log where cid = ?", cid);

        runHandler("PhcPhysicalCheckResetTask-doTask");

        assertEquals(List.of(creditCode + "1"), jdbc.queryForList("select card_id from phc_physical_staff_check_info_v3221_log where cid = ?", String.class, cid));
        Long reconverted = jdbc.queryForObject(exam, Long.class, cid);
        assertNotEquals(converted, reconverted);
        // The rebuilt exam still has two staff rows, so the flagged card is converted again rather
        // than dropped.
        assertEquals(2, jdbc.queryForObject("select count(*) from phc_physical_staff_check_info_v3221 where source_id = ?", Integer.class, reconverted));
    }

    @Test
    void correctDataHandlerSetsAStoredExamsCountsFromItsCards() throws Exception {
        long exam = unique();
        // number_of_check is stored as 9, so a result of 2 can come only from counting the two
        // seeded cards.
        jdbc.update("insert into phc_physical_check_v3221 (id, cid, credit_code, org_code, check_time, body_check_type, check_year, number_of_check, is_valid) "
                + "values (?, ?, ?, 'I17ORG', '2025-04-01', 2, 2025, 9, 1)", exam, cid, creditCode);

        runHandler("PhcPhysicalCheckTask-correctData");

        assertEquals(Map.of("number_of_check", 2, "number_of_yszyb", 1), jdbc.queryForMap("select number_of_check, number_of_yszyb "
                + "from phc_physical_check_v3221 where id = ?", exam));
    }

    @Test
    void correctionHandlerRebuildsAConvertedExamWhoseStaffRowsDoNotMatchItsCountAndKeepsEnteredOnes() throws Exception {
        String exam = "insert into phc_physical_check_v3221 (id, cid, credit_code, check_year, number_of_check, data_source, is_valid) values (?, ?, ?, 2025, 9, ?, 1)";
        // Both exams start with number_of_check 9 and no staff rows. The data_source 1 exam is
        // expected to be rebuilt from the cards, while the data_source 2 exam must keep its 9.
        jdbc.update(exam, unique(), cid, creditCode, 1);
        long entered = unique();
        jdbc.update(exam, entered, cid, creditCode, 2);

        runHandler("PhcPhysicalCheckTask-task3");

        // count(*) is read back as a Long by the driver, hence 2L beside the Integer 2 for
        // number_of_check.
        assertEquals(Map.of("number_of_check", 2, "staff", 2L), jdbc.queryForMap("select number_of_check, (select count(*) from "
                + "phc_physical_staff_check_info_v3221 p where p.source_id = c.id) staff from phc_physical_check_v3221 c where cid = ? and data_source = 1", cid));
        assertEquals(9, jdbc.queryForObject("select number_of_check from phc_physical_check_v3221 where id = ?", Integer.class, entered));
    }

    @Test
    void recountHandlerSetsTheExamFiguresFromItsStaffRows() throws Exception {
        long exam = unique();
        // The stored figures of 9 and 9 disagree with the single staff row inserted next, so a
        // recount must overwrite them.
        jdbc.update("insert into phc_physical_check_v3221 (id, cid, check_year, number_of_check, number_of_yszyb, is_valid) values (?, ?, 2025, 9, 9, 1)", exam, cid);
        jdbc.update("insert into phc_physical_staff_check_info_v3221 (id, cid, source_id, card_id, conclusion, sex_code, is_valid) values (?, ?, ?, 'c1', '3', '2', 1)",
                unique(), cid, exam);
        // The job reads its parameters from the context as JSON. cid and year select this exam,
        // and the other constructor arguments are fixed values.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, "{\"cid\":" + cid + ",\"year\":2025}", null, 0, 1));

        runHandler("PhcPhysicalCheckTask-test4");

        // The one staff row gives 1 checked, its conclusion 3 gives number_of_yszyb 1, and its sex
        // code 2 gives number_of_woman 1.
        assertEquals(Map.of("number_of_check", 1, "number_of_yszyb", 1, "number_of_woman", 1),
                jdbc.queryForMap("select number_of_check, number_of_yszyb, number_of_woman from phc_physical_check_v3221 where id = ?", exam));
    }

    @Test
    void anEnteredResultKeepsItsActualEmployerAndSourceSoItIsListedAndAnOtherEmployerNameIsReported() {
        long source = unique();
        // The exam's source_id is the value the result below uses as both check id and data id,
        // and its data_source is 2.
        jdbc.update("insert into phc_physical_check_v3221 (id, cid, source_id, check_time, body_check_type, data_source, is_valid) "
                + "values (?, ?, ?, '2025-04-01', 2, 2, 1)", unique(), cid, source);
        CheckDataResultInfo result = new CheckDataResultInfo();
        result.setCheckId(source);
        result.setDataId(source);
        result.setCid(cid);
        result.setStaffName("i17 saved");
        result.setHarmYear("3年");
        result.setHarmMonth("2月");
        result.setIdCard("110105199001011234");
        result.setRessult("1");
        result.setCompanyName("i17 actual co");
        v3221.saveResult(result);
        // The employer name is overwritten directly so it differs from the company name passed to
        // saveResult.
        jdbc.update("update phc_physical_staff_check_info_v3221 set employer_name = 'i17 outpack co' where cid = ?", cid);

        // The map is keyed by card id. saveResult stored the source value as the card id, as the
        // conclusion-1 listing also shows, and the differing employer name is mapped to it.
        assertEquals(Map.of(String.valueOf(source), "i17 outpack co"), staffChecks.getCompanyNameDif(List.of(String.valueOf(source)), cid));
        assertEquals(List.of(String.valueOf(source)), cardIds(byConclusion("1")));
    }

    @Test
    void batchInsertedReformItemsKeepTheirDatesAndDirectors() {
        ReformItemBasic item = new ReformItemBasic();
        item.setId(unique());
        item.setCid(cid);
        item.setFindTime(Timestamp.valueOf("2025-04-01 00:00:00"));
        item.setRequireAcceptanceTime(Timestamp.valueOf("2025-05-01 00:00:00"));
        item.setReformDirectorName("i17 director");

        staffChecks.batchInsertReformItemBasic(List.of(item), List.of());

        // concat_ws joins the stored columns with spaces. Dates keep their seconds, and status 0
        // and is_valid 1 are expected although the item set neither.
        assertEquals("2025-04-01 00:00:00 2025-05-01 00:00:00 i17 director 0 1", jdbc.queryForObject("select concat_ws(' ', find_time, "
                + "require_acceptance_time, reform_director_name, status, is_valid) from reform_item_basic where id = ?", String.class, item.getId()));
    }

    @Test
    void v3222ConversionKeepsOneStaffRowPerCardWithItsConclusions() {
        // Converts the cards of this credit code into a v3222 report, with null as the second
        // argument.
        v3222.phcPhysicalCheckTask(creditCode, null);

        Map<String, Object> report = jdbc.queryForMap("select id, number_of_check, number_of_yszyb from phc_physical_check_v3222 where cid = ?", cid);
        // 2 checked, and card 1's conclusion 3 counted in number_of_yszyb.
        assertEquals(List.of(2, 1), List.of(report.get("number_of_check"), report.get("number_of_yszyb")));
        assertEquals(2, jdbc.queryForObject("select count(*) from phc_physical_check_staff_v3222 where report_id = ?", Integer.class, report.get("id")));
        // Both cards fall in 2025, so the company has a single report year.
        assertEquals(1, v3222.queryYearList(cid).size());

        PhcPhysicalCheckSearchParam search = new PhcPhysicalCheckSearchParam();
        search.setCid(cid);
        search.setYear(2025);
        assertEquals(List.of(2), v3222.queryReportList(search).stream().map(ReportVo::getNumberOfCheck).toList());
        // Adding conclusion 4 to the same search narrows the staff list to card 2.
        search.setConclusion("4");
        assertEquals(List.of("i17 card 2"), v3222Staff.listData(search).stream().map(CheckStaffInfo::getName).toList());
        // A year with no report returns an empty list rather than null.
        search.setYear(2024);
        assertEquals(List.of(), v3222.queryReportList(search));
    }

    @Test
    void v3222ConversionGivesAStoredPersonWithoutStaffRowAPost() {
        long basic = unique();
        // The stored id card is the encrypted form of card 1's id number, so the conversion can
        // match this person to card 1.
        insert("staff_basic_info", "delete from staff_basic_info where id = ?", "id, cid, real_name, id_card, is_valid",
                basic, cid, "i17 card 1", SpringEncryptUtils.encrypt(creditCode + "ID1"), 1);

        v3222.phcPhysicalCheckTask(creditCode, null);

        // The inner joins count a staff_info row only if it also has a work row and a role row.
        assertEquals(1, jdbc.queryForObject("select count(*) from staff_info s join staff_basic_work w on w.staff_id = s.id "
                + "join staff_work_role r on r.staff_id = s.id where s.staff_basic_id = ?", Integer.class, basic));
    }

    @Test
    void reportsOfThe2024FormatAreListedForTheCompanyYearAndConclusionAsked() {
        long report = unique(), sick = unique(), well = unique();
        cleanUp("delete from phc_physical_check_report where cid = ?", cid);
        cleanUp("delete from phc_physical_check_staff_basic_info where cid = ?", cid);
        cleanUp("delete from phc_physical_check_staff_factor_conclusion where staff_check_id in (?, ?)", sick, well);
        // Two reports with different years and counts: 6 checked in 2025 and 4 in 2024.
        jdbc.update("insert into phc_physical_check_report (id, cid, check_year, check_time, org_name, number_of_check, is_valid) values "
                + "(?, ?, 2025, '2025-04-01', 'i17 hospital', 6, 1), (?, ?, 2024, '2024-04-01', 'i17 hospital', 4, 1)", report, cid, unique(), cid);
        jdbc.update("insert into phc_physical_check_staff_basic_info (id, cid, report_id, name, check_time, is_valid) values "
                + "(?, ?, ?, 'i17 sick', '2025-04-01', 1), (?, ?, ?, 'i17 well', '2025-04-01', 1)", sick, cid, report, well, cid, report);
        jdbc.update("insert into phc_physical_check_staff_factor_conclusion (id, staff_check_id, conclusion, is_valid) values (?, ?, '3', 1), (?, ?, '1', 1)",
                unique(), sick, unique(), well);
        PhcPhysicalCheckSearchParam search = new PhcPhysicalCheckSearchParam();
        search.setCid(cid);
        search.setYear(2025);

        // Year 2025 selects the report with 6 checked.
        assertEquals(List.of(6), reports.queryReportList(search).stream().map(ReportVo::getNumberOfCheck).toList());
        search.setReportId(report);
        // Conclusions come from the factor conclusion rows linked by staff_check_id, so conclusion
        // 3 matches the sick staff alone.
        search.setConclusion("3");
        assertEquals(List.of("i17 sick"), reportStaff.listData(search).stream().map(CheckStaffInfo::getName).toList());
        // An unknown cid returns an empty list although the year still matches.
        search.setCid(unique());
        assertEquals(List.of(), reports.queryReportList(search));
    }

    @Test
    void contraindicationsAreCountedPerPersonMonthAndYearWindow() {
        LocalDate today = LocalDate.now();
        // Times are relative to today, so every run sees the same windows: p1 70 and 35 days ago
        // and p2 today at 01:00, all inside the twelve-month range passed below.
        ZyjjzStatement first = statement("p1", today.atStartOfDay().minusDays(70));
        ZyjjzStatement again = statement("p1", today.atStartOfDay().minusDays(35));
        ZyjjzStatement other = statement("p2", today.atTime(1, 0));

        ZyjjzResult result = zyjjz.analyzeZyjjz(List.of(first, again, other), 1, 2, today.minusMonths(12), today);
        assertTrue(result.isMonthExceeded());
        // The three statements belong to two people, and the year count is 2.
        assertEquals(2, result.getYearCount());
        assertTrue(result.isYearExceeded());

        // The results are passed per cid. One statement row with years 1 and two monthly rows are
        // expected for this company.
        zyjjz.batchProcess(List.of(cid), Map.of(cid, result));
        assertEquals(Map.of("years", 1), jdbc.queryForMap("select years from zyjjz_statement where cid = ?", cid));
        assertEquals(2, jdbc.queryForObject("select count(*) from zyjjz_statement_month where cid = ?", Integer.class, cid));
    }

    /**
     * Builds an unsaved statement for this company with the given id card value and check time.
     */
    private ZyjjzStatement statement(String person, LocalDateTime checkTime) {
        ZyjjzStatement s = new ZyjjzStatement();
        s.setCid(cid);
        s.setIdcardCode(person);
        s.setCheckTime(Timestamp.valueOf(checkTime));
        return s;
    }
}
