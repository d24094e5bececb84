/*
 * Static number helpers: BigDecimal division and percentages with HALF_UP rounding, regex checks
 * on numeric text, and lenient conversion of strings or map values to numbers.
 */
package cn.belrilia.common.util.number;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import cn.hutool.core.util.StrUtil;

/**
 * 数字工具类
 */
public class NumberUtil {

    /**
     * 两数相除, 按指定精度和舍入方式
     */
    public static BigDecimal div(Number dividend, Number divisor, int scale, RoundingMode roundingMode) {
        // Building from toString keeps the decimal text of the value, so 0.1 stays 0.1 rather than
        // its binary expansion; a zero divisor throws ArithmeticException.
        return new BigDecimal(dividend.toString()).divide(new BigDecimal(divisor.toString()), scale, roundingMode);
    }

    /**
     * 是否为数字(整数或小数, 可为负数)
     */
    public static boolean isNumber(String str) {
        // Digits are needed on both sides of a point, so "1.", ".5" and "1e3" are rejected.
        return str != null && str.matches("^[-+]?\\d+(\\.\\d+)?$");
    }

    /**
     * 百分率, 保留2位小数, 如: 30.00%; 分母为0时为0.00%
     */
    public static String rateProcessing(int count, int total) {
        return rate(count, total, 2) + "%";
    }

    /**
     * 百分率, 保留1位小数, 如: 30.0%; 分母为0时为0.0%
     */
    public static String rateProcessing1(int count, int total) {
        return rate(count, total, 1) + "%";
    }

    private static String rate(int count, int total, int scale) {
        if (total == 0) {
            return BigDecimal.ZERO.setScale(scale).toPlainString();
        }
        // Multiplying by 100 as a long before dividing avoids int overflow; 1 of 3 gives 100/3,
        // which is 33.33 at scale 2.
        return BigDecimal.valueOf(count * 100L).divide(BigDecimal.valueOf(total), scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 两数相除, 四舍五入保留scale位小数; 除数为0时为0
     */
    public static Double rateDouble(double dividend, double divisor, int scale) {
        // A zero divisor returns 0 instead of throwing.
        if (divisor == 0) {
            return 0d;
        }
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 取Map中的值转为int, 没有或不是数字时返回默认值
     */
    public static int getValueByMap(Map<String, ?> map, String key, int defaultValue) {
        Object value = map == null || key == null ? null : map.get(key);
        if (value instanceof Number) {
            // intValue truncates, so a Double 12.7 gives 12.
            return ((Number) value).intValue();
        }
        // Numeric text such as "12.7" is accepted and truncated to 12; other text falls back to
        // the default.
        return value != null && isNumber(value.toString()) ? new BigDecimal(value.toString()).intValue() : defaultValue;
    }

    /**
     * 是否为正整数
     */
    public static boolean isPositiveInteger(String str) {
        // Allows at most nine significant digits after optional leading zeros, so a matching value
        // always fits an int: "007" passes, while "0" and "1000000000" fail.
        return str != null && str.matches("^\\+?0*[1-9]\\d{0,8}$");
    }

    /**
     * 数字字符串转为整数(小数部分舍去), 空串时为null
     */
    public static Integer toInt(String str) {
        // Non-numeric text throws NumberFormatException; "12.9" gives 12.
        return StrUtil.isBlank(str) ? null : new BigDecimal(str.trim()).intValue();
    }

    public static Long toLong(String str) {
        return StrUtil.isBlank(str) ? null : new BigDecimal(str.trim()).longValue();
    }

    public static double toDouble(String str) {
        // Blank text gives 0 rather than null, unlike toInt and toLong.
        return StrUtil.isBlank(str) ? 0d : Double.parseDouble(str.trim());
    }
}
