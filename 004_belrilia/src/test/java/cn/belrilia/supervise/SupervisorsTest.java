/*
 * Integration tests for the organisation and user services, the menu, menu-area and permission
 * services, and several job handlers. Each test inserts rows by hand with jdbc under fresh
 * unique() ids and registers a delete for each row with cleanUp. It then calls a service method,
 * or runs a handler by name through runHandler, and reads the outcome back through the service or
 * through plain SQL. The helpers organization and user insert valid rows with fixed defaults,
 * while menuArea and sortDto only build parameter objects.
 */
package cn.belrilia.supervise;

import cn.belrilia.SuperviseTest;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuAreaV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuAreaV3ListParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuV3SortDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuV3SortParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ListParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserV3ListParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuAreaV3Service;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuV3Service;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuAreaV3Vo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.township.TownshipUserV3ListVo;

import com.xxl.job.core.executor.XxlJobExecutor;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Supervisory organisations and users, menus and permissions, and the
 * handlers of users (RemindUserChangePassTask-doTask) and organisations (ScheduleTask-*).
 */
class SupervisorsTest extends SuperviseTest {

    @Autowired
    private IOrganizationService organizations;
    @Autowired
    private IOrganizationUserService users;
    @Autowired
    private ISysPermissionV3Service permissions;
    @Autowired
    private ISysMenuV3Service menus;
    @Autowired
    private ISysMenuAreaV3Service menuAreas;

    /**
     * Inserts a valid organisation of type 1 named "O" plus its id. The delete is only registered
     * here, because callers use the row after this returns.
     */
    private long organization(long pid, int level, long areaId, boolean supervisionUnit) {
        long id = unique();
        jdbc.update("insert into organization (id, pid, name, level, area_id, organization_type, is_supervisionUnit, is_valid) values (?, ?, ?, ?, ?, 1, ?, 1)",
                id, pid, "O" + id, level, areaId, supervisionUnit);
        cleanUp("delete from organization where id = ?", id);
        return id;
    }

    /**
     * Inserts a valid user named "u" plus its id. The keyword search test looks users up by that
     * name.
     */
    private long user(long oid, String tel, boolean forbidden) {
        long id = unique();
        jdbc.update("insert into organization_user (id, oid, username, tel, is_forbidden, is_valid) values (?, ?, ?, ?, ?, 1)", id, oid, "u" + id, tel, forbidden);
        cleanUp("delete from organization_user where id = ?", id);
        return id;
    }

    @Test
    void supervisionUnitsMapTheirAreasAndUsersAreCountedWithoutTheForbidden() {
        long area = unique();
        // Only the level-1 unit is flagged as a supervision unit, while the office below it shares
        // the same area.
        long unit = organization(0, 1, area, true);
        long office = organization(unit, 2, area, false);
        user(office, "13900000001", false);
        user(office, "13900000002", false);
        user(office, "13900000003", true);

        // The office is left out even though it has the same area, because only supervision units
        // are returned.
        assertEquals(List.of(unit), organizations.getSupervisionUnitByAreaId(area).stream().map(Organization::getId).toList());
        // The region map sends the area id to the supervision unit's id.
        assertEquals(unit, organizations.getRegionOrganizationRelaList().get(area));
        // Of the three users, the forbidden one is not counted, which leaves 2.
        assertEquals(2, users.getCountByOid(office));
        assertEquals(Set.of("13900000001", "13900000002"), Set.copyOf(users.getMobilesByOid(office)));
        // A null oid gives an empty list and raises no error.
        assertEquals(List.of(), users.getListByOid(null));
    }

