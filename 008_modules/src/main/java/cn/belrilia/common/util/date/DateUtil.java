/*
 * Static helpers that convert between java.util.Date and java.time types through the system
 * default time zone, format and parse with a pattern, read parts of today's date and measure
 * spans. Most conversions return null for null input. The two parsers differ: parseDate returns
 * null when parsing fails, while parseDateTime throws.
 */
package cn.belrilia.common.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * 日期工具类(java.time与Date互转、格式化)
 */
public class DateUtil {

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(LocalDateTime dateTime, String pattern) {
        return dateTime == null ? null : dateTime.format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * 按格式将字符串转为日期, 无法转换时返回null
     */
    public static Date getDate(String str, String pattern) {
        return parseDate(str, pattern);
    }

    public static Date getDate(LocalDateTime dateTime) {
        // The wall-clock time is read in the JVM's default zone, the same zone getFromDate uses
        // for the reverse conversion.
        return dateTime == null ? null : Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 按格式将字符串转为日期, 无法转换时返回null
     */
    public static Date parseDate(String str, String pattern) {
        try {
            // DateFormat.parse reads from the start of the string and may leave trailing text
            // unread; a mismatch yields null instead of an exception.
            return str == null ? null : new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static LocalDateTime parseDateTime(String str, String pattern) {
        // Unlike parseDate, this throws DateTimeParseException on a mismatch, and the text must
        // fit the whole pattern.
        return LocalDateTime.parse(str, DateTimeFormatter.ofPattern(pattern));
    }

    public static LocalDateTime getFromDate(Date date) {
        return date == null ? null : LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
    }

    public static LocalDate getFromDate2(Date date) {
        return date == null ? null : getFromDate(date).toLocalDate();
    }

    public static LocalDateTime getLocalDateTime(int year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second);
    }

    public static Date getDateNow() {
        return new Date();
    }

    /**
     * 当前时间字符串 格式(yyyy-MM-dd HH:mm:ss)
     */
    public static String getNowDateString() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒数对应的时间字符串 格式(yyyy-MM-dd HH:mm:ss)
     */
    public static String getDateStringByMil(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期字符串 格式(yyyy-MM-dd)
     */
    public static String getDateString(int year, int month, int day) {
        return LocalDate.of(year, month, day).toString();
    }

    public static int getYear() {
        return LocalDate.now().getYear();
    }

    public static int getMonth() {
        return LocalDate.now().getMonthValue();
    }

    public static int getDay() {
        return LocalDate.now().getDayOfMonth();
    }

    /**
     * 日期加减天数
     */
    public static Date getNextDate(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar rolls over month and year boundaries, and a negative days value moves
        // backwards.
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /**
     * 两个时间相差的分钟数
     */
    public static long caculateMinutes(LocalDateTime start, LocalDateTime end) {
        // Counts whole minutes, truncating any remainder; the result is negative when end is
        // before start.
        return ChronoUnit.MINUTES.between(start, end);
    }

    /**
     * 两个日期相差的月数
     */
    public static long caculateMonths(LocalDate start, LocalDate end) {
        // Counts only whole months, e.g. 2023-01-31 to 2023-02-28 gives 0.
        return ChronoUnit.MONTHS.between(start, end);
    }

    /**
     * 两个日期之间的完整年份(整年都在两日期之间)
     */
    public static List<String> findWholeYearsBetween(Date start, Date end) {
        List<String> years = new ArrayList<>();
        LocalDateTime from = getFromDate(start);
        LocalDateTime to = getFromDate(end);
        // A year counts only if its 1 January is not before the start day (the start's time of day
        // is dropped) and its 31 December 23:59:59 is not after end. For start 2020-03-01 and end
        // 2022-12-31 23:59:59 the result is ["2021", "2022"].
        for (int year = from.getYear(); year <= to.getYear(); year++) {
            if (!LocalDateTime.of(year, 1, 1, 0, 0).isBefore(from.toLocalDate().atStartOfDay())
                    && !LocalDateTime.of(year, 12, 31, 23, 59, 59).isAfter(to)) {
                years.add(String.valueOf(year));
            }
        }
        return years;
    }

    /**
     * 日期所在的周: 左为周数(ISO), 右为周所属的年份
     */
    public static ImmutablePair<Integer, Integer> getWeekNumber(LocalDate date) {
        // The ISO week-based year can differ from the calendar year: 2021-01-01 gives (53, 2020).
        return ImmutablePair.of(date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), date.get(IsoFields.WEEK_BASED_YEAR));
    }

    public static boolean isAfterOrEqual(LocalDate date1, LocalDate date2) {
        return !date1.isBefore(date2);
    }
}
