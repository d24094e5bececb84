/*
 * Serializable exam question with its id, title, type, optional analysis and blank count, plus its
 * list of answer items.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ExamQuestionModel implements Serializable {

    private Long questionId;    // 问题ID

    private String title;       // 问题标题

    private Integer questionType;// 问题类型

    /**
     * Starts at 0, so a question without blanks reports zero rather than null.
     */
    private Integer textNum = 0;// 填空题的填空数量

    private String analysis;    // 一般情况不穿

    List<ExamQuestionAnswerModel> answerItem = new ArrayList<>();
}
