/*
 * Byte codes 1 and 2 for occupational-health and work-safety inspection tables, looked up by
 * either a Byte or an Integer.
 */
package cn.belrilia.modules.health.enums.scene;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 检查表类型
 */
@Getter
@AllArgsConstructor
public enum InspectionTableTypeEnum {
    occupationalHelath((byte) 1, "职业卫生"),
    security((byte) 2, "安全生产");

    private final Byte value;
    private final String name;

    public static String getNameByValue(Byte value) {
        for (InspectionTableTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }

    /**
     * Null gives an empty string. Otherwise the Integer is narrowed to a byte before the Byte
     * lookup.
     */
    public static String getNameByValue(Integer value) {
        return value == null ? "" : getNameByValue(value.byteValue());
    }
}
