/*
 * Declares staff and company-organization operations without the shared base service. Staff are
 * found by id or by work number with a company id, and organizations by company and code.
 * Organization updates come in a plain form and an IncludeNull form.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;

import java.util.List;

public interface IHuaDongStaffImportService {
    StaffInfo addHuaDongStaff(StaffInfo target);

    StaffInfo getHuaDongStaffById(Long id);

    StaffInfo updateHuaDongStaff(StaffInfo target);

    StaffInfo getStaffInfoByWorkNo(String workNo, Long cid);

    CompanyOrganization getCompanyOrganizationByCode(Long cid, String code);

    CompanyOrganization addCompanyOrganizationByCode(CompanyOrganization companyOrganization);

    void upateCompanyOrganization(CompanyOrganization companyOrganization);

    List<CompanyOrganization> getAllCompanyOrganizations(Long companyId);

    List<CompanyOrganization> getAllCompanyOrganizationsHasCode(Long companyId);

    void upateCompanyOrganizationIncludeNull(CompanyOrganization companyOrganization);

    /**
     * Returns StaffShowInfo views, not StaffInfo entities.
     */
    List<StaffShowInfo> getAllStaffInfoNotIncludeNullWorkNo(Long companyId);

    void updateCurrentStaffWorkRoleNotWorkedByStaffId(Long id);
}
