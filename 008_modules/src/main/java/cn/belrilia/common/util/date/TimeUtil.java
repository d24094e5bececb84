/*
 * Decides whether the current local time falls in a daily window; null bounds mean no limit.
 */
package cn.belrilia.common.util.date;

import java.time.LocalTime;

/**
 * 时段工具类
 */
public class TimeUtil {

    /**
     * 当前时间是否在允许的时段内(含两端), 结束早于开始时按跨天时段计算; 未限定时段时总是允许
     */
    public static boolean isWithinAllowedTime(LocalTime start, LocalTime end) {
        if (start == null || end == null) {
            return true;
        }
        LocalTime now = LocalTime.now();
        // When start is after end, the window crosses midnight: 22:00-06:00 admits 23:30 and 05:00
        // but not 12:00.
        if (start.isAfter(end)) {
            return !now.isBefore(start) || !now.isAfter(end);
        }
        return !now.isBefore(start) && !now.isAfter(end);
    }
}
