package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * The type H training detail model.
 */
@Data
public class HTrainingDetailModel implements Serializable {

    /**
     * 培训表主键
     */
    private Long trainId;

    /**
     * 职工表id
     */
    private Long staffId;

    /**
     * 培训名称
     */
    private String trainingName;

    /**
     * 培训类型
     */
    private String trainingTypeName;

    /**
     * 培训主办部门
     */
    private String trainningDeptName;

    /**
     * Boxed Long, so it can be null when unset; the equals and hashCode that Lombok generates
     * compare it along with every other field.
     */
    private Long cid;

    /**
     * 培训日期
     */
    private Date trainTime;

    /**
     * 是否需要考试
     */
    private Integer needTest;

    /**
     * 是否需要培训
     */
    private Integer needTrain;

    /**
     * 培训状态
     */
    private Integer trainState;

    /**
     * 考试状态
     */
    private Integer testState;

}
