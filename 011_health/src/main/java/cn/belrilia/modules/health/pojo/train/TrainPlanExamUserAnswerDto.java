/*
 * Carries one exam submission: the exam, staff and course IDs, a submission number, the time spent
 * and per-question answers.
 */
package cn.belrilia.modules.health.pojo.train;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrainPlanExamUserAnswerDto implements Serializable {

    /**
     * Exam ID
     */
    private Long examId;

    /**
     * 职工ID
     *
     */
    private Long staffId;

    /**
     * 课程编号
     */
    private Long cid;

    /**
     * 传递UUID，防止重复提交
     */
    private String submitNo;

    /**
     * 答题时长
     */
    private Integer seconds;

    /**
     * Reuses QuestionAnswer, so each entry has fields for the user's answer, the right answer and
     * the right flag.
     */
    private List<QuestionAnswer> questions;
}
