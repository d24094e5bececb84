/*
 * A row of company_change_info_certificate_result keyed by id: one certificate result for a change
 * (changeId), with file id, name, unifiedSocialCc, category, reason, remarks and updater.
 */
package cn.belrilia.modules.health.supervise.entity.companyChange;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "company_change_info_certificate_result")
public class CompanyChangeInfoCertificateResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long changeId;
    private Long fileId;
    private String name;
    private String unifiedSocialCc;
    private String category;
    private String reason;
    private String remarks;
    /**
     * exist is an Integer code rather than a Boolean, and noExistReason holds its accompanying
     * text.
     */
    private Integer exist;
    private String noExistReason;
    private Long updateBy;
}
