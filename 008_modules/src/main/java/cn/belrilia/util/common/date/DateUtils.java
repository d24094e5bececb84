/*
 * Adds a date-only formatter on top of DateUtil by passing the pattern yyyy-MM-dd to its
 * two-argument formatDate.
 */
package cn.belrilia.util.common.date;

import java.time.LocalDateTime;

import cn.belrilia.common.util.date.DateUtil;

/**
 * 日期工具类, 方法见cn.belrilia.common.util.date.DateUtil
 */
public class DateUtils extends DateUtil {

    /**
     * 日期字符串 格式(yyyy-MM-dd)
     */
    public static String formatDate(LocalDateTime dateTime) {
        return formatDate(dateTime, "yyyy-MM-dd");
    }
}
