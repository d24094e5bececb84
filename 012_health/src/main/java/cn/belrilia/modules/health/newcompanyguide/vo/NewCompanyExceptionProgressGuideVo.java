/*
 * Holds one area's exception statistics: the area's id, level and name, plus three counters.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 异常企业
 */
@Data
public class NewCompanyExceptionProgressGuideVo implements Serializable {
    private Long areaId;
    private Byte areaLevel;
    private String areaName;


    /**
     * The counters start at 0 instead of null, so an unset count reads as zero.
     */
    private Integer oneWeekNum = 0;
    private Integer oneMonthNum = 0;
    private Integer testrunOvertimeNum = 0;
}
