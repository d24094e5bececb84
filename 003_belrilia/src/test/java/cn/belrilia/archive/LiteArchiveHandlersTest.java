/*
 * Drives the lite archive scheduled job handlers and the file item service against the database
 * for a fresh company per test. Each test inserts source rows or puts stub check plans, runs a
 * handler by name or calls the service, then reads the lite_archive and lite_archive_file_item
 * rows that result. company() registers deletes for every table the tests write under that cid, so
 * tests do not see each other's rows. Items that may appear after a handler returns are awaited by
 * polling the item query up to 100 times at 100 ms, about ten seconds, before asserting. Check
 * plans put for a test are put again as invalid in a finally block, so a failing assertion still
 * withdraws them.
 */
package cn.belrilia.archive;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobContext;

import java.time.Year;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Lite archive generation and refresh, by their handlers: the last-update collector, the refresh list, the refresh of unfinished archives and the exam archives. */
class LiteArchiveHandlersTest extends BelriliaHealthTest {

    /**
     * The current year as text, the form lite_archive.title takes for yearly archives; it is
     * computed once at class load.
     */
    static final String YEAR = String.valueOf(Year.now().getValue());

    @Autowired
    private ILiteArchiveFileItemService fileItems;
    @Autowired
    private ILiteArchiveService liteArchives;
    @Autowired
    private OssClientBean oss;

    /**
     * Uses XXL-JOB's context fields: job id 1, the given job parameter, no log file, shard 0 of 1.
     * The one-argument overload then runs the handler, which reads its parameter from this
     * thread's context. The finally clears the context so a later run on the thread cannot see a
     * stale parameter.
     */
    static void runHandler(String name, String param) throws Exception {
        XxlJobContext.setXxlJobContext(new XxlJobContext(1L, param, null, 0, 1));
        try {
            runHandler(name);
        } finally {
            XxlJobContext.setXxlJobContext(null);
        }
    }

    /**
     * Creates a valid company with a fresh id and registers deletes for everything the tests hang
     * on it. lite_archive_file_item has no cid, so its rows are found through a join on their
     * archive's cid.
     */
    long company() {
        long cid = unique();
        jdbc.update("INSERT INTO company (id, name, is_valid) VALUES (?, 'i20 company', 1)", cid);
        cleanUp("DELETE FROM company WHERE id = ?", cid);
        cleanUp("DELETE FROM lite_archive_lastdate_collector WHERE cid = ?", cid);
        cleanUp("DELETE FROM lite_archive_refresh_collector WHERE cid = ?", cid);
        cleanUp("DELETE FROM staff_work_role WHERE cid = ?", cid);
        cleanUp("DELETE FROM phc_physical_check_v3221 WHERE cid = ?", cid);
        cleanUp("DELETE i FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id WHERE a.cid = ?", cid);
        cleanUp("DELETE FROM lite_archive WHERE cid = ?", cid);
        return cid;
    }

    /**
     * Inserts a valid, non-compliance archive of this year with status 0, whose
     * archive_update_time is daysAgo days before now; for example, daysAgo 10 makes it older than
     * a post record updated 1 day ago.
     */
    long archive(long cid, int type, int daysAgo) {
        long id = unique();
        jdbc.update("INSERT INTO lite_archive (id, cid, archive_type, title, status, is_compliance, is_valid, archive_update_time, create_date, update_date)"
                + " VALUES (?, ?, ?, ?, 0, 0, 1, NOW() - INTERVAL ? DAY, NOW(), NOW())", id, cid, type, YEAR, daysAgo);
        return id;
    }

    /**
     * Adds a valid post record whose update_date is daysAgo days back; the refresh test sets this
     * date against the archive's update time.
     */
    void postRecord(long cid, int daysAgo) {
        jdbc.update("INSERT INTO staff_work_role (id, cid, staff_id, status, is_valid, create_date, update_date) VALUES (?, ?, ?, 1, 1, NOW(), NOW() - INTERVAL ? DAY)",
                unique(), cid, unique(), daysAgo);
    }

    @Test
    void anArchiveOlderThanItsCompanysPostRecordsIsListedForRefresh() throws Exception {
        // stale: archive updated 10 days ago, post record 1 day ago, so the record is newer;
        // fresh: archive updated now, record 10 days ago, so the archive is newer.
        long stale = company(), fresh = company();
        archive(stale, 2, 10);
        postRecord(stale, 1);
        archive(fresh, 2, 0);
        postRecord(fresh, 10);

        // Run in this order: the collector gathers the last-update dates, then the refresh step
        // lists the archives that are older than them.
        runHandler("LiteArchiveLastTask-generateLastReport", "");
        runHandler("LiteArchiveLastTask-processRefreshArchive", "");

        // Only the stale company's type 2 archive of this year is listed; the fresh company gets
        // no refresh row.
        assertEquals(List.of(Map.of("archive_type", 2, "title", YEAR)),
                jdbc.queryForList("SELECT archive_type, title FROM lite_archive_refresh_collector WHERE cid = ?", stale));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM lite_archive_refresh_collector WHERE cid = ?", Integer.class, fresh));
    }

