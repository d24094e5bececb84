package cn.belrilia.physical;

import cn.belrilia.BelriliaHealthTest;

/**
 * Rows of one company for the physical-exam tests: staff on one department and post, exams with their staff data and
 * results, occupational-disease cases. Every row is deleted after the test.
 */
abstract class PhysicalExamTest extends BelriliaHealthTest {

    protected long cid;
    protected String creditCode;
    protected long dept;
    protected long post;

    protected void company() {
        cid = unique();
        creditCode = "I17" + cid;
        dept = unique();
        post = unique();
        insert("company", "delete from company where id = ?", "id, name, unified_social_cc, is_valid", cid, "i17 company " + cid, creditCode, 1);
        insert("company_organization", "delete from company_organization where id = ?", "id, cid, organization_name, is_valid", dept, cid, "i17 dept", 1);
        insert("work_role_info", "delete from work_role_info where id = ?", "id, cid, work_name, harm_ids, is_valid", post, cid, "i17 post", "1", 1);
    }

    /** A staff member of the company; gender 1 is male, 2 female. */
    protected long staff(String name, int gender) {
        long basic = unique();
        long id = unique();
        insert("staff_basic_info", "delete from staff_basic_info where id = ?", "id, cid, real_name, gender, is_valid", basic, cid, name, gender, 1);
        insert("staff_info", "delete from staff_info where id = ?", "id, cid, staff_basic_id, staff_name, is_valid", id, cid, basic, name, 1);
        return id;
    }

    /** An exam of the company with one check type and its status (0 unfinished, 1 finished). */
    protected long exam(String beginTime, int checkType, int status) {
        long id = unique();
        insert("phc_physical_check", "delete from phc_physical_check where id = ?", "id, cid, status, begin_time, end_time, work_name, third_org_name, is_valid",
                id, cid, status, beginTime, beginTime, "i17 exam", "i17 hospital", 1);
        insert("phc_physical_check_type", "delete from phc_physical_check_type where id = ?", "id, check_id, check_type, need_check_total, cid",
                unique(), id, checkType, 2, cid);
        return id;
    }

    /** One staff member's result in an exam; returns the result id. */
    protected long result(long exam, long staff, int checkType, int examResult) {
        long data = unique();
        long id = unique();
        insert("phc_physical_check_data", "delete from phc_physical_check_data where id = ?",
                "id, cid, check_id, staff_id, check_type, staff_dept_id, staff_work_id, is_valid", data, cid, exam, staff, checkType, dept, post, 1);
        insert("phc_physical_check_data_result", "delete from phc_physical_check_data_result where id = ?",
                "id, cid, data_id, exam_result, deal_status, create_date, is_valid", id, cid, data, examResult, 0, "2025-01-01", 1);
        return id;
    }

    /** An occupational-disease case of a staff member with one diagnosis. */
    protected long diseaser(long staff, String disease, boolean sure, String diagnosedTime) {
        long id = unique();
        insert("phc_occupational_diseaser", "delete from phc_occupational_diseaser where id = ?", "id, cid, staff_id, is_valid", id, cid, staff, 1);
        insert("phc_occupational_diseaser_detail", "delete from phc_occupational_diseaser_detail where id = ?",
                "id, cid, diseaser_id, disease_name, is_sure, diagnosed_time, check_dept_id, check_work_id, check_type, is_valid",
                unique(), cid, id, disease, sure, diagnosedTime, dept, post, 2, 1);
        return id;
    }

    protected void insert(String table, String delete, String columns, Object... values) {
        jdbc.update("insert into " + table + " (" + columns + ") values (" + "?,".repeat(values.length - 1) + "?)", values);
        cleanUp(delete, values[0]);
    }
}
