/*
 * Integration tests for the supervised-company services, run against a shared MySQL database. Each
 * test writes rows through jdbc, calls one or two injected services or runs a scheduled handler by
 * name through runHandler, and then checks the counts, lists or rows it reads back. The
 * @BeforeEach method builds a fixture: a city with two districts and three companies, all keyed
 * off one unique() value. Every insert is paired with a cleanUp delete for the same keys. Tests
 * that run a handler also hand cleanUp a delete for the handler's output, keyed by the city or its
 * areas.
 */
package cn.belrilia.company;

import cn.belrilia.BelriliaThirdTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.company.service.ICompanyBusinessTable20240701Service;
import cn.belrilia.modules.health.company.service.ICompanyBusinessTableService;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovernRiskConf;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionCountModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeRiskControlVo;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskStateTable;
import cn.belrilia.modules.health.supervise.entity.dataChange.DataChangeInfo;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3AreaSearchForm;
import cn.belrilia.modules.health.supervise.service.dataChange.IDataChangeInfoService;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.service.company.govern.ICompanyGovernService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeWorkProgressService;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;
import cn.belrilia.modules.health.supervise.service.companyoutpack.ICompanyOutpackService;
import cn.belrilia.modules.health.supervise.service.exceptionlist.ICompanyVictimExceptionRecService;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryTypeRevisionInformationService;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.modules.health.supervise.entity.company.grade.CompanyGradeV3CollectVo;
import cn.belrilia.modules.health.supervise.vo.keyfactory.KeyFactoryAuditNumVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import cn.hutool.core.lang.Pair;

import java.time.Year;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Supervised companies and their handlers, on a city with two districts: company A
 * (open, 5 exposed, industry of a key industry), B (suspended, 2 exposed) and the dispatch unit P (closed).
 */
class CompanyJobsTest extends BelriliaThirdTest {

    @Autowired private IDcCompanyService companies;
    @Autowired private ICompanyOutpackService outpack;
    @Autowired private ICompanyBusinessTableService businessTables;
    @Autowired private ICompanyBusinessTable20240701Service ledger20240701;
    @Autowired private ICompanyGradeV3Service grades;
    @Autowired private ICompanyGradeWorkProgressService workProgress;
    @Autowired private ICompanyGovernService govern;
    @Autowired private IImportantIndustryCategoryService keyIndustries;
    @Autowired private IKeyFactoryService keyFactors;
    @Autowired private IThirdCompanyService thirdCompanies;
    @Autowired private ICompanyVictimExceptionRecService exceptions;
    @Autowired private IDataChangeInfoService dataChanges;
    @Autowired private IImportantIndustryCategoryTypeRevisionInformationService revisions;
    @Autowired private cn.belrilia.modules.health.company.service.ICompanyPopupReminderService popups;

    /**
     * Fixture ids. city comes from unique() and the rest are fixed offsets from it: province
     * city-1, districts city+1 and city+2, companies a/b/p at +10..+12, and the industry at +20.
     * Every query below can therefore be scoped by these values alone.
     */
    private long city, a, b, p, industry;

    @BeforeEach
    void companies() {
        city = unique();
        a = city + 10;
        b = city + 11;
        p = city + 12;
        industry = city + 20;
        String area = "insert into sys_area (id, name, level, province_id, city_id, area_id, is_valid) values (?, ?, ?, ?, ?, ?, 1)";
        // The city row is level 2 with a null area_id. Each district row is level 3, with the city
        // in city_id and its own id in area_id.
        jdbc.update(area, city, "市" + city, 2, city - 1, city, null);
        jdbc.update(area, city + 1, "甲区" + city, 3, city - 1, city, city + 1);
        jdbc.update(area, city + 2, "乙区" + city, 3, city - 1, city, city + 2);
        cleanUp("delete from sys_area where id in (?, ?, ?)", city, city + 1, city + 2);
        String company = "insert into company (id, name, area_id, company_type, pickup_count, unified_social_cc, industry_category, is_valid) values (?, ?, ?, ?, ?, ?, ?, 1)";
        // Only A has an industry category, and it is the fixture's industry id. A sits alone in
        // district city+1 with 5 exposed workers. B (2) and P (10) both sit in city+2. P alone has
        // company_type 2.
        jdbc.update(company, a, "甲" + a, city + 1, 1, 5, "A" + a, industry);
        jdbc.update(company, b, "乙" + b, city + 2, 1, 2, "B" + b, null);
        jdbc.update(company, p, "派遣" + p, city + 2, 2, 10, "P" + p, null);
        cleanUp("delete from company where id in (?, ?, ?)", a, b, p);
        // The business_state values follow the class comment: 1 for A (open), 2 for B (suspended)
        // and 0 for P (closed). All three rows use belong_type 0.
        String supervise = "insert into belrilia_dc.company_supervise (cid, business_state, belong_type, is_valid) values (?, ?, 0, 1)";
        jdbc.update(supervise, a, 1);
        jdbc.update(supervise, b, 2);
        jdbc.update(supervise, p, 0);
        cleanUp("delete from belrilia_dc.company_supervise where cid in (?, ?, ?)", a, b, p);
    }

