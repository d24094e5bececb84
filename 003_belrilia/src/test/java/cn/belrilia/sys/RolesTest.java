/*
 * Tests role and permission services in two settings. First, a role saved through editForm with
 * one permission, then read back as permission groups, role details, data scopes and user-role
 * summaries. Second, the v3 menu tables: menu permissions by system, role permissions, and default
 * role assignment. The permission tree is group, then node group + 1, then edit group + 2 (type 1)
 * and view group + 3 (type 2).
 */
package cn.belrilia.sys;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecRolePermission;
import cn.belrilia.modules.health.entity.sys.vo.RoleFormVO;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionGroup;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO;
import cn.belrilia.modules.health.entity.sys.vo.UserDataScope;
import cn.belrilia.modules.health.service.sys.ISecPermissionService;
import cn.belrilia.modules.health.service.sys.ISecRolePermissionService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysUserService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Roles and permissions: a role's permissions with their edit and view details, data scopes and the v3 menus of a user. */
class RolesTest extends BelriliaHealthTest {

    @Autowired
    private ISecPermissionService permissions;
    @Autowired
    private ISecRolePermissionService rolePermissions;
    @Autowired
    private ISysUserService users;
    @Autowired
    private ISecUserRoleService userRoles;

    @Test
    void aSavedRoleGrantsItsPermissionDetailsAndItsDataScope() {
        long group = unique(), staff = unique(), user = unique(), cid = unique();
        // The node has no code or type. Its two children carry the codes, with type 1 for edit and
        // type 2 for view.
        jdbc.update("insert into sec_permission (id, parent_id, name, code, type, is_valid) values (?, ?, 'i22 人员', null, null, 1), (?, ?, '编辑', 'i22:edit', 1, 1), (?, ?, '查看', 'i22:view', 2, 1)",
                group + 1, group, group + 2, group + 1, group + 3, group + 1);
        cleanUp("delete from sec_permission where id in (?, ?, ?)", group + 1, group + 2, group + 3);
        RoleFormVO form = new RoleFormVO();
        form.setRolename("i22 角色");
        // Data scope 3 is checked again through the user's scopes and the role summary.
        form.setDataScope(3);
        SecRolePermission view = new SecRolePermission();
        view.setSecPermissionId(group + 3);
        // Only the view permission is granted, and the edit permission is expected to be absent
        // downstream.
        form.setRpList(List.of(view));

        // The saved role's id is only known after editForm returns, so its cleanup follows the
        // call.
        SecRole role = rolePermissions.editForm(form, 22L, cid);
        cleanUp("delete from sec_role where cid = ?", cid);
        cleanUp("delete from sec_role_permission where sec_role_id = ?", role.getId());
        // The sys_user row links user to staff, because data scopes are looked up by staff id.
        jdbc.update("insert into sys_user (id, cid, staff_id, is_valid) values (?, ?, ?, 1)", user, cid, staff);
        jdbc.update("insert into sec_user_role (id, sys_user_id, sec_role_id, cid, is_valid) values (?, ?, ?, ?, 1)", unique(), user, role.getId(), cid);
        cleanUp("delete from sys_user where id = ?", user);
        cleanUp("delete from sec_user_role where sys_user_id = ?", user);

        SecPermissionParam query = new SecPermissionParam();
        query.setParentId(group);
        Map<Long, SecPermissionGroup> groups = permissions.getPermissionGroups(query);
        // Groups are keyed by node id, and the node's detail holds its edit and view permission
        // ids.
        assertEquals(List.of(group + 2, group + 3), List.of(groups.get(group + 1).getDetail().getPermissionEditId(), groups.get(group + 1).getDetail().getPermissionViewId()));
        // The items of node group + 1 come back in the order edit, then view, each as
        // name:code:type.
        assertEquals(List.of("编辑:i22:edit:1", "查看:i22:view:2"), permissions.getSecPermissionItemList(List.of(group + 1)).stream()
                .map(p -> p.getName() + ":" + p.getCode() + ":" + p.getType()).toList());
        // Adding the role id narrows the details to the one permission the role was granted.
        query.setRoleId(role.getId());
        assertEquals(List.of(group + 3), permissions.getRolePermissionDetailList(query).stream().map(v -> v.getPermissionDetailId()).toList());
        List<UserDataScope> scopes = users.getAllDataScopeInfo(staff);
        assertEquals(1, scopes.size());
        assertEquals("i22:view", scopes.get(0).getPermissionCode());
        assertEquals(3, scopes.get(0).getScope().intValue());
        List<SecUserRoleVO> roles = userRoles.getUserRoleAndPermissionsByUserId(user);
        // permissionCodes is compared with the single string i22:view.
        assertEquals(List.of(role.getId(), "i22 角色", 3, "i22:view"), List.of(roles.get(0).getRoleId(), roles.get(0).getRolename(), roles.get(0).getDataScope(), roles.get(0).getPermissionCodes()),
                "the edit permission the role was not given is left out");
    }

    @Test
    void aUsersMenusAndTheDefaultRoleOfVersionThree() {
        long user = unique(), role = unique(), menu = unique();
        jdbc.update("insert into sys_role_v3 (role_id, role_name, is_valid) values (?, 'i22', 1)", role);
        // Menus a and b belong to system 9 and c to system 8. All three are linked to the role
        // below.
        jdbc.update("insert into sys_menu_v3 (menu_id, menu_code, menu_type, perms, system_wide, is_valid) values (?, 'i22a', 'C', 'i22:a', 9, 1), (?, 'i22b', 'F', 'i22:b', 9, 1), (?, 'i22c', 'C', 'i22:c', 8, 1)",
                menu, menu + 1, menu + 2);
        jdbc.update("insert into sys_role_menu_v3 (role_id, menu_id, is_valid) values (?, ?, 1), (?, ?, 1), (?, ?, 1)", role, menu, role, menu + 1, role, menu + 2);
        jdbc.update("insert into sys_user_role_v3 (user_id, role_id) values (?, ?)", user, role);
        cleanUp("delete from sys_role_v3 where role_id = ?", role);
        cleanUp("delete from sys_menu_v3 where menu_id in (?, ?, ?)", menu, menu + 1, menu + 2);
        cleanUp("delete from sys_role_menu_v3 where role_id = ?", role);
        // user + 1 is covered because its default role row is inserted by the service, not by the
        // test.
        cleanUp("delete from sys_user_role_v3 where user_id in (?, ?)", user, user + 1);

        // Filtering by system 9 keeps a and b. getRolePermission applies no system filter and
        // returns all three.
        assertEquals(Set.of("i22:a", "i22:b"), permissions.getMenuPermission(9, user));
        assertEquals(Set.of("i22:a", "i22:b", "i22:c"), permissions.getRolePermission(user));
        assertTrue(permissions.getAllMenuPermission(8).contains("i22:c"));
        // user already has a v3 role and gets no new row. user + 1 is called twice and must still
        // end with a single default row.
        permissions.judgeAndInsertSysUserRoleV3(user);
        permissions.judgeAndInsertSysUserRoleV3(user + 1);
        permissions.judgeAndInsertSysUserRoleV3(user + 1);
        // The expected ids are role for user and 3000 for user + 1, ordered by user id.
        assertEquals(List.of(role, 3000L), jdbc.queryForList("select role_id from sys_user_role_v3 where user_id in (?, ?) order by user_id", Long.class, user, user + 1),
                "a user without a v3 role gets the default one, once");
        assertFalse(permissions.judgeCurrentIsNewCompany(user));
    }
}
