/*
 * Holds one company_hse_investigation_risk_assessment_info row: a risk_level, a status code, cid,
 * is_valid and update_date.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_hse_investigation_risk_assessment_info")
public class CompanyHseInvestigationRiskAssessmentInfo implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * This is a Long, while status beside it is a Byte. This class places no bounds on either
     * value.
     */
    @Column(name = "risk_level")
    private Long riskLevel;
    private Long cid;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Byte status;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