    /**
     * Adds a market-register entry for a company, copying its credit code and name from the
     * company table and storing the given register state. This lets the register disagree with
     * company_supervise. Because it is an insert-select, nothing is written when the company id
     * has no row.
     */
    private void registered(long cid, String state) {
        jdbc.update("insert into irs_market_entities (uniscid, entname, regstate) select unified_social_cc, name, ? from company where id = ?", state, cid);
        cleanUp("delete from irs_market_entities where uniscid = (select unified_social_cc from company where id = ?)", cid);
    }

    /**
     * Search scoped to the whole city, level 2 with the city id, so both districts are covered.
     */
    private CompanySuperviseSearchModel inCity() {
        CompanySuperviseSearchModel search = new CompanySuperviseSearchModel();
        search.setAreaId(city);
        search.setAreaLevel((byte) 2);
        return search;
    }

    @Test
    void supervisedCompaniesAreCountedByBusinessStateAndFilteredByExposedWorkers() {
        // The register marks A with another state while company_supervise still records it open.
        // The counts below go by business_state, giving one company in each of the three states.
        registered(a, "注销");
        Map<String, Long> states = companies.countState(inCity());
        assertEquals(List.of(1L, 1L, 1L), List.of(states.get("normalCount"), states.get("suspendedCount"), states.get("closeCount")));

        CompanySuperviseSearchModel fewExposed = inCity();
        // With this filter only B (2 exposed) is listed. A (5) and P (10) drop out.
        fewExposed.setPickupCount3("0");
        assertEquals(List.of(b), companies.listCid(fewExposed));

        CompanySuperviseSearchModel open = inCity();
        open.setBusinessState((byte) 1);
        // Only A has business_state 1, so the single listed element must be A.
        CompanySuperviseModel listed = companies.listCompanyInfo(open, false).get(0);
        assertEquals(a, listed.getId());
        assertTrue(listed.getBusinessStateDiff(), "open here, cancelled in the register");
    }

    @Test
    void aDismissedPopupOfACompanyWithAReminderRowStaysAwayForTheDay() {
        // A's reminder row exists before the call. The assertion compares with a boxed false, so a
        // null answer from shouldShowPopup would fail as well.
        jdbc.update("insert into company_popup_reminder (cid, is_show_victims, is_valid) values (?, 3, 1)", a);
        cleanUp("delete from company_popup_reminder where cid = ?", a);
        var reminder = new cn.belrilia.modules.health.company.model.CompanyPopupReminder();
        reminder.setCid(a);
        reminder.setReminderType("day");

        popups.updateReminderTime(reminder);
        assertEquals(false, popups.shouldShowPopup(a));
    }

    @Test
    void dispatchUnitsAreListedAndFoundByName() {
        CompanyOutpackSearchModel search = new CompanyOutpackSearchModel();
        search.setAreaId(city);
        // Only P has company_type 2, so the city-wide listing returns just P, even though B shares
        // its district.
        List<CompanySuperviseModel> units = outpack.listLaborDispatchUnitInfo(search);
        assertEquals(List.of(p), units.stream().map(CompanySuperviseModel::getId).toList());
        assertEquals(p, outpack.getIdByName("派遣" + p));
        // A name with no matching company yields null rather than an exception.
        assertNull(outpack.getIdByName("无此单位" + p));
        // JqGridParam(10, 1) is ten rows on page 1. P's area detail name is the name inserted for
        // its district city+2.
        assertEquals(List.of(p + ":乙区" + city), outpack.getPageAreaOCInfo(new JqGridParam(10, 1), inCity()).getList().stream().map(c -> c.getId() + ":" + c.getAreaDetailName()).toList());
    }