    @Test
    void anAccountsUserIsChosenByARoleItHolds() {
        long account = unique(), other = unique(), role = unique();
        // The user belongs to an organisation id that has no row, and it has no phone number,
        // since only its account and role matter here.
        long user = user(unique(), null, false);
        jdbc.update("update organization_user set account_id = ? where id = ?", account, user);
        // A second user holds role + 1, so that role exists in the table but is not held by this
        // account's user.
        jdbc.update("insert into sys_user_role_v3 (user_id, role_id) values (?, ?), (?, ?)", user, role, other, role + 1);
        cleanUp("delete from sys_user_role_v3 where user_id in (?, ?)", user, other);

        assertEquals(user, users.getUserByAccoundId(account, String.valueOf(role)).getId());
        // Asking with a role the account's user does not hold gives null instead of some other
        // user.
        assertEquals(null, users.getUserByAccoundId(account, String.valueOf(role + 1)));
    }

    @Test
    void townshipUsersOfAnAreaComeWithTheirAreaLevelAndAreFoundByKeyword() {
        long area = unique(), town = unique();
        // The area's level is 4, and every listed user should carry that value as its area level.
        jdbc.update("insert into sys_area (id, name, level, is_valid) values (?, 'A', 4, 1)", area);
        // Organisation type 4 marks the township organisation, while the helper makes type-1
        // organisations.
        jdbc.update("insert into organization (id, name, area_id, organization_type, is_valid) values (?, 'T', ?, 4, 1)", town, area);
        cleanUp("delete from sys_area where id = ?", area);
        cleanUp("delete from organization where id = ?", town);
        long bound = user(town, "13900000011", false), unbound = user(town, null, false);
        jdbc.update("update organization_user set account_id = 5 where id = ?", bound);
        // This user is in the same area but sits in a type-1 organisation, so it must not show up
        // in the township list.
        user(organization(0, 1, area, false), "13900000012", false);

        TownshipUserV3ListParam param = new TownshipUserV3ListParam();
        param.setUserAreaId(area);
        param.setPage(1);
        param.setRows(10);
        List<TownshipUserV3ListVo> list = users.getTownshipUserList(param).getList();
        assertEquals(Set.of(bound, unbound), Set.copyOf(list.stream().map(TownshipUserV3ListVo::getId).toList()));
        TownshipUserV3ListVo first = list.stream().filter(u -> u.getId() == bound).findFirst().orElseThrow();
        // Both users report level 4, taken from the area row and not from their organisation.
        assertEquals(List.of(4, 4), list.stream().map(TownshipUserV3ListVo::getAreaLevel).toList());
        assertEquals("13900000011", first.getTel());
        assertEquals(5L, first.getAccountId());
        // A keyword equal to one username narrows the list to that single user.
        param.setKeyword("u" + unbound);
        assertEquals(List.of(unbound), users.getTownshipUserList(param).getList().stream().map(TownshipUserV3ListVo::getId).toList());
    }

    @Test
    void supervisorsOfAnAreaComeWithTheirNameOrganisationAndForbiddenFlag() {
        long area = unique(), office = unique();
        jdbc.update("insert into sys_area (id, name, level, is_valid) values (?, 'A', 3, 1)", area);
        // This office is type 2, and its area is at level 3.
        jdbc.update("insert into organization (id, name, area_id, organization_type, is_valid) values (?, 'S', ?, 2, 1)", office, area);
        cleanUp("delete from sys_area where id = ?", area);
        cleanUp("delete from organization where id = ?", office);
        long open = user(office, "13900000021", false), forbidden = user(office, null, true);
        jdbc.update("update organization_user set full_name = 'Full' where id = ?", open);

        OrganizationUserV3ListParam param = new OrganizationUserV3ListParam();
        param.setUserAreaId(area);
        param.setPage(1);
        param.setRows(10);
        List<OrganizationUserV3ListVo> list = users.getOrganizationUserList(param).getList();
        // The forbidden user is listed too, and the flag sets it apart from the open one.
        assertEquals(Map.of(open, false, forbidden, true), list.stream().collect(Collectors.toMap(OrganizationUserV3ListVo::getId, OrganizationUserV3ListVo::getIsForbidden)));
        OrganizationUserV3ListVo first = list.stream().filter(u -> u.getId() == open).findFirst().orElseThrow();
        assertEquals(List.of("u" + open, "Full", office), List.of(first.getUsername(), first.getFullName(), first.getOid()));
    }

