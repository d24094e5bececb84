/*
 * Runs the legacy compliance services (table prefix "") against the rows that
 * ComplianceTest.twoCompanies inserts before each test: a city, one county, and two companies
 * whose records score 95 and 85. Each test adds any rows it needs and registers their deletion
 * through cleanUp. It then calls an injected service, or runs a scheduled handler by name, and
 * checks the returned values or the table contents read back through jdbc. The shared helpers
 * harmInformed, item13Scores and victimsAndClashAfterEachRefresh are called with the legacy
 * prefix, and page() supplies the paging for every paged query.
 */
package cn.belrilia.compliance;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.entity.ComplianceGuideConstruction;
import cn.belrilia.modules.health.compliance.enums.SourceEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyQueryParam;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyRecordParam;
import cn.belrilia.modules.health.compliance.model.ComplianceValidModel;
import cn.belrilia.modules.health.compliance.model.ComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.compliance.model.FieldValidResultModel;
import cn.belrilia.modules.health.compliance.model.home.HomeComplianceModel;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyChangeRecordService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyExitItemService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoManagerService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyObjectionApplyService;
import cn.belrilia.modules.health.compliance.service.IComplianceGuideConstructionService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceTryCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceWorkerTrainRecordsService;
import cn.belrilia.modules.health.compliance.service.ICompliantChargePersonCertificateService;
import cn.belrilia.modules.health.compliance.service.home.IHomeComplianceService;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCountVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceTryCompanyInfoVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Legacy compliance and its handlers. */
class LegacyComplianceTest extends ComplianceTest {

    /**
     * Chosen by the bean name homeComplianceServiceImpl, so this test always gets that one
     * implementation of IHomeComplianceService.
     */
    @Autowired
    @Qualifier("homeComplianceServiceImpl")
    private IHomeComplianceService home;
    @Autowired
    private IComplianceCompanyInfoService infos;
    @Autowired
    private IComplianceCompanyInfoManagerService manager;
    @Autowired
    private IComplianceCompanyExitItemService exitItems;
    @Autowired
    private IComplianceCompanyObjectionApplyService applies;
    @Autowired
    private IComplianceCompanyChangeRecordService records;
    @Autowired
    private IComplianceWorkerTrainRecordsService trainings;
    @Autowired
    private IComplianceTryCompanyInfoService pilots;
    @Autowired
    private IComplianceGuideConstructionService guides;
    @Autowired
    private RedisClient redis;
    /**
     * Used for the first-step field checks and for the synchronous refreshes of single items.
     */
    @Autowired
    private IComplianceScoreRefreshService refresh;
    /**
     * Its refresh runs asynchronously, so the test that uses it polls for the result instead of
     * reading it once.
     */
    @Autowired
    private IBusinessDataUpdateRefreshService realTime;
    @Autowired
    private ICompliantChargePersonCertificateService certificates;

    /**
     * Runs before every test, so each one starts with both records; the empty prefix selects the
     * legacy compliance_ tables.
     */
    @BeforeEach
    void rows() {
        twoCompanies("");
    }

    /**
     * First page, ten rows; every paged query here expects at most two rows, so this size never
     * cuts a result short.
     */
    private static JqGridParam page() {
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        return page;
    }

    /**
     * The city holds two records with statuses 1 and 3, so the expected counts are 2 eligible, 1
     * compliant and 1 under evaluation, and 1 of 2 gives "50.00%"; level 2 matches the level of
     * the city row.
     */
    @Test
    void homePageGivesTheCompliantShareOfTheCity() {
        HomeComplianceModel model = new HomeComplianceModel();
        model.setAreaId(city);
        model.setAreaLevel((byte) 2);
        HomeComplianceBasicVo vo = home.getBasicVo(model);
        assertEquals(2L, vo.getEligibleCount());
        assertEquals(1L, vo.getCompliantCount());
        assertEquals(1L, vo.getEvaluationCount());
        assertEquals("50.00%", vo.getComplianceProportion());
    }