    @Test
    void businessTableHandlerCountsCompaniesWhoseRisksAreAllResolved() throws Exception {
        // Three reform items, all at level 1. A has one at status 4 (source 12) and one at status
        // 1 (source 3). B has one at status 4 (source 10). The item ids reuse the company ids,
        // with a+100 for A's second item.
        String item = "insert into reform_item_basic (id, cid, generation_source, status, reform_item_level, is_valid) values (?, ?, ?, ?, 1, 1)";
        jdbc.update(item, a, a, 12, 4);
        jdbc.update(item, a + 100, a, 3, 1);
        jdbc.update(item, b, b, 10, 4);
        cleanUp("delete from reform_item_basic where cid in (?, ?)", a, b);
        // The handler's output rows for this city are removed by city_id after the test.
        cleanUp("delete from company_business_table where city_id = ?", city);

        runHandler("companyBusinessTable-taskA");

        CompanyBusinessTableParam search = new CompanyBusinessTableParam();
        search.setAreaId(city);
        search.setLevel((byte) 2);
        RiskStateTable head = businessTables.headDataByRiskStatTable(search);
        // Both A and B have reform items, so 2 companies need key-factor work. Only B's items are
        // all at status 4, so 1 company is counted as defused. The defuse rate is then 1 of 2,
        // which is 50.0.
        assertEquals(List.of(2, 1, 1, 0), List.of(head.getNeedKeyFactoryComNum(), head.getIsDefuseComNum(), head.getDetectionComNum(), head.getDetectionResolveComNum()));
        assertEquals(50.0, head.getDefuseComRate());
    }

    @Test
    void riskControlAndKeyFactoryRisksOfAnAreaWithoutRowsCountNothing() {
        HomeIndexSearchVo search = new HomeIndexSearchVo();
        search.setAreaId(city + 1);
        search.setAreaLevel((byte) 3);
        // District city+1 has no company_business_table rows in this test. Both reform figures and
        // the portrait count must come back as 0; a null would fail the boxed comparison.
        HomeRiskControlVo control = businessTables.getRiskControl(search);
        assertEquals(List.of(0, 0), List.of(control.getCompletedReformNum(), control.getTotalReformNum()));
        SearchParam keyFactories = new SearchParam();
        keyFactories.setAreaId(city + 1);
        keyFactories.setLevel((byte) 3);
        assertEquals(0, businessTables.keyFactoryRiskInfo(keyFactories).getPortraitCompanyNum());
    }

    @Test
    void riskControlComparesEachBelongTypeWithItsOwnLastWeek() {
        // Each insert writes two rows for district city+1. The first has belong_type 1 and
        // risk_complete 1. The second has belong_type 2, with the last argument as its
        // risk_complete.
        String row = "insert into %s (province_id, city_id, area_id, company_area_id, belong_type, risk_complete, is_valid) values (?, ?, ?, ?, 1, 1, 1), (?, ?, ?, ?, 2, ?, 1)";
        // Current table: risk_complete is 1 for both belong types.
        jdbc.update(String.format(row, "company_business_table"), city - 1, city, city + 1, city + 1, city - 1, city, city + 1, city + 1, 1);
        // Backup table, the previous week: type 1 was already complete, type 2 was at 0.
        jdbc.update(String.format(row, "company_business_table_backup"), city - 1, city, city + 1, city + 1, city - 1, city, city + 1, city + 1, 0);
        cleanUp("delete from company_business_table where city_id = ?", city);
        cleanUp("delete from company_business_table_backup where city_id = ?", city);
        HomeIndexSearchVo search = new HomeIndexSearchVo();
        search.setAreaId(city + 1);
        search.setAreaLevel((byte) 3);
        search.setBelongType(1);
        // Type 1 goes from 1 complete to 1 complete, a change of "0.00". Type 2 goes from 0 to 1,
        // giving "100.00". Each type is therefore measured against its own backup row.
        assertEquals("0.00", businessTables.getRiskControl(search).getChainResolutionRate());
        search.setBelongType(2);
        assertEquals("100.00", businessTables.getRiskControl(search).getChainResolutionRate());
    }

