/*
 * Checks the occupational-health management body services against the database. Member rows go in
 * directly through jdbc with the member helper. The tests then call the member service for counts,
 * the duplicate check and the change log, and the body service to add a body, look it up and edit
 * its basic info. Each result is compared with fixed expectations. Every test takes a fresh
 * company id from unique() and derives row ids from it, so runs do not share rows, and cleanUp is
 * handed deletes keyed by that company id.
 */
package cn.belrilia.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.vo.base.company.HealthManagementInfoVo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Occupational-health management body: its members, their counts and duplicates. */
class ManagementBodyTest extends StaffRecordsTest {

    @Autowired
    private ICompanyFunctionalOrganizationMemberService members;
    @Autowired
    private ICompanyFunctionalOrganizationService bodies;

    /**
     * Writes one member row with is_valid fixed at 1. types is the comma-separated org_staff_type
     * list and memberType may be null. The cleanUp delete covers the whole company, so several
     * calls for one cid hand over the same delete again.
     */
    private void member(long id, long cid, String name, String types, Integer memberType, boolean compliance, String mobile) {
        jdbc.update("insert into company_functional_organization_member (id, cid, staff_name, org_staff_type, member_type, is_compliance_manager, staff_mobile, is_valid) values (?, ?, ?, ?, ?, ?, ?, 1)",
                id, cid, name, types, memberType, compliance, mobile);
        cleanUp("delete from company_functional_organization_member where cid = ?", cid);
    }

    @Test
    void membersAreCountedByRoleAndEmployment() {
        long cid = unique();
        // Type "1" appears in the first and third rows and type "2" in the second and third,
        // giving the two counts of 2. Member types 1 and 2 occur once each, and only the second
        // row is a compliance manager, giving the three 1s expected below.
        member(cid + 1, cid, "负责人", "1", null, false, "13900000001");
        member(cid + 2, cid, "专职", "2", 1, true, "13900000002");
        member(cid + 3, cid, "兼职", "1,2", 2, false, "13900000003");

        HealthManagementInfoVo counts = members.getListHealthManagementInfoVo(List.of(cid), null).get(0);
        assertEquals(List.of(2, 2, 1, 1, 1), List.of(counts.getMajorNum(), counts.getHealthManageNum(),
                counts.getHealthManageZZNum(), counts.getHealthManageJZNum(), counts.getComplianceManageNum()));
    }

    @Test
    void aSecondMemberOfTheSameTypeAndMobileIsRefused() {
        long cid = unique();
        // The stored row carries types "1,2" and the mobile reused below.
        member(cid + 1, cid, "管理员", "1,2", 1, false, "13900000009");
        CompanyFunctionalOrganizationMember again = new CompanyFunctionalOrganizationMember();
        again.setCid(cid);
        again.setStaffName("另一人");
        again.setOrgStaffType("2");
        again.setStaffMobile("13900000009");

        // The new person shares only staff type 2 and the mobile with the stored row and still
        // must be refused. The test expects a RuntimeException with this exact message text, so
        // changing the message wording breaks it.
        assertEquals("已存在相同人员类型和手机号码的人员。", assertThrows(RuntimeException.class, () -> members.updateOrgStaff(again, 1L)).getMessage());
    }

    @Test
    void aMemberAddedIsListedInTheMemberChangeRecords() {
        long cid = unique();
        // Both the member table and its log are cleaned by company id, because adding a member
        // without an id is expected to write to both.
        cleanUp("delete from company_functional_organization_member where cid = ?", cid);
        cleanUp("delete from company_functional_organization_member_log where cid = ?", cid);
        CompanyFunctionalOrganizationMember added = new CompanyFunctionalOrganizationMember();
        added.setCid(cid);
        added.setStaffName("新成员");
        added.setOrgStaffType("2");
        added.setStaffMobile("13900000010");
        members.updateOrgStaff(added, 1L);

        CompanyFunctionalOrganizationMemberLog search = new CompanyFunctionalOrganizationMemberLog();
        search.setCid(cid);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        // Only the staff name of each log row is compared, so the test holds whatever else the log
        // row records about the change.
        assertEquals(List.of("新成员"), members.operateRecords(search, page).getList().stream().map(CompanyFunctionalOrganizationMemberLog::getStaffName).toList());
    }

    @Test
    void theHealthBodyAddedForACompanyIsItsBody() {
        long cid = unique();
        cleanUp("delete from company_functional_organization where cid = ?", cid);

        // The id returned by addHealthOrg must equal the id getFunOrgEHS finds for the same
        // company, so the lookup is expected to return the body just created.
        assertEquals(bodies.addHealthOrg(cid, 1L).getId(), bodies.getFunOrgEHS(cid).getId());
    }

    @Test
    void theBasicInfoChangeRecordNamesEachProofFile() {
        long cid = unique(), file = unique();
        cleanUp("delete from company_functional_organization where cid = ?", cid);
        cleanUp("delete from company_functional_organization_member_log where cid = ?", cid);
        // Two proof files are inserted into the sys_file table of the belrilia_dc schema at ids
        // file and file + 1, both under this company.
        jdbc.update("insert into belrilia_dc.sys_file (id, cid, file_name, is_valid) values (?, ?, '任命书.pdf', 1), (?, ?, '决定.pdf', 1)", file, cid, file + 1, cid);
        cleanUp("delete from belrilia_dc.sys_file where cid = ?", cid);
        CompanyFunctionalOrganization body = new CompanyFunctionalOrganization();
        body.setId(bodies.addHealthOrg(cid, 1L).getId());
        body.setCid(cid);
        // Proof files are referenced as a comma-separated id string, here the two ids just
        // inserted.
        body.setMainPersonAsFirstleaderProvefiles(file + "," + (file + 1));

        bodies.editOrgBasic(body, 1L);

        // queryForObject needs exactly one row, so the edit must write a single log row for this
        // company. Its after_change lists the file names in the order the ids were given, joined
        // by 、 after the label.
        assertEquals("佐证材料：任命书.pdf、决定.pdf", jdbc.queryForObject("select after_change from company_functional_organization_member_log where cid = ?", String.class, cid));
    }
}
