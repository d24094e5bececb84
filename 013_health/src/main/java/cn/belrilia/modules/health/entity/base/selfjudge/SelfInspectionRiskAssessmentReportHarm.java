/*
 * Maps one row of self_inspection_risk_assessment_report_harm: one harm type and its staff count,
 * tied to another row through infoId.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "self_inspection_risk_assessment_report_harm")
public class SelfInspectionRiskAssessmentReportHarm implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "info_id")
    private Long infoId;
    @Column(name = "harm_type")
    private String harmType;
    /**
     * An Integer wrapper, so an unknown count can be null rather than zero, and code that sums
     * counts must handle null.
     */
    @Column(name = "staff_count")
    private Integer staffCount;

    private static final long serialVersionUID = 1L;
}
