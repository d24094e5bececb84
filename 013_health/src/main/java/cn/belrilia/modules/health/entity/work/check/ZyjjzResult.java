/*
 * Holds check statistics for a month and for a date window, next to the configured thresholds they
 * are measured against. The exceeded flags are plain fields that callers set, not values computed
 * here.
 */
package cn.belrilia.modules.health.entity.work.check;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Date;
import java.util.Map;

import lombok.Data;

@Data
public class ZyjjzResult implements Serializable {

    /** 最后一次体检日期 */
    private Date lastCheckTime;

    /** 按月体检次数 */
    private Map<String, Long> monthCounts;

    /** 本月体检次数 */
    private long currentMonthCount;

    /** 本月是否超阈值 */
    private boolean monthExceeded;

    /** 窗口年度次数 */
    private int yearCount;

    /** 窗口是否超阈值 */
    private boolean yearExceeded;

    /** 配置的月阈值 */
    private int monthThreshold;

    /** 配置的年阈值 */
    private int yearThreshold;

    /** 窗口起点 */
    private LocalDate windowStart;

    /** 窗口终点 */
    private LocalDate windowEnd;
}
