/*
 * Adds a video's length, source, teacher and description to the member video model for a detail
 * view; Lombok's equals and hashCode compare only these four fields, since callSuper is false.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class EduTrainingVideoMemberDetailModel extends EduTrainingVideoMemberModel implements Serializable {
    // 视频时长
    private Long videoTime;

    // 课程来源
    private String videoFrom;

    // 培训老师
    private String trainingTeacher;

    // 课程简介
    private String videoDescription;
}
