/*
 * Turns device type numbers 0 to 6 into display names, either one at a time or from a
 * comma-separated list with repeated names removed.
 */
package cn.belrilia.modules.health.supervise.enums.onlinedevice;

import cn.belrilia.common.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

public class DeviceTypeUtils {


    /**
     * 获取设备类型名称  0化学毒物   1粉尘  2噪声  3监控  4高温  5电离辐射   6其他危害因素
     */
    public static String getDeviceTypeName(Integer type) {
        // The argument is unboxed for each comparison, so it must be non-null. Any number outside
        // 0 to 6 gives an empty string.
        if (type == 0) {
            return "化学毒物";
        }
        if (type == 1) {
            return "粉尘";
        }
        if (type == 2) {
            return "噪声";
        }
        if (type == 3) {
            return "监控";
        }
        if (type == 4) {
            return "高温";
        }
        if (type == 5) {
            return "电离辐射";
        }
        if (type == 6) {
            return "其他危害因素";
        }
        return "";
    }


    /**
     * 根据逗号分隔的设备类型值字符串，返回去重后的设备类型名称，以逗号分隔
     */
    public static String getDeviceTypesName(String types) {

        String[] split = StringUtils.splitByWholeSeparator(types, ",");

        if (ArrayUtils.isNotEmpty(split)) {
            Set<String> typeNameSet = new HashSet<>();
            for (String typeItem : split) {
                // Each piece goes through Integer.parseInt, so a piece with spaces or letters
                // throws NumberFormatException. An unknown number adds an empty name.
                String typeNameByValue = getDeviceTypeName(Integer.parseInt(typeItem));
                typeNameSet.add(typeNameByValue);
            }
            // The HashSet drops repeats, so "1,2,1" yields the dust and noise names once each, in
            // set order rather than input order.
            return org.apache.commons.lang.StringUtils.join(typeNameSet, ",");
        }
        return "";
    }
}
