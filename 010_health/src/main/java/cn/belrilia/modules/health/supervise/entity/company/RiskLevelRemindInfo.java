/*
 * Holds six risk-level reminder counts, each defaulting to 0 so an unset count never reads as
 * null. Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import lombok.Data;

import java.io.Serializable;

@Data
public class RiskLevelRemindInfo implements Serializable {

    private static final long serialVersionUID = 695568437893040236L;

    private Integer willOneWeekCount = 0;

    private Integer willHalfMonthCount = 0;

    private Integer willOneMonthCount = 0;

    private Integer willThreeCount = 0;

    private Integer needCount = 0;

    private Integer neverCount = 0;
}