    @Test
    void dailyChangeLogHandlerRecordsScoresButNotARepeatedExitState() throws Exception {
        // Puts info2 in status 5 with a status-5 change record already two days old, so the
        // handler meets a status that is already logged.
        jdbc.update("update compliance_company_info set status = 5 where id = ?", info2);
        jdbc.update("insert into compliance_score_change_record (id, compliance_id, status, update_date) values (?, ?, 5, now() - interval 2 day)", unique(), info2);
        // Covers both records, because the handler adds rows for info1 during the run.
        cleanUp("delete from compliance_score_change_record where compliance_id in (?, ?)", info1, info2);
        runHandler("ComplianceTask-refreshStatusTask");
        assertEquals(95, jdbc.queryForObject("select compliance_score from compliance_score_change_record where compliance_id = ? and status = 1", Integer.class, info1));
        // The count is still 1, so the handler wrote nothing new for info2's unchanged status 5,
        // while info1 got a status-1 row carrying its score of 95.
        assertEquals(1, jdbc.queryForObject("select count(*) from compliance_score_change_record where compliance_id = ?", Integer.class, info2));
    }

    @Test
    void listAndCountByAreaGiveTheRecordsAndTotalsOfTheCity() {
        ComplianceCompanyQueryParam query = new ComplianceCompanyQueryParam();
        query.setAreaId(city);
        query.setAreaLevel((byte) 2);
        List<ComplianceCompanyListVo> list = infos.listData(page(), query).getList();
        // Both cids are sorted before the comparison, so the check does not depend on the order in
        // which listData returns rows.
        assertEquals(List.of(Math.min(cid1, cid2), Math.max(cid1, cid2)), list.stream().map(ComplianceCompanyListVo::getCid).sorted().collect(Collectors.toList()));

        ComplianceCompanyCountVo count = manager.countByArea(query);
        assertEquals(2, count.getCompanyNum());
        assertEquals(1, count.getCompliantCount());
        assertEquals(1, count.getEvaluationCount());
        assertEquals("50.00%", count.getComplianceProportion());
    }

    /**
     * Each step keeps the rows of the steps before it, so the order matters: scores 95, 85 and 70
     * give 1, 2 and 4; an objection added at 70 gives 3; and an exit item added while that
     * objection still stands gives 5.
     */
    @Test
    void statusFollowsTheScoreUnlessObjectionsOrExitItemsStand() {
        assertEquals(1, infos.recalculateComplianceStatus(info1));
        jdbc.update("update compliance_company_info set compliance_score = 85 where id = ?", info1);
        assertEquals(2, infos.recalculateComplianceStatus(info1));
        jdbc.update("update compliance_company_info set compliance_score = 70 where id = ?", info1);
        assertEquals(4, infos.recalculateComplianceStatus(info1));
        // This row needs no cleanUp of its own, because info() already registered the deletion of
        // compliance_company_objection_apply rows for this record.
        apply("", info1, cid1, unique(), 1);
        assertEquals(3, infos.recalculateComplianceStatus(info1));
        jdbc.update("insert into compliance_company_exit_item (id, compliance_id, cid, type, status, is_valid) values (?, ?, ?, 2, 1, 1)", unique(), info1, cid1);
        cleanUp("delete from compliance_company_exit_item where compliance_id = ?", info1);
        assertEquals(5, infos.recalculateComplianceStatus(info1));
        // A record id that matches no row gives 6.
        assertEquals(6, infos.recalculateComplianceStatus(unique()));
    }

