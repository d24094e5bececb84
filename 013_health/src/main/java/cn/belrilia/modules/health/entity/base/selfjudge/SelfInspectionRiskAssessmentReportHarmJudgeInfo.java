package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "self_inspection_risk_assessment_report_harm_judge_info")
public class SelfInspectionRiskAssessmentReportHarmJudgeInfo implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "judge_id")
    private Long judgeId;
    @Column(name = "info_id")
    private Long infoId;
    @Column(name = "judge_result_level")
    private Long judgeResultLevel;
    @Column(name = "risk_level")
    private Integer riskLevel;
    @Column(name = "risk_classify")
    private Integer riskClassify;

    private static final long serialVersionUID = 1L;
}
