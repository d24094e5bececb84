/*
 * Carries warning-rate query filters (area scope, organisation-area scope, current flag and a date
 * range) as a serializable bean with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * 预警率查询参数
 */
@Data
public class WarnRateParam implements Serializable {
    private Long areaId; // 监测点所在区域
    private Byte areaLevel;
    private Long orgAreaId;
    private Byte orgAreaLevel;
    /**
     * A Boolean wrapper, so it may be null, and Lombok names its accessors getIsCurrent and
     * setIsCurrent.
     */
    Boolean isCurrent;
    private LocalDate startDate;
    private LocalDate endDate;
}
