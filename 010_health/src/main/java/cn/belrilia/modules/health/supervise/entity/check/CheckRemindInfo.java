/*
 * Serializable set of reminder counts for health check-ups, one per time window such as within a
 * week or a month, plus counts of those who need a check or never had one. Every count starts at
 * 0, so an unset window reads as zero rather than null.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;

import lombok.Data;

/**
 * 体检提醒信息
 */
@Data
public class CheckRemindInfo implements Serializable {

    private static final long serialVersionUID = 695157067893040236L;

    /**
     * 离体检1周内
     */
    private Integer willOneWeekCheckCount = 0;
    /**
     * 离体检半个月内
     */
    private Integer willHalfMonthCheckCount = 0;
    /**
     * 离体检1个月内
     */
    private Integer willOneMonthCheckCount = 0;
    /**
     * 离体检3个月内
     */
    private Integer willThreeCheckCount = 0;
    /**
     * 需要体检的
     */
    private Integer needCheckCount = 0;
    /**
     * 一直未体检
     */
    private Integer neverCheckCount = 0;

}
