/*
 * Checks the department, work-area and company-role services. Departments come from the org helper
 * of StaffRecordsTest; its fourth and fifth arguments carry the parent id and the ancestor ids
 * joined by commas. Staff and posts come from the staff and work helpers. Areas, area-post links
 * and role relations are inserted with plain SQL, and each test reads the outcome back through the
 * service or with SQL.
 */
package cn.belrilia.staff;

import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.company.role.ICompanyRoleRelationService;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfoParseVo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Departments, work areas and company roles. */
class DepartmentsTest extends StaffRecordsTest {

    @Autowired
    private ICompanyOrganizationService organizations;
    @Autowired
    private ICompanyAreaService areas;
    @Autowired
    private ICompanyRoleRelationService roles;

    @Test
    void theDepartmentTreeListsEveryDescendantAndCountsItsStaff() {
        // A three-level chain root, shop, line, with ids cid+1 to cid+3. Two staff belong to shop.
        long cid = unique(), root = cid + 1, shop = cid + 2, line = cid + 3;
        org(root, cid, "生产部", null, null);
        org(shop, cid, "车间", root, "" + root);
        org(line, cid, "班组", shop, root + "," + shop);
        staff(cid + 10, cid, "甲", "330100199001011234", 1, shop, false, null, 1);
        staff(cid + 20, cid, "乙", "330100199202022345", 2, shop, false, null, 1);

        List<CompanyOrganization> below = organizations.getAllChildrenCompanyOrganizationsByPid(root, cid);
        // Both descendants of root are expected, including the grandchild, as shop then line.
        assertEquals(List.of(shop, line), below.stream().map(CompanyOrganization::getId).toList());
        // Only shop has staff, so the count map holds only shop, with 2.
        assertEquals(Map.of(shop, 2), organizations.getAllDeptStaffNum(cid));
        assertEquals("车间", organizations.getOrgNameById(shop));
    }

    @Test
    void aDepartmentMovedToTheTopTakesItsSubDepartmentsAlong() {
        long cid = unique(), root = cid + 1, shop = cid + 2, line = cid + 3;
        org(root, cid, "生产部", null, null);
        org(shop, cid, "车间", root, "" + root);
        org(line, cid, "班组", shop, root + "," + shop);
        // An update with only the id set moves shop to the top.
        CompanyOrganization moved = new CompanyOrganization();
        moved.setId(shop);

        organizations.updateOrgSubmit(moved, 1L);

        // line's path changes from root,shop to just shop, and its level becomes 2, one below the
        // moved department.
        assertEquals(Map.of("level", 2, "tree_path", "" + shop), jdbc.queryForMap("select level, tree_path from company_organization where id = ?", line));
    }

    @Test
    void deletingAnImportedDepartmentDeletesTheLevelsImportedBelowIt() throws Exception {
        long cid = unique();
        cleanUp("delete from company_organization where cid = ?", cid);
        // Writes a temporary .xls with a title row, a header row and one data row naming three
        // departments joined by dashes.
        File file = File.createTempFile("orgs", ".xls");
        file.deleteOnExit();
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            HSSFSheet sheet = book.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("部门");
            sheet.createRow(1).createCell(0).setCellValue("部门名称");
            sheet.createRow(2).createCell(0).setCellValue("生产部-车间-班组");
            book.write(out);
        }

        // The importer reads the file by its URI and is expected to create a level-1 department
        // for the company.
        organizations.getCompanyOrganizationDataFromExcel(file.toURI().toString(), cid, 1L);

