/*
 * Serializable Lombok holder for an exam question option; it declares no fields.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 试题选项
 */
@Data
public class ExamQuestionAnswerModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