    @Test
    void recentExitItemTakesTheCompliantCompanyOutAndQueuesItsMessage() {
        // Registered before saving, because saveItem and submitItem both write these tables.
        cleanUp("delete from compliance_company_exit_item where compliance_id = ?", info1);
        cleanUp("delete from compliance_company_exit_item_record where cid = ?", cid1);
        ComplianceCompanyExitItem item = new ComplianceCompanyExitItem();
        item.setComplianceId(info1);
        item.setType(2);
        item.setStatus(1);
        exitItems.saveItem(item, 7L);
        // The item was saved with no date, and the stored date is expected to be January 1 of the
        // year two years before today.
        assertEquals(LocalDate.now().minusYears(2).withDayOfYear(1), jdbc.queryForObject("select date(date) from compliance_company_exit_item where compliance_id = ?", LocalDate.class, info1));
        ComplianceCompanyExitItemVo vo = new ComplianceCompanyExitItemVo();
        vo.setCid(cid1);
        vo.setComplianceId(info1);
        vo.setType(2);
        vo.setStatus(1);
        vo.setDate(new Date());
        // Submitting the item for the compliant company is expected to set status 5, clear the
        // score, queue one prepared message and add an exit record of item type 2.
        exitItems.submitItem(List.of(vo), 7L);

        ComplianceCompanyInfo info = infos.getInfoById(info1);
        assertEquals(5, info.getStatus());
        assertNull(info.getComplianceScore());
        assertEquals(1, jdbc.queryForObject("select count(*) from compliance_prepare_sms where compliance_id = ?", Integer.class, info1));
        assertEquals(List.of(cid1 + ":2"), exitItems.getRecordData(cid1, (byte) 2).stream().map(r -> r.getCid() + ":" + r.getItemType()).toList());
    }

    /**
     * The label, change record and objection rows the service writes are all removed by the
     * cleanups that info() registered for this record.
     */
    @Test
    void objectionPutsTheCompliantCompanyUnderEvaluationAndOpensItsProcess() {
        long itemcode = 10301;
        ComplianceCompanyObjectionApply objection = new ComplianceCompanyObjectionApply();
        objection.setComplianceId(info1);
        objection.setItemcodeId(itemcode);
        objection.setComplianceData("missing certificate");
        applies.raiseObjection(infos.getInfoById(info1), objection, 7L);

        assertEquals(3, infos.getInfoById(info1).getStatus());
        assertEquals(1, jdbc.queryForObject("select count(*) from compliance_company_label where compliance_id = ? and label = 2 and is_valid = 1", Integer.class, info1));
        List<ComplianceCompanyRecordVo> process = records.getObjectionProcess(new ComplianceCompanyRecordParam()
                .setComplianceId(info1).setItemcodeId(itemcode).setSource(SourceEnum.SUPERVISE));
        // Index 1 is the second step of the process; it carries record key 1 and the objection's
        // complianceData as its before-data.
        assertEquals(1, process.get(1).getRecordKey());
        assertEquals("missing certificate", process.get(1).getBeforeData());
        // Without an itemcodeId the same query is expected to throw.
        assertThrows(Exception.class, () -> records.getObjectionProcess(new ComplianceCompanyRecordParam().setComplianceId(info1).setSource(SourceEnum.SUPERVISE)));
    }

    @Test
    void trainingRecordCarriesItsStaffAndPilotListPutsTheHighestLossFirst() throws Exception {
        long train = unique();
        jdbc.update("insert into compliance_worker_train_records (id, cid, train_name, status, is_valid) values (?, ?, 'first aid', 2, 1)", train, cid1);
        jdbc.update("insert into compliance_staff_info (id, staff_id, staff_train_id, is_valid) values (?, ?, ?, 1), (?, ?, ?, 1)", unique(), unique(), train, unique(), unique(), train);
        // Registered right after the inserts, so the rows are deleted even if a later assertion
        // fails.
        cleanUp("delete from compliance_worker_train_records where id = ?", train);
        cleanUp("delete from compliance_staff_info where staff_train_id = ?", train);
        // Both staff rows point to the record through staff_train_id and come back with it.
        assertEquals(2, trainings.getTrainInfo(train).getStaffInfoList().size());
        // A record of the second company, so the filter by cid1 must leave it out of the page.
        jdbc.update("insert into compliance_worker_train_records (id, cid, train_name, status, is_valid) values (?, ?, 'other', 2, 1)", unique(), cid2);
        cleanUp("delete from compliance_worker_train_records where cid = ?", cid2);
        ComplianceWorkerTrainRecordsParam search = new ComplianceWorkerTrainRecordsParam();
        search.setCid(cid1);
        assertEquals(List.of(train + ":first aid"), trainings.pageList(search, page()).getList().stream().map(t -> t.getId() + ":" + t.getTrainName()).toList());

        long work = unique();
        // Both companies belong to the same work id, which is the filter passed to
        // getComplianceTryCompanyList.
        jdbc.update("insert into compliance_try_company_work (id, work_id, cid, is_valid) values (?, ?, ?, 1), (?, ?, ?, 1)", unique(), work, cid1, unique(), work, cid2);
        jdbc.update("insert into compliance_try_company_info (id, cid, total_lose_score, is_valid) values (?, ?, 3, 1), (?, ?, 12, 1)", unique(), cid1, unique(), cid2);
        cleanUp("delete from compliance_try_company_work where work_id = ?", work);
        cleanUp("delete from compliance_try_company_info where cid in (?, ?)", cid1, cid2);
        List<ComplianceTryCompanyInfoVo> pilot = pilots.getComplianceTryCompanyList(page(), String.valueOf(work)).getList();
        // cid2's total loss of 12 is higher than cid1's 3, so cid2 is expected first.
        assertEquals(List.of(cid2, cid1), pilot.stream().map(ComplianceTryCompanyInfoVo::getCid).collect(Collectors.toList()));
        // An empty work id is expected to raise HealthException rather than return a page.
        assertThrows(HealthException.class, () -> pilots.getComplianceTryCompanyList(page(), ""));
    }

