/*
 * Tests how reforms are generated, accepted, counted and listed, by seeding rows with
 * JdbcTemplate, calling the reform services or running scheduled handlers by name, and asserting
 * on the tables or returned values. Every test builds its own companies through company(), which
 * also registers deletion of the reform tables by cid, so reforms that the services create are
 * removed after the test. reform() seeds an open reform plus its acceptance record for tests that
 * start from existing reforms. runHandler sets the job parameter that a handler reads and clears
 * it again. stubPut feeds records to a generic Dubbo service for the micro-company question test.
 */
package cn.belrilia.reform;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.entity.work.reform.vo.AppReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.pojo.ThreeTimesInfo;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicEconomyService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobContext;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.rpc.service.GenericService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Hazard rectification and the handlers RiskAssignTask-autoAddReformByGRJLCL and RiskAssignTask-autoAcceptance:
 * reforms generated from over-limit checks, from the key-factor portrait and from over-dose records, and their automatic acceptance.
 */
class RectificationTest extends BelriliaHealthTest {

    /**
     * The year is computed once; seeded reforms are stamped with it and year-based queries use it,
     * so names and counts are compared against this value.
     */
    static final int YEAR = LocalDate.now().getYear();

    @Autowired
    private IReformItemBasicCommandService commandService;
    @Autowired
    private IReformItemAcceptanceRecordService acceptanceService;
    @Autowired
    private IReformItemBasicService basicService;
    @Autowired
    private IReformItemBasicEconomyService economyService;

    /** Runs a handler with the job parameter it reads through XxlJobHelper. */
    static void runHandler(String name, String param) throws Exception {
        // The handler reads its parameter from the thread's job context, so the context must be
        // set before the run.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1L, param, null, 0, 1));
        try {
            // Delegates to the one-argument runHandler, which runs the named handler under the
            // context just set.
            runHandler(name);
        } finally {
            // Clearing the context in finally keeps a later handler on the same thread from
            // reading this parameter, even when the run throws.
            XxlJobContext.setXxlJobContext(null);
        }
    }

    /** A company of the given case ('2' pilot, '1' plain); its rows and the reforms made for it go after the test. */
    long company(String companyCase) {
        // The caller passes the company_case value; the seeded company has no other attributes (no
        // scale, area or radiation data) unless a test adds them.
        long cid = unique();
        jdbc.update("INSERT INTO company (id, name, company_case, is_valid) VALUES (?, 'i16 company', ?, 1)", cid, companyCase);
        cleanUp("DELETE FROM company WHERE id = ?", cid);
        // Reforms, their sources, acceptance records and check measures are created by the
        // services under test with ids the test never sees, so they are removed by cid instead of
        // by id.
        for (String table : List.of("reform_check_measure", "reform_item_acceptance_record", "reform_item_source", "reform_item_basic")) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        return cid;
    }

    /** An open reform of the current year with its draft acceptance record. */
    long reform(long cid, int generationSource) {
        // Status 1 with find_time now and find_time_year YEAR makes the reform an open reform of
        // this year for every year-scoped query below.
        long id = unique();
        jdbc.update("INSERT INTO reform_item_basic (id, cid, name, generation_source, status, find_time, find_time_year, is_valid, create_date, update_date)"
                + " VALUES (?, ?, 'i16 reform', ?, 1, NOW(), ?, 1, NOW(), NOW())", id, cid, generationSource, YEAR);
        // The acceptance record has status 0 and points back at the reform through reform_item_id,
        // which is what auto-acceptance and the edit tests read.
        jdbc.update("INSERT INTO reform_item_acceptance_record (id, reform_item_id, cid, status, is_valid, create_date) VALUES (?, ?, ?, 0, 1, NOW())",
                unique(), id, cid);
        return id;
    }

    /**
     * Leaves out invalid rows and rows with status 10. Sorting by generation_source makes index 0
     * the reform with the lowest source when a test expects a single one.
     */
    List<Map<String, Object>> reforms(long cid) {
        return jdbc.queryForList("SELECT * FROM reform_item_basic WHERE cid = ? AND is_valid = 1 AND status != 10 ORDER BY generation_source", cid);
    }

