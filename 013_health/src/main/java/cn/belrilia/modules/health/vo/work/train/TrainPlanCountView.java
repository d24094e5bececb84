/*
 * Serializable view of training plan counts per post: post name, preceding post, accumulated
 * training length and two certificate types.
 */
package cn.belrilia.modules.health.vo.work.train;

import java.io.Serializable;

import lombok.Data;

/**
 * The accumulated length is held as a String, not a number.
 */
@Data
public class TrainPlanCountView implements Serializable {
    /**
     * 岗位名称
     */
    private String trainNm;

    /**
     * 当前岗位前一个岗位名称
     */
    private String preTrainNm;

    /**
     * 累计达到培训时长
     */
    private String totalTrainNum;

    /**
     * 主体资格证类型
     */
    private String mainCert;

    /**
     * 作业证类型
     */
    private String manageCert;
}
