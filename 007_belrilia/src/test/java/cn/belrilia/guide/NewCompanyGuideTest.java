/*
 * Integration tests of the new-company guide services and of the scheduled handlers that
 * runHandler starts by name. Before each test, rows() inserts a county, a company in it and a
 * guide at step 40, all under fresh ids. It also registers cleanups for the tables the services
 * write to, keyed by cid or guideId. Each test then calls a service or handler and checks either
 * its returned object or the rows it left, read back through jdbc.
 */
package cn.belrilia.guide;

import cn.belrilia.BelriliaThirdTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideChangeRecordModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyInfoEditModel;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideChangeRecordService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideInfoService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideLackMaterialService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideOrgShowService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideProgressService;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyExceptionProgressGuideVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialVo;

import javax.belrilia.exception.ServiceException;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** New-company start-up guide and its handlers. */
class NewCompanyGuideTest extends BelriliaThirdTest {

    @Autowired
    private INewCompanyGuideProgressService progress;
    @Autowired
    private INewCompanyGuideChangeRecordService changes;
    @Autowired
    private INewCompanyGuideLackMaterialService lackMaterials;
    @Autowired
    private INewCompanyGuideOrgShowService orgShows;
    @Autowired
    private INewCompanyGuideInfoService guides;
    @Autowired
    private INewCompanyGuideFinishedReportService reports;

    /**
     * These three ids are regenerated by rows() before every test, so tests never share a company
     * or a guide.
     */
    private long county;
    private long cid;
    private long guideId;

    /**
     * Cleanups for the progress, SMS, three-simultaneity and change-record tables are registered
     * up front because the services under test insert rows there that the test itself never names.
     */
    @BeforeEach
    void rows() {
        county = unique();
        cid = unique();
        guideId = unique();
        jdbc.update("insert into sys_area (id, parent_id, name, level, area_id, is_valid) values (?, 0, 'a', 3, ?, 1)", county, county);
        jdbc.update("insert into company (id, name, area_id, is_valid) values (?, ?, ?, 1)", cid, "guide" + cid, county);
        // The guide starts at step 40, the step the first test passes to addNextProgress.
        jdbc.update("insert into new_company_guide_info (id, cid, type, step, is_valid, create_date) values (?, ?, 1, 40, 1, now())", guideId, cid);
        cleanUp("delete from sys_area where id = ?", county);
        cleanUp("delete from company where id = ?", cid);
        cleanUp("delete from new_company_guide_info where id = ?", guideId);
        cleanUp("delete from new_company_guide_progress where cid = ?", cid);
        cleanUp("delete from new_company_guide_sms_record where new_company_id = ?", guideId);
        cleanUp("delete from new_company_guide_three_whilst_info where cid = ?", cid);
        cleanUp("delete from new_company_guide_change_record where new_company_id = ?", guideId);
    }

    @Test
    void passingTheTestRunAddsTheThreeAcceptanceStepsAndMovesTheGuideOn() {
        // Moving on from step 40 returns 50. The highest recorded step for the company becomes 52,
        // and the guide row itself is updated to step 50.
        assertEquals((byte) 50, progress.addNextProgress(cid, 1L, (byte) 40));
        assertEquals((byte) 52, progress.getMaxStep(cid));
        assertEquals(50, jdbc.queryForObject("select step from new_company_guide_info where id = ?", Integer.class, guideId));
    }

    @Test
    void exceptionCountsTellUnansweredMessagesFromOverlongTestRuns() {
        // A successful message sent 10 days ago, and a test run that began 200 days ago; both
        // belong to cid, so the county filter reaches them.
        jdbc.update("insert into new_company_guide_sms_record (id, cid, new_company_id, send_type, is_succeed, is_valid, create_date) values (?, ?, ?, 1, 1, 1, now() - interval 10 day)", unique(), cid, guideId);
        jdbc.update("insert into new_company_guide_three_whilst_info (id, cid, is_valid, test_run_begin_time) values (?, ?, 1, now() - interval 200 day)", unique(), cid);
        NewCompanyExceptionProgressGuideVo param = new NewCompanyExceptionProgressGuideVo();
        param.setAreaId(county);
        NewCompanyExceptionProgressGuideVo count = progress.exceptionProgressCount(param);
        // The 10-day-old message counts in the one-week figure but not the one-month one, and the
        // 200-day test run counts as overtime.
        assertEquals(1, count.getOneWeekNum());
        assertEquals(0, count.getOneMonthNum());
        assertEquals(1, count.getTestrunOvertimeNum());
    }

