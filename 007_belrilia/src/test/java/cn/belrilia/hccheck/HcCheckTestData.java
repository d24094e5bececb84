package cn.belrilia.hccheck;

import cn.belrilia.BelriliaThirdTest;

/**
 * Rows of a third-party check that the tests of this package share: an area, companies, check plans and
 * their key/value result rows (one row_flag a check point, its "result" 1 accord, 2 not accord).
 */
abstract class HcCheckTestData extends BelriliaThirdTest {

    protected long area() {
        long id = unique();
        jdbc.update("INSERT INTO sys_area (id, level, name, area_id, is_valid) VALUES (?, 3, ?, ?, 1)", id, "i23area" + id, id);
        cleanUp("DELETE FROM sys_area WHERE id = ?", id);
        return id;
    }

    protected long company(long areaId, String scale) {
        long id = unique();
        jdbc.update("INSERT INTO company (id, name, area_id, scale, staff_count, occupational_risk_classify, is_valid) VALUES (?, ?, ?, ?, 10, 0, 1)",
                id, "i23company" + id, areaId, scale);
        cleanUp("DELETE FROM company WHERE id = ?", id);
        cleanUp("DELETE FROM third_org_hc_check_result_collect_data WHERE cid = ?", id);
        cleanUp("DELETE FROM hc_check_third_org_plan WHERE cid = ?", id);
        return id;
    }

    /** A valid, reported plan of the company that started the given number of months ago. */
    protected long plan(long cid, int monthsAgo) {
        long id = unique();
        jdbc.update("INSERT INTO hc_check_third_org_plan (id, cid, check_plan_type, proj_appear_status, check_time_begin, check_time_end, org_report_time, is_valid) "
                + "VALUES (?, ?, 0, 2, DATE_SUB(NOW(), INTERVAL ? MONTH), DATE_SUB(NOW(), INTERVAL ? MONTH), DATE_SUB(NOW(), INTERVAL ? MONTH), 1)",
                id, cid, monthsAgo, monthsAgo, monthsAgo);
        return id;
    }

    /** One check point: its harm factor (checkproj) when not null, its result and further keys and values. */
    protected void point(long cid, long hcId, int collectType, long collectId, Long harmId, String result, String... keysAndValues) {
        String rowFlag = "i23-" + unique();
        String sql = "INSERT INTO third_org_hc_check_result_collect_data (cid, hc_id, collect_type, result_collect_id, row_flag, data_key, data_value, is_valid) VALUES (?, ?, ?, ?, ?, ?, ?, 1)";
        if (harmId != null) {
            jdbc.update(sql, cid, hcId, collectType, collectId, rowFlag, "checkproj", String.valueOf(harmId));
        }
        jdbc.update(sql, cid, hcId, collectType, collectId, rowFlag, "result", result);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            jdbc.update(sql, cid, hcId, collectType, collectId, rowFlag, keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    protected long harmFactor(String name) {
        long id = unique();
        jdbc.update("INSERT INTO belrilia_dc.harm_factor (id, name_ch, is_valid) VALUES (?, ?, 1)", id, name);
        cleanUp("DELETE FROM belrilia_dc.harm_factor WHERE id = ?", id);
        return id;
    }
}
