/*
 * Tests the check-plan services: listing plans with and without nullified ones, the yearly
 * summary, moving a result report between plans, removing and recovering a third-party
 * organisation link, and adding a company's check type. Plans come from the inherited plan(cid,
 * status, checkType, begin), which gives each one the work number "NO" + id; the keyword search
 * depends on that. Tables that company() does not clear are cleaned by the tests themselves.
 */
package cn.belrilia.harmfactor;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckThirdOrgService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.modules.health.vo.summary.HcCheckPlanSummaryVo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Check plans of a company, their lists with and without nullified plans, and the yearly summary. */
class HcCheckPlanTest extends HarmfactorTestData {

    /**
     * Spring injects the four services under test.
     */
    @Autowired
    IHcCheckPlanService planService;
    @Autowired
    IHcCheckResultReportService reportService;
    @Autowired
    IHcCheckThirdOrgService thirdOrgService;
    @Autowired
    IHcCheckTypeService typeService;

    @Test
    void listsLeaveNullifiedPlansOutUnlessAskedAndTheSummaryCountsByTypeAndStatus() {
        long cid = company();
        // The three plans cover the statuses and types: a daily checking plan, a regular completed
        // plan and a regular nullified plan.
        long checking = plan(cid, 1, 1, "2025-04-01"), completed = plan(cid, 2, 2, "2025-03-01"), nullified = plan(cid, 3, 2, "2025-02-01");
        HcCheckPlan search = new HcCheckPlan();
        search.setCid(cid);

        // The default list leaves out status 3; only the IncludeNullify variant returns all three
        // plans.
        assertEquals(Set.of(checking, completed), ids(planService.getHcCheckPlanListBySearchParam(grid(cid), search).getList()));
        assertEquals(Set.of(checking, completed, nullified), ids(planService.getHcCheckPlanListInCludeNullifyBySearchParam(grid(cid), search).getList()));
        // The search key matches the work number that plan() wrote, so only the completed plan is
        // found.
        search.setSearchKey("NO" + completed);
        assertEquals(Set.of(completed), ids(planService.getHcCheckPlanListBySearchParam(grid(cid), search).getList()));
        search.setSearchKey("no such plan");
        assertEquals(Set.of(), ids(planService.getHcCheckPlanListBySearchParam(grid(cid), search).getList()));

        HcCheckPlanSummaryVo summary = (HcCheckPlanSummaryVo) planService.getSummaryData(cid, "2025");
        // For 2025: 1 daily checking, 0 daily completed, 1 regular completed and 0 regular
        // checking. The nullified regular plan is in neither regular count.
        assertEquals(List.of(1, 0, 1, 0), List.of(summary.getDailyCheckingCount(), summary.getDailyCompletedCheckCount(),
                summary.getRegularCompletedCheckCount(), summary.getRegularCheckingCount()));
        // The one completed regular plan of 2025 gives a check count of 1.
        assertEquals(1, planService.getHcCheckPlanCompletedCountByYearAndType(2025, cid, 2L).getCheckTimes());
    }

    @Test
    void aReportMovedToAnotherPlanLetsItsFormerPlanTakeANewReport() {
        long cid = company();
        // company() does not clear hc_check_result_report, so this test registers its own cleanup
        // for the table.
        cleanUp("DELETE FROM hc_check_result_report WHERE cid = ?", cid);
        long first = plan(cid, 2, 2, "2025-03-01"), second = plan(cid, 2, 2, "2025-04-01");
        HcCheckResultReport report = new HcCheckResultReport(), moved = new HcCheckResultReport(), next = new HcCheckResultReport();
        report.setHcId(first);
        // The add writes the new id back into the object, which is then read through
        // report.getId().
        reportService.addHcCheckResultReportSubmit(report, 1L, cid);
        moved.setId(report.getId());
        moved.setHcId(second);
        // An update with the same id moves the report from the first plan to the second.
        reportService.updateHcCheckResultReportSubmit(moved, 1L);

        next.setHcId(first);
        // The first plan no longer counts as having a report, so a new one is added and gets an
        // id.
        assertNotNull(reportService.addHcCheckResultReportSubmit(next, 1L, cid).getId());
    }

    @Test
    void aDeletedThirdPartyOrganisationLinkIsRecovered() {
        long org = unique();
        // Links are keyed by the organisation id, not by a company, so cleanup is keyed the same
        // way.
        cleanUp("DELETE FROM hc_check_third_org WHERE third_org_id = ?", org);
        HcCheckThirdOrg link = new HcCheckThirdOrg();
        link.setThirdOrgId(org);
        link.setThirdOrgName("i18机构");
        thirdOrgService.addOrUpdateById(link);
        thirdOrgService.deleteThisByOrgId(org);
        // After the delete, a lookup by organisation id finds nothing.
        assertNull(thirdOrgService.getThisByOrgId(org));

        // Recovery brings back the same link, with its stored name intact.
        thirdOrgService.recoverByOrgId(org);
        assertEquals("i18机构", thirdOrgService.getThisByOrgId(org).getThirdOrgName());
    }

    @Test
    void aCompanysCheckTypeIsAddedOnceAndListedByItsName() {
        long cid = company();
        cleanUp("DELETE FROM hc_check_type WHERE cid = ?", cid);
        HcCheckType type = new HcCheckType(), again = new HcCheckType();
        type.setCheckTypeName("i18专项检测");
        again.setCheckTypeName("i18专项检测");

        // The assertions fix both return values: false on the first add and true on the repeat of
        // the same name.
        assertFalse(typeService.addHcCheckTypeSubmit(type, 1L, cid));
        assertTrue(typeService.addHcCheckTypeSubmit(again, 1L, cid));
        // The filter keeps only this company's types, so a single entry shows that the repeated
        // add stored no second row.
        assertEquals(List.of("i18专项检测"), planService.getHcCheckTypeListByCid(cid).stream().filter(t -> Long.valueOf(cid).equals(t.getCid()))
                .map(HcCheckType::getCheckTypeName).collect(Collectors.toList()));
    }

    /**
     * Collects the ids into a set, so the comparisons ignore list order.
     */
    private static Set<Long> ids(List<HcCheckPlan> plans) {
        return plans.stream().map(HcCheckPlan::getId).collect(Collectors.toSet());
    }
}
