/*
 * Maps one row of new_compliance_company_item: a score line under a complianceId for one
 * itemcodeCode, with status, score, totalLoseScore and promiseDataClash.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_company_item")
public class NewComplianceCompanyItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long complianceId;
    private String itemcodeCode;
    private Integer status;
    private BigDecimal score;
    private BigDecimal totalLoseScore;
    /**
     * An Integer here but a Boolean on NewComplianceCompanySubitem, so moving the value between
     * them needs an explicit mapping.
     */
    private Integer promiseDataClash;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
