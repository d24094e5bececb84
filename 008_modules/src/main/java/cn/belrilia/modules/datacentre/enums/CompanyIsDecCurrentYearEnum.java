/*
 * Translates the current-year declaration flag between a Boolean and the yes/no display names, in
 * both directions.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 当前年度是否申报
 */
@AllArgsConstructor
@Getter
public enum CompanyIsDecCurrentYearEnum {
    TRUE("是", true),
    FALSE("否", false);

    private final String name;
    private final Boolean code;

    /**
     * A null code matches neither constant and yields null.
     */
    public static String getName(Boolean code) {
        for (CompanyIsDecCurrentYearEnum item : values()) {
            if (item.code.equals(code)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Only the exact names of TRUE and FALSE convert; any other text, or null, returns null rather
     * than false.
     */
    public static Boolean getCodeByName(String name) {
        for (CompanyIsDecCurrentYearEnum item : values()) {
            if (Objects.equals(item.name, name)) {
                return item.code;
            }
        }
        return null;
    }
}
