/*
 * Each test inserts rows for a fresh company whose name holds an ampersand, then has the archive
 * type's data service write its document into a temporary directory. The test flattens that file
 * into paragraph texts and table rows and asserts that whole expected lines are among them.
 * company registers deletion of the company row and of its rows in the named tables as soon as it
 * is inserted, so the base class removes them even when the test fails. The harm-factor test takes
 * its check plans from a stub set through TsProjectsTest, not from the database.
 */
package cn.belrilia.archive;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.health.enums.archive.ArchiveType;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Path;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Node;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The archive documents of types 1, 3, 4 and 5: each type's data service, found by its bean name as the archive
 * generator finds it, writes its Word 2003 XML document from its template with the company's rows.
 */
class ArchiveDocumentsTest extends BelriliaHealthTest {

    /**
     * Read once when the class loads; the tests build both their row dates and the archive's year
     * parameter from it, so the two agree.
     */
    static final int YEAR = Year.now().getValue();

    @TempDir
    Path dir;

    /**
     * The named tables are cleared by cid only, so rows keyed otherwise, such as ts_project or
     * sys_file, register their own deletion.
     */
    long company(String... tables) {
        long cid = unique();
        // The document parses in lines only if its text escapes the ampersand, so every expected
        // line that holds this name also checks the escaping.
        jdbc.update("INSERT INTO belrilia_dc.company (id, name, is_valid) VALUES (?, ?, 1)", cid, "甲&乙" + cid);
        cleanUp("DELETE FROM belrilia_dc.company WHERE id = ?", cid);
        for (String table : tables) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        return cid;
    }

    /** Writes the type's archive as the generator does; the document's paragraphs and table rows (cells joined by |). */
    List<String> document(ArchiveType type, long cid, String docParamValue, String docNo) throws Exception {
        IDocDataService service = SpringContextHolder.getBean(type.getServiceBean());
        // The entry archive_doc__filename of the returned map names the folder the service wrote
        // into under dir. The document's own name is the type's target filename format from
        // FilesTypeEnum, with docNo filled in by String.format.
        Map<String, Object> data = service.generatorArchive(dir.toString(), docNo, cid, docParamValue);
        return lines(dir.resolve((String) data.get("archive_doc__filename"))
                .resolve(String.format(FilesTypeEnum.getEnum(type.getType()).getTargetFilenameFormat(), docNo)).toFile());
    }

