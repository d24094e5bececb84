/*
 * Maps one row of new_compliance_company_process_record: a status entry for an objectionApplyId,
 * with creator and creation date only.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_company_process_record")
public class NewComplianceCompanyProcessRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * NewComplianceProcessStatusEnum.getValue names 5, 7, 8 and 9 and returns null for 6 or any
     * other value.
     */
    private Integer status;
    private Long objectionApplyId;
    private Long createBy;
    private Date createDate;
}