    @Test
    void aMenusAreasAreListedWithTheirOpenFlagLeavingOutRemovedOnesAndOtherMenus() {
        long menu = unique(), area = unique(), removed = unique();
        // The cleanup also covers menu + 1, which receives a row in the same area below.
        cleanUp("delete from sys_menu_area_v3 where menu_id in (?, ?)", menu, menu + 1);
        menuAreas.insertMenuArea(menuArea(menu, area, 1));
        // This row is inserted with a null open flag and is then deleted through the service, with
        // 7 as the operator id.
        menuAreas.insertMenuArea(menuArea(menu, removed, null));
        menuAreas.insertMenuArea(menuArea(menu + 1, area, 0));
        menuAreas.deleteMenuAreaById(jdbc.queryForObject("select id from sys_menu_area_v3 where menu_id = ? and area_id = ?", Long.class, menu, removed), 7L);

        SysMenuAreaV3ListParam param = new SysMenuAreaV3ListParam();
        param.setMenuId(menu);
        param.setPage(1);
        param.setRows(10);
        List<SysMenuAreaV3Vo> list = menuAreas.selectMenuAreaList(param).getList();
        // Only one row is left: the deleted row is dropped, and so is the row of menu + 1, because
        // the list is filtered by menu id.
        assertEquals(1, list.size());
        assertEquals(menu, list.get(0).getMenuId());
        assertEquals(area, list.get(0).getAreaId());
        assertEquals(1, list.get(0).getIsOpenLowerLevel());
    }

    @Test
    void aSystemsRoutesOfAnAreaLeaveOutTheMenusOfOtherSystems() {
        long area = unique(), mine = unique(), other = unique();
        // This area row lives in the belrilia_dc schema, and its area_id equals its own id.
        jdbc.update("insert into belrilia_dc.sys_area (id, level, area_id, is_valid) values (?, 3, ?, 1)", area, area);
        // The two menus differ only in system_wide, 1 for mine and 2 for the other.
        jdbc.update("insert into sys_menu_v3 (menu_id, system_wide, is_valid) values (?, 1, 1), (?, 2, 1)", mine, other);
        cleanUp("delete from belrilia_dc.sys_area where id = ?", area);
        cleanUp("delete from sys_menu_v3 where menu_id in (?, ?)", mine, other);
        cleanUp("delete from sys_menu_area_v3 where menu_id in (?, ?)", mine, other);
        menuAreas.insertMenuArea(menuArea(mine, area, 0));
        menuAreas.insertMenuArea(menuArea(other, area, 0));

        // Both menus are attached to the area, but asking for system 1 returns only the menu whose
        // system_wide is 1.
        assertEquals(Set.of(mine), menuAreas.selectMenuAreaListByAreaId(1, area));
    }

    private static SysMenuAreaV3AddParam menuArea(long menuId, long areaId, Integer open) {
        SysMenuAreaV3AddParam p = new SysMenuAreaV3AddParam();
        p.setMenuId(menuId);
        p.setAreaId(areaId);
        p.setIsOpenLowerLevel(open);
        return p;
    }