        CompanyOrganization root = new CompanyOrganization();
        root.setId(jdbc.queryForObject("select id from company_organization where cid = ? and level = 1", Long.class, cid));
        // Deleting the level-1 department is expected to leave no valid department, so the levels
        // imported below it go too.
        organizations.delete(root, 1L);
        assertEquals(List.of(), jdbc.queryForList("select organization_name from company_organization where cid = ? and is_valid = 1", String.class, cid));
    }

    @Test
    void aDepartmentAddedByCodeIsFoundByItsCode() {
        long cid = unique();
        cleanUp("delete from company_organization where cid = ?", cid);
        // Adds a department with code D followed by cid and name 装配部.
        long id = organizations.addCompanyOrganizationByCode(cid, "D" + cid, "装配部").getId();

        CompanyOrganization found = organizations.companyOrganizationService(cid, "D" + cid);
        // The department found by its code is expected to have the same id and name, at level 1.
        assertEquals(List.of(id, "装配部", (byte) 1), List.of(found.getId(), found.getOrganizationName(), found.getLevel()));
    }

    @Test
    void draggingAnAreaBeforeAnotherShiftsTheOnesBetween() {
        // Three areas a, b and c with sort values 1, 2 and 3.
        long cid = unique(), a = cid + 1, b = cid + 2, c = cid + 3;
        int sort = 1;
        for (long id : new long[]{a, b, c}) {
            jdbc.update("insert into company_area (id, cid, area_name, pid, level, sort, is_valid) values (?, ?, ?, 0, 2, ?, 1)", id, cid, "区域" + id, sort++);
            cleanUp("delete from company_area where id = ?", id);
        }

        // Dragging c before a gives c sort 1, while a and b move down to 2 and 3.
        areas.drag(c, a, "prev", 1L);

        String sortOf = "select sort from company_area where id = ?";
        assertEquals(List.of(2, 3, 1), List.of(jdbc.queryForObject(sortOf, Integer.class, a), jdbc.queryForObject(sortOf, Integer.class, b), jdbc.queryForObject(sortOf, Integer.class, c)));
    }

    @Test
    void anAreasChildrenAreEveryAreaBelowIt() {
        long cid = unique(), site = cid + 1, hall = cid + 2, room = cid + 3;
        // site has no path, hall's path is site, and room's path is site,hall.
        String[][] rows = {{"" + site, null}, {"" + hall, "" + site}, {"" + room, site + "," + hall}};
        for (String[] row : rows) {
            jdbc.update("insert into company_area (id, cid, area_name, tree_path, is_valid) values (?, ?, ?, ?, 1)", Long.valueOf(row[0]), cid, "区域" + row[0], row[1]);
            cleanUp("delete from company_area where id = ?", Long.valueOf(row[0]));
        }

        // Both areas below site are expected; the list is sorted because its order is not part of
        // the check.
        assertEquals(List.of(hall, room), areas.getChildrenListByPid(site).stream().map(CompanyArea::getId).sorted().toList());
    }

    @Test
    void anAreasPostsCountOwnAndThirdPartyStaffOnPost() {
        long cid = unique(), dept = cid + 1, weld = cid + 2, area = cid + 3;
        org(dept, cid, "车间", null, null);
        // The post weld belongs to the department and is tied to the area through work_area_info.
        work(weld, cid, "焊工", dept, "1");
        jdbc.update("insert into work_area_info (id, cid, company_area_id, work_info_id, is_valid) values (?, ?, ?, ?, 1)", cid + 4, cid, area, weld);
        cleanUp("delete from work_area_info where id = ?", cid + 4);
        staff(cid + 10, cid, "甲", "330100199001011234", 1, dept, false, weld, 1);
        staff(cid + 20, cid, "乙", "330100199202022345", 2, dept, true, weld, 1);
        // The expected counts are 2 on post, 1 own and 1 third-party. They take the first two
        // staff rows and leave out the third, whose last helper argument is 2 instead of 1.
        staff(cid + 30, cid, "丙", "330100198503033456", 1, dept, false, weld, 2);

        // The area's posts are read as page 1 with 10 rows, which holds this one post.
        AreaWorkInfoParseVo post = areas.getAreaWorkInfo(List.of(area), 1, 10).getList().get(0);
        assertEquals(weld, post.getWorkId());
        assertEquals(2L, post.getNum());
        assertEquals(1L, post.getComNum());
        assertEquals(1L, post.getThirdNum());
    }

    @Test
    void theProfessionalRoleIsHeldOnlyWhereItWasGiven() {
        long cid = unique();
        // Adds a relation whose id equals cid, with role 3.
        jdbc.update("insert into company_role_relation (id, cid, role_id) values (?, ?, 3)", cid, cid);
        cleanUp("delete from company_role_relation where id = ?", cid);

        // Role 3 counts as professional for cid. A company without a relation and a null company
        // both yield false.
        assertTrue(roles.hasProfessionalRole(cid));
        assertFalse(roles.hasProfessionalRole(cid + 1));
        assertFalse(roles.hasRole(null, 3L));
        assertEquals(3L, roles.getById(cid).getRoleId());
    }
}
