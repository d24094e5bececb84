/*
 * Integration tests that call the new compliance services, scheduled handlers and score handlers
 * directly, then check the database rows, cache keys and value objects they leave behind. Before
 * each test, rows() asks twoCompanies for its fixture with the "new_" prefix. Each test adds the
 * rows it needs through jdbc and passes matching delete statements to cleanUp. It then calls one
 * service method, or runs a handler by its bean and method name through runHandler, and asserts on
 * what was written. Score tests reuse helpers inherited from ComplianceTest, such as harmInformed
 * and item13Scores, so different entry points can be checked against the same expected scores.
 */
package cn.belrilia.compliance;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.newcompliance.calcscore.handle.NewHealthTrainScoreCalcHandle;
import cn.belrilia.modules.health.newcompliance.calcscore.NewCalcScoreBusService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewSourceEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyQueryParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceValidModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.newcompliance.model.NewFieldValidResultModel;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyChangeRecordService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyExitItemService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoManagerService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyObjectionApplyService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreRefreshService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceWorkerTrainRecordsService;
import cn.belrilia.modules.health.newcompliance.service.INewCompliantChargePersonCertificateService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCountVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/** New compliance and its handlers. */
class NewComplianceTest extends ComplianceTest {

    /**
     * Spring injects the services under test, and the tests call them directly rather than through
     * any web layer.
     */
    @Autowired
    private INewComplianceCompanyInfoService infos;
    @Autowired
    private INewComplianceCompanyInfoManagerService manager;
    @Autowired
    private INewComplianceCompanyObjectionApplyService applies;
    @Autowired
    private INewComplianceCompanyChangeRecordService records;
    @Autowired
    private INewCompliantChargePersonCertificateService certificates;
    @Autowired
    private INewComplianceWorkerTrainRecordsService trainings;
    /**
     * Used by only one test, which plants two keys and then checks which of them the cache handler
     * removed.
     */
    @Autowired
    private RedisClient redis;
    @Autowired
    private INewComplianceCompanyExitItemService exitItems;
    @Autowired
    private INewComplianceScoreRefreshService refresh;
    @Autowired
    private INewBusinessDataUpdateRefreshService updates;
    @Autowired
    private NewCalcScoreBusService busService;
    /**
     * Called directly so the certificate list JSON can be checked without running a whole refresh.
     */
    @Autowired
    private NewHealthTrainScoreCalcHandle trainHandle;

    /**
     * Runs before every test, so each one starts from the same two companies and their two
     * compliance infos.
     */
    @BeforeEach
    void rows() {
        twoCompanies("new_");
        // Handlers and refreshes in several tests write score change rows that no test inserts
        // itself, so the delete covers every row of both infos.
        cleanUp("delete from new_compliance_score_change_record_v2 where compliance_id in (?, ?)", info1, info2);
    }

    @Test
    void dayScoreHandlerRecordsTheScoreAfterThePreviousOneOncePerDay() throws Exception {
        // info1 gets yesterday's score of 80, and info2 already has a row dated today, so the
        // handler should add a row only for info1.
        jdbc.update("insert into new_compliance_score_change_record_v2 (id, compliance_id, compliance_score, status, is_valid, update_date) values (?, ?, 80, 2, 1, now() - interval 1 day), (?, ?, 85, 3, 1, now())",
                unique(), info1, unique(), info2);
        // Runs the handler as the scheduler would, named by bean and method.
        runHandler("NewComplianceTask-newComplianceDayScoreChangeRecord");
        Map<String, Object> today = jdbc.queryForMap("select compliance_score, pre_compliance_score, status from new_compliance_score_change_record_v2 where compliance_id = ? and date(update_date) = curdate()", info1);
        // BigDecimal.compareTo is used because equals also compares scale, and the stored 95 may
        // carry a different scale.
        assertEquals(0, new BigDecimal("95").compareTo((BigDecimal) today.get("compliance_score")));
        // The new row must carry yesterday's 80 as its previous score, which shows the handler
        // reads the latest earlier row.
        assertEquals(0, new BigDecimal("80").compareTo((BigDecimal) today.get("pre_compliance_score")));
        // info2 still has exactly one row, so a company already recorded today is not recorded
        // twice.
        assertEquals(1, jdbc.queryForObject("select count(*) from new_compliance_score_change_record_v2 where compliance_id = ?", Integer.class, info2));
    }

