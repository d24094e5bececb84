package cn.belrilia.trusteeship;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAllowReasonParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Trusteeship by service organisations (job group 40): the quarterly checks of the companies that an organisation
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

    long area, org, trusteeshipOrg, served, finished, check;

    /** An organisation serving two companies of one area in Q4 2026: one check open, one finished. */
    @BeforeEach
    void organisationWithTwoCompanies() {
        area = unique();
        org = unique();
        trusteeshipOrg = unique();
        served = unique();
        finished = unique();
        check = unique();
        jdbc.update("insert into belrilia_dc.sys_area (id, name, level, province_id, city_id, area_id, is_valid) values (?, 'i22区', 3, ?, ?, ?, 1)", area, area + 1, area + 2, area);
        jdbc.update("insert into company (id, name, area_id, is_valid) values (?, 'i22 甲公司', ?, 1), (?, 'i22 乙公司', ?, 1)", served, area, finished, area);
        jdbc.update("insert into third_organization (id, name, is_valid) values (?, ?, 1)", org, "i22 机构" + org);
        jdbc.update("insert into trusteeship_org (id, org_id, type, area_id, year, status, is_valid) values (?, ?, 2, ?, 2026, 0, 1)", trusteeshipOrg, org, String.valueOf(area));
        jdbc.update("insert into trusteeship_info (id, cid, year, quarter, trusteeship_org_id, status, is_valid) values (?, ?, 2026, 4, ?, 1, 1), (?, ?, 2026, 4, ?, 2, 1)",
                check, served, trusteeshipOrg, check + 1, finished, trusteeshipOrg);
        jdbc.update("insert into trusteeship_info_detail (id, trusteeship_info_id, check_item_id, result, is_valid) values (?, ?, 1, 1, 1), (?, ?, 2, 3, 1), (?, ?, 3, 3, 1)",
                check + 11, check, check + 12, check, check + 13, check);
        cleanUp("delete from belrilia_dc.sys_area where id = ?", area);
        cleanUp("delete from company where id in (?, ?)", served, finished);
        cleanUp("delete from third_organization where id = ?", org);
        cleanUp("delete from trusteeship_org where id = ?", trusteeshipOrg);
        cleanUp("delete from trusteeship_info where trusteeship_org_id = ?", trusteeshipOrg);
        cleanUp("delete from trusteeship_info_detail where trusteeship_info_id in (?, ?)", check, check + 1);
    }

    /** A rectification of the check (sourceId the check) or of one of its items (sourceId the item). */
    void reform(long sourceId, int status) {
        jdbc.update("insert into reform_item_basic (id, cid, name, reform_item_source, reform_item_source_id, status, third_org_id, is_valid) values (?, ?, 'i22 整改', 2, ?, ?, ?, 1)",
                unique(), served, sourceId, status, org);
        cleanUp("delete from reform_item_basic where cid = ?", served);
    }

    @Test
    void aCheckCountsItsItemsAndTheRectificationsOfItsItems() {
        reform(check, 1);
        reform(check + 12, 2);
        reform(check, 0);

        TrusteeshipInfoQueryVo vo = infoService.getTrusteeshipInfoVoById(check);

        assertEquals("i22 甲公司", vo.getCompanyName());
        assertEquals("i22 机构" + org, vo.getOrgName());
        assertEquals(List.of(1, 2, 0), List.of(vo.getUncheckedItem(), vo.getNonConformanceItem(), vo.getConformanceItem()));
        assertEquals(1, vo.getRectifiedingItem(), "one rectification to carry out");
        assertEquals(1, vo.getCheckItem(), "one rectification to accept");
        assertEquals(1, detailService.getReformDraftNum(check));
        assertEquals(1, detailService.getUnregisteredNum(check), "the second non-conformant item has no rectification yet");
    }

    @Test
    void theListFindsTheOrganisationsChecksInTheAreaOfTheGivenLevel() {
        TrusteeshipInfoParam param = new TrusteeshipInfoParam();
        param.setOrgId(org);
        param.setAreaId(area + 2);
        param.setAreaLevel((byte) 2);
        param.setIsFinish(false);
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);

        List<TrusteeshipInfoVo> list = infoService.getTrusteeshipList(grid, param).getList();

        assertEquals(List.of(check), list.stream().map(TrusteeshipInfoVo::getId).toList());
        assertEquals("i22区", list.get(0).getAreaName());
        param.setAreaId(area + 1);
        param.setAreaLevel((byte) 2);
        assertTrue(infoService.getTrusteeshipList(grid, param).getList().isEmpty(), "a province id at the city level matches nothing");
        assertTrue(orgService.isTrusteeship("i22 机构" + org, served));
        assertFalse(orgService.isTrusteeship("i22 机构" + org, unique()));
    }

    @Test
    void closingTheQuarterMarksTheUnfinishedChecksWithTheReason() {
        long orgInfo = unique();
        jdbc.update("insert into trusteeship_service_org_info (id, year, quarter, trusteeship_org_id, status, num_of_service, num_of_completed_service, area_id) values (?, 2026, 4, ?, 4, 2, 1, ?)",
                orgInfo, trusteeshipOrg, area);
        cleanUp("delete from trusteeship_service_org_info where id = ?", orgInfo);
        TrusteeshipAllowReasonParam param = new TrusteeshipAllowReasonParam();
        param.setTrusteeshipOrgId(trusteeshipOrg);
        param.setYear(2026);
        param.setQuarter(4);
        param.setReason("i22 停产");

        assertTrue(orgInfoService.changeStatus(param));

        assertEquals(List.of("5 i22 停产", "2 -"), jdbc.queryForList(
                "select concat(status, ' ', ifnull(description, '-')) from trusteeship_info where trusteeship_org_id = ? order by status desc", String.class, trusteeshipOrg));
        assertEquals(3, jdbc.queryForObject("select status from trusteeship_service_org_info where id = ?", Integer.class, orgInfo));
        param.setQuarter(null);
        assertFalse(orgInfoService.changeStatus(param), "no quarter: nothing changes");
    }

    @Test
    void confirmingAClosedCompanyFinishesTheCheckAndSettlesItsWarnings() {
        long risk = unique();
        jdbc.update("insert into trusteeship_risk (id, trusteeship_info_id, risk_warning_type, status, is_valid) values (?, ?, 4, 0, 1)", risk, check);
        cleanUp("delete from trusteeship_risk where id = ?", risk);

        infoService.updateStatus(check, served, 4, 1);

        assertEquals(2, jdbc.queryForObject("select status from trusteeship_info where id = ?", Integer.class, check));
        assertEquals(1, jdbc.queryForObject("select status from trusteeship_risk where id = ?", Integer.class, risk));
        assertFalse(infoService.updateStatus(check, served, 3, 1), "an overdue rectification warning is not settled here");
    }
}