    @Test
    void weeklyReportHandlerCountsCompliantCompaniesUnderTheWeekNumber() throws Exception {
        // Registered before the run, because the handler writes this table for the county.
        cleanUp("delete from compliance_ghcollect_week_report where area_id = ?", county);
        runHandler("HgcollectMonthReportTask-hgMonthReportCollect");
        // getLeft takes the week number from the pair that DateUtil returns for today.
        int week = DateUtil.getWeekNumber(LocalDate.now()).getLeft();
        // Only info1 has status 1 in the county, so the compliant count is 1.
        assertEquals(1, jdbc.queryForObject("select hg_num from compliance_ghcollect_week_report where area_id = ? and week_num = ?", Integer.class, county, week));
        // Every row for the county must carry this week's number, so no row is written under any
        // other week.
        assertTrue(jdbc.queryForList("select week_num from compliance_ghcollect_week_report where area_id = ?", Integer.class, county).stream().allMatch(w -> w == week));
    }

    @Test
    void guideDetailOfACountyTakesTheGuidesOfItsCityUnlessOnlyItsOwnLevelIsAsked() {
        // The county row is also written to belrilia_dc.sys_area, the copy of the area table that
        // this lookup reads.
        jdbc.update("insert into belrilia_dc.sys_area (id, parent_id, name, level, city_id, area_id, is_valid) values (?, ?, 'a', 3, ?, ?, 1)", county, city, city, county);
        cleanUp("delete from belrilia_dc.sys_area where id = ?", county);
        String guide = "insert into compliance_guide_construction (id, area_id, area_level, guide_name, is_valid) values (?, ?, ?, ?, 1)";
        // One guide for the county at level 3, one for its city at level 2, and one for an
        // unrelated area that must never appear.
        long own = unique(), ofCity = unique(), elsewhere = unique();
        jdbc.update(guide, own, county, 3, "county guide");
        jdbc.update(guide, ofCity, city, 2, "city guide");
        jdbc.update(guide, elsewhere, unique(), 3, "other guide");
        cleanUp("delete from compliance_guide_construction where id in (?, ?, ?)", own, ofCity, elsewhere);

        // With false, the county's result also includes the guide of its city, which comes first.
        assertEquals(List.of("city guide", "county guide"), guides.getDetailByAreaId(county, false).stream().map(ComplianceGuideConstruction::getGuideName).toList());
        // With true, only the guide at the county's own level is returned.
        assertEquals(List.of(own), guides.getDetailByAreaId(county, true).stream().map(ComplianceGuideConstruction::getId).toList());
    }

    @Test
    void cacheHandlerDeletesTheCachedExamScoresOnly() throws Exception {
        // The unique suffixes keep these keys apart from any other cached data.
        String score = "PhysicalCheckScoreCalcHandle:" + unique(), other = "OtherCache:" + unique();
        redis.set(score, 1);
        redis.set(other, 2);
        runHandler("ComplianceTask-PhysicalCheckCacheDelTask");
        // Only the key with the PhysicalCheckScoreCalcHandle: prefix is expected to be gone.
        assertEquals(List.of(false, true), List.of(redis.hasKey(score), redis.hasKey(other)));
        // The surviving key is removed by hand, because no cleanUp was registered for the cache.
        redis.del(other);
    }

