/*
 * Serializable exam rule settings: the title, which exam type it applies to, time limit, question
 * count, pass and full marks, and notes. Every field is a nullable wrapper or string with
 * Lombok-generated accessors.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EduTrainingUserExamRuleModel implements Serializable {
    private static final long serialVersionUID = 6373224778411591311L;

    private String title;

    /**
     * 考试适用 考试类型
     */
    private Integer examType;

    /**
     * 考试限制时间
     */
    private Integer examLimitingTime;

    /**
     * 考试题目个数
     */
    private Integer questionTotalNums;

    /**
     * 及格分数
     */
    private Integer examPassGrade;

    /**
     * 满分分数
     */
    private Integer examFullGrade;

    /**
     * 考试注意描述
     */
    private String examDes;
}
