/*
 * Exercises the third-party check plan service, the result-collect service and the collected-data
 * service on plans, collect rows and check points written through the HcCheckTestData helpers.
 * Most tests assert counts, rates or ids worked out from a few points with known results ("1"
 * accord, "2" not). One test runs the point statistics handler before it reads the plan list.
 */
package cn.belrilia.hccheck;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrgPlan;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgPlanVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgQueryVo;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Checks by third-party organisations, their collected results and point results. */
class ThirdOrgCheckTest extends HcCheckTestData {

    @Autowired
    IHcCheckThirdOrgPlanService planService;
    @Autowired
    IThirdOrgHcCheckResultCollectService collectService;
    @Autowired
    IThirdOrgHcCheckResultCollectDataService collectDataService;

    @Test
    void pointStatsOfAPlanAndTheListAfterTheStatHandler() throws Exception {
        long cid = company(area(), "1");
        long a = plan(cid, 1), b = plan(cid, 2);
        // Plan a gets three type-2 points, two accord and one not; plan b gets a single not-accord
        // type-4 point.
        point(cid, a, 2, 1, null, "1");
        point(cid, a, 2, 1, null, "1");
        point(cid, a, 2, 1, null, "2");
        point(cid, b, 4, 2, null, "2");
        // Runs after the test and removes the statistics rows the handler writes for this company.
        cleanUp("DELETE FROM hc_check_plan_check_point_result_stat WHERE cid = ?", cid);

        HcCheckThirdOrgPlanVo stat = planService.getCheckPointStatByHcIdAndCid(a, cid);
        // For plan a: 3 points, 2 qualified and 1 not, and 1 / 3 shown with two decimals as
        // 33.33%.
        assertEquals(List.of(3, 2, 1, "33.33%"), List.of(stat.getCheckPointCount(), stat.getQualifiedPointCount(), stat.getNotStandardPointCount(), stat.getNotStandardRate()));
        // Without a plan id, no statistics object is returned.
        assertNull(planService.getCheckPointStatByHcIdAndCid(null, cid));

        runHandler("HcCheckStatTask-statCheckPoint");
        HcCheckThirdOrgQueryVo search = new HcCheckThirdOrgQueryVo();
        // company() names each company i23company followed by its id, so only this company's two
        // plans match.
        search.setSearchKey("i23company" + cid);
        search.setIsOverproof(true);
        List<String> rates = planService.getHcCheckThirdOrgPlansV1620BySearch(search).stream()
                .map(v -> v.getId() + ":" + v.getCheckPointCount() + ":" + v.getNotStandardRate()).collect(Collectors.toList());
        // a, the newer plan, is expected first; b's rate of 1 out of 1 is expected in the form
        // 100.0%.
        assertEquals(List.of(a + ":3:33.33%", b + ":1:100.0%"), rates);
        assertEquals(2, planService.getReportedHcCheckCountBySearch(search));
    }

    @Test
    void collectTypesWithoutResultsGoAndNotAccordOnesAreListed() {
        long cid = company(area(), "1");
        long hc = plan(cid, 1);
        long[] ids = new long[3];
        int[] types = {1, 2, 4};
        // Three collect rows of types 1, 2 and 4; only the first two get a point, so type 4 has no
        // result data.
        for (int i = 0; i < 3; i++) {
            ids[i] = unique();
            jdbc.update("INSERT INTO third_org_hc_check_result_collect (id, cid, hc_id, collect_type, is_valid) VALUES (?, ?, ?, ?, 1)", ids[i], cid, hc, types[i]);
        }
        cleanUp("DELETE FROM third_org_hc_check_result_collect WHERE cid = ?", cid);
        point(cid, hc, 1, ids[0], null, "1");
        point(cid, hc, 2, ids[1], null, "2");

        // With a null cid the delete is expected to change nothing, and all three collect rows
        // remain.
        collectService.deleteNoResultCollectDataTypeByCidAndHcId(null, hc);
        assertEquals(3, collectService.getHcCheckResultCollectListByhcId(hc, cid).size());
        // With the cid given, the type-4 row, which has no data, is removed.
        collectService.deleteNoResultCollectDataTypeByCidAndHcId(cid, hc);
        assertEquals(List.of(1, 2), collectService.getHcCheckResultCollectListByhcId(hc, cid).stream().map(c -> (int) c.getCollectType()).collect(Collectors.toList()));
        // Only the collect row whose point is not accord is listed as not good.
        assertEquals(List.of(ids[1]), collectService.getNotGoodHcCheckResultCollectListByhcId(hc, cid).stream().map(ThirdOrgHcCheckResultCollect::getId).collect(Collectors.toList()));
        // Of the three collect ids, only ids[0] has a point with result 1.
        assertEquals(List.of(ids[0]), collectDataService.getResultEqual_1ResultCollectId(List.of(ids[0], ids[1], ids[2])));
    }