    @Test
    void fullRefreshHandlerMarksWhetherEachCompanyStandsInAKeyIndustryAndScoresItem13() throws Exception {
        long industry = unique();
        long important = unique();
        jdbc.update("insert into important_industry_category (id, industry_category_id, is_valid) values (?, ?, 1)", important, industry);
        cleanUp("delete from important_industry_category where id = ?", important);
        jdbc.update("update company set industry_category = ? where id = ?", industry, cid1);
        // The flags are set opposite to the outcome expected, info1 to 1 and info2 to 0, so the
        // assertion proves the handler rewrites both.
        jdbc.update("update new_compliance_company_info set compliance_indus_invalid = case when id = ? then 1 else 0 end where id in (?, ?)", info1, info1, info2);
        harmInformed("new_");
        runHandler("NewComplianceScoreRefreshTask-refreshAllCompliance");
        // "id = ? desc" sorts the true comparison first, so info1's flag comes first whatever the
        // two ids are.
        assertEquals(List.of(0, 1), jdbc.queryForList("select compliance_indus_invalid from new_compliance_company_info where id in (?, ?) order by id = ? desc", Integer.class, info1, info2, info1));
        // These are the same four scores the single-item sync refresh test expects, so the full
        // refresh and the item refresh must agree on item 13.
        assertEquals(List.of("11301 0", "11302 0", "11303 -0.1", "13 4.9"), item13Scores("new_"));
    }

    @Test
    void countByAreaGivesTheTotalsOfTheCity() {
        NewComplianceCompanyQueryParam query = new NewComplianceCompanyQueryParam();
        query.setAreaId(city);
        // Level 2 makes the service treat areaId as a city, and both fixture companies are
        // expected to count under it.
        query.setAreaLevel((byte) 2);
        NewComplianceCompanyCountVo count = manager.countByArea(query);
        assertEquals(2, count.getCompanyNum());
        assertEquals(1, count.getCompliantCount());
        // Of the two companies, exactly one is expected to be compliant and one to be under
        // evaluation.
        assertEquals(1, count.getEvaluationCount());
    }

    @Test
    void reformExitedRecordHandsItsPromiseDataAndScoreHistoryToTheNewOne() {
        long old = unique();
        // An older exited info for the same company with is_out_reason 2; its status and create
        // date are the data to be handed over.
        jdbc.update("insert into new_compliance_company_info (id, cid, status, is_out, is_out_reason, is_valid, create_date) values (?, ?, 4, 1, 2, 1, now() - interval 1 year)", old, cid1);
        // One row has data_type 1 and one has data_type 2, so the test can show that only the
        // first kind is carried over.
        jdbc.update("insert into new_compliance_company_itemdata (id, cid, compliance_id, itemcode_id, field_name, result_data, data_type, is_valid) values (?, ?, ?, 7, 'promise', 'yes', 1, 1), (?, ?, ?, 7, 'system', 'x', 2, 1)",
                unique(), cid1, old, unique(), cid1, old);
        // A score record over a year old, which shows the history is copied whatever its age.
        jdbc.update("insert into new_compliance_score_change_record_v2 (id, compliance_id, compliance_score, status, is_valid, update_date) values (?, ?, 60, 4, 1, now() - interval 400 day)", unique(), old);
        cleanUp("delete from new_compliance_company_info where id = ?", old);
        cleanUp("delete from new_compliance_company_itemdata where compliance_id in (?, ?)", old, info1);
        cleanUp("delete from new_compliance_score_change_record_v2 where compliance_id = ?", old);

        // Copies the exited record's data from the old info to info1 for cid1.
        infos.syncReformOutComplianceData(info1, cid1);
        // Only the 'promise' row (data_type 1) reaches info1; the data_type 2 'system' row is left
        // behind.
        assertEquals(List.of("promise"), jdbc.queryForList("select field_name from new_compliance_company_itemdata where compliance_id = ?", String.class, info1));
        assertEquals(1, jdbc.queryForObject("select count(*) from new_compliance_score_change_record_v2 where compliance_id = ?", Integer.class, info1));
        // The company's first compliance time must be the old info's create date, not info1's, so
        // the earlier record still counts as the start.
        assertEquals(infos.getCompanyFirstComplianceTime(List.of(cid1)).get(0).getCreateDate(),
                jdbc.queryForObject("select create_date from new_compliance_company_info where id = ?", java.util.Date.class, old));
    }

