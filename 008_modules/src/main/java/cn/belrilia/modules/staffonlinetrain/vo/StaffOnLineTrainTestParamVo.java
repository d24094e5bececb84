package cn.belrilia.modules.staffonlinetrain.vo;

import java.io.Serializable;

import lombok.Data;

/**
 *
 * <p>
 * 功能描述:  <br>
 *      员工在线培训考试参数
 */
@Data
public class StaffOnLineTrainTestParamVo implements Serializable {

    /**
     * 考试题目数量
     */
    private Integer onlineExamQuestionNum ;

    /**
     * 考试题目分值
     */
    private Integer onlineExamQuestionScore;

    /**
     * 考试及格分值
     */
    private Integer onlineExamPassScore ;

    /**
     * 考试时长(单位：分）
     */
    private Integer onlineExamDuration ;

    /**
     * 考试总分
     */
    private Integer totalScore;

    /**
     * 测试成绩
     */
    private Integer testScore;

    /**
     * 测试时长(单位：秒）
     */
    private Long testDuration;
}
