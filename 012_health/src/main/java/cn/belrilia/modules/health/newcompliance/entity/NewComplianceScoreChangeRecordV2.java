/*
 * Maps one row of new_compliance_score_change_record_v2: a compliance score for a complianceId
 * beside the previous score and update date, with status and complianceAccordingType.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_score_change_record_v2")
public class NewComplianceScoreChangeRecordV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer complianceAccordingType;
    private Integer status;
    private BigDecimal complianceScore;
    private Long complianceId;
    /**
     * Subtracting it from complianceScore gives the change, e.g. 78.0 minus 80.5 is -2.5; a null
     * previous score must be checked first.
     */
    private BigDecimal preComplianceScore;
    private Date preUpdateDate;
    private Date updateDate;
    private Boolean isValid;
}
