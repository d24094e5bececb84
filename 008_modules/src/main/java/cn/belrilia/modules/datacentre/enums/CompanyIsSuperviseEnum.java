/*
 * Translates the supervision flag between a Boolean and the yes/no display names, in both
 * directions.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 是否监管
 */
@AllArgsConstructor
@Getter
public enum CompanyIsSuperviseEnum {
    TRUE("是", true),
    FALSE("否", false);

    private final String name;
    private final Boolean code;

    /**
     * A null code matches neither constant and yields null.
     */
    public static String getName(Boolean code) {
        for (CompanyIsSuperviseEnum item : values()) {
            if (item.code.equals(code)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Only the exact names of TRUE and FALSE convert; other text or null returns null rather than
     * false.
     */
    public static Boolean getCodeByName(String name) {
        for (CompanyIsSuperviseEnum item : values()) {
            if (Objects.equals(item.name, name)) {
                return item.code;
            }
        }
        return null;
    }
}