    @Test
    void anUnfinishedExamArchiveGetsItsItemsFromTheCompanysExams() throws Exception {
        // An exam archive (type 5) updated a day ago, plus one exam summary row with 3 checks and
        // number_of_yszyb 0.
        long cid = company(), archive = archive(cid, 5, 1);
        jdbc.update("INSERT INTO phc_physical_check_v3221 (id, cid, number_of_check, number_of_yszyb, body_check_type, is_valid, create_date) VALUES (?, ?, 3, 0, 2, 1, NOW())",
                unique(), cid);

        // The JSON parameter limits the run to this company and type 5, each given as a
        // comma-separated string.
        runHandler("LiteArchiveLastTask-listNoFinishLiteArchive", "{\"cids\":\"" + cid + "\",\"types\":\"5\"}");

        String sql = "SELECT file_name_id, data_state FROM lite_archive_file_item WHERE lite_archive_id = ? AND is_valid = 1 ORDER BY file_name_id";
        // Waits until three items exist, at most 100 tries of 100 ms; after that the assertion
        // reports whatever rows are there.
        for (int i = 0; i < 100 && jdbc.queryForList(sql, archive).size() < 3; i++) {
            Thread.sleep(100);
        }
        // 502 and 504 are filled from the exam row with data_state 1, while 505 is created with
        // data_state 0.
        assertEquals(List.of(Map.of("file_name_id", 502L, "data_state", 1), Map.of("file_name_id", 504L, "data_state", 1), Map.of("file_name_id", 505L, "data_state", 0)),
                jdbc.queryForList(sql, archive));
    }

    @Test
    void theRefillHandlerGoesOnToTheNextYearWhenAYearHasAllItsArchives() throws Exception {
        long cid = company();
        String lastYear = String.valueOf(Year.now().getValue() - 1);
        // Last year already holds types 2, 3 and 4, so the handler moves on to this year and
        // creates the same three there.
        for (int type : List.of(2, 3, 4)) {
            jdbc.update("INSERT INTO lite_archive (id, cid, archive_type, title, status, is_compliance, is_valid) VALUES (?, ?, ?, ?, 0, 0, 1)", unique(), cid, type, lastYear);
        }

        runHandler("LiteArchiveLastTask-reAddLiteArchive", "{\"years\":\"" + lastYear + "," + YEAR + "\",\"cids\":\"" + cid + "\"}");

        assertEquals(List.of(2, 3, 4), jdbc.queryForList("SELECT archive_type FROM lite_archive WHERE cid = ? AND title = ? ORDER BY archive_type", Integer.class, cid, YEAR));
    }

    @Test
    void theExamHandlerFilesOneArchivePerYearForACompanyWithSeveralExams() throws Exception {
        long cid = company();
        // Two exam rows for the same company, with 3 and 2 checks.
        for (int checks : List.of(3, 2)) {
            jdbc.update("INSERT INTO phc_physical_check_v3221 (id, cid, number_of_check, number_of_yszyb, body_check_type, is_valid, create_date, update_date) VALUES (?, ?, ?, 0, 2, 1, NOW(), NOW())",
                    unique(), cid, checks);
        }

        runHandler("LiteArchiveTask-generateLiteArchivePhcCheck", "");

        // Grouping by title gives one count per year: two years, each with exactly one exam
        // archive, so the second exam added no duplicate.
        assertEquals(List.of(1, 1), jdbc.queryForList("SELECT COUNT(*) FROM lite_archive WHERE cid = ? AND archive_type = 5 GROUP BY title", Integer.class, cid));
    }

    /** A check plan of this year for the company, with one result: 4 spray painters of the paint shop exposed to benzene. */
    void newCheckPlan(long cid, long plan) {
        TsProjectsTest.stubPut("CheckPlan", new JSONObject().fluentPut("id", plan).fluentPut("cid", cid).fluentPut("checkType", 2).fluentPut("checkDateBegin", YEAR + "-06-01 00:00:00"));
        TsProjectsTest.stubPut("CheckResult", new JSONObject().fluentPut("id", unique()).fluentPut("checkPlanId", plan).fluentPut("workshopName", "喷漆车间")
                .fluentPut("workName", "喷漆工").fluentPut("factorName", "苯").fluentPut("workNum", 4));
    }