    @Test
    void aCompanyAlreadyWaitingForAChangeIsNotListedTwice() {
        NewCompanyGuideChangeRecordModel model = new NewCompanyGuideChangeRecordModel();
        // Guide ids are passed as one string; creator 7 is the user whose change list is read back
        // below.
        model.setNewCompanyIds(String.valueOf(guideId));
        model.setType((byte) 3);
        model.setCreateBy(7L);
        changes.addNewCompanyChange(model);
        // The new change appears exactly once in user 7's list, filtered to this guide because
        // other rows may exist.
        assertEquals(1, changes.currSupUserChangeListNew(7L).stream().filter(c -> c.getNewCompanyId() == guideId).count());
        // Adding the same change again throws, and the message must name the company "guide" +
        // cid.
        ServiceException twice = assertThrows(ServiceException.class, () -> changes.addNewCompanyChange(model));
        assertTrue(twice.getMessage().contains("guide" + cid), twice.getMessage());
    }

    @Test
    void orgDisplayHandlerShowsEachOrganisationInItsCountyAndCity() throws Exception {
        long city = unique();
        long org = unique();
        // The organisation carries both the county as area_id and a separate city_id.
        jdbc.update("insert into third_organization (id, name, org_type, area_id, city_id, is_valid) values (?, 'org', 2, ?, ?, 1)", org, county, city);
        cleanUp("delete from third_organization where id = ?", org);
        cleanUp("delete from new_company_guide_org_show where third_org_id = ?", org);
        // After the handler runs, the organisation must have one visible show row for the county
        // and one for the city. Both ids are random, so they are sorted with min and max to match
        // the query's order by area_id.
        runHandler("NewCompanyGuideGuideOrgShowTask-initOrgShow");
        List<Long> areas = jdbc.queryForList("select area_id from new_company_guide_org_show where third_org_id = ? and org_type = 2 and is_show = 1 order by area_id", Long.class, org);
        assertEquals(List.of(Math.min(county, city), Math.max(county, city)), areas);
    }

    @Test
    void aMissingMaterialIsShownWithItsAuditRecordsNewestFirst() {
        long project = unique(), lack = unique(), other = unique();
        // Both materials share the project and have status 2, but lack is type 1 and other is type
        // 2; only lack gets audit history.
        String material = "insert into new_company_guide_lack_material (id, cid, project_id, lack_type, status, is_valid) values (?, ?, ?, ?, 2, 1)";
        jdbc.update(material, lack, cid, project, 1);
        jdbc.update(material, other, cid, project, 2);
        // create_date is now() minus a day count: evidence 1 is two days old, evidence 2 one day
        // old.
        String record = "insert into new_company_guide_lack_material_history (id, lack_material_id, evidence, is_valid, create_date) values (?, ?, ?, 1, now() - interval ? day)";
        jdbc.update(record, unique(), lack, 1L, 2);
        jdbc.update(record, unique(), lack, 2L, 1);
        cleanUp("delete from new_company_guide_lack_material where cid = ?", cid);
        cleanUp("delete from new_company_guide_lack_material_history where lack_material_id = ?", lack);

        // The detail for lack must return its own type 1, not the type 2 of the other material in
        // the same project.
        NewCompanyGuideLackMaterialVo shown = lackMaterials.getLackMaterialDetail(cid, project, lack).getLackMaterialList().get(0);
        assertEquals((byte) 1, shown.getLackType());
        // Audit records come newest first, so evidence 2 precedes evidence 1.
        assertEquals(List.of(2L, 1L), shown.getLackMaterialAuditRecordList().stream().map(NewCompanyGuideLackMaterialHistoryVo::getEvidence).toList());
        // A project id that does not match the material gives null instead of an empty detail.
        assertNull(lackMaterials.getLackMaterialDetail(cid, project + 1, lack));
        NewCompanyGuideLackMaterialHistoryModel search = new NewCompanyGuideLackMaterialHistoryModel();
        search.setLackMaterialId(lack);
        // The paged audit list keeps the same newest-first order, and every record points back at
        // lack.
        assertEquals(List.of(lack + ":2", lack + ":1"), lackMaterials.getLackMaterialAuditRecord(new JqGridParam(10, 1), search).getList().stream()
                .map(r -> r.getLackMaterialId() + ":" + r.getEvidence()).toList());
    }

