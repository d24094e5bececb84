/*
 * Builds, before each test, one area, two companies in it, a service organisation with a
 * trusteeship record for Q4 2026 and one check per company, the first open (status 1) with three
 * items, the second finished (status 2). Every id comes from unique() and each inserted row gets a
 * matching cleanUp delete. The tests then drive the info, detail, organisation and
 * organisation-info services against these rows and read the results back, some through jdbc. They
 * cover item and rectification counts of a check, listing by area level, quarter closing, status
 * confirmation with its warnings and business state, company lists, review lists and organisation
 * search.
 */
package cn.belrilia.trusteeship;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningParam;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAllowReasonParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCheckedVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCompanyVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailView;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipOrgParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipServiceOrgModel;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Trusteeship by service organisations: the quarterly checks of the companies that an organisation
 * serves in an area, their items, the rectifications they found, the quarter's closing and the risk warnings.
 */
class TrusteeshipTest extends BelriliaHealthTest {

    @Autowired
    private ITrusteeshipInfoService infoService;
    @Autowired
    private ITrusteeshipInfoDetailService detailService;
    @Autowired
    private ITrusteeshipOrgService orgService;
    @Autowired
    private ITrusteeshipServiceOrgInfoService orgInfoService;

    /**
     * check is the open check's id and check + 1 the finished one's, and the detail rows take
     * check + 11 to check + 13, so one random base covers several rows.
     */
    long area, org, trusteeshipOrg, served, finished, check;
    JqGridParam grid = new JqGridParam();

    /** An organisation serving two companies of one area in Q4 2026: one check open, one finished. */
    @BeforeEach
    void organisationWithTwoCompanies() {
        area = unique();
        org = unique();
        trusteeshipOrg = unique();
        served = unique();
        finished = unique();
        check = unique();
        // The area row is a level-3 district whose province id is area + 1 and city id area + 2;
        // the listing test uses these offsets to reach the same district at the city level.
        jdbc.update("insert into belrilia_dc.sys_area (id, name, level, province_id, city_id, area_id, is_valid) values (?, 'i22区', 3, ?, ?, ?, 1)", area, area + 1, area + 2, area);
        jdbc.update("insert into company (id, name, area_id, is_valid) values (?, 'i22 甲公司', ?, 1), (?, 'i22 乙公司', ?, 1)", served, area, finished, area);
        jdbc.update("insert into third_organization (id, name, is_valid) values (?, ?, 1)", org, "i22 机构" + org);
        // area_id is stored as text; status 0 is what the organisation search reads back and what
        // a status-1 search does not match.
        jdbc.update("insert into trusteeship_org (id, org_id, type, area_id, year, status, is_valid) values (?, ?, 2, ?, 2026, 0, 1)", trusteeshipOrg, org, String.valueOf(area));
        jdbc.update("insert into trusteeship_info (id, cid, year, quarter, trusteeship_org_id, status, is_valid) values (?, ?, 2026, 4, ?, 1, 1), (?, ?, 2026, 4, ?, 2, 1)",
                check, served, trusteeshipOrg, check + 1, finished, trusteeshipOrg);
        // Item 1 has result 1 and items 2 and 3 result 3; the counting test expects these as one
        // unchecked and two non-conformant items.
        jdbc.update("insert into trusteeship_info_detail (id, trusteeship_info_id, check_item_id, result, is_valid) values (?, ?, 1, 1, 1), (?, ?, 2, 3, 1), (?, ?, 3, 3, 1)",
                check + 11, check, check + 12, check, check + 13, check);
        cleanUp("delete from belrilia_dc.sys_area where id = ?", area);
        cleanUp("delete from company where id in (?, ?)", served, finished);
        cleanUp("delete from third_organization where id = ?", org);
        cleanUp("delete from trusteeship_org where id = ?", trusteeshipOrg);
        cleanUp("delete from trusteeship_info where trusteeship_org_id = ?", trusteeshipOrg);
        cleanUp("delete from trusteeship_info_detail where trusteeship_info_id in (?, ?)", check, check + 1);
        grid.setPage(1);
        grid.setRows(10);
    }

