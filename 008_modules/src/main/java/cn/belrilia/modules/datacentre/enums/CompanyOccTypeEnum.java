/*
 * Holds the occupational hazard categories with codes 0 to 4 and turns a code into its display
 * name.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 职业病危害类别
 */
@AllArgsConstructor
@Getter
public enum CompanyOccTypeEnum {
    SERIOUS("严重", 0),
    COMMON("一般", 1),
    HEAVIER("较重", 2),
    NOTSUBDIVIDED("无需细分", 3),
    UNDIVIDED("未划分", 4);

    private final String name;
    private final Integer code;

    /**
     * Returns the name for a code, or null when the code is null or outside 0 to 4.
     */
    public static String getName(Integer code) {
        for (CompanyOccTypeEnum item : values()) {
            if (item.code.equals(code)) {
                return item.name;
            }
        }
        return null;
    }
}
