/*
 * Views one certificate check within a company change. It holds the fields of
 * CompanyChangeInfoCertificateResultModel plus changeId and fileId, which tie the result to a
 * change and an uploaded file.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeInfoCertificateResultVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long changeId;
    private Long fileId;
    private String name;
    private String unifiedSocialCc;
    private String category;
    private String reason;
    private String remarks;
    private Integer exist;
    private String noExistReason;
    private Long updateBy;
}