    @Test
    void aNewCheckPlanGivesTheArchiveItsSummaryOfTheFactorsEachPostIsExposedTo() throws Exception {
        long cid = company(), plan = unique();
        // The generated summary is stored as a sys_file under this company, so those rows are
        // registered for deletion.
        cleanUp("DELETE FROM belrilia_dc.sys_file WHERE cid = ?", cid);
        newCheckPlan(cid, plan);
        try {
            runHandler("LiteArchiveTask-generateLiteArchiveCheck", "{\"cids\":\"" + cid + "\"}");

            // Item 404 holds the exposure summary; its file_ids is the generated document's file
            // id.
            String sql = "SELECT i.file_ids FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id WHERE a.cid = ? AND a.title = ? AND i.file_name_id = 404";
            for (int i = 0; i < 100 && jdbc.queryForList(sql, String.class, cid, YEAR).isEmpty(); i++) {
                Thread.sleep(100);
            }
            // In order: the title, the five header cells, then result row 1 with its workshop,
            // post, factor and 4 workers.
            assertEquals(List.of("岗位接触的职业病危害因素汇总表", "序号", "车间/部门", "岗位/工种", "职业病危害因素", "接触人数", "1", "喷漆车间", "喷漆工", "苯", "4"),
                    LiteArchiveTest.documentTexts(jdbc, oss, jdbc.queryForObject(sql, String.class, cid, YEAR)));
            long archive = jdbc.queryForObject("SELECT id FROM lite_archive WHERE cid = ? AND archive_type = 4 AND title = ?", Long.class, cid, YEAR);
            // Only rows with an itemId, the items that exist, are compared; 401 and 402 exist with
            // a null file name, and 408 is not among them.
            assertEquals(List.of("401 null", "402 null", "403 可能产生职业病危害的设备、材料（化学品）一览表", "404 接触职业病危害因素情况汇总表", "405 职业健康安全管理岗位设置及人员调整台账",
                            "406 应急救援设施一览表", "407 中毒物质安全技术说明书", "409 职业卫生管理制度目录", "410 岗位配备的个人防护用品汇总表"),
                    fileItems.queryDetailList(archive).stream().filter(d -> d.getItemId() != null).map(d -> d.getFileNameId() + " " + d.getFileName()).toList());
        } finally {
            // Puts the same plan id again as invalid, so later tests and runs do not pick the plan
            // up.
            TsProjectsTest.stubPut("CheckPlan", new JSONObject().fluentPut("id", plan).fluentPut("isValid", false));
        }
    }

    @Test
    void aCheckRefreshOfACompanyWithTwoIssueRecordsInTheYearFilesTheLatestRecordsEquipment() throws Exception {
        long cid = company(), plan = unique();
        cleanUp("DELETE FROM belrilia_dc.sys_file WHERE cid = ?", cid);
        cleanUp("DELETE d FROM protect_equip_issue_record_detail d JOIN protect_equip_issue_record r ON r.id = d.equip_issue_record_id WHERE r.cid = ?", cid);
        cleanUp("DELETE FROM protect_equip_issue_record WHERE cid = ?", cid);
        // Two issue records this year: the one of 20 January is inserted before the one of 10
        // January, so insertion order cannot decide which is the latest.
        for (String[] issue : List.of(new String[]{"-01-20", "防毒口罩"}, new String[]{"-01-10", "耳塞"})) {
            long record = unique();
            jdbc.update("INSERT INTO protect_equip_issue_record (id, cid, report_type, issued_time, is_valid, update_date) VALUES (?, ?, 1, ?, 1, NOW())", record, cid, YEAR + issue[0]);
            jdbc.update("INSERT INTO protect_equip_issue_record_detail (id, equip_issue_record_id, workshop, work_name, factor_names, equip_names, is_valid) VALUES (?, ?, '喷漆车间', '喷漆工', '苯', ?, 1)",
                    unique(), record, issue[1]);
        }
        newCheckPlan(cid, plan);
        try {
            runHandler("LiteArchiveTask-generateLiteArchiveCheck", "{\"cids\":\"" + cid + "\"}");

            String sql = "SELECT i.file_ids FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id WHERE a.cid = ? AND a.title = ? AND i.file_name_id = ? AND i.file_ids != ''";
            // Polls until the 410 item, the protective equipment summary, has a non-empty
            // file_ids.
            for (int i = 0; i < 100 && jdbc.queryForList(sql, String.class, cid, YEAR, 410).isEmpty(); i++) {
                Thread.sleep(100);
            }
            // The 404 summary is also filed, exactly once.
            assertEquals(1, jdbc.queryForList(sql, String.class, cid, YEAR, 404).size());
            // Only the equipment of the 20 January record appears, the year's latest issue by
            // issued_time.
            assertEquals(List.of("岗位配备的个人防护用品汇总表", "序号", "车间/部门", "岗位/工种", "职业病危害因素", "个人防护用品", "1", "喷漆车间", "喷漆工", "苯", "防毒口罩"),
                    LiteArchiveTest.documentTexts(jdbc, oss, jdbc.queryForObject(sql, String.class, cid, YEAR, 410)));
        } finally {
            TsProjectsTest.stubPut("CheckPlan", new JSONObject().fluentPut("id", plan).fluentPut("isValid", false));
        }
    }