    @Test
    void savedTrainingRecordKeepsItsHoursAndDatesAndIsChangedById() {
        ComplianceWorkerTrainRecordsParam train = new ComplianceWorkerTrainRecordsParam();
        train.setCid(cid1);
        train.setTrainName("first aid");
        train.setTrainHour(new BigDecimal("8.5"));
        train.setTrainBeginTime(Timestamp.valueOf("2026-03-01 08:00:00"));
        train.setTrainEndTime(Timestamp.valueOf("2026-03-02 17:00:00"));
        // Without an id this call inserts a row and returns its new id; the cleanup is registered
        // at once.
        Long id = trainings.updateTrain(train, 0, 1L, "tester");
        cleanUp("delete from compliance_worker_train_records where id = ?", id);
        train.setId(id);
        train.setTrainName("first aid, day 2");
        train.setTrainHour(new BigDecimal("12"));
        // With the id set, the same call updates that row and returns the same id.
        assertEquals(id, trainings.updateTrain(train, 0, 1L, "tester"));

        ComplianceWorkerTrainRecordsVo saved = trainings.getTrainInfo(id);
        // Hours of 12 read back as "12.00", so the stored value keeps two decimals; the begin time
        // survives the update unchanged.
        assertEquals(List.of("first aid, day 2", "12.00", Timestamp.valueOf("2026-03-01 08:00:00").getTime()),
                List.of(saved.getTrainName(), saved.getTrainHour().toPlainString(), saved.getTrainBeginTime().getTime()));
    }

    @Test
    void firstStepCheckReadsAnEnteredFieldOnceWhenItsSubItemStandsTwice() {
        // One entered field under 11303, plus two valid sub-item rows for 11303 in item 13.
        enteredFieldWithTwoSubItems("", "localNumCommit", "3");
        List<ComplianceValidModel> failed = refresh.validaFristStepData(cid1, "13");
        assertEquals(List.of("13"), failed.stream().map(ComplianceValidModel::getCode).toList());
        // The four fields that were not entered are each named once, and localNumCommit is absent,
        // so the doubled sub-item row repeats nothing.
        assertEquals(List.of("isStandardSet", "informedCount", "uninformedCount", "outNumCommit"),
                failed.get(0).getFields().stream().map(FieldValidResultModel::getFiledName).toList());
    }

    @Test
    void firstStepCheckOfACompanyWithTwoPopupRemindersReportsItsFields() {
        // Two valid reminders for one company, with is_show_victims 1 and 3; the check must still
        // complete and report its fields.
        jdbc.update("insert into company_popup_reminder (id, cid, is_show_victims, is_valid) values (?, ?, 1, 1), (?, ?, 3, 1)", unique(), cid1, unique(), cid1);
        cleanUp("delete from company_popup_reminder where cid = ?", cid1);
        List<ComplianceValidModel> failed = refresh.validaFristStepData(cid1, "13");
        // None of the five fields was entered, so all five are named.
        assertEquals(List.of("isStandardSet", "informedCount", "uninformedCount", "localNumCommit", "outNumCommit"),
                failed.get(0).getFields().stream().map(FieldValidResultModel::getFiledName).toList());
    }

    @Test
    void syncRefreshOfItem13LoadsItsSystemDataAndScoresIt() {
        // Two local staff, one third-party staff member, one warning-sign detail, and the entered
        // answers for 11302 and 11303.
        harmInformed("");
        refresh.syncRefresh(cid1, null, "13");
        // System data has data_type 2 and is ordered by field name: 2 local and 1 outside worker
        // come from staff_info, and 1 sign comes from the one detail row.
        assertEquals(List.of("11303 localWorkNum 2", "11303 outWorkNum 1", "11301 warnSignCount 1"), jdbc.queryForList(
                "select concat(itemcode_id, ' ', field_name, ' ', result_data) from compliance_company_itemdata where compliance_id = ? and data_type = 2 and field_name in ('warnSignCount', 'localWorkNum', 'outWorkNum') order by field_name", String.class, info1));
        // Item 13 starts from 5 points, and sub-item 11303 loses 0.1, so the item scores 5 - 0.1 =
        // 4.9.
        assertEquals(List.of("11301 0", "11302 0", "11303 -0.1", "13 4.9"), item13Scores(""));
        // compareTo is used so that a stored scale such as 4.90 still matches 4.9.
        assertEquals(0, new BigDecimal("4.9").compareTo(infos.getInfoById(info1).getComplianceScore()));
    }

