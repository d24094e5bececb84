/*
 * Tests rectification supervision: report reform counts and lists by area, synchronisation of
 * reforms with their acceptance records, the daily area completion snapshot and the warning reset.
 * Most tests build an area and companies with the SupervisionTestData helpers, add reform rows
 * through reform(), then call a service and compare counts or a few fields. One test serves a file
 * from a local HTTP server for the URL given in the synchronised record, and stops the server in a
 * finally block whatever the outcome.
 */
package cn.belrilia.supervision;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.health.entity.work.reform.param.DyAreaRiskParam;
import cn.belrilia.modules.health.entity.work.reform.vo.DyAreaRiskCompletionVo;
import cn.belrilia.modules.health.gj.param.GjReformItemAcceptanceRecordParam;
import cn.belrilia.modules.health.gj.param.GjReformItemBasicParam;
import cn.belrilia.modules.health.gj.param.SynGjReformItemBasicAddParam;
import cn.belrilia.modules.health.gj.service.IGjReformService;
import cn.belrilia.modules.health.pojo.ReformCheckPlanParam;
import cn.belrilia.modules.health.pojo.ReformCount;
import cn.belrilia.modules.health.supervise.service.reform.IDyAreaRiskCompletionService;
import cn.belrilia.modules.health.supervise.service.reform.IReformService;
import cn.belrilia.modules.health.vo.outdata.checkplan.FileParam;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Rectification supervision (report reforms, area risk completion, resets). */
class ReformTest extends SupervisionTestData {

    @Autowired
    IReformService reformService;
    @Autowired
    IDyAreaRiskCompletionService dyAreaRiskCompletionService;
    @Autowired
    IGjReformService gjReformService;

    private void reform(long cid, int source, int status) {
        // Each reform is found yesterday, in the current year. Only status 5 gets an actual finish
        // time, set to today; any other status keeps it null.
        row("reform_item_basic", "cid, generation_source, business_status, reform_item_source, find_time, find_time_year, actual_finish_time, is_valid",
                cid, source, status, 1, daysAgo(1), LocalDate.now().getYear(), status == 5 ? daysAgo(0) : null, 1);
    }

    @Test
    void reportReformsAreCountedBySourceInTheArea() {
        area();
        long cid = company("1"), other = company("2");
        // cid gets one open and one finished source-3 reform; other gets one open source-5 reform.
        reform(cid, 3, 1);
        reform(cid, 3, 5);
        reform(other, 5, 1);

        // Expected: two reforms from source 3, one from source 5 and none from the third source,
        // plus one feedback, the finished reform.
        ReformCount count = reformService.queryReportReformCount(county, (byte) 3);
        assertEquals(List.of(2, 1, 0), List.of(count.getCheckPlanReportCount(), count.getYszybReportCount(), count.getJjzReportCount()));
        assertEquals(1, reformService.queryReportFeedBackCount(county, (byte) 3));
        ReformCheckPlanParam plan = new ReformCheckPlanParam();
        plan.setAreaId(county);
        plan.setAreaLevel((byte) 3);
        // List type 5 is expected to give only the finished reform of cid, with status 5 and the
        // name the company helper gave.
        plan.setSuperviseListType((byte) 5);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        assertEquals(List.of(cid + ":5:i28 company"), reformService.queryReformCheckPlanVo(page, plan).getList().stream().map(v -> v.getCid() + ":" + v.getBusinessStatus() + ":" + v.getCompanyName()).toList());
    }

    @Test
    void synchronisedReformWhoseNumberIsTakenIsNotAddedAgain() {
        long cid = unique();
        // A reform with the same item number already exists, so the add is expected to return -1
        // instead of an id.
        row("reform_item_basic", "cid, reform_item_sn, is_valid", cid, "i40gj" + cid, 1);
        SynGjReformItemBasicAddParam param = new SynGjReformItemBasicAddParam();
        param.setReform(new GjReformItemBasicParam());
        param.getReform().setCid(cid);
        param.getReform().setReformItemSn("i40gj" + cid);
        param.setReformRecordList(List.of());
        assertEquals(-1L, gjReformService.addReformItemBasic(param));
    }

