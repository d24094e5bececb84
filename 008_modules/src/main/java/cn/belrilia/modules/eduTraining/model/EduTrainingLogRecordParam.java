/*
 * Serializable Lombok holder for training study-record parameters; it declares no fields.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 培训学习记录参数
 */
@Data
public class EduTrainingLogRecordParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
