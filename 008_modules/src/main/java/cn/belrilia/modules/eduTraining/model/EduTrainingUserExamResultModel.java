/*
 * Serializable record of one exam outcome (score, integer pass flag, exam time as text), with
 * Lombok-generated accessors, equals and hashCode.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EduTrainingUserExamResultModel implements Serializable {
    private static final long serialVersionUID = -6441742734740140449L;

    // 成绩
    private Integer score;

    // 是否合格
    private Integer isEligible;

    // 考试时间
    private String examTime;
}
