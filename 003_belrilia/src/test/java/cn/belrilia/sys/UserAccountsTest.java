/*
 * Integration tests for the user and invitation services that run them against the database and
 * check the rows they leave behind. They cover adding a user with a salted password and role
 * links, forbidding and deleting users by company, linking managers to a role when managers are
 * cleared, the password reminder handler, and invitation search. The company and user helpers
 * insert rows directly with jdbc, using ids from unique(). The company helper also hands cleanUp
 * delete statements that cover every user and role-link row under its cid.
 */
package cn.belrilia.sys;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserInvite;
import cn.belrilia.modules.health.entity.sys.vo.UserFormVO;
import cn.belrilia.modules.health.service.sys.ISysUserInviteService;
import cn.belrilia.modules.health.service.sys.ISysUserService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** User accounts and the password-change reminders (RemindUserChangePassTask-doTask). */
class UserAccountsTest extends BelriliaHealthTest {

    /**
     * Service that adds, forbids, deletes and looks up users; the invitation service below is used
     * only by the invitation search test.
     */
    @Autowired
    private ISysUserService users;
    @Autowired
    private ISysUserInviteService invites;

    /**
     * Inserts a valid company whose user_id is the given user (0 when no manager is wanted) and
     * returns its id. The sys_user and sec_user_role deletes keyed by cid also remove rows that
     * user() inserts and that the services write, since user() registers no delete of its own.
     */
    long company(long userId) {
        long cid = unique();
        jdbc.update("insert into company (id, name, user_id, is_valid) values (?, 'i22 公司', ?, 1)", cid, userId);
        cleanUp("delete from company where id = ?", cid);
        cleanUp("delete from sec_user_role where cid = ?", cid);
        cleanUp("delete from sys_user where cid = ?", cid);
        return cid;
    }

    /**
     * Inserts an allowed, valid user of company cid named "i22-" plus its id. passwordChanged is
     * spliced into the SQL text rather than bound, so callers pass expressions such as NOW() -
     * INTERVAL 4 MONTH to age the password.
     */
    void user(long id, long cid, boolean manager, String passwordChanged) {
        jdbc.update("insert into sys_user (id, cid, username, is_manger, is_forbidden, is_valid, is_default_pwd, pwd_update_time) values (?, ?, ?, ?, 0, 1, 0, " + passwordChanged + ")",
                id, cid, "i22-" + id, manager);
    }

    @Test
    void aNewUserGetsASaltedPasswordAndItsRoles() {
        // The role is only an id placed on the role link; no sec_role row is inserted for it.
        long cid = company(0), role = unique();
        UserFormVO form = new UserFormVO();
        form.setUsername("i22-" + cid);
        form.setPassword("Secret1");
        form.setStaffname("王五");
        SecUserRole userRole = new SecUserRole();
        userRole.setSecRoleId(role);
        form.setUserRoleList(List.of(userRole));

        // addForm is expected to write the new user's id back into form, which the first assertion
        // compares with the stored user.
        users.addForm(form, 22L, cid);

        SysUser user = users.getUserByuserame("i22-" + cid);
        assertEquals(form.getUserid(), user.getId());
        // The stored password must equal the hex SHA-1 of the plain text, salted with the
        // hex-decoded salt kept on the user and iterated 1024 times, so both the salt and the
        // iteration count are checked.
        assertEquals(Encodes.hexEncode(Digests.sha1("Secret1".getBytes(), Encodes.hexDecode(user.getSalt()), 1024)), user.getPassword());
        assertEquals(List.of(role), jdbc.queryForList("select sec_role_id from sec_user_role where sys_user_id = ? and is_valid = 1", Long.class, user.getId()));
        // An unknown username gives null.
        assertNull(users.getUserByuserame("i22-none-" + cid));
    }

