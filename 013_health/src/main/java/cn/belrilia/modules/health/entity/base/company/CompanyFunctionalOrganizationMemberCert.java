/*
 * Holds a company_functional_organization_member_cert row linking a member id to a certificate id.
 * It adds the certificate's creation and validity dates, update tracking and a validity flag, and
 * its transient files list of CertificateFiles is not stored but left for other code to fill.
 */
package cn.belrilia.modules.health.entity.base.company;

import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "company_functional_organization_member_cert")
public class CompanyFunctionalOrganizationMemberCert implements Serializable {
    @Transient
    private List<CertificateFiles> files;
    private Long cid;
    @Column(name = "member_id")
    private Long memberId;
    @Column(name = "cert_id")
    private Long certId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "update_by")
    private Long updateBy;
    /**
     * A plain Date; any expiry check against it is left to callers.
     */
    @Column(name = "validity_date")
    private Date validityDate;
    @Column(name = "cert_create_date")
    private Date certCreateDate;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
