/*
 * Carries one answer option of a training question: the question id, the option item and its
 * description, with Lombok-generated accessors and Serializable support.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EduTrainingQuestionAnswer implements Serializable {
    private Long traningQuestionId;
    private String item;
    private String itemDesc;
    private static final long serialVersionUID = 1L;
}
