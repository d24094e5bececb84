/*
 * Integration tests for company change-request services, covering both the supervise-package
 * services and the v3 ones. The @BeforeEach method writes one submitted close-down form
 * (change_type 1) in a fresh county with two detail rows: cid1 at detail_status 0 and cid2 at 2.
 * Each test adds the rows it needs and pairs every insert with a cleanUp delete. Tests call a
 * service and check the returned maps, pages or rows read back through jdbc. The reopen-clue tests
 * share adoptReopenClue, which asserts the adoption and returns a colon-joined summary read
 * through a single join.
 */
package cn.belrilia.companychange;

import cn.belrilia.BelriliaThirdTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueIfAdoptClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexVo;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetailReturnLog;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetPasswordLog;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyBusinessRenewService;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyChangeInfoCertificateResultService;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyChangeInfoDetailReturnLogService;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyChangeInfoDetailService;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyChangeInfoService;
import cn.belrilia.modules.health.supervise.service.companyChange.IResetPasswordLogService;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;

import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Company information change requests, v3 and older. */
class CompanyChangeTest extends BelriliaThirdTest {

    @Autowired
    private ICompanyChangeInfoService infos;
    @Autowired
    private ICompanyChangeInfoDetailService details;
    @Autowired
    private ICompanyChangeV3ProviderService v3;
    @Autowired
    private ICompanyChangeInfoCertificateResultService certificates;
    @Autowired
    private ICompanyChangeInfoDetailReturnLogService returnLogs;
    @Autowired
    private IResetPasswordLogService passwordResets;
    @Autowired
    private ICompanyBusinessRenewService businessRenewals;
    @Autowired
    private ICompanyChangeInfoDetailV3Service detailsV3;
    @Autowired
    private ICompanyChangeInfoV3Service infosV3;

    private long county;
    private long change;
    private long cid1;
    private long cid2;

    /** A submitted close-down form of a county with one company waiting and one confirmed. */
    @BeforeEach
    void rows() {
        // Every id comes from unique(). Detail row ids are drawn inline and never kept, so details
        // are cleaned up by change_info_id or cid.
        county = unique();
        change = unique();
        cid1 = unique();
        cid2 = unique();
        jdbc.update("insert into sys_area (id, parent_id, name, level, area_id, is_valid) values (?, 0, 'a', 3, ?, 1)", county, county);
        jdbc.update("insert into company_change_info (id, change_type, status, area_id, sub_time, is_valid) values (?, 1, 1, ?, now(), 1)", change, county);
        // cid1 is at detail_status 0 and cid2 at 2, both with change_type 1.
        jdbc.update("insert into company_change_info_detail (id, change_info_id, cid, change_type, detail_status, is_valid) values (?, ?, ?, 1, 0, 1), (?, ?, ?, 1, 2, 1)",
                unique(), change, cid1, unique(), change, cid2);
        cleanUp("delete from sys_area where id = ?", county);
        cleanUp("delete from company_change_info where id = ?", change);
        cleanUp("delete from company_change_info_detail where change_info_id = ? or cid in (?, ?)", change, cid1, cid2);
    }

    @Test
    void formIsAuditedOnceNoCompanyWaitsAnyMore() {
        // The map keys are built from the status number: one detail row at 0 and one at 2.
        assertEquals(Map.of("detailStatusNum0", 1, "detailStatusNum2", 1), infos.getCompanyDetailStatusNumsByChangeId(change));
        // Returns false while cid1 is still at status 0.
        assertFalse(infos.getRemainingAuditQuantity(change));
        // Sets cid1's detail to status 2. No detail waits after this, and the check turns true.
        details.batchUpdateDetailStatus(change, List.of(cid1), 2, 1);
        assertTrue(infos.getRemainingAuditQuantity(change));
    }

    @Test
    void formCountsItsCompaniesByTheirRecordedAndCurrentBusinessState() {
        // Both fixture details get business_status 1, and a third row for cid1 gets 3. The
        // recorded states 1, 1, 3 give {1:2, 3:1}.
        jdbc.update("update company_change_info_detail set business_status = 1 where change_info_id = ?", change);
        jdbc.update("insert into company_change_info_detail (id, change_info_id, cid, business_status, is_valid) values (?, ?, ?, 3, 1)", unique(), change, cid1);
        assertEquals(Map.of(1, 2, 3, 1), details.getCompanyNumsGroupByRedundantBusinessState(change));
        String supervise = "insert into belrilia_dc.company_supervise (cid, business_state, is_valid) values (?, ?, 1)";
        jdbc.update(supervise, cid1, 1);
        jdbc.update(supervise, cid2, 2);
        cleanUp("delete from belrilia_dc.company_supervise where cid in (?, ?)", cid1, cid2);
        // Current states come from company_supervise for each detail row. cid1 (state 1) has two
        // rows and cid2 (state 2) has one, giving {1:2, 2:1}.
        assertEquals(Map.of(1, 2, 2, 1), infos.getCompanyNumsGroupByBusinessState(change));
    }