    @Test
    void aUserGetsThePermissionsOfTheValidMenusOfItsRolesAndMenusAreReordered() {
        long user = unique(), role = unique(), parent = unique();
        jdbc.update("insert into sys_role_v3 (role_id, role_name, is_valid) values (?, 'r', 1)", role);
        jdbc.update("insert into sys_user_role_v3 (user_id, role_id) values (?, ?)", user, role);
        long[] menuIds = new long[4];
        // Each row gives the permission string, the system_wide value and the role-menu is_valid
        // flag. The last menu's role link is invalid.
        String[][] menuRows = {{"a:list", "0", "1"}, {"a:edit", "0", "1"}, {"b:list", "1", "1"}, {"c:list", "0", "0"}};
        for (int i = 0; i < 4; i++) {
            menuIds[i] = unique();
            jdbc.update("insert into sys_menu_v3 (menu_id, parent_id, perms, system_wide, order_num, is_valid) values (?, ?, ?, ?, ?, 1)",
                    menuIds[i], parent, menuRows[i][0], Integer.valueOf(menuRows[i][1]), i + 1);
            jdbc.update("insert into sys_role_menu_v3 (role_id, menu_id, is_valid) values (?, ?, ?)", role, menuIds[i], Integer.valueOf(menuRows[i][2]));
        }
        cleanUp("delete from sys_role_menu_v3 where role_id = ?", role);
        cleanUp("delete from sys_user_role_v3 where role_id = ?", role);
        cleanUp("delete from sys_role_v3 where role_id = ?", role);
        cleanUp("delete from sys_menu_v3 where parent_id = ?", parent);

        // System 0 gives both a-permissions, c:list is dropped for its invalid role link, and
        // b:list belongs to system 1.
        assertEquals(Set.of("a:list", "a:edit"), permissions.getMenuPermission(0, user));
        assertEquals(Set.of("b:list"), permissions.getMenuPermission(1, user));
        // A null system gives no permissions at all.
        assertTrue(permissions.getMenuPermission(null, user).isEmpty());

        SysMenuV3SortParam sort = new SysMenuV3SortParam();
        sort.setLoginUserId(7L);
        // The order numbers start at 1 to 4, and this call swaps the first two, so menu 1 gets 1
        // and menu 0 gets 2.
        sort.setList(List.of(sortDto(menuIds[0], 2), sortDto(menuIds[1], 1)));
        assertTrue(menus.modifySortingMenu(sort));
        // Equal order numbers would be broken by the higher menu_id first. Here the result is
        // menus 1, 0, 2, 3.
        assertEquals(List.of(menuIds[1], menuIds[0], menuIds[2], menuIds[3]),
                jdbc.queryForList("select menu_id from sys_menu_v3 where parent_id = ? order by order_num, menu_id desc", Long.class, parent));
        // After the drag call, menu 3 sits right after menu 1 and before menu 0, and menu 2 moves
        // to the end.
        assertTrue(menus.dragMenu(menuIds[3], menuIds[1], parent, menuIds[0], 7L));
        assertEquals(List.of(menuIds[1], menuIds[3], menuIds[0], menuIds[2]),
                jdbc.queryForList("select menu_id from sys_menu_v3 where parent_id = ? order by order_num, menu_id desc", Long.class, parent));
    }

    private static SysMenuV3SortDto sortDto(long menuId, int orderNum) {
        SysMenuV3SortDto dto = new SysMenuV3SortDto();
        dto.setMenuId(menuId);
        dto.setOrderNum(orderNum);
        return dto;
    }

    @Test
    void passwordReminderMarksOnlyUsersWithTimedResetWhosePasswordIsOlderThanThreeMonths() throws Exception {
        long oid = unique();
        long old = user(oid, null, false), recent = user(oid, null, false), untimed = user(oid, null, false);
        // Only this user has timed reset switched on together with a password older than three
        // months.
        jdbc.update("update organization_user set timed_password_reset = 1, is_default_pwd = 0, pwd_update_time = now() - interval 4 month where id = ?", old);
        jdbc.update("update organization_user set timed_password_reset = 1, is_default_pwd = 0, pwd_update_time = now() - interval 1 month where id = ?", recent);
        jdbc.update("update organization_user set timed_password_reset = 0, is_default_pwd = 0, pwd_update_time = now() - interval 4 month where id = ?", untimed);

        // The handler is run by its registered name and marks matching users through
        // is_default_pwd.
        runHandler("RemindUserChangePassTask-doTask");

        // The recent user is too new and the untimed user has timed reset off, so only the old
        // user gets marked.
        assertEquals(List.of(old), jdbc.queryForList("select id from organization_user where oid = ? and is_default_pwd = 1", Long.class, oid));
    }