    @Test
    void disablingAndDeletingTheUsersOfCompanies() {
        // manager is both the first user's id and the manager that company a names; company b has
        // no manager.
        long manager = unique(), a = company(manager), b = company(0);
        user(manager, a, true, "NOW()");
        user(manager + 1, a, false, "NOW()");
        user(manager + 2, b, false, "NOW()");

        // Forbidding (flag 1) two companies given as a comma-separated cid list reports three
        // users, one per row; re-allowing (flag 0) only b then reports its single user.
        assertEquals(3, users.disableOrEnableUserByCids(a + "," + b, 1, 22L));
        assertEquals(1, users.disableOrEnableUserByCids(String.valueOf(b), 0, 22L));
        assertEquals(1, users.deleteUserByCid(List.of(a), 22L));

        // Each row is rendered as allowed/forbidden plus valid/deleted in id order, so only a's
        // manager ends up deleted, a's other user stays forbidden, and b's user is allowed again.
        assertEquals(List.of("forbidden deleted", "forbidden valid", "allowed valid"), jdbc.queryForList("select concat(if(is_forbidden, 'forbidden', 'allowed'), ' ', if(is_valid, 'valid', 'deleted'))"
                + " from sys_user where id in (?, ?, ?) order by id", String.class, manager, manager + 1, manager + 2));
        assertNull(jdbc.queryForObject("select user_id from company where id = ?", Long.class, a), "the company no longer names the deleted manager");
    }

    @Test
    void replacingTheManagersGivesEachOfThemTheNormalRole() {
        // normal is a role row inserted with the name in the insert; only the first manager is
        // linked to it beforehand.
        long id = unique(), cid = company(0), normal = unique();
        jdbc.update("insert into sec_role (id, rolename, is_valid) values (?, '一般用户', 1)", normal);
        cleanUp("delete from sec_role where id = ?", normal);
        user(id, cid, true, "NOW()");
        user(id + 1, cid, true, "NOW()");
        jdbc.update("insert into sec_user_role (id, sys_user_id, sec_role_id, cid, is_valid) values (?, ?, ?, ?, 1)", unique(), id, normal, cid);

        users.clearUserManger(cid);

        // Both managers must now hold one valid link to that role each; a second link for the
        // already-linked manager would show its id twice.
        assertEquals(List.of(id, id + 1), jdbc.queryForList("select sys_user_id from sec_user_role where cid = ? and sec_role_id = ? and is_valid = 1 order by sys_user_id", Long.class, cid, normal));
    }

    @Test
    void theReminderMarksPasswordsOlderThanThreeMonths() throws Exception {
        long id = unique(), cid = company(0);
        // Passwords changed four and two months ago fall on either side of the three-month limit
        // named by the test.
        user(id, cid, false, "NOW() - INTERVAL 4 MONTH");
        user(id + 1, cid, false, "NOW() - INTERVAL 2 MONTH");

        runHandler("RemindUserChangePassTask-doTask");

        // Only the older user's is_default_pwd is set to true by the handler; the newer one keeps
        // false.
        assertEquals(List.of(true, false), jdbc.queryForList("select is_default_pwd from sys_user where id in (?, ?) order by id", Boolean.class, id, id + 1));
    }

    @Test
    void theInvitationListKeepsToTheSearchedName() {
        long cid = unique();
        // The company id is also used as the first invitation's id, and the second invitation
        // takes the next id.
        jdbc.update("insert into sys_user_invite (id, cid, sys_user_name, invite_state, is_valid) values (?, ?, 'i22-a', 0, 1), (?, ?, 'i22-b', 0, 1)", cid, cid, cid + 1, cid);
        cleanUp("delete from sys_user_invite where cid = ?", cid);
        ParamSeachFieldVO field = new ParamSeachFieldVO();
        // The filter uses the entity property name sysUserName with operator eq, so only an exact
        // name match is kept.
        field.setSearchField("sysUserName");
        field.setSearchOper("eq");
        field.setSearchValue("i22-b");
        JqGridParam grid = new JqGridParam();
        grid.setCid(cid);
        grid.setPage(1);
        grid.setRows(10);
        grid.setPostDatas(List.of(field));

        // Only the invitation named "i22-b" comes back, compared by id.
        assertEquals(List.of(cid + 1), invites.getListByGridParam(grid).getList().stream().map(SysUserInvite::getId).toList());
    }
}