    @Test
    void exitItemSavedWithoutADateDatesFromTheStartOfItsLookBackYear() {
        cleanUp("delete from new_compliance_company_exit_item where compliance_id = ?", info1);
        cleanUp("delete from new_compliance_company_exit_item_record where cid = ?", cid1);
        NewComplianceCompanyExitItem item = new NewComplianceCompanyExitItem();
        item.setComplianceId(info1);
        // Type 3 and status 1 are passed with no date set, and the date asserted below is what the
        // service fills in.
        item.setType(3);
        item.setStatus(1);
        exitItems.saveItem(item, 7L);
        // The date becomes the first day of the year five years back: minusYears(5) goes back five
        // years, and withDayOfYear(1) moves to January 1 of that year.
        assertEquals(LocalDate.now().minusYears(5).withDayOfYear(1), jdbc.queryForObject("select date(date) from new_compliance_company_exit_item where compliance_id = ?", LocalDate.class, info1));
    }

    @Test
    void appealIsListedWithItsConditions() {
        long itemcode = 10301;
        // Appended conditions hang off the apply row through apply_id, so they are deleted through
        // a subquery on info1's appeals.
        cleanUp("delete from new_compliance_apply_append where apply_id in (select id from new_compliance_company_objection_apply where compliance_id = ?)", info1);
        NewComplianceCompanyObjectionApply appeal = new NewComplianceCompanyObjectionApply();
        appeal.setComplianceId(info1);
        appeal.setItemcodeId(itemcode);
        appeal.setComplianceData("report was filed");
        // The extra conditions are stored with the appeal and must come back unchanged in the
        // process list.
        appeal.setAppendConditions(Map.of("reportNo", "R-1"));
        applies.sendAppeal(appeal, cid1);

        List<NewComplianceCompanyRecordVo> process = records.getApplyProcess(new NewComplianceCompanyRecordParam()
                .setComplianceId(info1).setItemcodeId(itemcode).setSource(NewSourceEnum.COMPANY));
        // The process entry with record key 5 is the one expected to carry the appeal's appended
        // conditions.
        NewComplianceCompanyRecordVo applied = process.stream().filter(r -> Integer.valueOf(5).equals(r.getRecordKey())).findFirst().orElseThrow();
        assertEquals(Map.of("reportNo", "R-1"), applied.getAppendConditions());
        // The first entry's before-data must be the compliance data the appeal was sent with.
        assertEquals("report was filed", process.get(0).getBeforeData());
        // Sending the appeal also moves info1's status to 3.
        assertEquals(3, infos.getInfoById(info1).getStatus());
    }

    @Test
    void loadingChargePersonCertificatesSelectsThoseOfTheCompany() {
        long valid = unique();
        long expired = unique();
        // The certificate with data_source 3 is valid for another year, and the one with
        // data_source 5 expired yesterday.
        jdbc.update("insert into certificate_staff_detail (id, cid, staff_type, data_source, validity_date, is_valid) values (?, ?, 1, 3, now() + interval 1 year, 1), (?, ?, 2, 5, now() - interval 1 day, 1)", valid, cid1, expired, cid1);
        cleanUp("delete from certificate_staff_detail where cid = ?", cid1);
        cleanUp("delete from compliant_charge_person_certificate where cid = ?", cid1);
        List<NewCompliantChargePersonCertificateVo> selected = certificates.loadChargePersonCertificateData(List.of(cid1));
        // Sorting by data source puts source 3 first, so the expected [false, true] means the
        // valid certificate comes first and then the expired one.
        assertEquals(List.of(false, true), selected.stream().sorted((a, b) -> a.getDataSource() - b.getDataSource()).map(NewCompliantChargePersonCertificateVo::getExpire).collect(Collectors.toList()));
        // An empty cid list yields no first element.
        assertNull(certificates.loadChargePersonCertificateData(List.of()).stream().findFirst().orElse(null));
    }

    @Test
    void trainingRecordsAreListedForTheirCompany() {
        long train = unique();
        String record = "insert into compliance_worker_train_records (id, cid, train_name, status, is_valid) values (?, ?, ?, 2, 1)";
        jdbc.update(record, train, cid1, "first aid");
        // A record for cid2 is added so the search has something to leave out.
        jdbc.update(record, unique(), cid2, "other");
        cleanUp("delete from compliance_worker_train_records where cid in (?, ?)", cid1, cid2);
        NewComplianceWorkerTrainRecordsParam search = new NewComplianceWorkerTrainRecordsParam();
        search.setCid(cid1);

        // Only cid1's record is expected, shown as id and name, which proves the cid filter is
        // applied in the page query.
        assertEquals(List.of(train + ":first aid"), trainings.pageList(search, new JqGridParam(10, 1)).getList().stream().map(t -> t.getId() + ":" + t.getTrainName()).toList());
    }

