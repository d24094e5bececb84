/*
 * Holds four integer warning thresholds for one supervising user, with Lombok generating the
 * accessors, equals and hashCode.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EarlyWarnThreshold implements Serializable {
    private Long superviseUserId;
    private Integer threshold11;
    private Integer threshold16;
    private Integer threshold17;
    private Integer threshold18;
}
