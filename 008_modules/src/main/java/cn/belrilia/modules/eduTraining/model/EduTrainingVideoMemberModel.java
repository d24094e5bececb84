/*
 * Serializable record tying a member to a training video: name, file, cover image, numeric status
 * with a text form, required hours, length and learned time, with Lombok accessors, equals and
 * hashCode.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class EduTrainingVideoMemberModel implements Serializable {

    // id
    private Long id;

    // 学员ID
    private Long memberId;

    // 视频名称
    private String videoName;

    // 视频文件
    private String videoFile;

    // 视频封面图
    private String videoImage;

    // 状态
    private Integer status;
    /**
     * Text form of status kept as its own field; the generated setters do not derive it from
     * status.
     */
    private String statusStr;

    // 需学时间
    private BigDecimal learnHour;

    // 视频时长
    private Long videoTime;

    /**
     * Held as an Integer, unlike the BigDecimal learnHour, so it carries no fractional part.
     */
    private Integer learnTime;
}
