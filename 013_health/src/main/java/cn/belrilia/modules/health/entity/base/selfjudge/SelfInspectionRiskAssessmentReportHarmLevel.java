package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "self_inspection_risk_assessment_report_harm_level")
public class SelfInspectionRiskAssessmentReportHarmLevel implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "info_id")
    private Long infoId;

    private static final long serialVersionUID = 1L;
}
