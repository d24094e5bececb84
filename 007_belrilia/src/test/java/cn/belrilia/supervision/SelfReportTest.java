/*
 * Checks the self-report and self-assessment statistics services against rows each test inserts
 * itself. A test calls area() when the service filters by the inherited province, city or county
 * ids, writes rows with row(...) and then compares the service's figures with what those rows
 * imply. Ids returned by row, company and unique are what the assertions compare against, so rows
 * left by other runs cannot match by accident.
 */
package cn.belrilia.supervision;

import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.health.supervise.entity.selfreport.CompanySelfReportStat;
import cn.belrilia.modules.health.supervise.service.selfjudge.IOccupationalSelfJudgeStatisticService;
import cn.belrilia.modules.health.supervise.service.selfreport.ICompanySelfReportStatService;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatSearch;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatVo;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Self-assessment and self-report statistics. */
class SelfReportTest extends SupervisionTestData {

    @Autowired
    ICompanySelfReportStatService selfReportStatService;
    @Autowired
    IOccupationalSelfJudgeStatisticService selfJudgeStatisticService;

    @Test
    void areaRowCountsReportedCompaniesByLevel() {
        area();
        String cols = "cid, area_id, judge_result_level, is_a, is_b, is_c, is_valid";
        row("company_self_report_stat", cols, company("1"), county, 1, 1, 0, 0, 1);
        row("company_self_report_stat", cols, company("1"), county, 2, 0, 1, 0, 1);
        row("company_self_report_stat", cols, company("1"), county, null, 0, 0, 0, 1);
        // This row sits in a fresh area outside the province, so its level 3 and is_c flag must
        // not reach the county totals.
        row("company_self_report_stat", "cid, area_id, company_name, scale, judge_result_level, is_c, is_valid", unique(), unique(), "i35a elsewhere", 3, 3, 1, 1);
        // This county row has no judge_result_level, so it adds to the company count but not to
        // the reported count.
        row("company_self_report_stat", "cid, area_id, company_name, scale, is_valid", unique(), county, "i35a small", 3, 1);
        CompanySelfReportStatSearch search = new CompanySelfReportStatSearch();
        search.setAreaId(province);

        List<CompanySelfReportStatVo> areas = selfReportStatService.listAreaData(search);
        assertEquals(List.of(county), areas.stream().map(CompanySelfReportStatVo::getAreaId).toList());
        CompanySelfReportStatVo vo = areas.get(0);
        // Of the four county rows, two carry a judge_result_level, one has is_a and one has is_b.
        // The is_c row lies in another area, so C stays 0 and the area list holds only the county.
        assertEquals(List.of(4, 2, 1, 1, 0), List.of(vo.getCompanyCount(), vo.getSelfReportedCompanyCount(), vo.getACompanyCount(), vo.getBCompanyCount(), vo.getCCompanyCount()));
        search.setScale(3L);
        // Both scale-3 rows match the scale, but only the county one lies under the province,
        // giving 3:1.
        assertEquals(List.of("3:1"), selfReportStatService.listScaleData(search).stream().map(v -> v.getScale() + ":" + v.getCompanyCount()).toList());
        // The scale filter is cleared so that the name filter alone picks the row whose name
        // contains "small".
        search.setScale(null);
        search.setCompanyName("small");
        assertEquals(List.of("i35a small"), selfReportStatService.listCompanySelfReportStatData(search).stream().map(CompanySelfReportStat::getCompanyName).toList());
    }

    @Test
    void selfJudgeLevelsByJudgeId() {
        long a = unique(), b = unique();
        long judgeA = row("company_hse_prevention_control_self_judge", "cid, judge_level, is_valid", a, 1L, 1);
        long judgeB = row("company_hse_prevention_control_self_judge", "cid, judge_level, is_valid", b, 3L, 1);

        // The map is keyed by company id, not by the judge ids that are passed in, and each value
        // is that judgment's level.
        assertEquals(Map.of(a, 1L, b, 3L), selfJudgeStatisticService.getSelfJudgeLevelMapByJudgeIds(List.of(judgeA, judgeB)));
    }

    @Test
    void countyCountsSupervisedCompaniesByJudgeLevelAndExpiry() {
        area();
        long a = company("1"), b = company("2");
        row("belrilia_dc.company_supervise", "cid, belong_type, is_valid, supervise_is_del", a, 1, 1, 0);
        row("belrilia_dc.company_supervise", "cid, belong_type, is_valid, supervise_is_del", b, 2, 1, 0);
        row("occupational_self_judge_record", "cid, is_valid, judge_status, result_level, update_date", a, 1, 2, 1, daysAgo(0));
        row("com_expire_date", "cid, self_judge_expire_date, is_valid", a, daysAgo(-10), 1);
        row("com_expire_date", "cid, self_judge_expire_date, is_valid", b, daysAgo(10), 1);

        // countCompanyNum returns an array, which List.of spreads into its elements so it can be
        // compared with a list.
        assertEquals(List.of(1, 0, 0, 1), List.of(selfJudgeStatisticService.countCompanyNum(county, null)));
        assertEquals(List.of(a), selfJudgeStatisticService.getCidByJudgeLevel(county, 1));
        // The expiry date of company b lies ten days back, which makes b the one out-of-date
        // company.
        assertEquals(1L, selfJudgeStatisticService.countJudgeOutDateComNum(county, 3));
        // The expiry date of company a lies ten days ahead, inside the 30-day window, which makes
        // a the one company about to expire.
        assertEquals(1L, selfJudgeStatisticService.countJudgeWillOutDateComNum(county, 3, 30));
    }
}
