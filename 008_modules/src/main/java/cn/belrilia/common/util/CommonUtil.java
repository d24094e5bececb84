/*
 * Shared helpers for the grading-work stage calendar and for separator-joined strings. The stage
 * calendar is built from fixed end months in the current grade year. The string helpers are thin
 * wrappers over StringUtils that check mobile numbers, append items and parse ids. currStage and
 * gradeEndTime both read the clock on each call through stageEndTime, so their results change as
 * time passes.
 */
package cn.belrilia.common.util;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * 分类分级工作各阶段(第一、二、三阶段)在分类年度内的截止月份, 第三阶段截止即该年度分类结算结束
     */
    private static final int[] GRADE_STAGE_END_MONTHS = {6, 9, 12};

    /**
     * Index 0..2 maps to months 6, 9 and 12. The time is first set to day 1 at 23:59:59 and then
     * moved to that month's last day, so index 1 in year Y gives Y-09-30 23:59:59. An index
     * outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private static LocalDateTime stageEndTime(int stage) {
        int month = GRADE_STAGE_END_MONTHS[stage];
        return LocalDateTime.of(DateUtils.getGradeYear(), month, 1, 23, 59, 59).with(java.time.temporal.TemporalAdjusters.lastDayOfMonth());
    }

    /**
     * 当前所处的分类分级工作阶段(1、2、3), 分类结算结束后为null
     */
    public static Integer currStage() {
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i < GRADE_STAGE_END_MONTHS.length; i++) {
            // Stages are checked in order, so the first end time not yet passed wins. The end
            // second itself still counts as inside the stage because isAfter is strict.
            if (!now.isAfter(stageEndTime(i))) {
                return i + 1;
            }
        }
        // Reached only after the last stage end, December 31 at 23:59:59 of the grade year, has
        // passed.
        return null;
    }

    /**
     * 分类结算是否已结束
     */
    public static boolean gradeEndTime() {
        return LocalDateTime.now().isAfter(stageEndTime(GRADE_STAGE_END_MONTHS.length - 1));
    }

    /**
     * 手机号码校验
     */
    public static boolean checkMobile(String mobile) {
        return StringUtils.isMobile(mobile);
    }

    /**
     * 向以分隔符分隔的字符串追加一项, 已有该项时不追加
     */
    public static String distinctAppendStr(String str, String append, String separator) {
        // A null or empty str returns append as is.
        if (StringUtils.isEmpty(str)) {
            return append;
        }
        // Matching is on whole items, so appending "1" to "10,11" still appends and gives
        // "10,11,1", while appending "11" returns the input unchanged.
        if (StringUtils.validContains(str, append, separator)) {
            return str;
        }
        return str + separator + append;
    }

    public static boolean listIsEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean listIsNotEmpty(Collection<?> list) {
        return !listIsEmpty(list);
    }

    public static List<Integer> str2IntegerList(String str, String separator) {
        return StringUtils.parseToIntegerList(str, separator);
    }

    public static List<Long> str2LongList(String str, String separator) {
        return StringUtils.parseToLongList(str, separator);
    }

    public static List<Long> str2LongList(String str) {
        return StringUtils.parseToLongList(str, ",");
    }

    public static Set<Long> str2LongSet(String str, String separator) {
        // LinkedHashSet drops duplicate ids while keeping the order in which they were first seen.
        return new LinkedHashSet<>(StringUtils.parseToLongList(str, separator));
    }

    /**
     * 多个分隔字符串中的id合并为一个集合
     */
    public static Set<Long> str2LongSetMore(String separator, String... strs) {
        // Ids from all the strings go into one ordered set; a repeated id keeps its first
        // position.
        Set<Long> set = new LinkedHashSet<>();
        for (String str : strs) {
            set.addAll(StringUtils.parseToLongList(str, separator));
        }
        return set;
    }

    public static Set<String> str2Set(String str, String separator) {
        return new LinkedHashSet<>(StringUtils.parseToStringList(str, separator));
    }

    /**
     * 逗号分隔字符串转为列表
     */
    public static List<String> str2list(String str) {
        return StringUtils.parseToStringList(str, ",");
    }

    /**
     * 排序后以逗号拼接
     */
    public static String str2SortStr(Collection<String> strs) {
        // Sorts by natural String order, so "10" comes before "9". A null collection gives an
        // empty string.
        return strs == null ? "" : strs.stream().sorted().collect(Collectors.joining(","));
    }

    public static String str2SortStr(String... strs) {
        return strs == null ? "" : str2SortStr(Arrays.asList(strs));
    }
}