    @Test
    void fullRefreshHandlerScoresItem13() throws Exception {
        // The same sources as the synchronous test, so the full-refresh handler must give the same
        // four scores.
        harmInformed("");
        runHandler("ComplianceScoreRefreshTask-refreshAllCompliance");
        assertEquals(List.of("11301 0", "11302 0", "11303 -0.1", "13 4.9"), item13Scores(""));
    }

    @Test
    void realTimeRefreshTwiceBringsItemDataAndPromiseClashToTheCompanysLatestData() throws Exception {
        // The helper polls for up to 20 seconds after each refresh, because realTimeAsyncRefresh
        // returns before the data is written.
        assertEquals(List.of(List.of("1 case1"), List.of("3 case1,case4")), victimsAndClashAfterEachRefresh("", () -> realTime.realTimeAsyncRefresh(cid1, null, "13", "12")));
    }

    @Test
    void loadingChargePersonCertificatesDropsTheSelectionOfACertificateNoLongerValid() {
        long cert = unique();
        // The certificate row has is_valid 0 while the selection that points to it is still valid.
        jdbc.update("insert into certificate_staff_detail (id, cid, staff_type, data_source, is_valid) values (?, ?, 1, 3, 0)", cert, cid1);
        jdbc.update("insert into compliant_charge_person_certificate (id, cid, certificate_id, is_valid) values (?, ?, ?, 1)", unique(), cid1, cert);
        cleanUp("delete from certificate_staff_detail where cid = ?", cid1);
        cleanUp("delete from compliant_charge_person_certificate where cid = ?", cid1);
        // The selection of the invalid certificate is expected to be dropped, leaving nothing to
        // load.
        assertEquals(0, certificates.loadChargePersonCertificateData(List.of(cid1)).size());
    }

    @Test
    void penaltyExitItemSavedWithoutADateIsStoredWithoutOne() {
        cleanUp("delete from compliance_company_exit_item where compliance_id = ?", info1);
        cleanUp("delete from compliance_company_exit_item_record where cid = ?", cid1);
        ComplianceCompanyExitItem item = new ComplianceCompanyExitItem();
        item.setComplianceId(info1);
        item.setType(1);
        item.setStatus(1);
        // Saved with type 1 and no date; unlike the type-2 save in the earlier test, the date is
        // expected to stay null.
        exitItems.saveItem(item, 7L);
        assertEquals(1, jdbc.queryForObject("select count(*) from compliance_company_exit_item where compliance_id = ? and type = 1 and date is null", Integer.class, info1));
    }

    @Test
    void syncRefreshOfItem3ScoresACommonHazardCompanyWithoutAReport() {
        // A company grade row with occ_type 1 and no report rows for the company.
        jdbc.update("insert into company_grade_v3_rec (id, cid, occ_type, is_valid) values (?, ?, 1, 1)", unique(), cid1);
        cleanUp("delete from company_grade_v3_rec where cid = ?", cid1);
        refresh.syncRefresh(cid1, null, "03");
        // Sub-item 10301 loses nothing, and 10302 loses 2.
        assertEquals(List.of("10301 0", "10302 -2"), jdbc.queryForList("select concat(itemcode_id, ' ', cast(lose_score as double)) from compliance_company_subitem where compliance_id = ? and itemcode_code = '03' and is_valid = 1 order by itemcode_id", String.class, info1));
    }