    /** A rectification of the check (sourceId the check) or of one of its items (sourceId the item). */
    void reform(long sourceId, int status) {
        // reform_item_source 2 with the given source id ties the rectification either to the check
        // itself or to one of its detail rows; third_org_id links it to the test's organisation.
        jdbc.update("insert into reform_item_basic (id, cid, name, reform_item_source, reform_item_source_id, status, third_org_id, is_valid) values (?, ?, 'i22 整改', 2, ?, ?, ?, 1)",
                unique(), served, sourceId, status, org);
        // Registered on every call; the delete by cid removes all rectifications of the company at
        // once, so repeating it is harmless.
        cleanUp("delete from reform_item_basic where cid = ?", served);
    }

    @Test
    void aCheckCountsItsItemsAndTheRectificationsOfItsItems() {
        // Three rectifications with statuses 1, 2 and 0, two on the check and one on item check +
        // 12; each status is expected to be counted exactly once by the counters asserted below.
        reform(check, 1);
        reform(check + 12, 2);
        reform(check, 0);

        TrusteeshipInfoQueryVo vo = infoService.getTrusteeshipInfoVoById(check);

        assertEquals("i22 甲公司", vo.getCompanyName());
        assertEquals("i22 机构" + org, vo.getOrgName());
        // Result 1 counts as unchecked and result 3 as non-conformant, so the three items give 1,
        // 2 and 0.
        assertEquals(List.of(1, 2, 0), List.of(vo.getUncheckedItem(), vo.getNonConformanceItem(), vo.getConformanceItem()));
        assertEquals(1, vo.getRectifiedingItem(), "one rectification to carry out");
        assertEquals(1, vo.getCheckItem(), "one rectification to accept");
        assertEquals(1, detailService.getReformDraftNum(check));
        // check + 12 has a rectification and check + 13 has none, so one non-conformant item is
        // unregistered.
        assertEquals(1, detailService.getUnregisteredNum(check), "the second non-conformant item has no rectification yet");

        // Renaming only the trusteeship_org row shows that the detail reads the name stored there,
        // whereas getTrusteeshipInfoVoById returned the third_organization name.
        jdbc.update("update trusteeship_org set org_name = ? where id = ?", "i39 机构", trusteeshipOrg);
        assertEquals("i39 机构", infoService.getDetailInfoById(check).getOrgName(), "the detail names the organisation as it was added");
    }

    @Test
    void theListFindsTheOrganisationsChecksInTheAreaOfTheGivenLevel() {
        TrusteeshipInfoParam param = new TrusteeshipInfoParam();
        param.setOrgId(org);
        // area + 2 is the district's city id, so level 2 selects by city; isFinish false keeps the
        // open check and drops check + 1.
        param.setAreaId(area + 2);
        param.setAreaLevel((byte) 2);
        param.setIsFinish(false);

        List<TrusteeshipInfoVo> list = infoService.getTrusteeshipList(grid, param).getList();

        assertEquals(List.of(check), list.stream().map(TrusteeshipInfoVo::getId).toList());
        assertEquals("i22区", list.get(0).getAreaName());
        // area + 1 is the province id, which the district does not carry as its city id, so the
        // same level gives an empty list.
        param.setAreaId(area + 1);
        param.setAreaLevel((byte) 2);
        assertTrue(infoService.getTrusteeshipList(grid, param).getList().isEmpty(), "a province id at the city level matches nothing");
        // isTrusteeship matches by organisation name and company id; a fresh company id that
        // nobody serves gives false.
        assertTrue(orgService.isTrusteeship("i22 机构" + org, served));
        assertFalse(orgService.isTrusteeship("i22 机构" + org, unique()));
    }

    @Test
    void closingTheQuarterMarksTheUnfinishedChecksWithTheReason() {
        long orgInfo = unique();
        // The organisation's row for the same quarter, with status 4, two services and one
        // completed.
        jdbc.update("insert into trusteeship_service_org_info (id, year, quarter, trusteeship_org_id, status, num_of_service, num_of_completed_service, area_id) values (?, 2026, 4, ?, 4, 2, 1, ?)",
                orgInfo, trusteeshipOrg, area);
        cleanUp("delete from trusteeship_service_org_info where id = ?", orgInfo);
        TrusteeshipAllowReasonParam param = new TrusteeshipAllowReasonParam();
        param.setTrusteeshipOrgId(trusteeshipOrg);
        param.setYear(2026);
        param.setQuarter(4);
        param.setReason("i22 停产");

        assertTrue(orgInfoService.changeStatus(param));

        // Ordered by status descending: the open check becomes status 5 with the reason as its
        // description, while the finished check keeps status 2 and no description, shown as '-'
        // through ifnull.
        assertEquals(List.of("5 i22 停产", "2 -"), jdbc.queryForList(
                "select concat(status, ' ', ifnull(description, '-')) from trusteeship_info where trusteeship_org_id = ? order by status desc", String.class, trusteeshipOrg));
        // The organisation's quarter row moves from status 4 to 3.
        assertEquals(3, jdbc.queryForObject("select status from trusteeship_service_org_info where id = ?", Integer.class, orgInfo));
        param.setQuarter(null);
        // Without a quarter changeStatus returns false.
        assertFalse(orgInfoService.changeStatus(param), "no quarter: nothing changes");
    }

