/*
 * Inserts linked rows for this package's tests straight through jdbc: a company, organisation
 * nodes, posts, and a staff member spread over four tables. Each insert is paired with a delete
 * statement passed to cleanUp. The staff helper derives the ids of its secondary rows from the
 * staff id by fixed offsets. A test creates a company and its organisation nodes and posts first,
 * then passes their ids to staff as cid, orgId and workId.
 */
package cn.belrilia.staff;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;

/**
 * Rows of the company, department, post and staff tables for the tests of this package; names and id
 * cards are stored encrypted, as the staff services write and look them up.
 */
abstract class StaffRecordsTest extends BelriliaHealthTest {

    /**
     * Name and unified code are built from the id; for example, id 5 gives 测试企业5 and UCC5. The row
     * is always stored as valid with the current time.
     */
    void company(long id, String creditSupervise, boolean radioactive) {
        jdbc.update("insert into company (id, name, unified_social_cc, credit_supervise_source, is_exist_radioactivity, is_valid, create_date) values (?, ?, ?, ?, ?, 1, now())",
                id, "测试企业" + id, "UCC" + id, creditSupervise, radioactive);
        cleanUp("delete from company where id = ?", id);
    }

    /**
     * The level is derived from pid: a null pid gives level 1 and any parent gives level 2.
     * treePath is stored as passed and is not computed from pid.
     */
    void org(long id, long cid, String name, Long pid, String treePath) {
        jdbc.update("insert into company_organization (id, cid, organization_name, pid, tree_path, level, order_num, is_valid) values (?, ?, ?, ?, ?, ?, 1, 1)",
                id, cid, name, pid, treePath, pid == null ? 1 : 2);
        cleanUp("delete from company_organization where id = ?", id);
    }

    /**
     * harmIds is stored as one string in harm_fanctor_ids, exactly as the caller formats it.
     */
    void work(long id, long cid, String name, long orgId, String harmIds) {
        jdbc.update("insert into work_role_info (id, cid, work_name, org_id, harm_fanctor_ids, is_valid, serial) values (?, ?, ?, ?, ?, 1, 1)", id, cid, name, orgId, harmIds);
        cleanUp("delete from work_role_info where id = ?", id);
    }

    /** A staff member with basic info (id + 100), basic work (id + 200) and a current main post (id + 300). */
    void staff(long id, long cid, String name, String idCard, int gender, long orgId, boolean thirdParty, Long workId, int status) {
        // Name and id card go through SpringEncryptUtils before storage, so the services under
        // test only match them in their encrypted form. Staff 40 gets basic info row 140.
        jdbc.update("insert into staff_basic_info (id, cid, real_name, id_card, gender, is_valid) values (?, ?, ?, ?, ?, 1)",
                id + 100, cid, SpringEncryptUtils.encrypt(name), SpringEncryptUtils.encrypt(idCard), gender);
        // staff_basic_id points at the basic info row written just above, and the name is
        // encrypted a second time for this table.
        jdbc.update("insert into staff_info (id, cid, staff_basic_id, staff_name, org_id, is_third_party, is_valid, create_date, update_date) values (?, ?, ?, ?, ?, ?, 1, now(), now())",
                id, cid, id + 100, SpringEncryptUtils.encrypt(name), orgId, thirdParty);
        // The work number is NO plus the id; for example, staff 40 gets NO40.
        jdbc.update("insert into staff_basic_work (id, cid, staff_id, org_id, work_no, is_radiation, is_valid) values (?, ?, ?, ?, ?, 0, 1)", id + 200, cid, id, orgId, "NO" + id);
        // is_history 0 with a fixed begin date makes this the current post. workId is a Long and
        // may be null for a staff member without a post.
        jdbc.update("insert into staff_work_role (id, cid, staff_id, org_id, work_role_id, status, work_property, is_history, is_third_party, is_valid, begin_time) values (?, ?, ?, ?, ?, ?, 1, 0, ?, 1, '2023-03-01')",
                id + 300, cid, id, orgId, workId, status, thirdParty);
        cleanUp("delete from staff_info where id = ?", id);
        cleanUp("delete from staff_basic_info where id = ?", id + 100);
        // These deletes key on staff_id rather than the offset ids, so they also remove rows the
        // services add for this staff member.
        cleanUp("delete from staff_basic_work where staff_id = ?", id);
        cleanUp("delete from staff_work_role where staff_id = ?", id);
        // This helper inserts no change-log rows, so this delete only catches rows written during
        // a test.
        cleanUp("delete from staff_field_change_log where staff_id = ?", id);
    }
}