    @Test
    void unresolvedRateRankingListsACityWithoutRowsToo() {
        // The ranking is by province (level 1, id city-1), so the city needs a parent_id pointing
        // at it. city+3 is a second city under the same province that has no rows.
        jdbc.update("update sys_area set parent_id = ? where id = ?", city - 1, city);
        jdbc.update("insert into sys_area (id, parent_id, name, level, is_valid) values (?, ?, 'empty', 2, 1)", city + 3, city - 1);
        cleanUp("delete from sys_area where id = ?", city + 3);
        // Two rows in district city+1: one with risk_complete 1 and one with 0.
        jdbc.update("insert into company_business_table (province_id, city_id, area_id, company_area_id, risk_complete, is_valid) values (?, ?, ?, ?, ?, 1), (?, ?, ?, ?, ?, 1)",
                city - 1, city, city + 1, city + 1, 1, city - 1, city, city + 1, city + 1, 0);
        cleanUp("delete from company_business_table where city_id = ?", city);
        CompanyBusinessTableParam search = new CompanyBusinessTableParam();
        search.setAreaId(city - 1);
        search.setLevel((byte) 1);
        search.setIsFinished(false);

        // The city scores 1 defused of 2 rows, giving 50.0. The empty city is still listed after
        // it, with a null count and a 0.0 rate, so an area without rows is not dropped from the
        // ranking.
        assertEquals(List.of(city + ":1:50.0", city + 3 + ":null:0.0"), businessTables.completeRateSort(search).stream().map(r -> r.getAreaId() + ":" + r.getIsDefuseComNum() + ":" + r.getDefuseComRate()).toList());
    }

    @Test
    void datedEconomicLedgerKeepsToTheCompanyScalesAsked() {
        // declare is a MySQL reserved word, hence the backticks in the column list.
        String row = "insert into company_business_table_20240701 (id, province_id, city_id, area_id, company_area_id, `declare`, scale, is_valid) values (?, ?, ?, ?, ?, 1, ?, 1)";
        // A has scale 1 and B has scale 2, both with declare 1 in district city+1.
        jdbc.update(row, a, city - 1, city, city + 1, city + 1, 1);
        jdbc.update(row, b, city - 1, city, city + 1, city + 1, 2);
        cleanUp("delete from company_business_table_20240701 where id in (?, ?)", a, b);
        CompanyBusinessTableParam search = new CompanyBusinessTableParam();
        search.setAreaId(city - 1);
        search.setLevel((byte) 1);
        search.setScaleList(List.of(2));

        // scaleList [2] keeps only B's row, so a single declare value of 1 comes back.
        assertEquals(List.of(1), ledger20240701.listDataByEconomicAccountTable(search).stream().map(EconomicAccountTable::getDeclare).toList());
        assertEquals(Integer.valueOf(1), ledger20240701.getById(b).getDeclare(), "a row read by the generic mapper, declare quoted");
    }

    @Test
    void creditSupervisionCountsGradedCompaniesUnderCreditSupervision() {
        // Only A is flagged for credit supervision, while both A and B get a valid grade row.
        jdbc.update("update company set credit_supervise = 1 where id = ?", a);
        String grade = "insert into company_grade_v3 (cid, grade, is_valid) values (?, 1, 1)";
        jdbc.update(grade, a);
        jdbc.update(grade, b);
        cleanUp("delete from company_grade_v3 where cid in (?, ?)", a, b);
        GradeSearchV314 search = new GradeSearchV314();
        search.setAreaId(city);

        Pair<Long, Long> counted = grades.getCreditSuperviseComplianceCount(search);
        // The key counts A, the one graded company under credit supervision. The value counts both
        // graded companies.
        assertEquals(List.of(1L, 2L), List.of(counted.getKey(), counted.getValue()));
    }

    @Test
    void gradingTipsCountAuditedWaitingAndUnreportedCompanies() {
        // A has grade 1, a self report (self_id set) and check_state 1. B has grade 2, no self
        // report and check_state 2. Each of the three tip counts below picks up one of the two.
        String grade = "insert into company_grade_v3 (cid, grade, grade_source, self_id, check_state, is_valid) values (?, ?, 2, ?, ?, 1)";
        jdbc.update(grade, a, 1, a, 1);
        jdbc.update(grade, b, 2, null, 2);
        cleanUp("delete from company_grade_v3 where cid in (?, ?)", a, b);
        GradeSearchV314 search = new GradeSearchV314();
        search.setAreaId(city);
        search.setAreaLevel((byte) 2);

        CompanyGradeV3CollectVo tips = grades.collectGradeV3Info(search);
        assertEquals(List.of(1L, 1L, 1L), List.of(tips.getFinishAuditNum(), tips.getWaitAuditNum1(), tips.getNoSelfReportNum()));
        // countWaitCheck, given the same search, also finds one company.
        assertEquals(1L, grades.countWaitCheck(search));
    }