    @Test
    void overLimitCheckOfPilotCompanyBecomesReformWithItsOverPoints() {
        // Both companies get an over-limit check plan on the same evaluation, but only the pilot's
        // plan uses the tracked check id; the plain company's plan gets a fresh id. The 30-day-old
        // dates place the plan in the past.
        long pilot = company("2"), plain = company("1"), check = unique(), evaluation = unique();
        for (long cid : new long[]{pilot, plain}) {
            jdbc.update("INSERT INTO hc_check_plan (id, cid, no_good_check_point_count, related_job_evaluation_id, check_time_begin, create_date, update_date, third_org_name, is_valid)"
                    + " VALUES (?, ?, 1, ?, NOW() - INTERVAL 30 DAY, NOW() - INTERVAL 30 DAY, NOW() - INTERVAL 30 DAY, 'i16 lab', 1)", cid == pilot ? check : unique(), cid, evaluation);
        }
        cleanUp("DELETE FROM hc_check_plan WHERE cid IN (?, ?)", pilot, plain);
        // Two points on one evaluation: P1 with check_touch_level 1 and P2 with 0. The test
        // expects only P1 to become a measure, so only the level-1 point counts as over the limit
        // here.
        jdbc.update("INSERT INTO risk_expose_evaluate_data (id, risk_expose_evaluate_id, workshop, work_name, check_point, factor_name, check_touch_level)"
                + " VALUES (?, ?, 'W', 'J', 'P1', '噪声', 1), (?, ?, 'W', 'J', 'P2', '甲苯', 0)", unique(), evaluation, unique(), evaluation);
        cleanUp("DELETE FROM risk_expose_evaluate_data WHERE risk_expose_evaluate_id = ?", evaluation);

        // Company ids are passed as one comma-separated string, so one call covers both companies.
        commandService.autoAddReformByCheck(pilot + "," + plain);

        List<Map<String, Object>> reforms = reforms(pilot);
        assertEquals(1, reforms.size());
        // The reform keeps the check plan's id as its source id, which ties it back to the pilot's
        // plan and not to the plain company's.
        assertEquals(3, ((Number) reforms.get(0).get("generation_source")).intValue());
        assertEquals(check, ((Number) reforms.get(0).get("reform_item_source_id")).longValue());
        // The measure text is point_name followed by factory_name; the expected value shows the
        // point name built as workshop@job@point.
        assertEquals(List.of("W@J@P1噪声"), jdbc.queryForList("SELECT CONCAT(point_name, factory_name) FROM reform_check_measure WHERE reform_id = ?",
                String.class, reforms.get(0).get("id")));
        // Same data under a plain company produces no reform, so the difference comes from
        // company_case alone.
        assertTrue(reforms(plain).isEmpty());
    }

    @Test
    void keyFactorPortraitLeavesOutWhatTheBusinessDataAlreadyCovers() {
        long cid = company("2");
        // The exam 60 days back is the only business data seeded; no declaration or dose data
        // exists for the company.
        jdbc.update("INSERT INTO phc_physical_check_v3221 (id, cid, check_time, is_valid) VALUES (?, ?, NOW() - INTERVAL 60 DAY, 1)", unique(), cid);
        cleanUp("DELETE FROM phc_physical_check_v3221 WHERE cid = ?", cid);

        commandService.autoGenKeyFactorReform(String.valueOf(cid));

        List<Integer> sources = reforms(cid).stream().map(r -> ((Number) r.get("generation_source")).intValue()).toList();
        // Each generation source is checked separately: 12 for the missing declaration, 10 for
        // exams and 11 for dose monitoring.
        assertTrue(sources.contains(12), "no declaration: a declaration reform");
        assertFalse(sources.contains(10), "a physical exam this year: no exam reform");
        assertFalse(sources.contains(11), "not a radiation company: no dose-monitoring reform");
        // The name is the current year followed by a fixed text, so a change to YEAR's source
        // would show here.
        assertEquals(YEAR + "年度-未开展职业病危害项目申报",
                jdbc.queryForObject("SELECT name FROM reform_item_basic WHERE cid = ? AND generation_source = 12", String.class, cid));
    }

