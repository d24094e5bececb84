/*
 * Checks the yearly class C statistics, the health-check and disease figures of the
 * work-performance service, and the push-record matching by unified social credit code. Tests
 * build the area tree with area() and insert rows tied to companies from company(...). They then
 * query with an area id plus an area level: 1 with the province, 2 with a city. The expected rows
 * are those of the next area down, such as the city under the province or the county under the
 * city.
 */
package cn.belrilia.supervision;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordParam;
import cn.belrilia.modules.health.supervise.service.statistics.ICompanyClassCCountService;
import cn.belrilia.modules.health.supervise.service.statistics.IZybPushRecordService;
import cn.belrilia.modules.health.supervise.service.workPerfor.IWorkPerforService;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountSearchVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.ComHealthCheckVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.DiseaseComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkPerforSearchVo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Annual statistics (class C counts, push records) and work performance. */
class StatisticsTest extends SupervisionTestData {

    @Autowired
    ICompanyClassCCountService classCCountService;
    @Autowired
    IWorkPerforService workPerforService;
    @Autowired
    IZybPushRecordService zybPushRecordService;

    @Test
    void classCCompaniesOfEachCityAgainstLastYear() {
        area();
        long a = company("1"), b = company("1");
        // data_year uses DateUtils.getGradeYear rather than the calendar year, and last year's row
        // is that value minus one.
        int year = DateUtils.getGradeYear();
        String cols = "cid, data_year, grade, is_valid";
        row("company_classc_count", cols, a, year, 2, 1);
        row("company_classc_count", cols, b, year, 2, 1);
        row("company_classc_count", cols, a, year - 1, 2, 1);
        CompanyClassCCountSearchVo search = new CompanyClassCCountSearchVo();
        search.setAreaId(province);
        search.setAreaLevel((byte) 1);

        CompanyClassCCountModel model = classCCountService.getListBySearchVo(search).get(0);
        // There are two companies this year against one last year, a change of 1, so the rate is 1
        // / 1 × 100 = 100.0.
        assertEquals(List.of(city, 2, 1, 1, 100.0), List.of(model.getAreaId(), model.getNowTotal(), model.getLastYearTotal(), model.getChangeCount(), model.getChangeRate()));
        // With area level 3 under the province id, the same rows yield an empty list.
        search.setAreaLevel((byte) 3);
        assertEquals(List.of(), classCCountService.getListBySearchVo(search));
    }

    @Test
    void classCCountsOfAreasLeaveOutUnevaluatedCompaniesUnlessAsked() {
        area();
        long evaluated = company("1"), unevaluated = company("1");
        int year = DateUtils.getGradeYear();
        String cols = "cid, data_year, grade, check_state, is_valid";
        // The two rows differ only in check_state, which is 1 for one company and 0 for the other.
        row("company_classc_count", cols, evaluated, year, 3, 1, 1);
        row("company_classc_count", cols, unevaluated, year, 3, 0, 1);

        // With the second argument false, only the check_state 1 row counts (1). With it true,
        // both rows count (2).
        assertEquals(List.of(1, 2), List.of(classCCountService.getListByAreaIds(List.of(county), false, true).get(0).getNowTotal(),
                classCCountService.getListByAreaIds(List.of(county), true, true).get(0).getNowTotal()));
    }

    @Test
    void healthCheckPerformanceCountsCheckedCompaniesOfEachCounty() {
        area();
        long checked = company("1");
        // This second company has no physical check, so it raises the company count but not the
        // checked count.
        company("1");
        row("phc_physical_check", "cid, check_time, is_valid", checked, daysAgo(0), 1);
        WorkPerforSearchVo search = new WorkPerforSearchVo();
        search.setAreaId(city);
        search.setAreaLevel((byte) 2);

        ComHealthCheckVo vo = workPerforService.getAllCompanyHealthCheckData(search).get(0);
        // The county has 2 companies, 1 of them checked in the current period and 0 in the earlier
        // one.
        assertEquals(List.of(county, 2, 1, 0), List.of(vo.getId(), vo.getCurrCompanyNum(), vo.getCurrHealthComNum(), vo.getOrigHealthComNum()));
    }

    @Test
    void pushRecordsMatchCompaniesByCreditCode() {
        area();
        long cid = company("1");
        // The credit code is read straight from the company table, so the lookup uses exactly what
        // company(...) stored.
        String ucc = jdbc.queryForObject("select unified_social_cc from company where id = ?", String.class, cid);

        assertEquals(List.of(cid), zybPushRecordService.selectCompanyBycode(ucc).stream().map(c -> c.getId()).toList());
        // A blank code returns null rather than an empty list.
        assertNull(zybPushRecordService.selectCompanyBycode(" "));
        String cols = "company_name, unified_social_cc, area_id, cid, push_status, push_time, is_valid";
        // Only this row can be listed: it has no cid and lies in the county. The settled row
        // already has a cid, and the third row lies in an unrelated area.
        row("risk_assign", cols, "i35a waiting", "W" + cid, county, null, 1, daysAgo(1), 1);
        row("risk_assign", cols, "i35a settled", "S" + cid, county, cid, 1, daysAgo(1), 1);
        row("risk_assign", cols, "i35a other area", "O" + cid, unique(), null, 1, daysAgo(1), 1);
        ZybPushRecordParam param = new ZybPushRecordParam();
        param.setAreaId(city);
        param.setAreaLevel((byte) 2);
        param.setSearchKw("i35a");
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        assertEquals(List.of("i35a waiting:W" + cid), zybPushRecordService.pageWaitInCompanyModel(page, param).getList().stream().map(w -> w.getCompanyName() + ":" + w.getUnifiedSocialCc()).toList());
    }

    /** The disease figures of a second period are those of that period, not the first one's. */
    @Test
    void diseaseFiguresFollowTheAskedPeriod() {
        area();
        long cid = company("1");
        row("phc_occupational_diseaser_detail", "cid, disease_name, diagnosed_time, is_valid", cid, "i78 矽肺", daysAgo(100), 1);
        WorkPerforSearchVo search = new WorkPerforSearchVo();
        search.setAreaId(city);
        search.setAreaLevel((byte) 2);
        // The grid parameter is left without page or rows, and the rows come back all the same.
        JqGridParam page = new JqGridParam();

        // The diagnosis lies 100 days back. A start 10 days back excludes it, while a start 200
        // days back includes it and yields the county.
        search.setStart(daysAgo(10));
        assertEquals(List.of(), workPerforService.getDiseaseComNumByAreaAndTime(page, search).getRows());
        search.setStart(daysAgo(200));
        assertEquals(List.of(county), workPerforService.getDiseaseComNumByAreaAndTime(page, search).getRows().stream().map(DiseaseComVo::getId).toList());
    }
}