    @Test
    void gradeHistoryOfACompanyIsListedNewestFirst() {
        // grade_time is now minus the given number of years, so A's grade 1 is one year older than
        // its grade 2.
        String his = "insert into company_grade_his (cid, grade, grade_time) values (?, ?, now() - interval ? year)";
        jdbc.update(his, a, 1, 1);
        jdbc.update(his, a, 2, 0);
        jdbc.update(his, b, 3, 0);
        cleanUp("delete from company_grade_his where cid in (?, ?)", a, b);
        CompanyGradeHis search = new CompanyGradeHis();
        search.setCid(a);

        // Only A's rows are listed, newest first: grade 2 (now) before grade 1 (a year ago). B's
        // grade 3 is left out by the cid filter. Grades are converted with intValue before
        // comparing.
        assertEquals(List.of(2, 1), grades.pageCompanyGradeHisList(new JqGridParam(10, 1), search).getList().stream().map(h -> h.getGrade().intValue()).toList());
    }

    @Test
    void workProgressHandlerRecordsFinishRatesAndTheFinishedStage() throws Exception {
        String grade = "insert into company_grade_v3 (cid, grade, self_id, check_state, is_valid) values (?, 1, ?, ?, 1)";
        jdbc.update(grade, a, a, 1);
        jdbc.update(grade, b, null, 2);
        cleanUp("delete from company_grade_v3 where cid in (?, ?)", a, b);
        // Stage rows for the city and both districts are cleared after the test.
        cleanUp("delete from company_grade_work_progress_stage_v2 where area_id in (?, ?, ?)", city, city + 1, city + 2);

        runHandler("CompanyGradeV3Task-workProcessTask");

        // Rows are read for the city and district city+1 only, ordered by area_id and then
        // this_level. Since city < city+1, row 0 belongs to the city.
        List<Map<String, Object>> rows = jdbc.queryForList("select area_id, this_level, total_num, finish_num, grade_finish_rate, stage"
                + " from company_grade_work_progress_stage_v2 where area_id in (?, ?) order by area_id, this_level", city, city + 1);
        // Three rows from two areas, so one of the two areas carries two level rows.
        assertEquals(3, rows.size());
        // The city holds two graded companies and one counts as finished: 1 of 2 gives 50.0, with
        // stage 0. The lists compare boxed values, so total_num, finish_num and stage must come
        // back as Integer and the rate as Double.
        assertEquals(List.of(2, 1, 50.0, 0), List.of(rows.get(0).get("total_num"), rows.get(0).get("finish_num"), rows.get(0).get("grade_finish_rate"), rows.get(0).get("stage")));
        // A full rate of 100.0 goes with stage 1, the finished stage.
        assertEquals(List.of(100.0, 1), List.of(rows.get(1).get("grade_finish_rate"), rows.get(1).get("stage")));
    }

    @Test
    void governanceCountsOverdueAndUnrectifiedCompanies() {
        String governed = "insert into company_govern (id, cid, city_id, area_id, reform_status, require_finish_time) values (?, ?, ?, ?, ?, ?)";
        // A has status 0 and was due 2020 (past). B has status 1 and was also due 2020. P has
        // status 0 and is due 2999 (future). All three rows carry city_id city.
        jdbc.update(governed, a, a, city, city + 1, 0, "2020-01-01");
        jdbc.update(governed, b, b, city, city + 2, 1, "2020-01-01");
        jdbc.update(governed, p, p, city, city + 2, 0, "2999-01-01");
        cleanUp("delete from company_govern where cid in (?, ?, ?)", a, b, p);

        // Overdue: only A is both unrectified (status 0) and past its due date.
        assertEquals(1, govern.getOverTimeComNumByArea(city, (byte) 2, false, false));
        // To be rectified: A and P, the two rows with status 0, whatever their due date.
        assertEquals(2, govern.getToBeRectifiedComNumByArea(city, (byte) 2, false, false));
    }

