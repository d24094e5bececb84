/*
 * Staff post types with a byte code. Lombok generates the (name, value) constructor in field order
 * and the getters.
 */
package cn.belrilia.modules.health.enums.staff;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 员工岗位属性枚举
 */
@AllArgsConstructor
@Getter
public enum StaffWorkPropertyEnum {
    MAJOR("主岗位",(byte)1),
    PLURALITY("兼职岗位",(byte)2),
    WORKED("经历",(byte)3);

    private final String name;
    private final Byte value;

    /**
     * Objects.equals makes null input harmless. Unlike the other lookups here, an unmatched code
     * returns null, not "".
     */
    public static String getName(Byte value) {
        return Arrays.stream(StaffWorkPropertyEnum.values()).filter(type -> Objects.equals(value, type.getValue())).findFirst().map(StaffWorkPropertyEnum::getName).orElse(null);
    }
}
