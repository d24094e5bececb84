/*
 * Serializable record of one training video as seen by one staff member: the video's file and
 * image ids with their URLs, its study state, its duration and the time learned so far.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HTrainingVideoModel implements Serializable {


    private static final long serialVersionUID = 5600680264691538960L;

    /**
     * 视频编号
     */
    private Long videoId;

    /**
     * 员工Id
     */
    private Long staffId;

    /**
     * 视频名称
     */
    private String videoName;

    /**
     * 视频文件Id
     */
    private Long videoFile;

    /**
     * 视频文件地址
     */
    private String videoFileUrl;

    /**
     * 视频图片
     */
    private Long videoImage;

    /**
     * 视频图片地址
     */
    private String videoImageUrl;

    /**
     * 学习状态
     * 0.未学习
     * 1.已学习
     * 2.学习中
     */
    private Integer studyState;

    /**
     * 视频时长
     */
    private String videoTime;

    /**
     * 已学习时间（秒）
     */
    private Integer learnTime;
    /**
     * Text field kept beside learnTime; the generated setters do not keep the two in step, so
     * callers must set both.
     */
    private String learnTimeStr;
}
