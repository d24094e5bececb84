/*
 * Serializable Lombok holder for a user's training exam record; it declares no fields.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 培训用户考试记录
 */
@Data
public class EduTrainingUserExamLogModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
