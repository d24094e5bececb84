/*
 * Serializable exam question holding its details, the user's answer and the correct answer; Lombok
 * generates the accessors, while the pass flag is always computed rather than stored.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EduTrainingQuestionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long areaId;
    private String title;
    private String useType;
    private Integer questionType;
    private String applyObject;
    private String correctAnswer;
    private String answer;
    private String analysis;
    private Integer state;

    List<EduTrainingQuestionAnswer> questionAnswerList = null;

    private boolean result;

    // 没有正确答案时视为答对
    public boolean isResult() {
        // Exact, case-sensitive match: correct answer "AB" with given "AB" yields true, with "ab"
        // or null yields false.
        return this.correctAnswer != null ? this.correctAnswer.equals(this.answer) : true;
    }
}