    @Test
    void keyIndustryCompaniesAndKeyFactorsWaitingForAudit() {
        // The category row uses the industry id both as its own id and as industry_category_id,
        // which matches A's industry_category.
        jdbc.update("insert into important_industry_category (id, important_type, important_type_name, industry_category_id, is_valid) values (?, 1, 'dust', ?, 1)", industry, industry);
        cleanUp("delete from important_industry_category where id = ?", industry);
        String factor = "insert into key_factory (id, cid, business_id, status, type, is_valid) values (?, ?, ?, ?, ?, 1)";
        // A and B have key-factor rows at status 3, with types 4 and 2. P's row is at status 1
        // with type 2.
        jdbc.update(factor, a, a, a, 3, 4);
        jdbc.update(factor, b, b, b, 3, 2);
        jdbc.update(factor, p, p, p, 1, 2);
        cleanUp("delete from key_factory where cid in (?, ?, ?)", a, b, p);

        // Only A's industry category is a key industry, so the city count is 1.
        assertEquals(1, keyIndustries.getImportIndustryCompanyNum(city, (byte) 2, false));
        assertEquals(List.of("1:dust:1"), thirdCompanies.collectCompanyMajorInduGroup(city).stream().map(i -> i.getImportantType() + ":" + i.getImportantTypeName() + ":" + i.getInduCount()).toList());
        // District city+2 holds B and P, neither of them in a key industry, so the grouping is
        // empty.
        assertEquals(List.of(), thirdCompanies.collectCompanyMajorInduGroup(city + 2));
        SearchParam search = new SearchParam();
        search.setAreaId(city);
        KeyFactoryAuditNumVo waiting = keyFactors.countAuditNum(search);
        // The train and protect counts are 1 each. B and P share type 2, so a count that included
        // P's status-1 row would reach 2. Only the two status-3 rows are counted.
        assertEquals(List.of(1, 1, 0, 0), List.of(waiting.getTrainNum(), waiting.getProtectNum(), waiting.getWarnNum(), waiting.getThreeTimeNum()));
    }

    @Test
    void businessStateExceptionsFollowTheRegisterAndAreCountedWithVictimExceptions() throws Exception {
        // A's register state disagrees with its open supervise state. B and P also get register
        // entries, but neither produces a change-type-7 row below.
        registered(a, "注销");
        registered(b, "歇业");
        registered(p, "注销");
        // B also has a current victim exception, which feeds the second count.
        jdbc.update("insert into company_victim_exception_rec (cid, exception, is_curr, is_valid) values (?, 1, 1, 1)", b);
        cleanUp("delete from company_victim_exception_rec where cid = ?", b);
        cleanUp("delete from company_basechange_exception_sum where cid in (?, ?, ?)", a, b, p);

        runHandler("ExceptionListTask-companybaseChange");

        // After the handler, A is the only one of the three companies with a change_type 7 row.
        assertEquals(List.of(a), jdbc.queryForList("select cid from company_basechange_exception_sum where cid in (?, ?, ?) and change_type = 7", Long.class, a, b, p));
        CompanyExceptionListParam search = new CompanyExceptionListParam();
        search.setAreaId(city);
        search.setAreaLevel((byte) 2);
        CompanyExceptionCountModel counted = exceptions.countExceptionListModel(search);
        // businessCount is 1 from A's register change, and victimCount is 1 from B's row.
        assertEquals(List.of(1L, 1L), List.of(counted.getBusinessCount(), counted.getVictimCount()));
    }

    @Test
    void companyCountChangeIsStoredOnceADay() {
        // Yesterday's stored company figure for district city+2 (data_type 1, own_level 1): last
        // and now are both "5".
        jdbc.update("insert into data_change_info (area_id, data_type, is_valid, last_data, now_data, own_level, update_time) values (?, 1, 1, '5', '5', 1, now() - interval 1 day)", city + 2);
        cleanUp("delete from data_change_info where area_id = ?", city + 2);
        // Marks P invalid. The extra "x" entry in the comma-separated list does not stop P's
        // removal.
        thirdCompanies.delCompanyByIds(p + ",x");

        // Only B remains valid in city+2, so the current figure is 1, and the previous now_data of
        // 5 becomes last_data.
        DataChangeInfo change = dataChanges.getCompanyChange(city + 2, (byte) 3, Year.now().getValue(), (byte) 1);
        assertEquals(List.of("5", "1"), List.of(change.getLastData(), change.getNowData()));
        // The stored row itself is updated to now_data "1", and P reads back with is_valid false.
        assertEquals(List.of("1", false), List.of(jdbc.queryForObject("select now_data from data_change_info where area_id = ?", String.class, city + 2),
                jdbc.queryForObject("select is_valid from company where id = ?", Boolean.class, p)));
    }

