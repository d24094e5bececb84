/*
 * Maps issuing-cycle units, day through year, to String codes "1" to "5". The constructor takes
 * the name before the code.
 */
package cn.belrilia.modules.health.enums.shield;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 防护用品发放周期单位
 */
@Getter
@AllArgsConstructor
public enum ShieldCycleUnitEnum {
    day("天", "1"),
    week("周", "2"),
    month("月", "3"),
    quarter("季度", "4"),
    year("年", "5");

    private final String name;
    private final String code;

    /**
     * Example: "3" gives the month name. A null or unknown code gives an empty string.
     */
    public static String getName(String code) {
        for (ShieldCycleUnitEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }

    /**
     * Inverse of getName; a miss gives null.
     */
    public static String getCode(String name) {
        for (ShieldCycleUnitEnum e : values()) {
            if (e.name.equals(name)) {
                return e.code;
            }
        }
        return null;
    }
}
