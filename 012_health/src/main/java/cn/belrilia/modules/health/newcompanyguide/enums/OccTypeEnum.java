/*
 * Maps byte hazard-exposure severities 1 to 3 to their names and back. Unlike the other lookups,
 * getByName compares ignoring case and without trimming, so padded input finds nothing.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import cn.belrilia.common.util.StringUtils;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * OccTypeEnum
 * 新建项目指引 - 接害类型
 *
 */

@AllArgsConstructor
@Getter
public enum OccTypeEnum {
YI_BAN((byte) 1, "一般"),

    JIAO_ZHONG((byte) 2, "较重"),

    YAN_ZHONG((byte) 3, "严重");

    private Byte value;
    private String name;

    OccTypeEnum() {}

    /**
     * 根据值获得名称
     *
     * @param value
     * @return
     */
    public static String getByValue(Byte value) {
        // A null value skips the loop and returns null, as does any value outside 1 to 3.
        if (value != null) {
            for (OccTypeEnum occTypeEnum : OccTypeEnum.values()) {
                if (Objects.equals(occTypeEnum.value, value)) {
                    return occTypeEnum.name;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 根据名称获得值
     *
     * @param name
     * @return
     */
    public static Byte getByName(String name) {
        if (StringUtils.isNotEmpty(name)) {
            for (OccTypeEnum occTypeEnum : OccTypeEnum.values()) {
                // This is a case-insensitive, whole-string equality test, and the first matching
                // constant wins.
                if (occTypeEnum.name.equalsIgnoreCase(name)) {
                    return occTypeEnum.value;
                }
            }
            return null;
        }
        return null;
    }
}
