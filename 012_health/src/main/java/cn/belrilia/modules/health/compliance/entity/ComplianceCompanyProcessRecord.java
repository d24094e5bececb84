/*
 * Maps a compliance_company_process_record row: a status stamped against an objection apply id,
 * with only creator and creation time mapped.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_company_process_record")
public class ComplianceCompanyProcessRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long objectionApplyId;
    private Integer status;
    private Long createBy;
    private Date createDate;
}
