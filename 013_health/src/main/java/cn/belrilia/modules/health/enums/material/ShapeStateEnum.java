/*
 * Maps the three states of a substance, solid, liquid and gas, between integer codes 1 to 3 and
 * their display names.
 */
package cn.belrilia.modules.health.enums.material;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 物质状态
 */
@Getter
@AllArgsConstructor
public enum ShapeStateEnum {
    solid(1, "固态"),
    liquid(2, "液态"),
    gas(3, "气态");

    private final Integer value;
    private final String name;

    /**
     * A null or unknown code gives an empty string.
     */
    public static String getName(Integer value) {
        for (ShapeStateEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }

    /**
     * Only an exact name match counts, and a miss gives null.
     */
    public static Integer getValue(String name) {
        for (ShapeStateEnum e : values()) {
            if (e.name.equals(name)) {
                return e.value;
            }
        }
        return null;
    }
}
