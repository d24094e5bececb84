package cn.belrilia.physical;

import cn.belrilia.BelriliaThirdTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;

/**
 * Rows that the tests of this package share: an area, companies, exam registrations of an exam
 * institution (reported or draft, this year or earlier) and the staff results in them.
 */
abstract class PhysicalTestData extends BelriliaThirdTest {

    static final String CARD_A = "110101199001011237", CARD_B = "110101199202021247", CARD_C = "110101199303031233";

    protected long area() {
        long id = unique();
        jdbc.update("INSERT INTO sys_area (id, level, name, area_id, is_valid) VALUES (?, 3, ?, ?, 1)", id, "i24area" + id, id);
        cleanUp("DELETE FROM sys_area WHERE id = ?", id);
        return id;
    }

    protected long company(long areaId, boolean fcyth) {
        long id = unique();
        jdbc.update("INSERT INTO company (id, name, unified_social_cc, area_id, company_type, staff_count, is_fcyth, is_valid) VALUES (?, ?, ?, ?, 1, 5, ?, 1)",
                id, "i24company" + id, "I24" + id, areaId, fcyth);
        cleanUp("DELETE FROM company WHERE id = ?", id);
        return id;
    }

    /** An exam registration of the institution that began the given number of years ago, with its report state (1 reported, 0 draft). */
    protected long check(long cid, long orgId, int yearsAgo, int reportState) {
        long id = unique();
        jdbc.update("INSERT INTO phc_physical_check (id, cid, work_name, hospital, begin_time, end_time, is_valid) VALUES (?, ?, 'i24exam', ?, "
                + "DATE_SUB(NOW(), INTERVAL ? YEAR), DATE_SUB(NOW(), INTERVAL ? YEAR), 1)", id, cid, orgId, yearsAgo, yearsAgo);
        jdbc.update("INSERT INTO phc_physical_check_third_info (id, check_id, state, report_time) VALUES (?, ?, ?, DATE_SUB(NOW(), INTERVAL ? YEAR))", id, id, reportState, yearsAgo);
        cleanUp("DELETE FROM phc_physical_check WHERE id = ?", id);
        cleanUp("DELETE FROM phc_physical_check_third_info WHERE check_id = ?", id);
        cleanUp("DELETE FROM phc_physical_check_data_result WHERE data_id IN (SELECT d.id FROM phc_physical_check_data d WHERE d.check_id = ?)", id);
        cleanUp("DELETE FROM phc_physical_check_data WHERE check_id = ?", id);
        return id;
    }

    /** One person of the registration with one result: 3 suspected occupational disease, 4 contraindication. */
    protected void result(long checkId, long cid, String idCard, int examResult) {
        long dataId = unique();
        jdbc.update("INSERT INTO phc_physical_check_data (id, cid, check_id, id_card, exam_result, check_type, is_valid) VALUES (?, ?, ?, ?, ?, 2, 1)",
                dataId, cid, checkId, idCard, examResult);
        jdbc.update("INSERT INTO phc_physical_check_data_result (id, cid, data_id, exam_result, id_card, is_valid) VALUES (?, ?, ?, ?, ?, 1)",
                unique(), cid, dataId, examResult, idCard);
    }

    protected static JqGridParam firstPage() {
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        return page;
    }
}