    @Test
    void checkRateChangeIsTheShareOfCompaniesCheckedThisYear() {
        // B has a check this year and P, the other company of city+2, does not: 1 of 2.
        jdbc.update("insert into phc_physical_check (cid, check_time, is_valid) values (?, now(), 1)", b);
        cleanUp("delete from phc_physical_check where cid = ?", b);
        cleanUp("delete from data_change_info where area_id = ?", city + 2);

        // The check rate is formatted with two decimals and a percent sign.
        assertEquals("50.00%", dataChanges.getCheckRateChange(city + 2, (byte) 3, Year.now().getValue(), (byte) 1).getNowData());
    }

    @Test
    void trainAndDeclareRateChangesAreTheShareOfCompaniesThisYear() {
        // B both trains and declares this year in city+2, and P does neither. The declare link
        // runs through a shared id in declare_info and company_declare.
        jdbc.update("insert into train_plan_info (cid, train_time) values (?, now())", b);
        cleanUp("delete from train_plan_info where cid = ?", b);
        jdbc.update("insert into declare_info (id, record_time) values (?, now())", "d" + b);
        jdbc.update("insert into company_declare (id, cid) values (?, ?)", "d" + b, b);
        cleanUp("delete from declare_info where id = ?", "d" + b);
        cleanUp("delete from company_declare where id = ?", "d" + b);
        cleanUp("delete from data_change_info where area_id = ?", city + 2);
        int year = Year.now().getValue();

        // Both rates are 1 of 2 companies. They are formatted with one decimal, unlike the check
        // rate's two.
        assertEquals(List.of("50.0%", "50.0%"), List.of(dataChanges.getTrainRateChange(city + 2, (byte) 3, year, (byte) 1).getNowData(),
                dataChanges.getDecalreRateChange(city + 2, (byte) 3, year, (byte) 1).getNowData()));
    }

    @Test
    void outpackRelationsOfAWorkAreDeleted() {
        String relation = "insert into company_outpack_relation (source_id, outpack_cid, real_cid, is_valid) values (?, ?, ?, 1)";
        // Two relations have source a and one has source b, all through outpack company P.
        jdbc.update(relation, a, p, a);
        jdbc.update(relation, a, p, b);
        jdbc.update(relation, b, p, b);
        cleanUp("delete from company_outpack_relation where source_id in (?, ?)", a, b);

        // Returns the number of rows removed: the two with source a. Source b's row stays.
        assertEquals(2, outpack.delOutpackRelation(a));
        assertEquals(List.of(b), jdbc.queryForList("select source_id from company_outpack_relation where source_id in (?, ?)", Long.class, a, b));
    }

    @Test
    void classCAreasComeWithTheirChangeOnLastYear() {
        // A and B are both graded 3 and checked.
        jdbc.update("insert into company_grade_v3 (cid, grade, check_state, is_valid) values (?, 3, 1, 1), (?, 3, 1, 1)", a, b);
        cleanUp("delete from company_grade_v3 where cid in (?, ?)", a, b);
        int year = Year.now().getValue();
        // Class C count rows: A and P for this year, B for last year.
        jdbc.update("insert into company_classc_count (cid, data_year, is_valid) values (?, ?, 1), (?, ?, 1), (?, ?, 1)", a, year, b, year - 1, p, year);
        cleanUp("delete from company_classc_count where cid in (?, ?, ?)", a, b, p);
        GradeV3AreaSearchForm search = new GradeV3AreaSearchForm();
        search.setAreaId(city);
        search.setLevel((byte) 2);
        search.setGradeLevel(3);

        // District city+1 (A) shows a change of 1 with isUp true. City+2 shows 0 with isUp null,
        // so a zero change carries no direction.
        assertEquals(List.of(city + 1 + ":1:true", city + 2 + ":0:null"), grades.listAreaGradeInfo(search).stream().map(g -> g.getId() + ":" + g.getChangeNum() + ":" + g.getIsUp()).toList());
    }

