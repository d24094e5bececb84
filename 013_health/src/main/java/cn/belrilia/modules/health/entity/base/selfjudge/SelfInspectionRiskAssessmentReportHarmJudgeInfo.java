/*
 * Maps one row of self_inspection_risk_assessment_report_harm_judge_info. It ties a judgeId and an
 * infoId to three coded results, each stored twice: as a number and as its display name.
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
@Table(name = "self_inspection_risk_assessment_report_harm_judge_info")
public class SelfInspectionRiskAssessmentReportHarmJudgeInfo implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "judge_id")
    private Long judgeId;
    @Column(name = "info_id")
    private Long infoId;
    /**
     * This code is a Long, while riskLevel and riskClassify are Integer. Each code and its
     * matching name text are written independently, so updating one without the other leaves them
     * out of step.
     */
    @Column(name = "judge_result_level")
    private Long judgeResultLevel;
    @Column(name = "risk_level")
    private Integer riskLevel;
    @Column(name = "risk_classify")
    private Integer riskClassify;
    @Column(name = "judge_result_level_name")
    private String judgeResultLevelName;
    @Column(name = "risk_level_name")
    private String riskLevelName;
    @Column(name = "risk_classify_name")
    private String riskClassifyName;

    private static final long serialVersionUID = 1L;
}
