/*
 * Serializable parameters for starting an exam, linking the exam record, time entries, training
 * member, exam type and a byte role; Lombok generates accessors.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EduTrainingUserExamStartParamsModel implements Serializable {
    private static final long serialVersionUID = 1534553309855326227L;

    /**
     * 考试记录id
     */
    private Long examLogId;

    private Long timeMemberId;
    private Long timeId;

    private Long trainingMemberId;

    private Integer examType;

    private Byte role;
}
