/*
 * Holds one patrol record: its name, year, patrol time, status and statistics time. Lombok
 * generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.reform;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each setter return this object, so calls such as
 * setYear(y).setPatrolName(n) can be strung together.
 */
@Data
@Accessors(chain = true)
public class DyPatrolInfo implements Serializable {

    private static final long serialVersionUID = -71247668530043117L;

    private Long id;

    private Long cid;

    /**
     * 巡查名称
     */
    private String patrolName;

    /**
     * 巡查年份
     */
    private Integer year;

    /**
     * 巡查时间
     */
    private LocalDateTime patrolTime;

    /**
     * 巡查状态
     */
    private Byte patrolStatus;

    /**
     * 统计时间
     */
    private LocalDateTime statisticsTime;
}