    @Test
    void overDoseOfOnPostStaffBecomesOneReformPerRecord() throws Exception {
        long cid = company("2"), monitor = unique(), data = unique();
        // The staff row and the dose record share the id card "i16" + data, which is how the
        // record is matched to an on-post, non-third-party staff member.
        jdbc.update("INSERT INTO staff_info (id, cid, staff_name, id_card, change_work_status, is_third_party, is_valid) VALUES (?, ?, 'i16 staff', ?, 1, 0, 1)",
                unique(), cid, "i16" + data);
        // The monitor period's year, not YEAR, is the year that appears at the start of the
        // expected reform name below.
        jdbc.update("INSERT INTO dose_monitor (id, cid, begin_date, end_date, is_valid) VALUES (?, ?, '2026-04-01', '2026-06-30', 1)", monitor, cid);
        jdbc.update("INSERT INTO dose_monitor_data (id, dose_monitor_id, cid, name, id_card, post, hospital_name, is_big_dose, is_year_big_dose, is_valid, create_date)"
                + " VALUES (?, ?, ?, '李四', ?, '放射技师', 'i16 hospital', 1, 0, 1, NOW() - INTERVAL 20 DAY)", data, monitor, cid, "i16" + data);
        // These rows are removed by cid, because the staff id is never kept.
        cleanUp("DELETE FROM staff_info WHERE cid = ?", cid);
        cleanUp("DELETE FROM dose_monitor_data WHERE cid = ?", cid);
        cleanUp("DELETE FROM dose_monitor WHERE cid = ?", cid);

        // The handler runs twice with the same parameter; one reform after both runs shows that a
        // record with a reform is skipped on the second run.
        runHandler("RiskAssignTask-autoAddReformByGRJLCL", "{\"cids\":\"" + cid + "\"}");
        runHandler("RiskAssignTask-autoAddReformByGRJLCL", "{\"cids\":\"" + cid + "\"}");

        List<Map<String, Object>> reforms = reforms(cid);
        assertEquals(1, reforms.size(), "the record already has its reform on the second run");
        assertEquals(24, ((Number) reforms.get(0).get("generation_source")).intValue());
        // tj_business_id holds the dose record's id as text, which is what the second run matches
        // against.
        assertEquals(String.valueOf(data), reforms.get(0).get("tj_business_id"));
        assertEquals("2026年度—放射技师—李四—个人剂量监测结果异常—存在超剂量或超年度剂量", reforms.get(0).get("name"));
    }

    @Test
    void autoAcceptanceAcceptsOnlyReformsWhoseBusinessDataIsThere() throws Exception {
        long cid = company("2");
        // Source 10 is covered by the exam seeded next; source 12 has no declaration data, so only
        // the first should be accepted.
        long exam = reform(cid, 10), declaration = reform(cid, 12);
        jdbc.update("INSERT INTO phc_physical_check_v3221 (id, cid, check_time, is_valid) VALUES (?, ?, NOW() - INTERVAL 30 DAY, 1)", unique(), cid);
        cleanUp("DELETE FROM phc_physical_check_v3221 WHERE cid = ?", cid);

        runHandler("RiskAssignTask-autoAcceptance", "{\"cids\":\"" + cid + "\"}");

        // Status 3 is the accepted state, and the acceptance record gets a measure text ending
        // with a fixed phrase.
        assertEquals(3, jdbc.queryForObject("SELECT status FROM reform_item_basic WHERE id = ?", Integer.class, exam));
        assertTrue(jdbc.queryForObject("SELECT reform_measure FROM reform_item_acceptance_record WHERE reform_item_id = ?", String.class, exam)
                .endsWith("开展了职业健康体检"));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM reform_item_basic WHERE id = ?", Integer.class, declaration));
        // getHashRisk is true for this year because the declaration reform stays open, and false
        // for last year, where the company has no reforms.
        assertTrue(commandService.getHashRisk(cid, YEAR), "the declaration reform is still open");
        assertFalse(commandService.getHashRisk(cid, YEAR - 1));
    }

