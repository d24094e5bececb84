/*
 * Serializable holder for a cid and two integer status values, with accessors, equals and hashCode
 * generated by Lombok's @Data.
 */
package cn.belrilia.modules.health.supervise.vo.train;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainPlanPersonVo implements Serializable {
    private Long cid;
    private Integer keyPersonStatus;
    private Integer managePersonStatus;

}
