/*
 * Maps one row of new_compliance_company_label: an Integer label on a complianceId with audit
 * fields, constructible through the Lombok builder.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "new_compliance_company_label")
public class NewComplianceCompanyLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long complianceId;
    private Integer label;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