    @Test
    void biologicalResultsOfAYearKeepToTheFactorsAsked() {
        long cid = company(area(), "1");
        // Twelve months back always falls in the previous calendar year, so the point of lastYear
        // lies outside the year read below.
        long thisYear = plan(cid, 0), lastYear = plan(cid, 12);
        point(cid, thisYear, 3, 1, 701L, "2");
        point(cid, thisYear, 3, 1, 702L, "1");
        point(cid, lastYear, 3, 1, 701L, "1");
        int year = jdbc.queryForObject("SELECT YEAR(check_time_begin) FROM hc_check_third_org_plan WHERE id = ?", Integer.class, thisYear);

        // Of this year's two points, only factor 701 is asked for; the 701 point of last year is
        // left out by the year.
        assertEquals(List.of(thisYear + ":701:2"), collectDataService.getHcCollectBiologicalFactorVByYearAndHarmIds(cid, 3, "701", year).stream()
                .map(v -> v.getHcId() + ":" + v.getCheckProj() + ":" + v.getResult()).collect(Collectors.toList()));
    }

    @Test
    void resultCountsOfAPlan() {
        long cid = company(area(), "1");
        long hc = plan(cid, 1);
        long dust = harmFactor("i23dust");
        // Four points: an accord one on the dust factor, a not-accord one, one with result "3" and
        // one with an empty result.
        point(cid, hc, 2, 1, dust, "1");
        point(cid, hc, 2, 1, null, "2");
        point(cid, hc, 4, 2, null, "3");
        point(cid, hc, 4, 2, null, "");

        // Expected in call order: 4 points in all, 1 accord, the other 3 not, 3 with a non-empty
        // result, then 1 and 1 for the last two counts.
        assertEquals(List.of(4, 1, 3, 3, 1, 1), List.of(collectDataService.getAllCountResultDataByHcId(cid, hc), collectDataService.getAllGoodCountResultDataByHcId(cid, hc),
                collectDataService.getAllNoGoodCountResultDataByHcId(cid, hc), collectDataService.getNotNullCheckDataByCidAndHcId(cid, hc),
                collectDataService.getAllCountResultDataHasNoHarmsByHcId(cid, hc), collectDataService.getOverproofCountByHcId(hc)));
        // A null plan id gives a count of 0.
        assertEquals(0, collectDataService.getOverproofCountByHcId(null));
    }

    @Test
    void planListNamesTheCheckTypeOfEachPlan() {
        long cid = company(area(), "1");
        long a = plan(cid, 1), type = unique();
        jdbc.update("INSERT INTO third_org_hc_check_type (id, check_type_name, cid, is_valid) VALUES (?, 'noise check', ?, 1)", type, cid);
        cleanUp("DELETE FROM third_org_hc_check_type WHERE id = ?", type);
        // Only plan a refers to the check type, by its id; the list is expected to turn that id
        // into the type's name.
        jdbc.update("UPDATE hc_check_third_org_plan SET check_type = ? WHERE id = ?", type, a);
        HcCheckThirdOrgQueryVo search = new HcCheckThirdOrgQueryVo();
        search.setSearchKey("i23company" + cid);

        assertEquals(List.of("noise check"), planService.getHcCheckThirdOrgPlansBySearch(search).stream().map(HcCheckThirdOrgPlan::getHcCheckTypeName).toList());
    }

    @Test
    void anEditedIonizingResultIsSavedForTheCompanyOfItsRowAndByItsEditor() {
        long cid = company(area(), "1");
        long hc = plan(cid, 1), dataId = unique();
        String rowFlag = "i23-" + dataId;
        // One ionizing result row (collect type 13); the edit call below refers to its id and its
        // row_flag.
        jdbc.update("INSERT INTO third_org_hc_check_result_collect_data (id, cid, hc_id, collect_type, row_flag, data_key, data_value, is_valid) VALUES (?, ?, ?, 13, ?, 'result', '0', 1)", dataId, cid, hc, rowFlag);
        cleanUp("DELETE FROM hc_check_onizing_radiation_result WHERE row_flag = ?", rowFlag);
        HcCheckOnizingRadiationResult result = new HcCheckOnizingRadiationResult();
        result.setRowFlag(rowFlag);
        result.setResult("2");

        // The cid argument is null, yet the saved result is expected to take its company from the
        // data row, and to record 7 as create_by.
        collectDataService.editIonizingRadiationCheckResutlSubmit(List.of(result), null, hc, 13, dataId, 7L);
        assertEquals(List.of(cid, 7L), jdbc.queryForObject("SELECT cid, create_by FROM hc_check_onizing_radiation_result WHERE row_flag = ?",
                (rs, i) -> List.of(rs.getLong(1), rs.getLong(2)), rowFlag));
    }
}