    @Test
    void aSummaryThatCannotBeBuiltStillLeavesTheArchiveItsOtherItems() throws Exception {
        long cid = company(), archive = archive(cid, 4, 1), plan = unique(), evaluation = unique();
        // The plan points to a risk exposure evaluation whose single data row gives only a post
        // and a factor.
        TsProjectsTest.stubPut("CheckPlan", new JSONObject().fluentPut("id", plan).fluentPut("cid", cid).fluentPut("checkType", 2)
                .fluentPut("checkDateBegin", YEAR + "-06-01 00:00:00").fluentPut("riskExposeEvaluateId", evaluation));
        TsProjectsTest.stubPut("RiskExposeEvaluateData", new JSONObject().fluentPut("id", unique()).fluentPut("riskExposeEvaluateId", evaluation)
                .fluentPut("workName", "喷漆工").fluentPut("factorName", "苯"));
        try {
            fileItems.autoCreateFileItems(liteArchives.getById(archive), null);
        } finally {
            TsProjectsTest.stubPut("CheckPlan", new JSONObject().fluentPut("id", plan).fluentPut("isValid", false));
        }

        // Items 403, 405, 406 and 407 are still created, while 401, 402 and 404 have no rows.
        assertEquals(List.of(403L, 405L, 406L, 407L), jdbc.queryForList("SELECT file_name_id FROM lite_archive_file_item WHERE lite_archive_id = ? ORDER BY file_name_id", Long.class, archive));
    }

    @Test
    void aStoredSummaryNewerThanTheCheckPlanIsKeptAndTheCheckStillCompletes401And402() throws Exception {
        long cid = company(), archive = archive(cid, 4, 1), plan = unique();
        // The plan begins and was updated on 1 June last year, so it is older than the 404 item
        // inserted now with file 909.
        String lastYear = (Integer.parseInt(YEAR) - 1) + "-06-01 00:00:00";
        TsProjectsTest.stubPut("CheckPlan", new JSONObject().fluentPut("id", plan).fluentPut("cid", cid).fluentPut("checkType", 2)
                .fluentPut("checkDateBegin", lastYear).fluentPut("updateDate", lastYear));
        jdbc.update("INSERT INTO lite_archive_file_item (id, lite_archive_id, file_name_id, file_ids, is_valid, create_date, update_date) VALUES (?, ?, 404, '909', 1, NOW(), NOW())", unique(), archive);
        try {
            fileItems.autoCreateFileItems(liteArchives.getById(archive), "404");
        } finally {
            TsProjectsTest.stubPut("CheckPlan", new JSONObject().fluentPut("id", plan).fluentPut("isValid", false));
        }

        // 401 and 402 end with data_state 1 and no files, and 404 keeps its stored file 909 and
        // ends with data_state 1.
        assertEquals(List.of("401 1 -", "402 1 -", "404 1 909"), jdbc.queryForList(
                "SELECT CONCAT(file_name_id, ' ', data_state, ' ', IFNULL(file_ids, '-')) FROM lite_archive_file_item WHERE lite_archive_id = ? ORDER BY file_name_id", String.class, archive));
        // The archive's extra_json records the plan's id under checkId.
        assertEquals(plan, JSONObject.parseObject(jdbc.queryForObject("SELECT extra_json FROM lite_archive WHERE id = ?", String.class, archive)).getLong("checkId"));
    }

    @Test
    void aCompanyWithoutCheckPlanJudgesItsSummaryByItsFirstDetectionReformOfTheYear() {
        long cid = company(), archive = archive(cid, 4, 1), first = unique();
        cleanUp("DELETE FROM reform_item_basic WHERE cid = ?", cid);
        // Two reforms from source 14 found this year, with statuses 3 and 1; the test expects the
        // one with the lower id, first, to decide.
        jdbc.update("INSERT INTO reform_item_basic (id, cid, generation_source, find_time_year, status, is_valid) VALUES (?, ?, 14, ?, 3, 1), (?, ?, 14, ?, 1, 1)",
                first, cid, YEAR, first + 1, cid, YEAR);

        fileItems.autoRefreshCreateFileItems(archive);

        // 404 is judged done from that reform, and its id is recorded under riskId.
        assertEquals(List.of(1), jdbc.queryForList("SELECT data_state FROM lite_archive_file_item WHERE lite_archive_id = ? AND file_name_id = 404", Integer.class, archive));
        assertEquals(first, JSONObject.parseObject(jdbc.queryForObject("SELECT extra_json FROM lite_archive WHERE id = ?", String.class, archive)).getLong("riskId"));
    }
}
