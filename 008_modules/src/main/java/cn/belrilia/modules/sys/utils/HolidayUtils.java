/*
 * Decides whether a date is a working day and moves a time forward by working days. Each year's
 * holiday map is fetched once over HTTP from the holiday.url setting and kept in HOLIDAYS for the
 * life of the process. A failed fetch is not stored there; its time goes into FAILED_AT instead,
 * so for the next hour that year is judged only by Saturday and Sunday before another try.
 * isWeekday reads the map, getNextWorkDayDate calls isWeekday day by day, and addWorkDay repeats
 * getNextWorkDayDate.
 */
package cn.belrilia.modules.sys.utils;

import cn.belrilia.common.util.SpringContextHolder;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;

import org.springframework.core.env.Environment;

/**
 * 工作日计算：按年取法定节假日及调休安排（{@link HolidayTemplate}，键为 "MM-dd"），取不到时只按周末计算。
 */
@Slf4j
public class HolidayUtils {

    /**
     * Maps a year to its holidays keyed "MM-dd". When holiday.url is unset, an empty map is stored
     * and is never fetched again.
     */
    private static final Map<Integer, Map<String, HolidayTemplate.content>> HOLIDAYS = new ConcurrentHashMap<>();

    /** 取不到节假日的年份及其失败时刻：一小时内不再请求，只按周末计算 */
    private static final Map<Integer, Long> FAILED_AT = new ConcurrentHashMap<>();

    private static final long RETRY_MILLIS = 3600_000L;

    private HolidayUtils() {
    }

    private static Map<String, HolidayTemplate.content> getHolidays(int year) {
        // A year that has never failed reads 0 here, so the elapsed time is huge and the fetch
        // goes ahead.
        if (System.currentTimeMillis() - FAILED_AT.getOrDefault(year, 0L) < RETRY_MILLIS) {
            return Map.of();
        }
        Map<String, HolidayTemplate.content> holidays = HOLIDAYS.computeIfAbsent(year, y -> {
            try {
                // 节假日接口地址取自设置 holiday.url（后接年份），未设置时只按周末计算
                String url = SpringContextHolder.getBean(Environment.class).getProperty("holiday.url");
                if (url == null || url.isBlank()) {
                    return Map.of();
                }
                HolidayTemplate template = JSON.parseObject(HttpUtil.get(url + y, 5000), HolidayTemplate.class);
                if (template != null && Integer.valueOf(0).equals(template.getCode()) && template.getHoliday() != null) {
                    return template.getHoliday();
                }
            } catch (Exception e) {
                log.warn("获取{}年节假日失败，按周末计算工作日：{}", y, e.getMessage());
            }
            // Returning null leaves HOLIDAYS without an entry for the year, so the year is fetched
            // again once the retry window has passed.
            return null;
        });
        if (holidays == null) {
            FAILED_AT.put(year, System.currentTimeMillis());
            return Map.of();
        }
        return holidays;
    }

    /**
     * 是否工作日：节假日不是，调休补班是，其余周一至周五是
     */
    public static Boolean isWeekday(LocalDate date) {
        // For example, 1 May gives the key "05-01".
        HolidayTemplate.content day = getHolidays(date.getYear()).get(String.format("%02d-%02d", date.getMonthValue(), date.getDayOfMonth()));
        // true marks a day off even on a weekday; false marks a make-up working day even on a
        // weekend.
        if (day != null && day.getHoliday() != null) {
            return !day.getHoliday();
        }
        return date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /**
     * 从 date 起往后数 days 个工作日，返回第 days 个工作日的同一时刻
     */
    public static Date addWorkDay(Date date, int days) {
        Date result = date;
        // When days is zero or less, the loop does not run and date comes back unchanged.
        for (int i = 0; i < days; i++) {
            result = getNextWorkDayDate(result);
        }
        return result;
    }

    /**
     * date 之后的第一个工作日的同一时刻
     */
    public static Date getNextWorkDayDate(Date date) {
        LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        int step = 0;
        do {
            day = day.plusDays(1);
            step++;
        } while (!isWeekday(day));
        // Adds whole days in milliseconds so the time of day is kept; starting from a Friday, the
        // loop stops on Monday with step 3.
        return new Date(date.getTime() + step * 86400000L);
    }
}
