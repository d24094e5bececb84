/*
 * Pairs a training id with the selected attendees, held in one string.
 */
package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineTrainTestAttendVo implements Serializable {
    //培训id
    private Long trainId;
    //多选人员
    private String attends;
}
