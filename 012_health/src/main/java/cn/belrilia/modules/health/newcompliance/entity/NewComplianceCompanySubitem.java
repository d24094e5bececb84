/*
 * Maps one row of new_compliance_company_subitem: a loseScore under a complianceId for one
 * itemcode, by id and code, with a Boolean clash flag and the clashing field name.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_company_subitem")
public class NewComplianceCompanySubitem implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long complianceId;
    private Long itemcodeId;
    private String itemcodeCode;
    /**
     * BigDecimal, so 0.5 plus 1.25 gives exactly 1.75; compare with compareTo, since equals treats
     * 1.0 and 1.00 as different.
     */
    private BigDecimal loseScore;
    private Boolean promiseDataClash;
    private String promiseDataClashFieldname;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