    @Test
    void editingOneHalfOfADustPairCompletesBothHalves() {
        // Both measures share check, reform, acceptance record and point; their factor names
        // differ only in the respirable or total suffix of the same dust.
        long cid = company("2"), reform = unique(), record = unique(), respirable = unique(), total = unique();
        jdbc.update("INSERT INTO reform_check_measure (id, cid, check_id, reform_id, accept_record_id, factory_name, point_name, situation, change_time)"
                + " VALUES (?, ?, 1, ?, ?, '石墨粉尘(呼尘)', 'W@J@P', 0, NOW()), (?, ?, 1, ?, ?, '石墨粉尘(总尘)', 'W@J@P', 0, NOW())",
                respirable, cid, reform, record, total, cid, reform, record);
        // Only the respirable half is edited, with type 1, a content and one file id.
        ReformCheckMeasure edit = new ReformCheckMeasure().setId(respirable).setCid(cid).setType(1).setContent("i16 measure").setFileIds("7");

        acceptanceService.updateReformCheckMeasureByDetail(edit);

        // Both rows of the record now carry the new content and situation 1, though only one id
        // was passed.
        assertEquals(List.of("i16 measure|1", "i16 measure|1"),
                jdbc.queryForList("SELECT CONCAT(content, '|', situation) FROM reform_check_measure WHERE accept_record_id = ?", String.class, record));
        // A second edit on the total half with a different file list must raise ServiceException.
        assertThrows(ServiceException.class, () -> acceptanceService.updateReformCheckMeasureByDetail(
                new ReformCheckMeasure().setId(total).setCid(cid).setType(1).setContent("x").setFileIds("7,8")));
    }

    /** The new-company guide report (007's NewCompanyGuideReportTask-refreshReport) counts each company's accepted reforms per source. */
    @Test
    void acceptedReformsAreCountedPerCompanyAndSource() {
        long a = company("1"), b = company("1");
        // Company a gets two accepted source-10 reforms and one accepted source-12; b gets one
        // accepted source-10.
        for (long id : new long[]{reform(a, 10), reform(a, 10), reform(a, 12), reform(b, 10)}) {
            jdbc.update("UPDATE reform_item_basic SET status = 3 WHERE id = ?", id);
        }
        // b's source-12 reform stays open (status 1), so no b/12 row is expected.
        reform(b, 12);

        // Each row is cid/source/count; a/10/2 shows that two reforms of one source are summed,
        // and the set ignores row order.
        assertEquals(Set.of(a + "/10/2", a + "/12/1", b + "/10/1"), Set.copyOf(basicService.countReformCompletedGenerateSource(List.of(a, b), List.of(10, 12))
                .stream().map(r -> r.getCid() + "/" + r.getGenerationSource() + "/" + r.getAccNum()).toList()));
    }

    @Test
    void aReformFoundOnTheLastDayOfTheYearIsCountedInThatYearsDecember() {
        long cid = company("1"), id = reform(cid, 10);
        // Setting find_time to late on the last day of YEAR tests the year and month boundary.
        jdbc.update("UPDATE reform_item_basic SET find_time = ? WHERE id = ?", YEAR + "-12-31 10:00:00", id);

        // The reform is counted once in YEAR's December and zero times in the next year's
        // December.
        assertEquals(List.of(1, 0), List.of(basicService.getMonthCountByYear(YEAR, cid).getDecReformCount(),
                basicService.getMonthCountByYear(YEAR + 1, cid).getDecReformCount()));
    }

    @Test
    void openReformsAreListedWithTheirWarningLevelAndSource() {
        long cid = company("2"), id = reform(cid, 10);
        // law_status 2 should come back as the warning state, and reform_item_source 3 is the
        // source checked below.
        jdbc.update("UPDATE reform_item_basic SET law_status = 2, reform_item_source = 3 WHERE id = ?", id);
        RiskListSearch search = new RiskListSearch();
        search.setCid(cid);

        assertEquals(List.of((byte) 2), basicService.getRiskListData(search, null).stream().map(r -> r.getWarningState()).toList());
        // True for source 3, which has an open reform, and false for source 4, which has none.
        assertTrue(basicService.hasNotReformItem(cid, (byte) 3));
        assertFalse(basicService.hasNotReformItem(cid, (byte) 4));
    }