    @Test
    void companyWorkedOnInAnotherFormConflictsUnlessThePairIsAllowed() {
        long other = unique();
        // A second open form, change_type 2, in which cid1 is being worked on (work_start 1).
        jdbc.update("insert into company_change_info (id, change_type, status, area_id, is_valid) values (?, 2, 1, ?, 1)", other, county);
        jdbc.update("insert into company_change_info_detail (id, change_info_id, cid, change_type, detail_status, work_start, is_valid) values (?, ?, ?, 2, 0, 1, 1)", unique(), other, cid1);
        cleanUp("delete from company_change_info where id = ?", other);
        // Returns true while no rule allows types 1 and 2 together, meaning the check reports the
        // conflict.
        assertTrue(infos.checkHaveSubCompanyWithNoConflict(change));
        long pair = unique();
        // A no-conflict row for need_to_change_type 1 with changing_type 2 allows the overlap, so
        // the same check turns false.
        jdbc.update("insert into company_change_type_no_conflict (id, need_to_change_type, changing_type, is_valid) values (?, 1, 2, 1)", pair);
        cleanUp("delete from company_change_type_no_conflict where id = ?", pair);
        assertFalse(infos.checkHaveSubCompanyWithNoConflict(change));
    }

    @Test
    void v3IndexCountsTheCompaniesOfEachFormByStatus() {
        CompanyChangeInfoIndexParam param = new CompanyChangeInfoIndexParam();
        param.setPage(1);
        param.setRows(10);
        param.setChangeType(1);
        param.setSearchAreaId(county);
        // Searching by change type 1 and the county finds only the fixture form.
        List<CompanyChangeInfoIndexVo> list = v3.getIndexPage(param).getList();
        assertEquals(1, list.size());
        // cid1 (status 0) is pending and cid2 (status 2) is confirmed. No detail is in the
        // returned state.
        assertEquals(1, list.get(0).getPendingConfirmationNum());
        assertEquals(1, list.get(0).getConfirmedNum());
        assertEquals(0, list.get(0).getReturnedNum());
    }

    @Test
    void v3CompanyScaleIndexFoundByKeywordIsPagedOverAllItsForms() {
        long first = unique(), second = unique();
        jdbc.update("insert into company (id, name, is_valid) values (?, ?, 1)", cid1, "scale" + cid1);
        // Two forms of change_type 26, each holding cid1. The keyword matches the name inserted
        // for cid1.
        jdbc.update("insert into company_change_info (id, change_type, status, area_id, is_valid) values (?, 26, 1, ?, 1), (?, 26, 1, ?, 1)", first, county, second, county);
        jdbc.update("insert into company_change_info_detail (id, change_info_id, cid, change_type, detail_status, is_valid) values (?, ?, ?, 26, 0, 1), (?, ?, ?, 26, 0, 1)",
                unique(), first, cid1, unique(), second, cid1);
        cleanUp("delete from company where id = ?", cid1);
        cleanUp("delete from company_change_info where id in (?, ?)", first, second);
        CompanyChangeInfoIndexParam param = new CompanyChangeInfoIndexParam();
        param.setPage(1);
        param.setRows(1);
        param.setChangeType(26);
        param.setKeyword("scale" + cid1);

        PageInfo<CompanyChangeInfoIndexVo> page = v3.getIndexPage(param);
        assertEquals(1, page.getList().size());
        // With page size 1, the page holds one row while the total is 2, one per form.
        assertEquals(2, page.getTotal());
    }

