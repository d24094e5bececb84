/*
 * Checks the supervision and law-enforcement statistics against inspection rows
 * (supervision_sup_info) and enforcement rows (supervision_exe_law_info) that each test writes
 * through the SupervisionTestData helpers, and reads the results for the county or city of that
 * class. Figures are read for the current year, for a year with nothing in it, and for no year at
 * all. One test runs the off-site law handler and reads the table it fills.
 */
package cn.belrilia.law;

import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.HomeSupervisionExlawDataVo;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SceneSupervisionCountModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawCountModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawMinorModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawVisualModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawVisualSearch;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Supervision and law-enforcement records (table supervision_exe_law_info, as the compliance jobs read it). */
class LawTest extends SupervisionTestData {

    @Autowired
    ISupervisionLawService supervisionLawService;

    @Test
    void homeFiguresCountInspectionsAndPunishmentsOfTheYearInTheArea() {
        area();
        long inspected = company("1"), punished = company("1");
        int year = LocalDate.now().getYear();
        // inspected gets two inspections; punished gets two enforcement records, and only the
        // first of these has a decision and a closing status.
        row("supervision_sup_info", "cid, supervision_date, task_type", inspected, daysAgo(0), "random");
        row("supervision_sup_info", "cid, supervision_date, task_type", inspected, daysAgo(0), "plan");
        row("supervision_exe_law_info", "cid, comp_name, closed_date, deside, closed_status", punished, "i28 punished", daysAgo(0), "warning and fine", "closed");
        row("supervision_exe_law_info", "cid, comp_name, closed_date", punished, "i28 punished", daysAgo(0));

        HomeSupervisionExlawDataVo vo = supervisionLawService.getHomeSupervisionExlawDataVo(county, (byte) 3, false, year);
        // There are two inspections but only one punishment, because the record without a decision
        // is not counted.
        assertEquals(List.of(2, 1), List.of(vo.getSupervisionNums(), vo.getPunishNums()));
        assertEquals(1, supervisionLawService.countPenalty(punished, year));
        // The same record does not count for the previous year.
        assertEquals(0, supervisionLawService.countPenalty(punished, year - 1));
    }

    @Test
    void lawListAndOffSiteFiguresOfTheArea() {
        area();
        long punished = company("1");
        row("supervision_exe_law_info", "cid, comp_name, closed_date, deside, closed_status", punished, "i28 punished", daysAgo(0), "fine", "closed");
        SupervisionLawListSearchParamModel search = new SupervisionLawListSearchParamModel();
        // Searched by the city at level 2, the list is expected to show the record's deside as its
        // penalty decision, its closed_status as case close, and area name a.
        search.setAreaId(city);
        search.setAreaLevel((byte) 2);

        List<ExLawListModel> list = supervisionLawService.getExeLawInfoList(search);
        assertEquals(List.of("i28 punished:fine:closed:a"), list.stream().map(l -> l.getComName() + ":" + l.getPenaltyDecision() + ":" + l.getCaseClose() + ":" + l.getAreaName()).toList());
        SearchParam param = new SearchParam();
        param.setAreaId(city);
        // The off-site figure for the city counts that single record.
        assertEquals(1, supervisionLawService.getOffSiteLawModelByAreaId(param).getLawNum());
    }

    /** A class-A company of the county with an inspection and a fine this year and an inspection last year; a company of another area with a closure. */
    private long[] lawRows() {
        area();
        // other is written straight into company with a fresh area id that matches no area made
        // here, so it lies outside the city and the county; its penalty is not a number.
        long a = company("3"), other = row("company", "name, area_id, scale, is_valid", "i35a elsewhere", unique(), "4", 1);
        // a is the only company given a grade row, with grade 1.
        row("company_grade_v3", "cid, grade, is_valid", a, 1, 1);
        cleanUp("delete from company_grade_v3 where cid = ?", a);
        row("supervision_sup_info", "cid, supervision_date, task_type", a, daysAgo(0), "随机");
        row("supervision_sup_info", "cid, supervision_date, task_type", a, lastYear(), "日常");
        // Below, a's one decision row is expected to count both as a fine of 500 and as a warning.
        row("supervision_exe_law_info", "cid, closed_date, deside, actual_penalty", a, daysAgo(0), "警告,罚款", "500");
        row("supervision_exe_law_info", "cid, closed_date, deside, actual_penalty", other, daysAgo(0), "关闭", "not a number");
        return new long[]{a, other};
    }

