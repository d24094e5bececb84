/*
 * Serializable input holder for creating a training record. Lombok generates accessors,
 * field-based equality and toString, and nothing here validates values, so any field may arrive
 * null.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Unlike the edit parameter, it has no id field and declares no serialVersionUID, so Java computes
 * one from the class structure.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class KeyIndustryTrainAddParam implements Serializable {

    /**
     * 培训项目名称
     */
    private String trainProjName;

    /**
     * 培训人员类型
     */
    private String trainPersonnelType;

    /**
     * 培训内容
     */
    private String trainContent;

    /**
     * 讲师名称
     */
    private String lecturerName;

    /**
     * 视频文件id
     */
    private Long videoFileId;

    /**
     * 视频时长
     */
    private Long videoDurationSec;

    /**
     * 测试题ids
     */
    private String testQuestionsFileIds;

    /**
     * 课件资料ids
     */
    private String fileIds;

    /**
     * 状态
     */
    private Integer status;

}
