package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "self_inspection_risk_assessment_report_harm")
public class SelfInspectionRiskAssessmentReportHarm implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "info_id")
    private Long infoId;
    @Column(name = "harm_type")
    private String harmType;

    private static final long serialVersionUID = 1L;
}