    private static Timestamp lastYear() {
        return Timestamp.valueOf(LocalDateTime.now().minusYears(1));
    }

    @Test
    void sceneAndLawCountsKeepToTheAreaAndYear() {
        lawRows();
        SupervisionLawParamModel param = new SupervisionLawParamModel();
        param.setAreaId(city);
        param.setYear(LocalDate.now().getYear());

        List<SceneSupervisionCountModel> counties = supervisionLawService.getSceneSupervisionCountList(param);
        // For this year the county shows 1 inspection (last year's is left out), 1 of them for a
        // class-A company, 1 fine of 500, 1 warning and no closures, because the closure belongs
        // to other.
        assertEquals(List.of(county + ":1:1:1:500:1:0"), counties.stream().map(c -> c.getCountyId() + ":" + c.getSupNum() + ":" + c.getSupNumA()
                + ":" + c.getFineNum() + ":" + c.getFineAmount() + ":" + c.getWarnNum() + ":" + c.getCloseNum()).toList());
        // Without a year, both of a's inspections count, and the closure still lies outside the
        // city.
        param.setYear(null);
        SceneSupervisionCountModel sum = supervisionLawService.getSceneSupervisionCountData(param);
        assertEquals(List.of(2, 0), List.of(sum.getSupNum(), sum.getCloseNum()));
        SupervisionLawCountModel total = supervisionLawService.getSupervisionLawCountData(param);
        assertEquals(List.of(1, 1, 1), List.of(total.getCompanyNum(), total.getCompanyNumA(), total.getSupervisionNum()));
        param.setAreaId(null);
        // With no area, the closure of other counts too; other rows in the database may add to it,
        // so the check is for at least 1.
        assertTrue(supervisionLawService.getSceneSupervisionCountData(param).getCloseNum() >= 1);
    }

    @Test
    void visualFiguresCountTheRecordsOfTheAreaByGradeAndTheSmallCompanies() {
        lawRows();
        SupervisionLawVisualSearch search = new SupervisionLawVisualSearch();
        search.setAreaId(city);
        search.setYear(LocalDate.now().getYear());

        SupervisionLawVisualModel vo = supervisionLawService.collectVisualLawInfo(search);
        assertEquals(List.of(2L, 1L, 1L, 1L, 1L, 0L), List.of(vo.getTotal(), vo.getSputotal(), vo.getSpuclassa(), vo.getLawtotal(), vo.getLawclassa(), vo.getLawclass0()));
        assertEquals("c", vo.getAreaName());
        SupervisionLawMinorModel minor = supervisionLawService.collectMinor(search);
        assertEquals(List.of(1L, 1L), List.of(minor.getMinorTotal(), minor.getMinorAmount()));
        // One year back, a's fine, dated daysAgo(0), drops out and the minor count is 0.
        search.setYear(search.getYear() - 1);
        assertEquals(0L, supervisionLawService.collectMinor(search).getMinorTotal());
    }

    @Test
    void offSiteTableHandlerWritesEachAreasPenaltiesOfTheYear() throws Exception {
        area();
        long a = company("1");
        // Three records of a: two with the same decision a year apart, and one with another
        // decision in the later year.
        row("supervision_exe_law_info", "cid, closed_date, deside", a, Timestamp.valueOf("2024-05-01 00:00:00"), "罚款");
        row("supervision_exe_law_info", "cid, closed_date, deside", a, Timestamp.valueOf("2023-05-01 00:00:00"), "罚款");
        row("supervision_exe_law_info", "cid, closed_date, deside", a, Timestamp.valueOf("2024-06-01 00:00:00"), "警告");
        // Like the other cleanups, this runs after the test and empties the whole table, including
        // the handler's rows for every area.
        cleanUp("delete from off_site_law_table");
        runHandler("OffSIteLawTask-testA");

        String sql = "select law_num from off_site_law_table where area_id = ? and year = ? and is_current = ?";
        // The later year's two records count for the city only in rows that are not current, and
        // for the county in its current row; the earlier record appears as the county's
        // non-current count of 1.
        assertEquals(List.of(2), jdbc.queryForList(sql, Integer.class, city, 2024, false));
        assertEquals(List.of(1), jdbc.queryForList(sql, Integer.class, county, 2023, false));
        assertEquals(List.of(2), jdbc.queryForList(sql, Integer.class, county, 2024, true));
        assertEquals(List.of(), jdbc.queryForList(sql, Integer.class, city, 2024, true));
    }
}