    @Test
    void cacheHandlerDeletesTheCachedExamScoresOnly() throws Exception {
        // The keys share only their prefixes with real entries, and unique() keeps them from
        // colliding with other data.
        String score = "PhysicalCheckScoreCalcHandle:" + unique(), other = "OtherCache:" + unique();
        redis.set(score, 1);
        redis.set(other, 2);
        runHandler("NewComplianceTask-PhysicalCheckCacheDelTask");
        // The handler removes the key with the exam-score prefix and keeps the other one.
        assertEquals(List.of(false, true), List.of(redis.hasKey(score), redis.hasKey(other)));
        // The key the handler keeps has to be removed here.
        redis.del(other);
    }

    @Test
    void secondBusinessChangeOfACompanyIsQueuedAndRefreshedToo() throws Exception {
        cleanUp("delete from staff_info where cid = ?", cid1);
        String dispatched = "select result_data from new_compliance_company_itemdata where compliance_id = ? and itemcode_id = 11202 and field_name = 'laborDispatchCount'";
        // No staff are inserted yet, so the first refresh should store a labor dispatch count of
        // 0.
        updates.addBusinessDataUpdateMsg(cid1, null, NewComplianceCodeEnum.CODE12);
        runHandler("NewComplianceScoreRefreshTask-businessDataUpdateRefresh");
        assertEquals("0", jdbc.queryForObject(dispatched, String.class, info1));

        // Adds one third-party staff member, which the second refresh should count.
        jdbc.update("insert into staff_info (id, cid, is_third_party, is_valid) values (?, ?, 1, 1)", unique(), cid1);
        // A second message for the same company and code is queued after the first was handled;
        // the count of 1 shows it was not dropped as a duplicate.
        updates.addBusinessDataUpdateMsg(cid1, null, NewComplianceCodeEnum.CODE12);
        runHandler("NewComplianceScoreRefreshTask-businessDataUpdateRefresh");
        assertEquals("1", jdbc.queryForObject(dispatched, String.class, info1));
    }

    @Test
    void savedTrainingRecordKeepsItsHoursAndDatesAndIsChangedById() {
        NewComplianceWorkerTrainRecordsParam train = new NewComplianceWorkerTrainRecordsParam();
        train.setCid(cid1);
        train.setTrainName("first aid");
        train.setTrainHour(new BigDecimal("8.5"));
        train.setTrainBeginTime(Timestamp.valueOf("2026-03-01 08:00:00"));
        train.setTrainEndTime(Timestamp.valueOf("2026-03-02 17:00:00"));
        // Passing no id creates a record, and the returned id is what the second call updates.
        Long id = trainings.updateTrain(train, 0, 1L, "tester");
        cleanUp("delete from compliance_worker_train_records where id = ?", id);
        train.setId(id);
        train.setTrainName("first aid, day 2");
        train.setTrainHour(new BigDecimal("12"));
        // Setting the id makes the same call update in place, and it returns that same id.
        assertEquals(id, trainings.updateTrain(train, 0, 1L, "tester"));

        NewComplianceWorkerTrainRecordsVo saved = trainings.getTrainInfo(id);
        // An hour value of 12 comes back as "12.00", so the stored value has two decimal places;
        // the begin time survives the update unchanged.
        assertEquals(List.of("first aid, day 2", "12.00", Timestamp.valueOf("2026-03-01 08:00:00").getTime()),
                List.of(saved.getTrainName(), saved.getTrainHour().toPlainString(), saved.getTrainBeginTime().getTime()));
    }

    @Test
    void firstStepCheckReadsAnEnteredFieldOnceWhenItsSubItemStandsTwice() {
        // Gives localNumCommit a value, with its sub-item listed twice, so a correct check leaves
        // it out of the failed fields.
        enteredFieldWithTwoSubItems("new_", "localNumCommit", "3");
        List<NewComplianceValidModel> failed = refresh.validaFristStepData(cid1, "13");
        assertEquals(List.of("13"), failed.stream().map(NewComplianceValidModel::getCode).toList());
        // The remaining empty fields of item 13 each appear once, in this order, and
        // localNumCommit is absent.
        assertEquals(List.of("isStandardSet", "informedCount", "uninformedCount", "outNumCommit"),
                failed.get(0).getFields().stream().map(NewFieldValidResultModel::getFiledName).toList());
    }