    @Test
    void revisionsOfACategoryTypeComeWithTheirSupervisionUnit() {
        String revision = "insert into important_industry_category_type_revision_information (i_id, supervision_unit, is_valid) values (?, ?, ?)";
        // One valid and one invalid revision for the same type id. Only the valid row's
        // supervision unit is returned.
        jdbc.update(revision, industry, "unit 1", 1);
        jdbc.update(revision, industry, "old unit", 0);
        cleanUp("delete from important_industry_category_type_revision_information where i_id = ?", industry);

        assertEquals(List.of("unit 1"), revisions.getChangeInfo(industry).stream().map(r -> r.getSupervisionUnit()).toList());
    }

    @Test
    void workProgressAndKeyIndustryFiguresCountGradeThreeAsClassC() {
        // A is grade 3 in city+1, and B is grade 2 in city+2.
        String grade = "insert into company_grade_v3 (cid, grade, check_state, is_valid) values (?, ?, 1, 1)";
        jdbc.update(grade, a, 3);
        jdbc.update(grade, b, 2);
        cleanUp("delete from company_grade_v3 where cid in (?, ?)", a, b);
        jdbc.update("insert into important_industry_category (id, important_type, industry_category_id, is_valid) values (?, 1, ?, 1)", industry, industry);
        cleanUp("delete from important_industry_category where id = ?", industry);
        WorkProgressStatisticSearchVo search = new WorkProgressStatisticSearchVo();
        search.setAreaId(city);
        search.setAreaLevel((byte) 2);

        // Grade 2 counts as class B and grade 3 as class C. City+1 shows 0 B and 1 C; city+2 shows
        // 1 B and 0 C.
        assertEquals(List.of(city + 1 + ":0:1", city + 2 + ":1:0"), workProgress.listWorkProcess2(search).stream().map(w -> w.getAreaId() + ":" + w.getGradeClassbNum() + ":" + w.getGradeClasscNum()).toList());
        // Only city+1 is listed, because A is both in a key industry and class C.
        assertEquals(List.of(city + 1 + ":1:1"), grades.collectClasscImpIndu(search).stream().map(w -> w.getAreaId() + ":" + w.getImpindu() + ":" + w.getClasscIndus()).toList());
    }

    @Test
    void aRiskConfigSavedForADistrictLeavesTheConfigOfItsCity() {
        // These area rows go into the belrilia_dc schema's sys_area, not into the table the
        // fixture filled.
        String area = "insert into belrilia_dc.sys_area (id, level, province_id, city_id, area_id, is_valid) values (?, ?, ?, ?, ?, 1)";
        jdbc.update(area, city, 2, city - 1, city, null);
        jdbc.update(area, city + 1, 3, city - 1, city, city + 1);
        cleanUp("delete from belrilia_dc.sys_area where id in (?, ?)", city, city + 1);
        jdbc.update("insert into company_govern_risk_conf (area_id, conf, is_valid) values (?, 'city', 1)", city);
        cleanUp("delete from company_govern_risk_conf where area_id in (?, ?)", city, city + 1);
        CompanyGovernRiskConf conf = new CompanyGovernRiskConf();
        conf.setAreaId(city + 1);
        conf.setConf("district");

        // Saving for district city+1 with user 1 adds a district row and leaves the city's 'city'
        // row in place, so the query returns both.
        govern.saveCompanyGovernRiskConf(conf, 1L);
        assertEquals(List.of("city", "district"), jdbc.queryForList("select conf from company_govern_risk_conf where area_id in (?, ?) order by area_id", String.class, city, city + 1));
    }

    /** The page of the companies' list keeps the caller's count, so it carries the total of all pages. */
    @Test
    void aPageOfSupervisedCompaniesCarriesTheTotalOfAllPages() {
        var page = companies.pageCompanyInfo(new JqGridParam(2, 1), inCity(), false);
        // JqGridParam(2, 1) asks for page size 2 over three city companies: two rows, total 3 and
        // a next page.
        assertEquals(List.of(2, 3L, true), List.of(page.getList().size(), page.getTotal(), page.isHasNextPage()));
    }
}