    @Test
    void certificateResultsOfAFormFileAreFilteredByPresence() {
        long file = unique(), found = unique();
        // One present result (exist 1) and one missing result (exist 0) with its reason, both for
        // the same change and file.
        jdbc.update("insert into company_change_info_certificate_result (id, change_id, file_id, exist, name, no_exist_reason) values (?, ?, ?, 1, 'found', null), (?, ?, ?, 0, 'missing', 'not in register')",
                found, change, file, unique(), change, file);
        cleanUp("delete from company_change_info_certificate_result where change_id = ?", change);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        // The exist filter 0 returns only the missing result and its reason. Passing null drops
        // the filter and returns both.
        assertEquals(List.of("missing:not in register"), certificates.getCertificateResult(page, change, file, 0).getRows().stream().map(r -> r.getName() + ":" + r.getNoExistReason()).toList());
        assertEquals(2, certificates.getCertificateResult(page, change, file, null).getRows().size());
        // getById maps change_id and file_id back onto the entity.
        assertEquals(List.of(change, file), List.of(certificates.getById(found).getChangeId(), certificates.getById(found).getFileId()));
    }

    @Test
    void returnLogsKeepTheirChangeAndReturnType() {
        CompanyChangeInfoDetailReturnLog log = new CompanyChangeInfoDetailReturnLog();
        log.setChangeInfoId(change);
        log.setCid(cid1);
        log.setChangeType(1);
        log.setReturnType(2);
        log.setCreateBy(7L);
        // One log is inserted and one row is counted.
        assertEquals(1, returnLogs.batchInsertReturnLogs(List.of(log)));
        cleanUp("delete from company_change_info_detail_return_log where change_info_id = ?", change);

        CompanyChangeInfoDetailReturnLog stored = returnLogs.getOneCompanyReturnLogsData(change, cid1, null, false).get(0);
        assertEquals(List.of(1, 2, 7L), List.of(stored.getChangeType(), stored.getReturnType(), stored.getCreateBy()));
    }

    @Test
    void passwordResetsAndBusinessRenewalsAreListedWithWhatTheyRecord() {
        jdbc.update("insert into company (id, name, area_id, is_valid) values (?, 'reset', ?, 1)", cid1, county);
        cleanUp("delete from company where id = ?", cid1);
        cleanUp("delete from reset_password_log where cid = ?", cid1);
        cleanUp("delete from reset_business_log where cid = ?", cid1);
        ResetPasswordLog reset = new ResetPasswordLog();
        reset.setCid(cid1);
        reset.setSysUserName("user" + cid1);
        reset.setMobile("13900000001");
        reset.setSource((byte) 1);
        passwordResets.add(reset, 7L, null);
        ResetBusinessLog renewal = new ResetBusinessLog();
        renewal.setCid(cid1);
        // Before "2" and after "1" are stored as business-state codes.
        renewal.setBeforeInfo("2");
        renewal.setAfterInfo("1");
        renewal.setSource(2);
        businessRenewals.add(renewal, 7L, null);
        SearchParam search = new SearchParam();
        search.setCid(cid1);
        JqGridParam page = new JqGridParam(10, 1);

        // The listing filtered by source 1 returns the reset with its user name and mobile.
        assertEquals(List.of("user" + cid1 + ":13900000001"), passwordResets.getdetailByCid(page, search, (byte) 1).getList().stream().map(r -> r.getSysUserName() + ":" + r.getMobile()).toList());
        // The renewal list turns the stored codes into CompanyBusinessState names, joined here as
        // before>after, and keeps source 2.
        assertEquals(List.of(CompanyBusinessState.getName(2) + ">" + CompanyBusinessState.getName(1) + ":2"),
                businessRenewals.getdetailByCid(page, search).getList().stream().map(r -> r.getBeforeInfo() + ">" + r.getAfterInfo() + ":" + r.getSource()).toList());
    }