    /**
     * Walks only the direct children of the first w:body. A w:p adds its whole text, all runs
     * included, as one line, and a w:tr one level down, as under a w:tbl, adds its w:tc texts
     * joined by |. Empty cells keep their place, so cells 1, empty and 2 give 1||2; tables nested
     * deeper and paragraphs inside cells don't become lines of their own.
     */
    static List<String> lines(File doc) throws Exception {
        Node body = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(doc).getElementsByTagName("w:body").item(0);
        List<String> lines = new ArrayList<>();
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeName().equals("w:p")) {
                lines.add(n.getTextContent());
            }
            // Cells are gathered for every grandchild but kept only when it is a w:tr, so the runs
            // under a paragraph are walked and dropped.
            for (Node row = n.getFirstChild(); row != null; row = row.getNextSibling()) {
                List<String> cells = new ArrayList<>();
                for (Node cell = row.getFirstChild(); cell != null; cell = cell.getNextSibling()) {
                    if (cell.getNodeName().equals("w:tc")) {
                        cells.add(cell.getTextContent());
                    }
                }
                if (row.getNodeName().equals("w:tr")) {
                    lines.add(String.join("|", cells));
                }
            }
        }
        return lines;
    }

    /**
     * Each expected string must equal one whole line exactly; order and repeats don't matter, and
     * a failure prints every line found.
     */
    static void assertHas(List<String> lines, String... expected) {
        for (String line : expected) {
            assertTrue(lines.contains(line), line + " is not in " + lines);
        }
    }

    @Test
    void theProjectArchiveNamesTheCompanyAndTheProject() throws Exception {
        // The project row has no cid, so company gets no tables and the project's deletion goes by
        // id.
        long cid = company(), project = unique();
        jdbc.update("INSERT INTO ts_project (id, project_no, is_finish, project_type) VALUES (?, ?, 1, 3)", project, "XM-" + project);
        cleanUp("DELETE FROM ts_project WHERE id = ?", project);

        // The archive's parameter is the project id and its number the project number; the
        // expected labels tie project_type 3 and is_finish 1 to the text the document shows for
        // them.
        assertHas(document(ArchiveType.Archive1, cid, String.valueOf(project), "XM-" + project),
                "企业名称：甲&乙" + cid, "项目编号：XM-" + project, "项目类型：扩建", "是否已完成建档：是");
    }

    @Test
    void theTrainingArchiveListsThePlansCertificatesAndSummariesAndEachPlanGetsItsForm() throws Exception {
        // Each kind of row comes as a pair in different months, so the expected numbering shows
        // the order in which each table lists them.
        long cid = company("train_plan", "certificate_staff_detail", "train_summarize");
        String insertPlan = "INSERT INTO train_plan (cid, no, name, hs_type, is_finish, register_time, teacher_name, class_count, is_valid) VALUES (?, ?, ?, '1', 1, ?, '王老师', '2', 1)";
        jdbc.update(insertPlan, cid, "PX-1", "防尘培训", YEAR + "-03-01");
        jdbc.update(insertPlan, cid, "PX-2", "噪声培训", YEAR + "-06-01");
        String insertCert = "INSERT INTO certificate_staff_detail (cid, staff_name, cert_no, cert_id, status, cert_create_date, validity_date, is_valid) VALUES (?, ?, ?, ?, 1, ?, ?, 1)";
        jdbc.update(insertCert, cid, "张三", "ZS-1", 12, (YEAR - 1) + "-01-01", (YEAR + 1) + "-01-01");
        jdbc.update(insertCert, cid, "李四", "LS-1", 13, (YEAR - 1) + "-02-01", (YEAR + 1) + "-02-01");
        String insertSummary = "INSERT INTO train_summarize (cid, name, outlay, create_name, is_finish, update_date, is_valid) VALUES (?, ?, ?, '赵六', 1, ?, 1)";
        jdbc.update(insertSummary, cid, "上半年总结", 1.5, YEAR + "-07-01");
        jdbc.update(insertSummary, cid, "下半年总结", 2.0, YEAR + "-12-01");

        // With YEAR as parameter, the expectations fix the orders. Plans and certificates are
        // numbered ascending by date, and summaries newest first: the December 下半年总结 is row 1. The
        // form table's row 1 is the June plan.
        List<String> lines = document(ArchiveType.Archive3, cid, String.valueOf(YEAR), "PX-" + cid);
        assertHas(lines, "档案编号：PX-" + cid, "年度：" + YEAR, "1|PX-1|防尘培训||" + YEAR + "-03-01||王老师|2", "2|PX-2|噪声培训||" + YEAR + "-06-01||王老师|2",
                "1|张三|ZS-1|" + (YEAR - 1) + "-01-01|" + (YEAR + 1) + "-01-01|", "2|李四|LS-1|" + (YEAR - 1) + "-02-01|" + (YEAR + 1) + "-02-01|",
                "1|噪声培训|" + YEAR + "-06-01|||王老师|2|培训登记表(" + YEAR + "-06-01 噪声培训).doc",
                "1|下半年总结|2.0万元|赵六|", "2|上半年总结|1.5万元|赵六|", "单位名称：甲&乙" + cid + "____");  // padded to 21 places, a Chinese character taking two

        // Each plan's form is written as a document of its own, at a path built from the archive
        // number, a fixed list folder and the plan's date and title. Here the March plan's form is
        // parsed and its header lines are checked.
        String plan = YEAR + "-03-01 防尘培训";
        assertHas(lines(dir.resolve("职业卫生宣传培训档案（PX-" + cid + "）/3 劳动者职业卫生宣传培训列表/" + plan + "/培训登记表(" + plan + ").doc").toFile()),
                "单位名称：甲&乙" + cid, "培训编号：PX-1", "培训议题：防尘培训", "培训时间：" + YEAR + "-03-01", "培训老师：王老师");
    }

    @Test
    void theHarmFactorArchiveListsEachChecksContractAndReportsAndThePostsFactors() throws Exception {
        // The two sys_file rows are the point map and the report that the check plans point at by
        // id; they carry no cid, so they are deleted by id.
        long cid = company("work_role_info", "harmfactor_work", "harmfactor_work_source", "occupational_risk_factors"), map = unique(), report = unique();
        jdbc.update("INSERT INTO belrilia_dc.sys_file (id, file_name, is_valid) VALUES (?, '点位图.png', 1), (?, '报告.pdf', 1)", map, report);
        cleanUp("DELETE FROM belrilia_dc.sys_file WHERE id IN (?, ?)", map, report);
        long welder = unique(), post = unique(), noise = unique();
        jdbc.update("INSERT INTO work_role_info (id, cid, work_name, is_valid) VALUES (?, ?, '焊工', 1)", welder, cid);
        jdbc.update("INSERT INTO harmfactor_work (id, cid, work_id, is_valid) VALUES (?, ?, ?, 1)", post, cid, welder);
        jdbc.update("INSERT INTO occupational_risk_factors (id, cid, name_ch, is_valid) VALUES (?, ?, '噪声', 1)", noise, cid);
        // One hazard source ties the 焊工 post to 噪声. With no staff rows inserted, the post's two
        // counts come out 0 in the expected row 1|焊工|0|0|噪声|焊机||.
        jdbc.update("INSERT INTO harmfactor_work_source (id, cid, work_harmfactor_id, harm_id, hazard_source, is_valid) VALUES (?, ?, ?, ?, '焊机', 1)", unique(), cid, post, noise);
        // The two plans, i = 1 and 2, fall in January and February with check types 1 and 2. Each
        // uses the report file as both contract and report, so each plan appears in all four
        // tables checked below.
        List<JSONObject> plans = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            plans.add(new JSONObject().fluentPut("id", unique()).fluentPut("cid", cid).fluentPut("checkDateBegin", YEAR + "-0" + i + "-01 00:00:00")
                    .fluentPut("checkDateEnd", YEAR + "-0" + i + "-02 00:00:00").fluentPut("checkType", i).fluentPut("checkTypeName", i == 1 ? "日常检测" : "定期检测")
                    .fluentPut("checkServiceType", 2).fluentPut("checkWorkName", "第" + i + "次检测").fluentPut("contractFileIds", String.valueOf(report))
                    .fluentPut("contractLocation", "合同柜" + i).fluentPut("checkReportFileIds", String.valueOf(report)).fluentPut("checkReportLocation", "报告柜" + i)
                    .fluentPut("checkPointMapFileIds", String.valueOf(map)).fluentPut("reportStatus", 2).fluentPut("reportDate", YEAR + "-0" + i + "-20 00:00:00"));
        }
        // The plans reach the service through the CheckPlan stub, not the database, so the finally
        // below removes them rather than cleanUp.
        TsProjectsTest.stubPut("CheckPlan", plans);
        try {
            List<String> lines = document(ArchiveType.Archive4, cid, String.valueOf(YEAR), "JC-" + cid);
            // No check records are inserted, so the first quarter's summary reports 0.
            assertHas(lines, "档案编号：JC-" + cid, "年份：" + YEAR, "用人单位：甲&乙" + cid, "1|焊工|0|0|噪声|焊机||", "第一季度检测数据汇总：0 条检测记录");
            for (int i = 1; i <= 2; i++) {
                // Dates are cut to the day and joined by 至, giving YEAR-01-01至YEAR-01-02 for the
                // first plan.
                String type = i == 1 ? "日常检测" : "定期检测", time = YEAR + "-0" + i + "-01至" + YEAR + "-0" + i + "-02";
                // The four rows are the point-map, contract, report and report-date tables of the
                // same plan. The two spaces after 报告.pdf in two of them are part of what the
                // document writes.
                assertHas(lines, i + "|第" + i + "次检测|" + type + "|" + time + "|点位图.png",
                        i + "|第" + i + "次检测|" + type + "|" + time + "||合同柜" + i + "|报告.pdf  ",
                        i + "|第" + i + "次检测|" + type + "|" + time + "|报告.pdf  |报告柜" + i + "||",
                        i + "|第" + i + "次检测|" + type + "|" + time + "|" + YEAR + "-0" + i + "-20|报告柜" + i + "|报告.pdf");
            }
        } finally {
            // Runs in finally, so the stub holds the plans as invalid even when an assertion above
            // fails.
            plans.forEach(p -> p.put("isValid", false));
            TsProjectsTest.stubPut("CheckPlan", plans);
        }
    }

    @Test
    void theHealthArchiveCountsTheExamAndListsItsAbnormalAndSuspectedPersonsAndTheStaff() throws Exception {
        // Every table the test inserts into by cid is listed, so both persons, the exam and the
        // disease rows all go after the test.
        long cid = company("staff_info", "staff_basic_info", "phc_physical_check", "phc_physical_check_type", "phc_physical_check_data", "phc_physical_check_data_result",
                "phc_occupational_diseaser", "phc_occupational_diseaser_detail"),
                exam = unique(), staffId = unique();
        // The exam runs from May 1 to May 2, and its type row uses check type 2, the same type
        // each person's check data carry below.
        jdbc.update("INSERT INTO phc_physical_check (id, cid, no, begin_time, end_time, status, is_valid) VALUES (?, ?, ?, ?, ?, 1, 1)",
                exam, cid, "TJ-" + exam, YEAR + "-05-01", YEAR + "-05-02");
        jdbc.update("INSERT INTO phc_physical_check_type (check_id, cid, check_type) VALUES (?, ?, 2)", exam, cid);
        String[][] staff = {{"孙七", "2", "1", "注意休息"}, {"周八", "3", null, null}};  // name, exam result (2 recheck, 3 suspected disease), deal type, advice
        for (String[] s : staff) {
            // staffId is bumped once per person, so 孙七 gets the first id and 周八 the next; after
            // the loop, staffId - 2 and staffId - 1 are those two ids.
            long basic = unique(), id = staffId++, data = unique();
            jdbc.update("INSERT INTO staff_basic_info (id, cid, real_name, gender, birthday, is_valid) VALUES (?, ?, ?, 1, '1990-01-01', 1)", basic, cid, s[0]);
            jdbc.update("INSERT INTO staff_info (id, cid, staff_basic_id, staff_name, add_from, is_valid) VALUES (?, ?, ?, ?, 1, 1)", id, cid, basic, s[0]);
            jdbc.update("INSERT INTO phc_physical_check_data (id, cid, check_id, check_type, staff_id, is_valid) VALUES (?, ?, ?, 2, ?, 1)", data, cid, exam, id);
            jdbc.update("INSERT INTO phc_physical_check_data_result (id, cid, data_id, exam_result, deal_type, check_advice, is_valid) VALUES (?, ?, ?, ?, ?, ?, 1)",
                    unique(), cid, data, s[1], s[2], s[3]);
        }
        long diseaser = unique();
        // The disease record belongs to staffId - 2, which is 孙七, so only 孙七 appears in the
        // disease row with its diagnosis.
        jdbc.update("INSERT INTO phc_occupational_diseaser (id, cid, staff_id, is_valid) VALUES (?, ?, ?, 1)", diseaser, cid, staffId - 2);
        jdbc.update("INSERT INTO phc_occupational_diseaser_detail (cid, diseaser_id, disease_name, diagnosed_name, diagnosed_time, is_sure, is_valid) VALUES (?, ?, '噪声聋', '职防院', ?, 1, 1)",
                cid, diseaser, YEAR + "-06-01");

        List<String> lines = document(ArchiveType.Archive5, cid, String.valueOf(YEAR), "JK-" + cid);
        // Personal numbers are ZW-GRJK- plus the staff id. 周八, with no deal type or advice, has a
        // row of just four cells, the last one empty.
        assertHas(lines, "档案编号：JK-" + cid, "用人单位：甲&乙" + cid, "1|TJ-" + exam + "|2|" + YEAR + "-05-01|2|0|1|1|0|0",
                "体检类型：在岗期间　体检时间：" + YEAR + "-05-01 至 " + YEAR + "-05-02　部门：", "孙七|男|1990-01-01||||复查；注意休息|复查|否",
                "周八|男|1990-01-01|", "孙七|男|1990-01-01||||噪声聋|职防院|" + YEAR + "-06-01|已落实||",
                "1|ZW-GRJK-" + (staffId - 2) + "|孙七|男||" + YEAR + "-05-01|", "2|ZW-GRJK-" + (staffId - 1) + "|周八|男||" + YEAR + "-05-01|");
    }
}
