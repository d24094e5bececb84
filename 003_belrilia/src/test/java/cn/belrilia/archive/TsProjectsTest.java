/*
 * Exercises the simplified construction-project service against a real database. A sync handler
 * pulls project records that stubPut has pushed to a remote Dubbo service, and a delete handler
 * drops projects that come back invalid. Direct service calls reset a company's projects and count
 * stage completions. Each test first takes a fresh company id from company(), which also registers
 * deletion of that company's link, archive and project rows. Records pushed with stubPut stay on
 * the remote side after a test ends, which is why the sync test marks its records invalid again in
 * finally.
 */
package cn.belrilia.archive;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.health.pojo.self.TsProjectInfo;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Year;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.rpc.service.GenericService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Construction projects, "three simultaneities" and their handlers: projects synced from the data-exchange
 * program (its stand-in in stubs/provider) with their type-1 lite archives, removal of synced drafts it no longer has, stage counts.
 */
class TsProjectsTest extends BelriliaHealthTest {

    /**
     * Evaluated once when the class loads, so every date built from it falls in the current
     * calendar year. The stage-count test relies on this to put one finish in the previous year
     * and one in this year.
     */
    static final int YEAR = Year.now().getValue();

    @Autowired
    private ITsProjectSimpleService projects;

    /** Loads records of a kind into the stand-in of the maker's other programs. */
    static void stubPut(String kind, Object records) {
        // A generic reference calls the remote method by interface name, method name and parameter
        // type names, so no compiled interface is needed. A new ReferenceConfig is built on every
        // call.
        ReferenceConfig<GenericService> reference = new ReferenceConfig<>();
        reference.setInterface("cn.belrilia.stubs.provider.IStubDataService");
        reference.setGeneric("true");
        // Records travel as one JSON string, so a single object and a list are both accepted. The
        // two String type names must match the remote put signature for the generic call to
        // resolve.
        reference.get().$invoke("put", new String[]{String.class.getName(), String.class.getName()}, new Object[]{kind, JSON.toJSONString(records)});
    }

    long company() {
        long cid = unique();
        // The link delete finds its rows by joining ts_project_simple on cid, so it only reaches
        // them while those project rows still exist.
        cleanUp("DELETE l FROM lite_archive_ts_link l JOIN ts_project_simple t ON t.id = l.ts_id WHERE t.cid = ?", cid);
        cleanUp("DELETE FROM lite_archive WHERE cid = ?", cid);
        cleanUp("DELETE FROM ts_project_simple WHERE cid = ?", cid);
        return cid;
    }

    @Test
    void syncedProjectsGetALinkedArchiveAndDraftsGoneFromTheSourceAreRemoved() throws Exception {
        long cid = company();
        // The first record carries a code and a storage date, and the second only a name and an
        // apply date. Both are expected to sync with status 0 and data source 2, each linked to
        // one type-1 archive titled with its project name.
        JSONObject first = new JSONObject().fluentPut("id", unique()).fluentPut("cid", cid).fluentPut("projectCode", "P" + cid)
                .fluentPut("projectName", "一期" + cid).fluentPut("applyDate", YEAR + "-03-01 00:00:00").fluentPut("storageDate", YEAR + "-04-01 00:00:00");
        JSONObject second = new JSONObject().fluentPut("id", unique()).fluentPut("cid", cid)
                .fluentPut("projectName", "二期" + cid).fluentPut("applyDate", YEAR + "-05-01 00:00:00");
        stubPut("ThreeTimeData", List.of(first, second));
        try {
            runHandler("TsProjectSimpleTask-doTask");
            assertEquals(List.of(Map.of("project_name", "一期" + cid, "status", 0, "data_source", 2, "title", "一期" + cid, "archive_type", 1),
                            Map.of("project_name", "二期" + cid, "status", 0, "data_source", 2, "title", "二期" + cid, "archive_type", 1)),
                    jdbc.queryForList("SELECT t.project_name, t.status, t.data_source, a.title, a.archive_type FROM ts_project_simple t"
                            + " JOIN lite_archive_ts_link l ON l.ts_id = t.id JOIN lite_archive a ON a.id = l.lite_archive_id WHERE t.cid = ? ORDER BY t.project_time", cid));

            // Only the second project's id is resent with isValid false. After the delete handler
            // runs, the first project is expected to be the only valid one left for this company.
            stubPut("ThreeTimeData", new JSONObject().fluentPut("id", second.get("id")).fluentPut("isValid", false));
            runHandler("TsProjectSimpleTask-doDelTask");
            assertEquals(List.of("一期" + cid), jdbc.queryForList("SELECT project_name FROM ts_project_simple WHERE cid = ? AND is_valid = 1", String.class, cid));
        } finally {
            // Runs even when an assertion fails, so the remote side is not left holding this
            // test's first project as valid for later runs.
            stubPut("ThreeTimeData", new JSONObject().fluentPut("id", first.get("id")).fluentPut("isValid", false));
        }
    }

    @Test
    void aResetTrainingBaseProjectStaysWithItsCompany() {
        long cid = company();
        long project = unique();
        // The project is given status 3 and data source 5. After the reset it must still belong to
        // this company, with its name and data source unchanged.
        jdbc.update("INSERT INTO ts_project_simple (id, cid, project_name, project_time, status, data_source, is_valid) VALUES (?, ?, 'A', NOW(), 3, 5, 1)", project, cid);

        projects.resetTsProject(cid);

        assertEquals(List.of(Map.of("cid", cid, "project_name", "A", "data_source", 5)),
                jdbc.queryForList("SELECT cid, project_name, data_source FROM ts_project_simple WHERE id = ?", project));
    }

    @Test
    void stageCountsGoByTheYearEachStageFinished() {
        long cid = company();
        // Sets up three projects. A finished its first stage last year and its design this year; B
        // finished its first stage this year and has no design date; C has neither. Expected: 预评
        // counts one project in each of the two years, 实施 counts A in this year, and 控评 is empty.
        jdbc.update("INSERT INTO ts_project_simple (id, cid, project_name, project_time, status, harm_eval_finish_time1, design_finish_time, is_valid)"
                + " VALUES (?, ?, 'A', NOW(), 4, ?, ?, 1), (?, ?, 'B', NOW(), 3, ?, NULL, 1), (?, ?, 'C', NOW(), 0, NULL, NULL, 1)",
                unique(), cid, (YEAR - 1) + "-06-01", YEAR + "-02-01", unique(), cid, YEAR + "-03-01", unique(), cid);

        Map<String, Map<Integer, Integer>> counts = projects.getCountForVisualize(cid);
        assertEquals(Map.of(YEAR - 1, 1, YEAR, 1), counts.get("预评"));
        assertEquals(Map.of(YEAR, 1), counts.get("实施"));
        assertEquals(Map.of(), counts.get("控评"));
        // Two of the three projects (A with status 4 and B with status 3) are expected as
        // finished, out of a total of 3.
        TsProjectInfo info = projects.getFinishAndTotalNum(cid);
        // Comparing a two-element list reports both numbers in a single failure message.
        assertEquals(List.of(2, 3), List.of(info.getFinishNum(), info.getTotalNum()));
    }
}