    /** With no economic account rows for the area, the default list counts the risks pushed in each county and none resolved. */
    @Test
    void economicAccountOfAnAreaWithoutAccountRowsListsItsPushedRisks() {
        // The county is level 3 with city_id set to the city, so a city-level search finds it;
        // area_id equals its own id.
        long cid = company("1"), city = unique(), county = unique();
        jdbc.update("INSERT INTO belrilia_dc.sys_area (id, name, area_name, level, city_id, area_id, is_valid) VALUES (?, 'i16 county', 'i16 county', 3, ?, ?, 1)", county, city, county);
        cleanUp("DELETE FROM belrilia_dc.sys_area WHERE id = ?", county);
        jdbc.update("UPDATE company SET area_id = ? WHERE id = ?", county, cid);
        // One open declaration reform (source 12) is the only risk in the county.
        reform(cid, 12);

        // A level-2 search on the city returns a page whose first entry lists its counties.
        List<RegionRiskNumInfoVo> rows = economyService.regionRiskNumCountListDataOptimize(new RiskResolveResSearch().setAreaId(city).setAreaLevel((byte) 2)
                .setPage(1).setLimit(10)).getList().get(0).getRegionRiskNumInfoVoList();
        // Each row reads county/declare/resolved: one declaration risk pushed and none resolved.
        assertEquals(List.of(county + "/1/0"), rows.stream().map(r -> r.getRegionId() + "/" + r.getDeclare() + "/" + r.getResolveComNum()).toList());
    }

    @Test
    void theAppListsACompanysReformsFoundSinceTheStartDateWithTheirNameAndSource() {
        // Both reforms are of source 10; the old one is moved to a find_time long before this
        // year's start.
        long cid = company("1"), open = reform(cid, 10), old = reform(cid, 10);
        jdbc.update("UPDATE reform_item_basic SET reform_item_source = 1, find_time = '2000-01-01' WHERE id = ?", old);
        jdbc.update("UPDATE reform_item_basic SET reform_item_source = 1 WHERE id = ?", open);
        PageParamModel param = new PageParamModel();
        param.setCid(cid);
        // The start date is the first day of the current year, so only the reform found now
        // qualifies.
        param.setStartDate(Date.valueOf(LocalDate.now().withDayOfYear(1)));
        PageInfo<Object> page = new PageInfo<>();
        page.setPageNum(1);
        page.setPageSize(10);
        param.setPageInfo(page);

        List<AppReformItemListVo> list = basicService.getReformItemPageInfoForApp(param).getList();

        assertEquals(List.of(open), list.stream().map(AppReformItemListVo::getId).toList());
        // The app item carries the reform's name and its reform_item_source of 1.
        assertEquals(List.of("i16 reform", (byte) 1), List.of(list.get(0).getName(), list.get(0).getSource()));
    }

    @Test
    void unfinishedConstructionProjectsComeWithTheirCompanysName() {
        long cid = company("1");
        // Two projects with ids cid and cid + 1: status 1 and status 4. Only the first is
        // expected, so status 4 counts as finished.
        jdbc.update("INSERT INTO ts_project_simple (id, cid, project_name, status, is_valid) VALUES (?, ?, 'i34 新厂房', 1, 1), (?, ?, 'i34 扩建', 4, 1)", cid, cid, cid + 1, cid);
        cleanUp("DELETE FROM ts_project_simple WHERE cid = ?", cid);
        SearchParam search = new SearchParam();
        search.setCid(cid);
        search.setFinish(false);

        List<?> projects = basicService.getThreeTimesInfo(search).getData();

        // The company name comes from the company row seeded in company().
        assertEquals(List.of(cid + " i34 新厂房 i16 company"), projects.stream().map(p -> (ThreeTimesInfo) p)
                .map(p -> p.getId() + " " + p.getProjectName() + " " + p.getCompanyName()).toList(), "the finished project is left out");
    }

    @Test
    void aSourcesReformsAreCountedWithTheAcceptedOnes() {
        // All three reforms share one source id; one stays open, one is accepted and one is marked
        // invalid.
        long cid = company("1"), source = unique(), open = reform(cid, 1), accepted = reform(cid, 1), removed = reform(cid, 1);
        jdbc.update("UPDATE reform_item_basic SET reform_item_source_id = ? WHERE id IN (?, ?, ?)", source, open, accepted, removed);
        jdbc.update("UPDATE reform_item_basic SET status = 4 WHERE id = ?", accepted);
        jdbc.update("UPDATE reform_item_basic SET is_valid = 0 WHERE id = ?", removed);

        // Open plus accepted gives 2; the invalid reform is left out.
        assertEquals(2, basicService.getCountBySource(source));
    }