    @Test
    void synchronisedReformKeepsTheFinishedFilesOfItsRecords() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the file
        // URL.
        HttpServer outer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        outer.createContext("/done.pdf", exchange -> {
            // The declared length 4 matches the four bytes of done written next.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("done".getBytes());
            exchange.close();
        });
        outer.start();
        long cid = unique();
        SynGjReformItemBasicAddParam param = new SynGjReformItemBasicAddParam();
        param.setReform(new GjReformItemBasicParam());
        param.getReform().setCid(cid);
        param.getReform().setReformItemSn("i80gj" + cid);
        FileParam file = new FileParam();
        file.setUrl("http://127.0.0.1:" + outer.getAddress().getPort() + "/done.pdf");
        file.setFileName("done.pdf");
        // One acceptance record carrying the file; the test expects its name, done.pdf, on the
        // file row that the record points to.
        param.setReformRecordList(List.of(new GjReformItemAcceptanceRecordParam()));
        param.getReformRecordList().get(0).setReformFinishedFiles(List.of(file));
        try {
            Long id = gjReformService.addReformItemBasic(param);
            // These deletes need the returned id, so they can only be registered after the add.
            cleanUp("delete from belrilia_dc.sys_file where id in (select reform_finished_files from reform_item_acceptance_record where reform_item_id = ?)", id);
            cleanUp("delete from reform_item_acceptance_record where reform_item_id = ?", id);
            cleanUp("delete from reform_item_basic where id = ?", id);
            assertEquals("done.pdf", jdbc.queryForObject("select f.file_name from reform_item_acceptance_record r left join belrilia_dc.sys_file f on f.id = r.reform_finished_files where r.reform_item_id = ?", String.class, id));
        } finally {
            outer.stop(0);
        }
    }

    @Test
    void dailyCompletionSnapshotGivesTheAreaRate() {
        area();
        long done = company("1"), open = company("1");
        jdbc.update("update company set social_cc_state = 1 where id in (?, ?)", done, open);
        // done has one finished reform; open has one finished and one open. Expected: 2 companies,
        // 3 risks, 2 completed, 1 company with all risks done, rate 50.00 as 1 of 2 companies, and
        // a patrol count of 2.
        reform(done, 3, 5);
        reform(open, 3, 5);
        reform(open, 4, 1);
        // The snapshot writes per-company rows, so their delete is registered before it is
        // generated.
        cleanUp("delete from dy_com_risk_completion where cid in (?, ?)", done, open);

        dyAreaRiskCompletionService.generateDyAreaRiskCompletion(List.of(done, open));
        DyAreaRiskParam param = new DyAreaRiskParam();
        param.setAreaId(county);
        param.setAreaLevel((byte) 3);
        param.setIsRateInNormal(false);
        DyAreaRiskCompletionVo vo = dyAreaRiskCompletionService.getDyAreaRiskCompletionVo(param);
        assertEquals(List.of(2, 3, 2, 1, "50.00", 2), List.of(vo.getComNum(), vo.getRiskTotalNum(), vo.getRiskCompleted(), vo.getComAllCompleted(), vo.getComRiskNumRate(), vo.getComPatrolNum()));
        // At level 4 the same area is expected to give an empty risk list.
        param.setAreaLevel((byte) 4);
        assertTrue(dyAreaRiskCompletionService.getDyAreaRiskList(param).isEmpty());
    }

    @Test
    void warningResetTouchesOnlyTheGivenCompany() {
        area();
        long reset = company("1"), kept = company("1");
        // The prospect rows reuse the company ids as their own ids; each starts with declare
        // status 1 and 3 unresolved risks.
        jdbc.update("insert into company_risk_prospect (id, declare_status, unresolved_risk) values (?, 1, 3), (?, 1, 3)", reset, kept);
        cleanUp("delete from company_risk_prospect where id in (?, ?)", reset, kept);

        // Only the given company's declare status is expected to become null; the other keeps 1.
        reformService.resetWarn(reset);
        assertNull(jdbc.queryForObject("select declare_status from company_risk_prospect where id = ?", Integer.class, reset));
        assertEquals(1, jdbc.queryForObject("select declare_status from company_risk_prospect where id = ?", Integer.class, kept));
    }
}