    @Test
    void confirmingAClosedCompanyFinishesTheCheckAndSettlesItsWarnings() {
        long risk = unique();
        // An open (status 0) warning of type 4 on the open check.
        jdbc.update("insert into trusteeship_risk (id, trusteeship_info_id, risk_warning_type, status, is_valid) values (?, ?, 4, 0, 1)", risk, check);
        cleanUp("delete from trusteeship_risk where id = ?", risk);

        // With 4 and 1 the open check becomes status 2 and the type-4 warning status 1.
        infoService.updateStatus(check, served, 4, 1);

        assertEquals(2, jdbc.queryForObject("select status from trusteeship_info where id = ?", Integer.class, check));
        assertEquals(1, jdbc.queryForObject("select status from trusteeship_risk where id = ?", Integer.class, risk));
        // With 3 in place of 4 the call returns false.
        assertFalse(infoService.updateStatus(check, served, 3, 1), "an overdue rectification warning is not settled here");
    }

    @Test
    void confirmingAClosedOrSuspendedCompanyWritesItsBusinessState() {
        long risk = unique(), supervise = unique();
        jdbc.update("insert into trusteeship_risk (id, trusteeship_info_id, risk_warning_type, status, is_valid) values (?, ?, 4, 0, 1)", risk, check);
        // A supervision row for the served company, starting at business state 1.
        jdbc.update("insert into belrilia_dc.company_supervise (ID, cid, business_state, is_valid) values (?, ?, 1, 1)", supervise, served);
        cleanUp("delete from trusteeship_risk where id = ?", risk);
        cleanUp("delete from belrilia_dc.company_supervise where ID = ?", supervise);
        String state = "select business_state from belrilia_dc.company_supervise where ID = ?";

        // Argument 4 writes business state 0 and argument 5 business state 2, each call returning
        // true.
        assertTrue(infoService.updateStatus(check, served, 4, 1));
        assertEquals(0, jdbc.queryForObject(state, Integer.class, supervise));
        assertTrue(infoService.updateStatus(check, served, 5, 1));
        assertEquals(2, jdbc.queryForObject(state, Integer.class, supervise));
    }

    @Test
    void theOrganisationsCompaniesOfThisYearComeWithTheirAreaAndLastQuarter() {
        // The company lists cover the current year, so the 2026 checks are moved into it.
        jdbc.update("update trusteeship_info set year = year(now()) where trusteeship_org_id = ?", trusteeshipOrg);

        List<TrusteeshipCompanyVo> companies = orgService.getCompanyList(grid, "i22", "i22 机构" + org).getList();

        // Both companies match the keyword i22; the finished company (乙) comes first, and its row
        // carries cid, area name, quarter 4, the trusteeship record and the organisation name.
        assertEquals(List.of("i22 乙公司", "i22 甲公司"), companies.stream().map(TrusteeshipCompanyVo::getCompanyName).toList());
        assertEquals(List.of(finished, "i22区", 4, trusteeshipOrg, "i22 机构" + org), List.of(companies.get(0).getCid(), companies.get(0).getAreaName(),
                companies.get(0).getQuarter(), companies.get(0).getTrusteeshipOrgId(), companies.get(0).getOrgName()));
        // A longer keyword narrows the list to the served company, and another organisation name
        // finds nothing.
        assertEquals(List.of(served), orgService.getCompanyList(grid, "i22 甲", "i22 机构" + org).getList().stream().map(TrusteeshipCompanyVo::getCid).toList());
        assertTrue(orgService.getCompanyList(grid, "i22", "i22 别的机构").getList().isEmpty());
        // Every check now falls in this year, so the previous year's list is empty.
        assertTrue(orgService.getLastCompanyList(grid, "i22", "i22 机构" + org).getList().isEmpty(), "no company served last year");
    }