    @Test
    void syncRefreshOfItem13LoadsItsSystemDataAndScoresIt() {
        harmInformed("new_");
        // Refreshes only item 13 for cid1, with no compliance id given, and waits for the result.
        refresh.syncRefresh(cid1, null, "13");
        // Sorted by field name, localWorkNum comes before outWorkNum and then warnSignCount;
        // data_type 2 selects the data loaded from the system.
        assertEquals(List.of("11303 localWorkNum 2", "11303 outWorkNum 1", "11301 warnSignCount 1"), jdbc.queryForList(
                "select concat(itemcode_id, ' ', field_name, ' ', result_data) from new_compliance_company_itemdata where compliance_id = ? and data_type = 2 and field_name in ('warnSignCount', 'localWorkNum', 'outWorkNum') order by field_name", String.class, info1));
        assertEquals(List.of("11301 0", "11302 0", "11303 -0.1", "13 4.9"), item13Scores("new_"));
        // Only item 13 has been refreshed, so the info's overall score equals the item's total of
        // 4.9.
        assertEquals(0, new BigDecimal("4.9").compareTo(infos.getInfoById(info1).getComplianceScore()));
    }

    @Test
    void realTimeRefreshTwiceBringsItemDataAndPromiseClashToTheCompanysLatestData() throws Exception {
        // The helper runs the given refresh twice and returns one list per run, so this shows the
        // second run picks up the data the helper changed between runs.
        assertEquals(List.of(List.of("1 case1"), List.of("3 case1,case4")), victimsAndClashAfterEachRefresh("new_", () -> updates.realTimeAsyncRefresh(cid1, null, "13", "12")));
    }

    @Test
    void chargePersonLinkIsDroppedWhenTheCompanyHasNoValidCertificateLeft() {
        long cert = unique();
        // The certificate row exists but is_valid is 0, while the link row to it is still valid.
        jdbc.update("insert into certificate_staff_detail (id, cid, staff_type, data_source, is_valid) values (?, ?, 1, 3, 0)", cert, cid1);
        jdbc.update("insert into compliant_charge_person_certificate (certificate_id, cid, is_valid) values (?, ?, 1)", cert, cid1);
        cleanUp("delete from certificate_staff_detail where cid = ?", cid1);
        cleanUp("delete from compliant_charge_person_certificate where cid = ?", cid1);
        // With no valid certificate left, the load returns an empty list instead of the stale
        // link.
        assertEquals(List.of(), certificates.loadChargePersonCertificateData(List.of(cid1)));
    }

    @Test
    void certificateListOfTheManagerItemShowsTheManagersCertificate() {
        CompanyFunctionalOrganizationMember manager = new CompanyFunctionalOrganizationMember();
        manager.setStaffName("manager");
        // Staff type "2" together with a manager certificate flag of 1 selects the manager case;
        // the leader flag stays 0.
        manager.setOrgStaffType("2");
        manager.setLeaderCert(0);
        manager.setManagerCert(1);
        // Item 10902 renders a JSON array, and its first entry's expire value is 1 for this
        // member.
        assertEquals(1, JSON.parseArray(trainHandle.getCertListData(10902L, List.of(manager))).getJSONObject(0).get("expire"));
    }

    @Test
    void trainingItemCountsTheExposedWorkersOfACompanyWhoseWorkersHaveNoWorkRole() {
        // A staff row with no work role row, so the count has to include workers who have no role
        // at all.
        jdbc.update("insert into staff_info (id, cid, is_third_party, is_valid) values (?, ?, 0, 1)", unique(), cid1);
        cleanUp("delete from staff_info where cid = ?", cid1);
        refresh.syncRefresh(cid1, null, "09");
        // The one staff member is counted as exposed to harm.
        assertEquals(List.of("1"), jdbc.queryForList("select result_data from new_compliance_company_itemdata where compliance_id = ? and itemcode_id = 10903 and field_name = 'touchHarmPeopleNumber'", String.class, info1));
    }