    @Test
    void syncRefreshOfItem5TakesTheConclusionOfARecentCheckOfAWorkerWithoutAPreJobCheckAsTheProblem() {
        long basic = unique();
        String card = "card" + basic;
        jdbc.update("insert into staff_basic_info (id, cid, real_name, id_card, is_valid) values (?, ?, 'worker', ?, 1)", basic, cid1, card);
        jdbc.update("insert into staff_info (id, cid, staff_basic_id, is_valid) values (?, ?, ?, 1)", unique(), cid1, basic);
        // The only check row for this id card has body_check_type '2' and a conclusion; no other
        // check of the worker exists.
        jdbc.update("insert into phc_physical_staff_check_info_v3221 (cid, idcard_code, body_check_type, check_time, conclusion, is_valid) values (?, ?, '2', '2026-03-01', '4', 1)", cid1, card);
        cleanUp("delete from staff_basic_info where id = ?", basic);
        cleanUp("delete from staff_info where cid = ?", cid1);
        cleanUp("delete from phc_physical_staff_check_info_v3221 where cid = ?", cid1);
        // Also registered for compliance_staff_check_data, so rows that the refresh derives there
        // for the company are deleted.
        cleanUp("delete from compliance_staff_check_data where cid = ?", cid1);
        refresh.syncRefresh(cid1, null, "05");
        // Sub-item 10501 is expected to lose 0.5 for this one worker.
        assertEquals(List.of("-0.5"), jdbc.queryForList("select cast(lose_score as double) from compliance_company_subitem where compliance_id = ? and itemcode_id = 10501 and is_valid = 1", String.class, info1));
    }

    @Test
    void syncRefreshOfItem5CountsAWorkerWhoseOnWorkChecksAllFallInOneOfHisWholeYears() {
        long basic = unique(), staff = unique();
        String card = "card" + basic;
        jdbc.update("insert into staff_basic_info (id, cid, real_name, id_card, is_valid) values (?, ?, 'worker', ?, 1)", basic, cid1, card);
        jdbc.update("insert into staff_info (id, cid, staff_basic_id, is_valid) values (?, ?, ?, 1)", staff, cid1, basic);
        // The work role gives the start of the worker's first working year, which the checks below
        // are measured against.
        jdbc.update("insert into staff_work_role (staff_id, status, first_begin_time, work_property, is_valid) values (?, 1, '2023-01-01', 1, 1)", staff);
        // Three checks of type '2', all within the first whole year after the role's start.
        jdbc.update("insert into phc_physical_staff_check_info_v3221 (cid, idcard_code, body_check_type, check_time, is_valid) values (?, ?, '2', '2023-03-01', 1), (?, ?, '2', '2023-06-01', 1), (?, ?, '2', '2023-09-01', 1)",
                cid1, card, cid1, card, cid1, card);
        cleanUp("delete from staff_basic_info where id = ?", basic);
        cleanUp("delete from staff_info where cid = ?", cid1);
        cleanUp("delete from staff_work_role where staff_id = ?", staff);
        cleanUp("delete from phc_physical_staff_check_info_v3221 where cid = ?", cid1);
        cleanUp("delete from compliance_staff_check_data where cid = ?", cid1);
        refresh.syncRefresh(cid1, null, "05");
        // The worker is counted once in noOnWorkNum under 10502.
        assertEquals(List.of("1"), jdbc.queryForList("select result_data from compliance_company_itemdata where compliance_id = ? and itemcode_id = 10502 and field_name = 'noOnWorkNum' and is_valid = 1", String.class, info1));
    }

    @Test
    void childAreaListOfATopAreaCountsTheCompaniesUnderEachProvince() {
        // top has no row of its own; the new province row names it as parent at level 1.
        long top = unique(), province = unique();
        jdbc.update("insert into sys_area (id, parent_id, name, level, province_id, is_valid) values (?, ?, 'p', 1, ?, 1)", province, top, province);
        cleanUp("delete from sys_area where id = ?", province);
        // The county is moved under the new province and stays there; the base cleanup deletes the
        // county row afterwards anyway.
        jdbc.update("update sys_area set province_id = ? where id = ?", province, county);
        ComplianceCompanyQueryParam query = new ComplianceCompanyQueryParam();
        query.setAreaId(top);
        // One row is expected: the province, with both companies of the county and one of them
        // compliant.
        assertEquals(List.of(province + " 2 1"), manager.listCountByArea(page(), query).getList().stream().map(r -> r.getAreaId() + " " + r.getCompanyNum() + " " + r.getCompliantCount()).toList());
    }
}
