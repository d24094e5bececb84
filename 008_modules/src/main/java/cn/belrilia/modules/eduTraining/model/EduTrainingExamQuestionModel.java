/*
 * Serializable Lombok holder for a training exam question; it declares no fields.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 培训考试试题
 */
@Data
public class EduTrainingExamQuestionModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
