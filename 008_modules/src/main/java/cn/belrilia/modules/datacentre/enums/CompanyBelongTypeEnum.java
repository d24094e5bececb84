/*
 * Maps each company affiliation type to a display name and a stored integer, with a linear lookup
 * in each direction.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业直属类型
 */
@AllArgsConstructor
@Getter
public enum CompanyBelongTypeEnum {
    NO("否", 0),
    SHENG("省直属", 1),
    SHI("市直属", 2);

    private final String name;
    private final Integer value;

    /**
     * Scans all constants; a null or unmatched value, such as 3, returns null rather than
     * throwing.
     */
    public static String getNameByValue(Integer value) {
        for (CompanyBelongTypeEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Compares with Objects.equals, so a null or unlisted name also yields null.
     */
    public static Integer getValueByName(String name) {
        for (CompanyBelongTypeEnum item : values()) {
            if (Objects.equals(item.name, name)) {
                return item.value;
            }
        }
        return null;
    }
}
