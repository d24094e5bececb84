/*
 * String codes for how an abnormal check result is handled. The code 8 follows 3 with nothing from
 * 4 to 7 in between.
 */
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 体检异常的处理方式
 */
@Getter
@AllArgsConstructor
public enum DealTypeEnum {
    recheck("1", "复查"),
    change("2", "调离岗位"),
    diagnose("3", "职业病诊断"),
    replenishCheck("8", "补检");

    private final String code;
    private final String name;

    /**
     * Returns null for an unknown or null code, unlike the lookups here that return an empty
     * string.
     */
    public static String getName(String code) {
        for (DealTypeEnum d : values()) {
            if (d.code.equals(code)) {
                return d.name;
            }
        }
        return null;
    }
}