    @Test
    void aUserStillHoldingTheDefaultPasswordIsMarkedAsSuch() {
        long id = user(unique(), null, false);
        // setPasswordInfo fills a new user with the salt and password derived from the literal
        // password, and those values are then stored with the flag cleared.
        OrganizationUser withDefault = users.setPasswordInfo(new OrganizationUser(), "Zjs@2022");
        jdbc.update("update organization_user set salt = ?, password = ?, is_default_pwd = 0 where id = ?", withDefault.getSalt(), withDefault.getPassword(), id);

        users.isDefaultPwdList();

        // The check recognises the stored password as the default one and sets the flag back to
        // true.
        assertEquals(true, jdbc.queryForObject("select is_default_pwd from organization_user where id = ?", Boolean.class, id));
    }

    @Test
    void ancestorTreeHandlerWritesEachOrganisationsPathOfAncestors() throws Exception {
        // The three organisations form a chain of root, child and grandchild, each in a fresh
        // area.
        long root = organization(0, 0, unique(), false);
        long child = organization(root, 1, unique(), false);
        long grandchild = organization(child, 2, unique(), false);

        runHandler("ScheduleTask-generateAllOrganizationAncestorIdTree");
        // This only checks that a second handler is registered under that name; it is not run.
        assertNotNull(XxlJobExecutor.loadJobHandler("ScheduleTask-checkComExpireDateSendMsg"));

        // The path lists the ancestor ids from the root down, each followed by a comma. For ids
        // 10, 11 and 12 the grandchild's path would be "10,11,".
        assertEquals(root + ",", jdbc.queryForObject("select tree_path from organization where id = ?", String.class, child));
        assertEquals(root + "," + child + ",", jdbc.queryForObject("select tree_path from organization where id = ?", String.class, grandchild));
    }

    @Test
    void delegateTreeHandsEachAreaToItsFirstDelegateOrganisationAndSkipsAreasWithoutOne() {
        long province = unique(), city = unique(), county = unique(), street = unique();
        // Each area fills the id columns of its own level and of every level above it, which
        // builds a province, city, county and street chain.
        String area = "insert into sys_area (id, name, level, province_id, city_id, area_id, street_id, is_valid) values (?, 'a', ?, ?, ?, ?, ?, 1)";
        jdbc.update(area, province, 1, province, null, null, null);
        jdbc.update(area, city, 2, province, city, null, null);
        jdbc.update(area, county, 3, province, city, county, null);
        jdbc.update(area, street, 4, province, city, county, street);
        cleanUp("delete from sys_area where id in (?, ?, ?, ?)", province, city, county, street);
        long p = organization(0, 1, province, false), c = organization(0, 2, city, false);
        long one = organization(0, 3, county, false), two = organization(0, 3, county, false);
        // Four organisations become delegates, two of them at the county level. The street has no
        // delegate organisation.
        jdbc.update("update organization set is_delegate = 1 where id in (?, ?, ?, ?)", p, c, one, two);
        // The county delegate with the smaller id counts as the first one.
        long first = Math.min(one, two), second = Math.max(one, two);

        assertTrue(organizations.maintenanceDelegateInnerTreePath(1));

        String sql = "select concat_ws('/', delegate_pid, delegate_tree_path) from organization where id = ?";
        // The province delegate gets the fixed parent value shown and an empty path.
        assertEquals("1000/", jdbc.queryForObject(sql, String.class, p));
        // The city delegate's parent is the province delegate, and its path is that delegate's id
        // followed by a comma.
        assertEquals(p + "/" + p + ",", jdbc.queryForObject(sql, String.class, c));
        // The first county delegate hangs under the city delegate, and its path holds both
        // ancestors.
        assertEquals(c + "/" + p + "," + c + ",", jdbc.queryForObject(sql, String.class, first));
        // The second county delegate is skipped. Both of its columns stay null, and concat_ws
        // leaves null values out, which gives an empty result.
        assertEquals("", jdbc.queryForObject(sql, String.class, second));
    }
}