    /** 007's PreSmartDocTask-healthRiskRemind reads the year's open exam reforms, less the sources it has already reminded of. */
    @Test
    void openExamReformsLeaveOutTheSourcesAlreadyReminded() {
        long cid = company("1"), reminded = reform(cid, 4), fresh = reform(cid, 5);
        // Setting each source id to the reform's id plus one gives the two reforms distinct, known
        // source ids.
        jdbc.update("UPDATE reform_item_basic SET reform_item_source_id = id + 1 WHERE id IN (?, ?)", reminded, fresh);
        // The filter asks for this year's open reforms of sources 4 and 5, excluding the reminded
        // reform's source id passed as text.
        ReformSearchVo search = new ReformSearchVo().setCidList(List.of(cid)).setYear(YEAR).setGenerationSources(List.of((byte) 4, (byte) 5))
                .setIsCompleted(false).setNotExistSourceIdList(List.of(String.valueOf(reminded + 1)));

        assertEquals(List.of(fresh), commandService.getReformItemBasicList(search).stream().map(ReformItemBasic::getId).toList());
    }

    /** Loads a record of a kind into the stand-in of the maker's other programs. */
    static void stubPut(String kind, JSONObject record) {
        // A generic reference reaches the service by interface name alone, so the caller needs no
        // Java type for it.
        ReferenceConfig<GenericService> reference = new ReferenceConfig<>();
        reference.setInterface("cn.belrilia.stubs.provider.IStubDataService");
        reference.setGeneric("true");
        // put takes two strings: the kind and the record serialised to JSON.
        reference.get().$invoke("put", new String[]{String.class.getName(), String.class.getName()}, new Object[]{kind, JSON.toJSONString(record)});
    }

    @Test
    void overLimitCheckOfAMicroCompanyIsAskedAboutOnce() {
        long micro = company("1"), check = unique(), evaluation = unique();
        // scale '3' is the company attribute this test adds to the plain company.
        jdbc.update("UPDATE company SET scale = '3' WHERE id = ?", micro);
        // An open source-3 reform already points at the check, as an over-limit reform would.
        jdbc.update("INSERT INTO reform_item_basic (id, cid, name, generation_source, status, reform_item_source_id, is_valid) VALUES (?, ?, 'i16 reform', 3, 1, ?, 1)",
                unique(), micro, check);
        cleanUp("DELETE FROM qa_record WHERE cid = ?", micro);
        // The plan and the over point are given as JSON whose keys mirror the check plan and
        // evaluation columns used in the first test.
        JSONObject plan = new JSONObject().fluentPut("id", check).fluentPut("cid", micro).fluentPut("checkDateBegin", "2025-11-03 00:00:00")
                .fluentPut("checkType", 2).fluentPut("riskExposeEvaluateId", evaluation);
        JSONObject overPoint = new JSONObject().fluentPut("id", unique()).fluentPut("riskExposeEvaluateId", evaluation).fluentPut("workshop", "W")
                .fluentPut("workName", "J").fluentPut("checkPoint", "P1").fluentPut("factorName", "噪声").fluentPut("checkTouchLevel", 1);
        stubPut("CheckPlan", plan);
        stubPut("RiskExposeEvaluateData", overPoint);
        try {
            commandService.generateQaRecordByJCCB(List.of(micro));
            commandService.generateQaRecordByJCCB(List.of(micro)); // 003's guard reads qa_record, where the stand-in keeps the question
        } finally {
            // Marking both records invalid in finally keeps them from reaching later tests even
            // when generation throws.
            stubPut("CheckPlan", plan.fluentPut("isValid", false));
            stubPut("RiskExposeEvaluateData", overPoint.fluentPut("isValid", false));
        }
        // One question row after two runs; its content joins workshop, job and point with '-', and
        // the remark builds on the check's begin date.
        assertEquals(List.of(Map.of("business_id", String.valueOf(check), "question_content", "W-J-P1：噪声", "remarks", "2025年11月03日定期检测结果存在【噪声】超标")),
                jdbc.queryForList("SELECT business_id, question_content, remarks FROM qa_record WHERE cid = ?", micro));
    }
}
