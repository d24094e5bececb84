package cn.belrilia.modules.health.thirdOrganization.util;

import java.util.Collection;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Joins the elements with the separator; null elements give "null". A null collection gives
     * null.
     */
    public static String join(Collection<?> list, String separator) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object o : list) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(o);
        }
        return sb.toString();
    }

    /**
     * Null stays null.
     */
    public static String toUpperCase(String str) {
        return str == null ? null : str.toUpperCase();
    }
}