    @Test
    void checksToReviewWarningsAndItemsCarryTheirCompanyOrganisationAndItemText() {
        long risk = unique();
        // Fits the item number into an int by keeping the last nine digits of risk, e.g.
        // 912345678901 gives 345678901.
        int itemNo = (int) (risk % 1_000_000_000);
        // A type-2 warning on the open check and a type-3 warning on the finished one.
        jdbc.update("insert into trusteeship_risk (id, trusteeship_info_id, risk_warning_type, status, is_valid) values (?, ?, 2, 0, 1), (?, ?, 3, 0, 1)", risk, check, risk + 1, check + 1);
        jdbc.update("insert into trusteeship_check_item (id, item_no, content, is_valid) values (?, ?, 'i22 制度是否建立', 1)", risk, itemNo);
        // The detail row's check_item_id is the item number, not the item's id, and the final
        // assertion expects the item's number and content to come back through it.
        jdbc.update("insert into trusteeship_info_detail (id, trusteeship_info_id, check_item_id, result, is_valid) values (?, ?, ?, 3, 1)", risk, check, itemNo);
        cleanUp("delete from trusteeship_risk where id in (?, ?)", risk, risk + 1);
        cleanUp("delete from trusteeship_check_item where id = ?", risk);

        // The second argument selects checks by status: 1 returns the open check and 2 the
        // finished one.
        List<TrusteeshipCheckedVo> open = infoService.getCheckWorkList(org, 1, 2026, "i22");
        assertEquals(List.of(check), open.stream().map(TrusteeshipCheckedVo::getId).toList());
        assertEquals(List.of("i22 甲公司", "i22 机构" + org), List.of(open.get(0).getCompanyName(), open.get(0).getOrgName()));
        assertEquals(List.of(check + 1), infoService.getCheckWorkList(org, 2, 2026, "i22").stream().map(TrusteeshipCheckedVo::getId).toList());

        RiskWarningParam warnings = new RiskWarningParam();
        warnings.setCompanyName("i22");
        // The warning type is passed as a string; only the type-2 warning should match.
        warnings.setRiskWarningType("2");
        List<RiskWarningVo> found = infoService.getWarningList(grid, warnings).getList();
        assertEquals(List.of(risk), found.stream().map(RiskWarningVo::getId).toList(), "the type-3 warning of the other company is left out");
        assertEquals(List.of("i22 甲公司", "i22 机构" + org, check, 4), List.of(found.get(0).getCompanyName(), found.get(0).getOrgName(), found.get(0).getTrusteeshipInfoId(), found.get(0).getQuarter()));

        List<TrusteeshipInfoDetailView> items = detailService.getDetailQueryVoByInfoId(check).getNonConformanceItemList();
        // The list also holds the setup's non-conformant items, so the added one is picked by its
        // id.
        TrusteeshipInfoDetailView item = items.stream().filter(v -> v.getId() == risk).findFirst().orElseThrow();
        assertEquals(List.of(itemNo, "i22 制度是否建立"), List.of(item.getItemNo(), item.getContent()));
    }

    @Test
    void theOrganisationsAreSearchedByNameStatusAndYear() {
        TrusteeshipOrgParam param = new TrusteeshipOrgParam();
        param.setOrgName("i22 机构" + org);
        param.setYear(2026);

        // Name and year 2026 find the one trusteeship record.
        List<TrusteeshipServiceOrgModel> orgs = orgInfoService.queryListPageByOrgParam(grid, param).getList();

        assertEquals(List.of(trusteeshipOrg), orgs.stream().map(TrusteeshipServiceOrgModel::getTrusteeshipOrgId).toList());
        assertEquals(List.of("i22 机构" + org, (byte) 0), List.of(orgs.get(0).getOrgName(), orgs.get(0).getOrgStatus()));
        param.setStatus((byte) 1);
        // The record has status 0, so a status-1 search returns nothing.
        assertTrue(orgInfoService.queryListByOrgParam(param).isEmpty(), "the organisation is not approved yet");
    }
}
