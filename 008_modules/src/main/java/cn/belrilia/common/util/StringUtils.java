/*
 * String helpers that extend commons-lang3 StringUtils. The central routine is parseToStringList,
 * which splits on a whole separator, trims each item and drops blank ones. The integer, long and
 * de-duplicated list parsers, hasFileId and the CommonUtil wrappers all build on it and keep only
 * items that parse as numbers. Other helpers check numbers and mobile numbers, split on delimiters
 * while respecting parentheses, count display width, screen text with a keyword regex and hash
 * passwords through Digests and Encodes.
 */
package cn.belrilia.common.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类, 继承org.apache.commons.lang3.StringUtils类
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * Matches an optional minus, digits and an optional fraction; there is no exponent and no
     * leading plus.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");

    private static final Pattern UNSIGNED_NUMBER_PATTERN = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * Matches a quote, a double dash, a semicolon, a comment opener or closer, or any listed word,
     * in any letter case. The \b anchors make the words match only as whole words, so "order" or
     * "selected" do not match.
     */
    private static final Pattern SQL_INJ_PATTERN = Pattern.compile(
            "('|--|;|/\\*|\\*/|\\b(and|or|exec|execute|insert|select|delete|update|drop|truncate|declare|union|count|chr|mid|master|char)\\b)",
            Pattern.CASE_INSENSITIVE);

    /**
     * 取出字符串中的全部数字
     */
    public static List<Double> checkNum(String str) {
        List<Double> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        // The unsigned pattern drops minus signs, so "-3.5kg" gives [3.5]. "1.2.3" gives 1.2 and
        // then 3.
        Matcher m = UNSIGNED_NUMBER_PATTERN.matcher(str);
        while (m.find()) {
            list.add(Double.valueOf(m.group()));
        }
        return list;
    }

    /**
     * 以分隔符拼接非空字符串
     */
    public static String concatStr(String separator, String... strs) {
        StringBuilder sb = new StringBuilder();
        for (String s : strs) {
            // Null or empty items are skipped, and separators go only between kept items, so ("-",
            // "a", null, "b") gives "a-b".
            if (isEmpty(s)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 数组以分隔符拼接为字符串
     */
    public static String convertArrayToString(Object[] arr, String separator) {
        return arr == null ? null : join(arr, separator);
    }

    /**
     * 取数组中指定位置的值, 越界时返回默认值
     */
    public static String getArrValueByIndex(String[] arr, int index, String defaultValue) {
        return arr != null && index >= 0 && index < arr.length ? arr[index] : defaultValue;
    }

    public static String getArrValueByIndex(String[] arr, int index) {
        return getArrValueByIndex(arr, index, null);
    }

    /**
     * 防护用品发放规则描述, 如: 每1年2双
     */
    public static String getCycleRule(Boolean isOnDemand, Integer amount, String countUnit, Integer cycle, String cycleUnit) {
        if (Boolean.TRUE.equals(isOnDemand)) {
            return "按需发放";
        }
        if (amount == null || cycle == null) {
            return "";
        }
        // With amount 2, countUnit 双, cycle 1 and cycleUnit 年, the result is 每1年2双. Null units
        // become empty strings.
        return "每" + cycle + defaultString(cycleUnit) + amount + defaultString(countUnit);
    }

    /**
     * 去掉文件名中不允许的字符
     */
    public static String getFileNameStr(String str) {
        // Replaces each backslash, slash, colon, asterisk, question mark, double quote, angle
        // bracket, pipe, carriage return, line feed or tab with an underscore, then trims.
        return str == null ? "" : str.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_").trim();
    }

    /**
     * 两端模糊匹配
     */
    public static String getLikeBoth(String str) {
        // A null input gives "%%", which matches any value in a LIKE.
        return "%" + defaultString(str) + "%";
    }

    /**
     * 拆分出字符串中的第一个数字和其余的文字, 没有数字时数字部分为"0"
     */
    public static String[] getNumAndChinese(String str) {
        String[] result = new String[]{"0", ""};
        if (isEmpty(str)) {
            return result;
        }
        Matcher m = UNSIGNED_NUMBER_PATTERN.matcher(str);
        // Only the first unsigned number is taken out. The text before and after it is joined and
        // trimmed, so "每2双" gives ["2", "每双"].
        if (m.find()) {
            result[0] = m.group();
            result[1] = (str.substring(0, m.start()) + str.substring(m.end())).trim();
        } else {
            result[1] = str.trim();
        }
        return result;
    }

    /**
     * 由盐值和(md5后的)密码计算存储的密码
     */
    public static String getPassword(String salt, String password) {
        // The salt is hex-decoded, and invalid hex throws. The password bytes use the platform
        // default charset, and 1024 salted SHA-1 rounds are then hex encoded. The same salt and
        // password always produce the same string.
        return Encodes.hexEncode(Digests.sha1(password.getBytes(), Encodes.hexDecode(salt), 1024));
    }

    /**
     * 字符串显示长度, 非ASCII字符按2计算
     */
    public static int getStringLength(String str) {
        if (str == null) {
            return 0;
        }
        int len = 0;
        for (char c : str.toCharArray()) {
            // Counts each UTF-16 char above 127 as 2. A character outside the basic plane takes
            // two chars and so counts 4, and an accented Latin letter such as é counts 2.
            len += c > 127 ? 2 : 1;
        }
        return len;
    }

    /**
     * 文件id串中是否有文件id
     */
    public static boolean hasFileId(String fileIds) {
        // True only if at least one comma-separated item parses as a long.
        return !parseToLongList(fileIds).isEmpty();
    }

    /**
     * id为空或为0
     */
    public static boolean isIdIsNull(Long id) {
        return id == null || id == 0L;
    }

    public static boolean isInteger(String str) {
        if (isBlank(str)) {
            return false;
        }
        try {
            // Integer.parseInt accepts a leading + or -, but rejects spaces and values outside int
            // range, so "2147483648" gives false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isLong(String str) {
        if (isBlank(str)) {
            return false;
        }
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 手机号码
     */
    public static boolean isMobile(String str) {
        // Requires exactly 11 digits starting with 1; spaces, dashes and country prefixes are not
        // allowed.
        return str != null && str.matches("^1\\d{10}$");
    }

    /**
     * 整数或小数(可为负数)
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER_PATTERN.matcher(str).matches();
    }

    /**
     * 按常用分隔符(中英文逗号、顿号、分号)拆分
     */
    public static List<String> multiSplit(String str) {
        List<String> list = new ArrayList<>();
        if (isBlank(str)) {
            return list;
        }
        // The character class splits on any one of the five separators. Blank pieces between
        // adjacent separators are dropped, and each kept piece is trimmed.
        for (String s : str.split("[,，、;；]")) {
            if (isNotBlank(s)) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /**
     * 按常用分隔符(中英文逗号、顿号、分号)拆分, 括号内的分隔符不拆分
     */
    public static List<String> multiSplit2(String str) {
        List<String> list = new ArrayList<>();
        if (isBlank(str)) {
            return list;
        }
        StringBuilder sb = new StringBuilder();
        // depth counts open half-width or full-width parentheses, and separators split only at
        // depth 0. The parentheses themselves stay in the item. A closing parenthesis with no
        // opener is kept as text and leaves depth unchanged. For example, "a(b,c)，d" gives
        // ["a(b,c)", "d"].
        int depth = 0;
        for (char c : str.toCharArray()) {
            if (c == '(' || c == '（') {
                depth++;
            } else if ((c == ')' || c == '）') && depth > 0) {
                depth--;
            } else if (depth == 0 && ",，、;；".indexOf(c) >= 0) {
                if (isNotBlank(sb)) {
                    list.add(sb.toString().trim());
                }
                sb.setLength(0);
                continue;
            }
            sb.append(c);
        }
        if (isNotBlank(sb)) {
            list.add(sb.toString().trim());
        }
        return list;
    }

    /**
     * 分隔字符串转为整数列表, 非数字项忽略
     */
    public static List<Integer> parseToIntegerList(String str, String separator) {
        List<Integer> list = new ArrayList<>();
        for (String s : parseToStringList(str, separator)) {
            // isInteger filters out non-numeric items and values outside int range, so "1,x,3"
            // gives [1, 3].
            if (isInteger(s)) {
                list.add(Integer.valueOf(s));
            }
        }
        return list;
    }

    public static List<Integer> parseToIntegerList(String str) {
        return parseToIntegerList(str, ",");
    }

    /**
     * 分隔字符串转为长整数列表, 非数字项忽略
     */
    public static List<Long> parseToLongList(String str, String separator) {
        List<Long> list = new ArrayList<>();
        for (String s : parseToStringList(str, separator)) {
            if (isLong(s)) {
                list.add(Long.valueOf(s));
            }
        }
        return list;
    }

    public static List<Long> parseToLongList(String str) {
        return parseToLongList(str, ",");
    }

    /**
     * 逗号分隔字符串转为去重的长整数列表
     */
    public static List<Long> parseToNonRepeatLongList(String str) {
        // LinkedHashSet removes repeats while keeping first-seen order, so "3,1,3" gives [3, 1].
        return new ArrayList<>(new LinkedHashSet<>(parseToLongList(str)));
    }

    /**
     * 分隔字符串转为字符串列表, 各项去掉首尾空格, 空项忽略
     */
    public static List<String> parseToStringList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (isBlank(str)) {
            return list;
        }
        // splitByWholeSeparator treats separator as one whole string, not as a set of characters.
        // A null separator splits on whitespace.
        for (String s : splitByWholeSeparator(str, separator)) {
            if (isNotBlank(s)) {
                list.add(s.trim());
            }
        }
        return list;
    }

    public static List<String> splitList(String str, String separator) {
        return parseToStringList(str, separator);
    }

    /**
     * 替换掉HTML标签
     */
    public static String replaceHtml(String html) {
        // The non-greedy <.+?> removes each tag up to its first ">". A tag that spans lines stays,
        // because . does not match newlines.
        return isBlank(html) ? "" : html.replaceAll("<.+?>", "");
    }

    /**
     * 是否含有SQL注入的字符或关键字
     */
    public static boolean sql_inj(String str) {
        return str != null && SQL_INJ_PATTERN.matcher(str).find();
    }

    /**
     * 全角转半角
     */
    public static String toDBC(String str) {
        return Convert.toDBC(str);
    }

    public static Long toLong(String str) {
        // Returns null for anything isLong rejects, including blank input and out-of-range values.
        return isLong(str) ? Long.valueOf(str) : null;
    }

    /**
     * 以分隔符分隔的字符串中是否含有某一项
     */
    public static boolean validContains(String source, String value, String separator) {
        if (source == null || value == null) {
            return false;
        }
        // Keeping all tokens retains empty items. Matching is exact and case-sensitive with no
        // trimming, so "1, 2" split on "," does not contain "2".
        for (String s : splitByWholeSeparatorPreserveAllTokens(source, separator)) {
            if (value.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