    @Test
    void shownOrganisationsAreListedWithTheirContactsForTheCountyAndItsCompanies() {
        long org = unique();
        jdbc.update("insert into third_organization (id, name, credit_code, contact_phone, org_type, is_valid) values (?, 'exam org', 'C1', '139', 2, 1)", org);
        String show = "insert into new_company_guide_org_show (id, area_id, third_org_id, org_type, is_show, sort_no, principal, is_valid) values (?, ?, ?, 2, ?, ?, ?, 1)";
        long shown = unique();
        // Two show rows of one organisation in the county: "chief" is shown, "hidden" has is_show
        // 0 and sort 2.
        jdbc.update(show, shown, county, org, 1, 1, "chief");
        jdbc.update(show, unique(), county, org, 0, 2, "hidden");
        cleanUp("delete from third_organization where id = ?", org);
        cleanUp("delete from new_company_guide_org_show where third_org_id = ?", org);
        NewCompanyGuideOrgShowModel model = new NewCompanyGuideOrgShowModel();
        model.setPage(1);
        model.setRows(10);
        model.setAreaId(county);
        model.setIsShow((byte) 1);

        // Only the shown row is listed, combining the organisation's name and phone with the
        // principal kept on the show row.
        assertEquals(List.of(shown + ":exam org:139:chief"), orgShows.listData(model).getList().stream()
                .map(o -> o.getId() + ":" + o.getOrgName() + ":" + o.getContactPhone() + ":" + o.getPrincipal()).toList());
        model.setCid(cid);
        // With cid set and isShow still 1, the company's county yields the organisation once, even
        // though it has two show rows there.
        assertEquals(List.of(org), orgShows.listOrgDataByCid(model).getList().stream().map(o -> o.getThirdOrgId()).toList());
    }

    @Test
    void confirmedChangesAreListedWithTheirReasons() {
        // Both records share type 2 and previous_status 1; only status differs, 2 for "paused" and
        // 1 for "waiting".
        String change = "insert into new_company_guide_change_record (id, new_company_id, previous_status, type, status, change_reason, create_date) values (?, ?, 1, 2, ?, ?, now())";
        long confirmed = unique();
        jdbc.update(change, confirmed, guideId, 2, "paused");
        jdbc.update(change, unique(), guideId, 1, "waiting");
        NewCompanyGuideChangeRecordModel model = new NewCompanyGuideChangeRecordModel();
        model.setNewCompanyId(guideId);

        // Only the status 2 record is listed, with its reason and a current type of 2.
        assertEquals(List.of(confirmed + ":paused:2"), changes.getChangeRecordPage(new JqGridParam(10, 1), model).getList().stream()
                .map(c -> c.getId() + ":" + c.getChangeReason() + ":" + c.getCurrType()).toList());
    }

    @Test
    void secondImportAddsACompanyAndItsGuideForEachWaitingEntry() throws Exception {
        // City and area ids are built from unique() with area = city + 1, so the two rows never
        // collide with other areas.
        long city = Long.parseLong("33" + unique()), area = city + 1;
        String name = "i35b" + unique();
        // Areas in belrilia_dc: the city row at level 2 with a null area name, and the area row at
        // level 3 named name + "a".
        String sysArea = "insert into belrilia_dc.sys_area (id, name, level, province_name, city_name, area_name, is_valid) values (?, ?, ?, 'p' , ?, ?, 1)";
        jdbc.update(sysArea, city, name, 2, name, null);
        jdbc.update(sysArea, area, name, 3, name, name + "a");
        String entry = "insert into new_company_wait_sure (register_type_name, province_name, city_name, area_name) values (?, 'p', ?, ?)";
        // Two waiting entries in the same city: one in area name + "a", which exists above, and
        // one in name + "b", which has no area row.
        jdbc.update(entry, "有限责任公司(自然人独资)", name, name + "a");
        jdbc.update(entry, "个体工商户", name, name + "b");
        // This subquery text is inlined into the guide and supervise cleanups, which can only find
        // the imported rows through the companies the handler creates.
        String companies = "select id from belrilia_dc.company where area_id in (" + city + ", " + area + ")";
        cleanUp("delete from new_company_wait_sure where city_name = ?", name);
        cleanUp("delete from belrilia_dc.sys_area where id in (?, ?)", city, area);
        cleanUp("delete from new_company_guide_info where cid in (" + companies + ")");
        cleanUp("delete from belrilia_dc.company_supervise where cid in (" + companies + ")");
        cleanUp("delete from belrilia_dc.company where area_id in (?, ?)", city, area);

        // Each entry must yield one company and one valid guide, with creator 7788. The entry in
        // the known area lands on the area id with register type 11, and the other lands on the
        // city id with 4261.
        runHandler("NewCompanyGuideImportTask-importNewCompanyGuideInfoTask2");
        assertEquals(List.of(area + ":11:7788", city + ":4261:7788"), jdbc.queryForList("select concat(c.area_id, ':', c.register_type, ':', g.create_by) from belrilia_dc.company c "
                + "join new_company_guide_info g on g.cid = c.id and g.is_valid = 1 where c.area_id in (?, ?) order by c.register_type", String.class, city, area));
    }

