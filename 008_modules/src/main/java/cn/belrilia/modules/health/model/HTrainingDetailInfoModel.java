package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The type H training detail info model.
 */
@Data
public class HTrainingDetailInfoModel implements Serializable {

    /**
     * 培训表主键
     */
    private Long trainId;

    /**
     * 人员表id
     */
    private Long staffId;

    /**
     * 培训状态
     */
    private Integer state;

    /**
     * 培训名称
     */
    private String trainingName;

    /**
     * 培训类型
     */
    private String trainingTypeName;

    /**
     * 培训对象
     */
    private String trainingRole;

    /**
     * 培训形式
     */
    private String trainingSpeed;

    /**
     * 是否需要培训
     */
    private Integer needTrain;

    /**
     * 是否需要考试
     */
    private Integer needTest;

    /**
     * 考试模板id
     */
    private Long testTemplateId;

    /**
     * 考试试卷id
     */
    private Long testPaperId;

    /**
     * 答题记录表id
     */
    private Long textRecordId;

    /**
     * 培训状态
     */
    private Integer trainState;

    /**
     * 考试状态
     */
    private Integer testState;

    /**
     * 考试得分
     */
    private Integer score;

    /**
     * 考试历时
     */
    private Integer testTime;

    /**
     * 考试题目数量
     */
    private Integer questionNum;

    /**
     * 总得分
     */
    private Integer totalScore;

    /**
     * 培训视频
     */
    private List<HTrainingVideoModel> videos;
}
