/*
 * Serializable input for editing a training record. It has the add parameter's fields plus the id
 * that selects the record. Lombok generates accessors, field-based equality and toString, and no
 * value is validated here.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Generated equality compares every field, including id, so two edits of the same record with
 * different content are unequal. The id is a boxed Long and is null when never set.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class KeyIndustryTrainEditParam implements Serializable {

    /**
     * id
     */
    private Long id;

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