    @Test
    void reportHandlerGivesEachCompanyItsOwnPassedMaterials() throws Exception {
        // The second company's guide uses the company id as its own id, also at step 40.
        long other = unique();
        jdbc.update("insert into company (id, name, area_id, is_valid) values (?, ?, ?, 1)", other, "guide" + other, county);
        jdbc.update("insert into new_company_guide_info (id, cid, type, step, is_valid) values (?, ?, 1, 40, 1)", other, other);
        cleanUp("delete from company where id = ?", other);
        cleanUp("delete from new_company_guide_info where id = ?", other);
        // cid has a type 1 material with status 2; other has type 12 with status 2 and type 2 with
        // status 1.
        String lack = "insert into new_company_guide_lack_material (cid, lack_type, status, is_valid) values (?, ?, ?, 1)";
        jdbc.update(lack, cid, 1, 2);
        jdbc.update(lack, other, 12, 2);
        jdbc.update(lack, other, 2, 1);
        cleanUp("delete from new_company_guide_lack_material where cid in (?, ?)", cid, other);
        cleanUp("delete from new_company_guide_finished_report where cid in (?, ?)", cid, other);

        runHandler("NewCompanyGuideReportTask-refreshReport");

        String flags = "select concat(pre_evaluate_finished, design_finished, contr_evaluate_finished) from new_company_guide_finished_report where cid = ?";
        // Each report holds three flags concatenated in column order: cid gets "100" and other
        // "001", while other's status-1 type 2 row leaves its middle flag at 0.
        assertEquals(List.of("100", "001"), List.of(jdbc.queryForObject(flags, String.class, cid), jdbc.queryForObject(flags, String.class, other)));
    }

    @Test
    void editingWithoutANewCompanyIdSavesTheCompany() {
        // The cleanups are registered before the edit because the service creates company rows
        // under this code, in both belrilia_dc and the local schema.
        String code = "913300" + unique();
        String companies = "select id from belrilia_dc.company where unified_social_cc = ?";
        cleanUp("delete from belrilia_dc.company_supervise where cid in (" + companies + ")", code);
        cleanUp("delete from belrilia_dc.company where unified_social_cc = ?", code);
        cleanUp("delete from company where unified_social_cc = ?", code);
        NewCompanyInfoEditModel edit = new NewCompanyInfoEditModel();
        edit.setCompanyName("i80" + code);
        edit.setUnifiedSocialCc(code);
        edit.setScale("1");
        edit.setIndustryCategory(1L);
        edit.setRegisterType(1L);
        edit.setAreaId(county);
        edit.setWorkAddress("w");
        edit.setRegisterAddressRegionId(county);
        edit.setRegisterAddress("r");
        edit.setLegalName("l");
        edit.setLegalTel("13800000001");
        edit.setMainLeaderName("l");
        edit.setMainLeaderTel("13800000001");
        edit.setOccManagerName("l");
        edit.setOccManagerTel("13800000001");
        edit.setFatherDept("d");
        edit.setUpdatedBy(1L);

        // No new-company id is set on the model, and the company must still be saved under its
        // code with the given name and county.
        guides.editNewCompany(edit);
        assertEquals(List.of("i80" + code + ":" + county), jdbc.queryForList("select concat(name, ':', area_id) from belrilia_dc.company where unified_social_cc = ?", String.class, code));
    }

    @Test
    void guideOfACompanyComesWithItsNextReminder() {
        // The stored reminder is compared as epoch milliseconds, so the exact date type returned
        // does not affect the check.
        jdbc.update("update new_company_guide_info set next_remind_time = '2026-05-01 23:59:59' where id = ?", guideId);
        assertEquals(Timestamp.valueOf("2026-05-01 23:59:59").getTime(), guides.getByCid(cid).getNextRemindTime().getTime());
    }

    @Test
    void summaryOfACompanyWithoutThreeSimultaneityInfoHasNoProjectName() {
        // rows() inserts no three-simultaneity record, so the summary has no project to name.
        assertNull(progress.summaryInfo(cid).getProjectName());
    }

    @Test
    void examOfThisYearFinishesTheExamStepOfTheReport() {
        // year(curdate()) keeps the physical check in the current year, matching the test name's
        // condition.
        jdbc.update("insert into phc_physical_check_v3221 (cid, check_year, body_check_type, number_of_check, is_valid) values (?, year(curdate()), 2, 3, 1)", cid);
        cleanUp("delete from phc_physical_check_v3221 where cid = ?", cid);
        cleanUp("delete from new_company_guide_finished_report where cid = ?", cid);
        // Only the PHC part of the report is refreshed, and only for this company.
        reports.collectOtherGuideFinishedReport(List.of(cid), List.of(NewCompanyGuideRefreshModelEnum.PHC));
        assertEquals(1, jdbc.queryForObject("select phccheck_finished from new_company_guide_finished_report where cid = ?", Integer.class, cid));
    }
}