    /** Two pending in-city move clues of one company: the latest is adopted, the other returned. */
    @Test
    void adoptingTwoMoveCluesOfACompanyMovesItToTheLatest() {
        long older = unique(), latest = unique();
        jdbc.update("insert into belrilia_dc.company (id, name, area_id, is_valid) values (?, 'moved', 1, 1)", cid1);
        // The company sits in area 1. The older clue (a day old) targets area 11 and the latest
        // targets the county; both have stop_type 4 and status 1.
        jdbc.update("insert into belrilia_dc.company_proposed_change (id, cid, stop_type, stop_area_id, status, is_valid, create_date) values (?, ?, 4, 11, 1, 1, now() - interval 1 day), (?, ?, 4, ?, 1, 1, now())",
                older, cid1, latest, cid1, county);
        cleanUp("delete from belrilia_dc.company where id = ?", cid1);
        cleanUp("delete from belrilia_dc.company_proposed_change where cid = ?", cid1);
        CompanyChangeIndexClueIfAdoptClueParam param = new CompanyChangeIndexClueIfAdoptClueParam();
        param.setSystemDeploymentSource(SystemDeploymentSourceEnum.DONG_YANG.getCode());
        param.setUserId(7L);
        param.setIdList(List.of(older, latest));
        param.setIfAdopt(true);
        param.setStopType(4);

        assertTrue(v3.ifAdoptClue(param));
        // The company ends in the county, the latest clue's area, and not in 11.
        assertEquals(county, jdbc.queryForObject("select area_id from belrilia_dc.company where id = ?", Long.class, cid1));
        // Ordered oldest first: the older clue ends at status 4 and the latest at 3.
        assertEquals(List.of(4, 3), jdbc.queryForList("select status from belrilia_dc.company_proposed_change where cid = ? order by create_date", Integer.class, cid1));
    }

    /**
     * Adopts the clue to reopen company 1, closed in this area; returns its supervision unit, its supervision area,
     * its business state and the clue's status.
     */
    private String adoptReopenClue(String name, long area) {
        long clue = unique();
        // The same id, name and area go into both company tables.
        for (String table : List.of("company", "belrilia_dc.company")) {
            jdbc.update("insert into " + table + " (id, name, area_id, is_valid) values (?, ?, ?, 1)", cid1, name, area);
            cleanUp("delete from " + table + " where id = ?", cid1);
        }
        // The supervise row starts at business_state 0 with belong_type 0. The clue has stop_type
        // 5 and status 1.
        jdbc.update("insert into belrilia_dc.company_supervise (cid, business_state, belong_type, is_valid) values (?, 0, 0, 1)", cid1);
        jdbc.update("insert into belrilia_dc.company_proposed_change (id, cid, stop_type, status, is_valid) values (?, ?, 5, 1, 1)", clue, cid1);
        cleanUp("delete from belrilia_dc.company_supervise where cid = ?", cid1);
        cleanUp("delete from belrilia_dc.company_proposed_change where id = ?", clue);
        CompanyChangeIndexClueIfAdoptClueParam param = new CompanyChangeIndexClueIfAdoptClueParam();
        param.setUserId(7L);
        param.setIdList(List.of(clue));
        param.setIfAdopt(true);
        param.setStopType(5);

        assertTrue(v3.ifAdoptClue(param));
        // MySQL's concat yields NULL when any part is NULL, and the inner joins need the supervise
        // and clue rows. A missing value therefore fails the caller's comparison instead of
        // appearing as text.
        return jdbc.queryForObject("select concat(c.supervision_unit, ':', c.supervision_area_id, ':', s.business_state, ':', p.status) from belrilia_dc.company c"
                + " join belrilia_dc.company_supervise s on s.cid = c.id join belrilia_dc.company_proposed_change p on p.cid = c.id where c.id = ?", String.class, cid1);
    }

    /** A closed company's clue to reopen: it trades again, supervised by the organisation of its district. */
    @Test
    void adoptingAReopenClueRestoresTheCompanyUnderItsDistrictsOrganisation() {
        long street = unique(), org = unique();
        // A level-4 street under the county in the belrilia_dc area table. The company is placed
        // on the street, not on the county.
        jdbc.update("insert into belrilia_dc.sys_area (id, level, province_id, city_id, area_id, street_id, is_valid) values (?, 4, 1, 2, ?, ?, 1)", street, county, street);
        // A delegate organisation (type 2) in the county, which the test expects as the
        // supervision unit.
        jdbc.update("insert into organization (id, area_id, is_delegate, organization_type, is_valid) values (?, ?, 1, 2, 1)", org, county);
        cleanUp("delete from belrilia_dc.sys_area where id = ?", street);
        cleanUp("delete from organization where id = ?", org);

        // Expected: unit org, area county, business_state 1 and clue status 3.
        assertEquals(org + ":" + county + ":1:3", adoptReopenClue("closed", street));
    }

    /** A company closed by a move out of the province (area 0) reopens with its supervision cleared. */
    @Test
    void adoptingAReopenClueOfACompanyMovedOutOfTheProvinceClearsItsSupervision() {
        // With area 0, both unit and area are 0, while the company still reopens at state 1 and
        // the clue ends at 3.
        assertEquals("0:0:1:3", adoptReopenClue("moved out", 0));
    }

