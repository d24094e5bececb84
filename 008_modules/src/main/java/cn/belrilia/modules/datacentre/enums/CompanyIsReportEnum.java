/*
 * Turns the filled-in flag into its display name for output.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 是否已填报
 */
@AllArgsConstructor
@Getter
public enum CompanyIsReportEnum {
    DECLARED("已填报", true),
    NODECLARED("未填报", false);

    private final String name;
    private final Boolean value;

    /**
     * true gives the name of DECLARED, false gives NODECLARED's, and null gives null.
     */
    public static String getNameByValue(Boolean value) {
        for (CompanyIsReportEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