    @Test
    void refreshRecordsTheChangeOfACompanyInAKeyIndustryWhoseCategoryHasNoType() {
        long industry = unique(), important = unique();
        jdbc.update("insert into important_industry_category (id, industry_category_id, is_valid) values (?, ?, 1)", important, industry);
        cleanUp("delete from important_industry_category where id = ?", important);
        jdbc.update("update company set industry_category = ? where id = ?", industry, cid1);
        harmInformed("new_");
        // Stores warnSignCount as 0, so the refresh, which computes 1 here, has a change to
        // record.
        jdbc.update("insert into new_compliance_company_itemdata (id, cid, compliance_id, itemcode_id, field_name, result_data, data_type, is_valid) values (?, ?, ?, 11301, 'warnSignCount', '0', 2, 1)", unique(), cid1, info1);
        refresh.syncRefresh(cid1, null, "13");
        // Exactly one change record for item 11301 is expected, even though the key industry
        // category has no type row.
        assertEquals(1, jdbc.queryForObject("select count(*) from new_compliance_company_change_record where compliance_id = ? and itemcode_id = 11301", Integer.class, info1));
    }

    @Test
    void physicalCheckItemCountsAWorkerWhoseOnWorkChecksAllFallInOneOfHisWholeYears() {
        long basic = unique(), staff = unique();
        String card = "card" + basic;
        jdbc.update("insert into staff_basic_info (id, cid, real_name, id_card, is_valid) values (?, ?, 'worker', ?, 1)", basic, cid1, card);
        jdbc.update("insert into staff_info (id, cid, staff_basic_id, is_valid) values (?, ?, ?, 1)", staff, cid1, basic);
        // The work role started at the start of a year with work_property 1, so all three checks
        // below fall within the first whole year of the role.
        jdbc.update("insert into staff_work_role (staff_id, status, first_begin_time, work_property, is_valid) values (?, 1, '2023-01-01', 1, 1)", staff);
        // Three on-work checks (body_check_type '2') matched to the staff member by id card.
        jdbc.update("insert into phc_physical_staff_check_info_v3221 (cid, idcard_code, body_check_type, check_time, is_valid) values (?, ?, '2', '2023-03-01', 1), (?, ?, '2', '2023-06-01', 1), (?, ?, '2', '2023-09-01', 1)",
                cid1, card, cid1, card, cid1, card);
        cleanUp("delete from staff_basic_info where id = ?", basic);
        cleanUp("delete from staff_info where cid = ?", cid1);
        cleanUp("delete from staff_work_role where staff_id = ?", staff);
        cleanUp("delete from phc_physical_staff_check_info_v3221 where cid = ?", cid1);
        cleanUp("delete from new_compliance_staff_check_data where cid = ?", cid1);
        refresh.syncRefresh(cid1, null, "05");
        // The worker is still counted in noOnWorkNum, and only valid rows are read so that rows
        // the refresh may have invalidated are ignored.
        assertEquals(List.of("1"), jdbc.queryForList("select result_data from new_compliance_company_itemdata where compliance_id = ? and itemcode_id = 10502 and field_name = 'noOnWorkNum' and is_valid = 1", String.class, info1));
    }

    @Test
    void childAreaListOfATopAreaCountsTheCompaniesUnderEachProvince() {
        long top = unique(), province = unique();
        // A level-1 area under the new top area, whose province_id points to itself.
        jdbc.update("insert into sys_area (id, parent_id, name, level, province_id, is_valid) values (?, ?, 'p', 1, ?, 1)", province, top, province);
        cleanUp("delete from sys_area where id = ?", province);
        // Moving the fixture county under the new province makes the companies in that county
        // count toward it.
        jdbc.update("update sys_area set province_id = ? where id = ?", province, county);
        NewComplianceCompanyQueryParam query = new NewComplianceCompanyQueryParam();
        query.setAreaId(top);
        // One row is expected, for the province, with 2 companies and 1 of them compliant.
        assertEquals(List.of(province + " 2 1"), manager.listCountByArea(new JqGridParam(10, 1), query).getList().stream().map(r -> r.getAreaId() + " " + r.getCompanyNum() + " " + r.getCompliantCount()).toList());
    }

    @Test
    void statusOfAScoreWithoutAStoredInfoFollowsTheScoreAsOnAFirstScoring() {
        NewComplianceCompanyInfo info = new NewComplianceCompanyInfo();
        info.setComplianceScore(new BigDecimal("90"));
        // A null second argument means there is no stored info, so the status is worked out from
        // the score of 90 alone.
        busService.computedComplianceStatus(info, null);
        assertEquals(1, info.getStatus());
        // The first scoring with a status of 1 also stamps a qualify date.
        assertNotNull(info.getQualifyDate());
    }
}
