/*
 * Serializable holder of IDs and an operation byte; Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;

@Data
public class PerTrainingInfoModel implements Serializable {
    private Long onlineTrainId;
    private Long cid;
    private Byte operationType;
    private Long trainUserId;
    private Long updateBy;
}
