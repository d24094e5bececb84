/*
 * Lombok @Data generates the accessors, equals, hashCode and toString for these worker counts
 * grouped by check deadline. Each count starts at 0, so an unset count reads as zero.
 */
package cn.belrilia.modules.health.supervise.entity.hecheckcomp;

import lombok.Data;

import java.io.Serializable;

@Data
public class HcCheckRemindInfo implements Serializable {
    private static final long serialVersionUID = 695155987893040236L;
    // 一周内将要过期体检的职工数
    private Integer willOneWeekHcCheckCount = 0;
    // 半月内将要过期体检的职工数
    private Integer willHalfMonthHcCheckCount = 0;
    // 一月内将要过期体检的职工数
    private Integer willOneMonthHcCheckCount = 0;
    // 三月内将要过期体检的职工数
    private Integer willThreeHcCheckCount = 0;
    // 一月内需要返岗复工体检的职工数
    private Integer needHcCheckCount = 0;
    // 从未体检的职工数
    private Integer neverHcCheckCount = 0;

}
