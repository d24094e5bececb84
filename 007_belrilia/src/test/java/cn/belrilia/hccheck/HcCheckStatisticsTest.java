/*
 * Runs the area and company check statistics, the dust statistics and the over-limit dust handler
 * against rows each test writes through the HcCheckTestData helpers, then compares the figures
 * with what those rows imply. Each test makes its own area and companies with fresh ids and reads
 * only figures scoped to them, so other data in the tables does not shift the counts. The handler
 * test polls its output tables because the handler writes on other threads.
 */
package cn.belrilia.hccheck;

import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdStat;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckAreaThirdStatService;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Check statistics by area and company, and the over-limit dust statistics handler. */
class HcCheckStatisticsTest extends HcCheckTestData {

    @Autowired
    IHcCheckAreaThirdStatService areaStatService;
    @Autowired
    IHcCheckPlanCompService compService;

    @Test
    void areaStatsCountTheLatestCheckOfEachCompany() {
        long area = area();
        // company.scale takes the given string; big, with scale "1", is the one company expected
        // in the scale1 column below.
        long big = company(area, "1"), small = company(area, "3"), never = company(area, "4");
        long silica = harmFactor("i23矽尘");
        // big's newest plan (1 month old) holds a not-accord silica point and its 30-month-old
        // plan an accord one; only the latest check counts, so big is counted once, through the
        // newer point.
        point(big, plan(big, 1), 2, 1, silica, "2");
        point(big, plan(big, 30), 2, 1, silica, "1");
        // small's only check is 14 months old, which makes it the one company past a year without
        // a check; never has no plan at all.
        point(small, plan(small, 14), 4, 2, null, "1");
        String areaId = String.valueOf(area);

        // The byte 3 passed in each call is the level that area() writes into sys_area.
        HcCheckThirdStat silicaRow = areaStatService.hcCheckThirdStatScaleComCountByScaleAndArea(areaId, (byte) 3).get(0);
        assertEquals(List.of("1", 1, 0, 0, 0, 1), List.of(silicaRow.getHarmType(), silicaRow.getScale1(), silicaRow.getScale2(), silicaRow.getScale3(), silicaRow.getScale4(), silicaRow.getScaleTotal()));
        // Compared as a set of cid:harmType pairs, so the order of the returned rows does not
        // matter.
        assertEquals(Set.of(big + ":1", small + ":7"), areaStatService.getHcCheckThirdStatByHarm(areaId, (byte) 3).stream()
                .map(s -> s.getCid() + ":" + s.getHarmType()).collect(Collectors.toSet()));
        assertEquals(1, areaStatService.getHcCheckExpiryCompanyCountMoreThanOneYearByArea(areaId, (byte) 3));
        assertEquals(List.of(never), areaStatService.getHcCheckExpiryCompanyNeverCheckByArea(areaId, (byte) 3).stream().map(HcCheckThirdStat::getCid).collect(Collectors.toList()));
    }

    @Test
    void dustStatsByAreaKeepOnlyOverLimitCompaniesWhenFiltered() {
        long area = area();
        long over = company(area, "1"), under = company(area, "2");
        // over has 1 not-accord check out of 2, so 50.00%; under has only an accord check and is
        // dropped by the true filter.
        dust(over, plan(over, 1), "0.5", "1");
        dust(over, plan(over, 2), "2.5", "2");
        dust(under, plan(under, 1), "0.2", "1");

        List<HcCheckDustStat> rows = compService.getHcCheckDustStatByCidsAndHarmIds(String.valueOf(area), (byte) 3, null, true, null);
        assertEquals(List.of(over + ":1:2:50.00%"), rows.stream().map(s -> s.getCid() + ":" + s.getOverproofCount() + ":" + s.getTotalCount() + ":" + s.getOverproofCountRatePecent()).collect(Collectors.toList()));
        // Unfiltered, all three dust points of the area count, both companies included.
        assertEquals(3, compService.getTotalDustByAreaCode(String.valueOf(area), (byte) 3, null, null).getTotalCount());
    }

