/*
 * Date helpers over java.util.Date that extend commons-lang3 DateUtils and reuse its parseDate,
 * truncate and add methods. Formatting creates a new SimpleDateFormat on each call. Parsing tries
 * a fixed list of patterns and turns any failure into null. Comparison, age and year-boundary
 * helpers read Calendar fields in the default time zone. The grade year defined here drives the
 * stage calendar in CommonUtil.
 */
package cn.belrilia.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类, 继承org.apache.commons.lang3.time.DateUtils类
 */
public class DateUtils extends org.apache.commons.lang3.time.DateUtils {

    /**
     * The inherited parseDate tries these patterns in order and takes the first that parses the
     * whole string. For example, a slash-separated year and month matches yyyy/MM and becomes the
     * first day of that month.
     */
    private static final String[] parsePatterns = {
            "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM",
            "yyyy/MM/dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM",
            "yyyy.MM.dd", "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm", "yyyy.MM",
            "yyyyMMdd", "yyyy年MM月dd日", "yyyy"};

    /**
     * 按格式格式化日期, 日期为null时返回null
     */
    public static String format(Date date, String pattern) {
        // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // threads. An invalid pattern throws IllegalArgumentException.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static String DateToString(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * 日期型字符串转化为日期, 格式见parsePatterns, 无法转换时返回null
     */
    public static Date StringToDate(String str) {
        // Delegates to parseDate(Object), so a string that matches none of the patterns gives
        // null.
        return parseDate(str);
    }

    /**
     * 按格式将字符串转化为日期, 无法转换时返回null
     */
    public static Date StringToDate(String str, String pattern) {
        try {
            // SimpleDateFormat.parse reads only as much of str as the pattern needs, so trailing
            // text after a valid prefix is ignored rather than causing a failure.
            return str == null ? null : new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 日期型字符串转化为日期, 格式见parsePatterns, 无法转换时返回null; 日期原样返回
     */
    public static Date parseDate(Object str) {
        // A Date is returned unchanged, as the same object. Any other object is parsed from its
        // trimmed toString.
        if (str == null || str instanceof Date) {
            return (Date) str;
        }
        try {
            return parseDate(str.toString().trim(), parsePatterns);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 得到日期字符串 格式(yyyy-MM-dd)
     */
    public static String getDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 得到当前日期和时间字符串 格式(yyyy-MM-dd HH:mm:ss)
     */
    public static String getDateTime() {
        return formatDateTime(new Date());
    }

    /**
     * 日期字符串 格式(yyyy-MM-dd)
     */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 日期时间字符串 格式(yyyy-MM-dd HH:mm:ss)
     */
    public static String formatDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 起止日期字符串(yyyy-MM-dd), 以分隔符连接; 只有一个日期时只返回该日期
     */
    public static String formatCheckTime(Date begin, Date end, String separator) {
        if (begin == null || end == null) {
            // If only one date is present, that date alone is formatted; if both are null, the
            // result is an empty string. In neither case does a separator appear.
            return begin == null ? (end == null ? "" : formatDate(end)) : formatDate(begin);
        }
        return formatDate(begin) + separator + formatDate(end);
    }

    public static Date addDay(Date date, int amount) {
        // These three wrappers return null for a null date instead of passing it to the inherited
        // add methods, which reject null.
        return date == null ? null : addDays(date, amount);
    }

    public static Date addMonth(Date date, int amount) {
        return date == null ? null : addMonths(date, amount);
    }

    public static Date addYear(Date date, int amount) {
        return date == null ? null : addYears(date, amount);
    }

    /**
     * 日期按Calendar字段(如Calendar.YEAR、Calendar.MONTH、Calendar.DATE)增减
     */
    public static Date getDistanceDate(Date date, int field, int amount) {
        // Calendar.add adjusts larger fields and clamps the day, so adding one MONTH to January 31
        // gives the last day of February.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    /**
     * 两个日期间隔的天数
     */
    public static double getDistanceOfTwoDate(Date before, Date after) {
        // Returns fractional days computed from raw milliseconds. For example, dates 36 hours
        // apart give 1.5, and the result is negative when after is earlier than before.
        return (after.getTime() - before.getTime()) / (1000d * 60 * 60 * 24);
    }

    /**
     * 两个日期中较晚的一个, 有一个为null时返回另一个
     */
    public static Date chooseLastDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return date1 == null ? date2 : date1;
        }
        // Because after is strict, two equal dates return date2.
        return date1.after(date2) ? date1 : date2;
    }

    /**
     * 多个日期中最晚的一个, 忽略null
     */
    public static Date getMaxDate(Date... dates) {
        // Starting from null and folding with chooseLastDate skips null entries; no dates, or only
        // nulls, give null.
        Date max = null;
        for (Date d : dates) {
            max = chooseLastDate(max, d);
        }
        return max;
    }

    /**
     * 比较两个时间: 前者晚于后者为1, 相等为0, 早于为-1
     */
    public static int compareDate(Date date1, Date date2) {
        return date1.compareTo(date2);
    }

    /**
     * 按日(不计时分秒)比较两个日期: 前者晚于后者为1, 同一天为0, 早于为-1
     */
    public static int compare_date(Date date1, Date date2) {
        // Truncating to DATE zeroes hour, minute, second and millisecond, so two times on the same
        // calendar day compare as 0.
        return truncate(date1, Calendar.DATE).compareTo(truncate(date2, Calendar.DATE));
    }

    /**
     * 两个时间之差(毫秒), 前者晚于后者时为正数
     */
    public static long compare_time(Date date1, Date date2) {
        return date1.getTime() - date2.getTime();
    }

    public static boolean isBefore(Date date1, Date date2) {
        return date1.before(date2);
    }

    /**
     * 日期是否已过(早于当前时间)
     */
    public static boolean isExpired(Date date) {
        return date.before(new Date());
    }

    /**
     * 两个日期相隔是否超过指定月数
     */
    public static boolean isMoreThanMonthsApart(Date date1, Date date2, int months) {
        // first is the earlier date and last is the other one. The check is strict, so two dates
        // exactly N months apart do not count as more. For example, the 15th of a month compared
        // with the 15th three months later, with months 3, gives false; the 16th gives true.
        Date first = date1.before(date2) ? date1 : date2;
        Date last = first == date1 ? date2 : date1;
        return last.after(addMonths(first, months));
    }

    /**
     * 两个日期相隔是否超过指定年数
     */
    public static boolean isMoreThanYearApart(Date date1, Date date2, int years) {
        return isMoreThanMonthsApart(date1, date2, years * 12);
    }

    /**
     * 当天的开始时间 00:00:00
     */
    public static Date getStartTime(Date date) {
        return truncate(date, Calendar.DATE);
    }

    /**
     * 当天的结束时间 23:59:59
     */
    public static Date getEndTime(Date date) {
        // Adds 86399 seconds to midnight, which gives 23:59:59 with zero milliseconds.
        return addSeconds(truncate(date, Calendar.DATE), 24 * 60 * 60 - 1);
    }

    /**
     * 年份的第一天 00:00:00
     */
    public static Date getYearFirstDay(int year) {
        // Midnight of January 1 in the system default time zone.
        return localDateTimeToDate(LocalDate.of(year, 1, 1).atStartOfDay());
    }

    public static Date getYearFirstTime(int year) {
        return getYearFirstDay(year);
    }

    /**
     * 年份的最后一天 23:59:59
     */
    public static Date getYearLastDay(int year) {
        return localDateTimeToDate(LocalDateTime.of(year, 12, 31, 23, 59, 59));
    }

    public static Date getYearLastTime(int year) {
        return getYearLastDay(year);
    }

    public static int getThisYear() {
        return LocalDate.now().getYear();
    }

    /**
     * 分类分级的年度(当前年份)
     */
    public static int getGradeYear() {
        // Equals the current calendar year, so the stage end times in CommonUtil move to the next
        // year when the year changes.
        return getThisYear();
    }

    /**
     * 得到当前年份字符串 格式(yyyy)
     */
    public static String getYear() {
        return format(new Date(), "yyyy");
    }

    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    /**
     * 月份(1-12)
     */
    public static int getMonth(Date date) {
        // Calendar.MONTH is zero-based, hence the +1.
        return get(date, Calendar.MONTH) + 1;
    }

    public static Integer getHour(Date date) {
        // HOUR_OF_DAY gives the 24-hour value, 0..23.
        return get(date, Calendar.HOUR_OF_DAY);
    }

    private static int get(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    /**
     * 周岁年龄(至今)
     */
    public static Integer getAgeByDate(Date birthday) {
        return getAgeByDate(birthday, new Date());
    }

    /**
     * 周岁年龄(至指定日期)
     */
    public static Integer getAgeByDate(Date birthday, Date date) {
        if (birthday == null || date == null) {
            return null;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Starts from the difference in years, then subtracts one if the birthday has not yet come
        // round in the target year, comparing month first and then day. For example, someone born
        // on June 20 and measured 30 calendar years later on June 19 gets 30 - 1 = 29; on June 20
        // they get 30.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /**
     * 按年份计算的年龄(当前年份-出生年份)
     */
    public static Integer getAgeByYear(Date birthday) {
        // Ignores month and day, so before the birthday it can be one more than getAgeByDate.
        return birthday == null ? null : getThisYear() - getYear(birthday);
    }

    public static Date localDateTimeToDate(LocalDateTime localDateTime) {
        return localDateTime == null ? null : Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