    /** A company in two other open forms, or with two confirmed changes in the year, is keyed once. */
    @Test
    void companyInTwoFormsIsKeyedOnceByItsOpenAndByItsLatestConfirmedChange() {
        long scale = unique(), move = unique();
        // Two more open forms holding cid1 besides the fixture's close-down form: a scale change
        // (26) and a move (3).
        jdbc.update("insert into company_change_info (id, change_type, status, is_valid) values (?, 26, 1, 1), (?, 3, 1, 1)", scale, move);
        cleanUp("delete from company_change_info where id in (?, ?)", scale, move);
        jdbc.update("insert into company_change_info_detail (id, change_info_id, cid, change_type, detail_status, is_valid) values (?, ?, ?, 26, 0, 1), (?, ?, ?, 3, 0, 1)",
                unique(), scale, cid1, unique(), move, cid1);
        // a non-migration process first: DcCompanyServiceImpl refuses to edit a company in one
        assertEquals(26, detailsV3.getCompanyIsFormalProcessMapByCidList(change, List.of(cid1)).get(cid1).getChangeType());

        // makedate(year, 1) is 1 January of the current year. cid2's confirmed fixture detail
        // (type 1) gets that date.
        jdbc.update("update company_change_info_detail set confirm_time = makedate(year(now()), 1) where cid = ?", cid2);
        // A second confirmed change for cid2 (type 7) in the move form, dated 2 January, one day
        // later.
        jdbc.update("insert into company_change_info_detail (id, change_info_id, cid, change_type, detail_status, confirm_time, is_valid) values (?, ?, ?, 7, 2, makedate(year(now()), 2), 1)",
                unique(), move, cid2);
        // The later confirm_time wins, so type 7 is the change keyed for cid2.
        assertEquals(7, detailsV3.getCompanyVictimsMapByCidList(LocalDate.now().getYear(), null, List.of(cid2)).get(cid2).getChangeType());
    }

    /**
     * The change-request imports find a row's company by its name and by its credit code, then check its area
     * (against 009's cached area map, which an area a test adds never reaches, so the lookups are checked here).
     */
    @Test
    void companyFoundByNameOrCreditCodeAnswersItsIdAndArea() {
        String name = "import" + cid1, code = "C" + cid1;
        // The company sits directly in the county, and its supervise row has belong_type 0.
        jdbc.update("insert into company (id, name, unified_social_cc, area_id, is_valid) values (?, ?, ?, ?, 1)", cid1, name, code, county);
        jdbc.update("insert into belrilia_dc.company_supervise (cid, business_state, belong_type, is_valid) values (?, 1, 0, 1)", cid1);
        cleanUp("delete from company where id = ?", cid1);
        cleanUp("delete from belrilia_dc.company_supervise where cid = ?", cid1);

        CompanySuperviseModel byName = infosV3.getCompanyAndCompanySuperviseMapByNameExcludeDelete(List.of(name)).get(name);
        CompanySuperviseModel byCode = infosV3.getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(List.of(code)).get(code).get(0);
        for (CompanySuperviseModel company : List.of(byName, byCode)) {
            // Arrays.asList accepts nulls, unlike List.of, so a missing field shows as a mismatch
            // instead of throwing. Both lookups must give cid1 as id and cid, the county as area
            // and belong_type 0.
            assertEquals(List.of(cid1, cid1, county, 0), Arrays.asList(company.getId(), company.getCid(), company.getAreaDetailId(), company.getBelongType()));
        }
    }

    /** One renewal recorded from two sources (neither of them 1) within three minutes is listed once, the first row kept. */
    @Test
    void businessRenewalRecordedTwiceWithinThreeMinutesIsListedOnce() {
        // create_date is now minus the given number of seconds.
        String log = "insert into reset_business_log (cid, before_info, after_info, source, create_date) values (?, '2', '1', ?, now() - interval ? second)";
        // Source 2 is stamped now, and source 3 is stamped 60 seconds earlier.
        jdbc.update(log, cid1, 2, 0);
        jdbc.update(log, cid1, 3, 60);
        cleanUp("delete from reset_business_log where cid = ?", cid1);
        SearchParam search = new SearchParam();
        search.setCid(cid1);

        // Only the source-2 row is listed, even though the source-3 row carries the earlier
        // create_date.
        assertEquals(List.of(2), businessRenewals.getdetailByCid(new JqGridParam(10, 1), search).getList().stream().map(r -> r.getSource()).toList());
    }
}