    @Test
    void overLimitDustHandlerWritesTotalRespirableAndSumRowsPerCompanyAndFactor() throws Exception {
        long area = area();
        long cid = company(area, "1");
        long hc = plan(cid, 1);
        // A total-dust point under ctwa1, not accord at 2.5, and a respirable point under ctwa2,
        // accord at 0.3, both on harm factor 1.
        point(cid, hc, 2, 1, 1L, "2", "ctwa1", "2.5");
        point(cid, hc, 2, 1, 1L, "1", "ctwa2", "0.3");
        // These cleanups run after the test, so they remove the rows the handler writes for this
        // company in all four tables.
        for (String t : List.of("area", "industry", "register", "scale")) {
            cleanUp("DELETE FROM hc_check_" + t + "_dust_harm_overproof_company_stat WHERE cid = ?", cid);
        }

        runHandler("HcCheckStatTask-hcCheckDustStatAnalysis");
        // the handler's tasks write on their own threads: wait for the area, register and scale rows
        String written = "SELECT (SELECT COUNT(*) FROM hc_check_area_dust_harm_overproof_company_stat WHERE cid = ?) + (SELECT COUNT(*) FROM hc_check_register_dust_harm_overproof_company_stat WHERE cid = ?)"
                + " + (SELECT COUNT(*) FROM hc_check_scale_dust_harm_overproof_company_stat WHERE cid = ?)";
        // Nine rows means three tables times one row per ctwa_type (total, respirabel, sum); after
        // 60 waits of 500 ms, about 30 seconds, the assertion runs on whatever has been written.
        for (int i = 0; i < 60 && jdbc.queryForObject(written, Integer.class, cid, cid, cid) < 9; i++) {
            Thread.sleep(500);
        }
        // Each entry joins ctwa_type, overproof_status and sum_flag, sorted by type: total is over
        // because of the 2.5 not-accord point, respirabel is not over, and only the sum row has
        // sum_flag 1.
        assertEquals("respirabel00,sum11,total10", jdbc.queryForObject("SELECT GROUP_CONCAT(CONCAT(ctwa_type, overproof_status, sum_flag) ORDER BY ctwa_type)"
                + " FROM hc_check_area_dust_harm_overproof_company_stat WHERE cid = ? AND area_id = ?", String.class, cid, area));
    }

    private void dust(long cid, long hcId, String ctwa1, String result) {
        point(cid, hcId, 2, 1, 1L, result, "ctwa1", ctwa1);
    }

    @Test
    void checkDiffFlagsCompaniesWhoseMeansDifferSignificantlyAndNotThoseWithEqualMeans() throws Exception {
        long area = area();
        long differ = company(area, "1"), same = company(area, "1");
        long harm = unique();
        jdbc.update("INSERT INTO belrilia_dc.occupational_risk_attr (hazard_id, attr_name, attr_value, is_valid) VALUES (?, 'twa', '10', 1)", harm);
        cleanUp("DELETE FROM belrilia_dc.occupational_risk_attr WHERE hazard_id = ?", harm);
        // maxima within half the limit of each other, so the mean test decides
        chemical(differ, 3, harm, "4.8", "5.0", "5.2");
        chemical(differ, 15, harm, "0.8", "1.0", "1.2");
        chemical(same, 3, harm, "4.8", "5.0", "5.2");
        chemical(same, 15, harm, "4.9", "5.0", "5.1");
        List<CompanyHarms> companies = new ArrayList<>();
        for (long cid : List.of(differ, same)) {
            CompanyHarms c = new CompanyHarms();
            c.setCid(cid);
            c.setHarmFactorIds(String.valueOf(harm));
            companies.add(c);
        }

        assertEquals(List.of(differ), areaStatService.getChemicalAndDustCheckDiffCom(companies).stream().map(CompanyHarms::getCid).collect(Collectors.toList()));
    }

    /**
     * Writes one plan started monthsAgo months back, with one accord chemical point (collect type
     * 1) per value under the key ctwa.
     */
    private void chemical(long cid, int monthsAgo, long harm, String... ctwa) {
        long hc = plan(cid, monthsAgo);
        for (String c : ctwa) {
            point(cid, hc, 1, 1, harm, "1", "ctwa", c);
        }
    }

    @Test
    void dustStatMapCountsTotalDustUnderTotalAndRespirableDustUnderRespirabel() {
        long cid = company(area(), "1");
        long hc = plan(cid, 1);
        point(cid, hc, 2, 1, 1L, "2", "ctwa1", "2.5");
        point(cid, hc, 2, 1, 1L, "1", "ctwa2", "0.3");

        // The map covers every company, so each list is filtered to this cid; the boxed equals
        // gives false rather than an exception when a row's cid is null.
        Map<String, List<HcCheckDustStat>> map = compService.getHcCheckDustStatMap();
        // Each entry reads key, overproof count, colon, not-overproof count: total holds the point
        // that is over, respirabel the other point, and sum counts both.
        assertEquals(List.of("sum1:1", "total1:0", "respirabel0:1"), Stream.of("sum", "total", "respirabel")
                .flatMap(k -> map.get(k).stream().filter(s -> Long.valueOf(cid).equals(s.getCid())).map(s -> k + s.getOverproof() + ":" + s.getNotOverproof())).collect(Collectors.toList()));
    }
}
