/*
 * Byte codes for marital status, read through getCode: 0 unmarried, 1 married, 2 divorced.
 */
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 婚姻状况
 */
@Getter
@AllArgsConstructor
public enum StaffMaritalStatusEnum {
    UNMARRIED((byte) 0, "未婚"),
    MARRIED((byte) 1, "已婚"),
    DISSOCIATON((byte) 2, "离异");

    private final Byte code;
    private final String name;
}
