package cn.belrilia.modules.health.task;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberCertService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateNameService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;

import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class CertificateStaffDetailTask {

    /**
     * With check = false, Dubbo does not fail startup when no provider for this service is
     * available yet.
     */
    @DubboReference(check = false)
    IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;

    @Autowired
    private ICompanyFunctionalOrganizationMemberService iCompanyFunctionalOrganizationMemberService;

    @DubboReference
    private ICompanyFunctionalOrganizationMemberCertService memberCertService;

    @DubboReference
    private ICertificateNameService certificateNameService;

    @DubboReference
    INewBusinessDataUpdateRefreshService newBusinessDataUpdateRefreshService;

    @Autowired
    ICompanyService companyService;

    @XxlJob("CertificateTask-AutoAddCer")
    public void CertificateTask() {
        // Every company id returned here is processed in turn, and the size of the list gives the
        // progress total.
        List<Long> cids = companyService.getCids();
        int total = cids.size();
        int count = 0;

        for (Long cid : cids) {
            count++;
            // Progress is logged for the first company, every 1000th company and the last one;
            // with 2500 companies the lines appear at 1, 1000, 2000 and 2500, the last showing
            // 2500*100/2500 = 100%.
            if (count % 1000 == 0 || count == 1 || count == total) {
                log.info("证书自动关联任务进度: {}/{} ({}%)", count, total, count * 100 / total);
            }

            // The try wraps the whole company, so an exception ends only that company's
            // certificates and the loop moves to the next cid.
            try {
                List<CertificateStaffDetail> certificateStaffDetails = certificateStaffDetailService.selectAutoData(cid);

                for (CertificateStaffDetail validCertificate : certificateStaffDetails) {
                    // Set once a matching linked certificate is found; it ends the paging loop and
                    // makes the record be skipped.
                    boolean hasAdd = false;
                    String staffName = validCertificate.getStaffName();
                    Date validityDate = validCertificate.getValidityDate();
                    Date certCreateDate = validCertificate.getCertCreateDate();

                    // When no member has this staff name the duplicate check is skipped entirely
                    // and the record goes straight to member creation.
                    CompanyFunctionalOrganizationMember me = iCompanyFunctionalOrganizationMemberService.getByStaffName(cid, staffName);
                    if (me != null) {
                        Long id = me.getId();

                        // Skip certificates already linked to this member
                        int pageNum = 1;
                        PageInfo<CompanyFunctionalOrganizationMemberCert> pageInfo;
                        do {
                            // pageNum++ is a post-increment, so the first request asks for page 1
                            // and each later pass asks for the next page.
                            JqGridParam jqGridParam = new JqGridParam(10, pageNum++);
                            // Linked certificates are read page by page, up to 10 at a time.
                            pageInfo = memberCertService.memberCertList(id, jqGridParam);
                            List<CompanyFunctionalOrganizationMemberCert> list = pageInfo.getList();
                            if (list != null) {
                                for (CompanyFunctionalOrganizationMemberCert companyFunctionalOrganizationMemberCert : list) {
                                    // A linked certificate counts as the same one only when both
                                    // the validity date and the certificate creation date are
                                    // equal.
                                    if (companyFunctionalOrganizationMemberCert.getValidityDate().equals(validityDate)
                                            && certCreateDate.equals(companyFunctionalOrganizationMemberCert.getCertCreateDate())) {
                                        hasAdd = true;
                                    }
                                }
                            }
                        } while (!hasAdd && pageInfo.isHasNextPage());

                        if (hasAdd) {
                            continue;
                        }
                    }

                    Long certId = validCertificate.getCertId();
                    // The certificate type's name is looked up by the record's certId and drives
                    // the deletion choice below.
                    CertificateName certificateName = certificateNameService.getById(certId);
                    String certName = certificateName.getName();
                    List<CompanyFunctionalOrganizationMember> listByExample = iCompanyFunctionalOrganizationMemberService
                            .selectCerType(cid, staffName);

                    if (listByExample != null) {
                        listByExample.forEach((data) -> {
                            // Existing members with this staff name are deleted when the name
                            // equals the first fixed certificate name and their managerCert flag
                            // is 1, or the second name and their leaderCert flag is 1; each
                            // deletion posts its own refresh messages.
                            if (certName.equals("职业健康管理人员职业卫生管理培训合格证书") && data.getManagerCert() == 1) {
                                iCompanyFunctionalOrganizationMemberService.delete(data, cid);
                                businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15});
                                newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, new NewComplianceCodeEnum[]{NewComplianceCodeEnum.CODE03, NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15});
                            } else if (certName.equals("主要负责人职业卫生管理培训合格证书") && data.getLeaderCert() == 1) {
                                iCompanyFunctionalOrganizationMemberService.delete(data, cid);
                                businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15});
                                newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, new NewComplianceCodeEnum[]{NewComplianceCodeEnum.CODE03, NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15});
                            }
                        });
                    }

                    CompanyFunctionalOrganizationMember member = new CompanyFunctionalOrganizationMember();
                    member.setStaffName(staffName);
                    member.setCid(cid);

                    // certId 12 sets orgStaffType "1"; certId 13 sets memberType 2 and
                    // orgStaffType "2"; any other certId leaves both fields unset.
                    if (validCertificate.getCertId() == 12) {
                        member.setOrgStaffType("1");
                    } else if (validCertificate.getCertId() == 13) {
                        member.setMemberType((byte) 2);
                        member.setOrgStaffType("2");
                    }

                    member.setIsAutoGenerated((byte) 1);
                    member.setIsValid(true);
                    // The id returned by updateOrgStaff is the member the certificate gets related
                    // to below.
                    Long memberId = iCompanyFunctionalOrganizationMemberService.updateOrgStaff(member, cid);

                    businessDataUpdateRefreshService.addBusinessDataUpdateMsg(member.getCid(), null, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15});
                    newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(member.getCid(), null, new NewComplianceCodeEnum[]{NewComplianceCodeEnum.CODE03, NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15});

                    // The relation uses the record's own id, not its certId, passed as a string.
                    Long cerIds = validCertificate.getId();
                    // A failed relation is only logged; the refresh messages after it are still
                    // posted and the next record is processed.
                    try {
                        memberCertService.relateCert(cid, memberId, String.valueOf(cerIds), cid);
                    } catch (Exception e) {
                        log.error("关联证书失败，失败原因: " + e.getMessage() + "失败企业为：" + cid + "证书主表id为：" + memberId);
                    }
                    businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15});
                    newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, new NewComplianceCodeEnum[]{NewComplianceCodeEnum.CODE03, NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15});
                }
            } catch (Exception e) {
                log.error("执行失败,错误信息为: " + e.getMessage());
            }
        }

        // Success is reported with the number of companies even when some of them logged errors
        // above.
        XxlJobHelper.handleSuccess("证书自动关联任务成功，共处理 " + total + " 家公司");
    }
}
