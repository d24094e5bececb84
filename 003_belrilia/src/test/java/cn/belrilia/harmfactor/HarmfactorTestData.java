package cn.belrilia.harmfactor;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Rows the harmful-factor tests share, all under one company of the test: its factor catalogue, posts with their
 * factors and sources, check plans and an import workbook of check results.
 */
abstract class HarmfactorTestData extends BelriliaHealthTest {

    private static final List<String> COMPANY_TABLES = List.of("occupational_risk_factors", "hc_check_plan", "hc_check_result_collect",
            "hc_check_result_collect_data", "no_exist_harm", "work_role_info", "harmfactor_work", "harmfactor_work_source", "harmfactor_area",
            "harmfactor_area_source", "company_area", "harm_factor_declare", "staff_info", "staff_work_role", "company_organization",
            "shield_equip_rule", "shield_equip_rule_detail", "shield_send", "shield_send_record", "shield_send_record_detail", "scene_inspection");

    /** A company of its own: everything the test inserts under its id is deleted after the test. */
    protected long company() {
        long cid = unique();
        COMPANY_TABLES.forEach(t -> cleanUp("DELETE FROM " + t + " WHERE cid = ?", cid));
        return cid;
    }

    protected long factor(long cid, String name, String type, String paramCode) {
        long id = unique();
        jdbc.update("INSERT INTO occupational_risk_factors (id, cid, name_ch, type, paramcode, is_valid) VALUES (?, ?, ?, ?, ?, 1)", id, cid, name, type, paramCode);
        return id;
    }

    /** A check plan of the company: status 1 checking, 2 completed, 3 nullified; check type 1 daily, 2 regular, 3 present. */
    protected long plan(long cid, int status, long checkType, String begin) {
        long id = unique();
        jdbc.update("INSERT INTO hc_check_plan (id, cid, status, check_type, check_service_type, check_plan_type, check_work_name, check_work_no, check_time_begin, "
                + "check_time_end, is_valid, is_result_report) VALUES (?, ?, ?, ?, 1, 0, ?, ?, ?, ?, 1, 0)", id, cid, status, checkType, "plan" + id, "NO" + id, begin, begin);
        return id;
    }

    /** A post of the company (work_role_info) and its harmful-factor record (harmfactor_work); returns the record's id. */
    protected long post(long cid, String workName) {
        long workId = unique(), id = unique();
        jdbc.update("INSERT INTO work_role_info (id, cid, work_name, is_valid) VALUES (?, ?, ?, 1)", workId, cid, workName);
        jdbc.update("INSERT INTO harmfactor_work (id, cid, work_id, contact_type, is_valid) VALUES (?, ?, ?, 1, 1)", id, cid, workId);
        return id;
    }

    protected long workIdOf(long postId) {
        return jdbc.queryForObject("SELECT work_id FROM harmfactor_work WHERE id = ?", Long.class, postId);
    }

    /** A current source of a factor at a post, found by the check point of a plan (or typed in when planId is null). */
    protected void source(long cid, long postId, long harmId, String point, Long planId) {
        jdbc.update("INSERT INTO harmfactor_work_source (id, cid, work_harmfactor_id, harm_id, hazard_source, check_plan_id, is_his, is_finish, is_valid, create_date) "
                + "VALUES (?, ?, ?, ?, ?, ?, 0, 1, 1, NOW())", unique(), cid, postId, harmId, point, planId);
    }

    /** An import workbook with the given rows on the sheets "粉尘" and "化学物质" (data from the third row); returns its URL. */
    protected String workbook(String[][] dust, String[][] chemical) throws Exception {
        File file = File.createTempFile("i18-hc", ".xlsx");
        file.deleteOnExit();
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            fill(wb.createSheet("粉尘"), dust);
            fill(wb.createSheet("化学物质"), chemical);
            wb.write(out);
        }
        return file.toURI().toString();
    }

    private static void fill(XSSFSheet sheet, String[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            XSSFRow row = sheet.createRow(i + 2);
            for (int j = 0; j < rows[i].length; j++) {
                row.createCell(j).setCellValue(rows[i][j]);
            }
        }
    }

    protected static JqGridParam grid(Long cid) {
        JqGridParam p = new JqGridParam();
        p.setPage(1);
        p.setRows(20);
        p.setCid(cid);
        return p;
    }
}
