/*
 * Integer values for raw (1) and auxiliary (2) material, looked up from the display name.
 */
package cn.belrilia.modules.health.enums.material;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 物料类别：原辅料
 */
@Getter
@AllArgsConstructor
public enum MaterialTypeEnum {
    rawMaterial(1, "原料"),
    auxiliaryMaterial(2, "辅料");

    private final Integer value;
    private final String name;

    /**
     * Needs an exact name match, so a name outside the two, such as 产品, returns null.
     */
    public static Integer getValue(String name) {
        for (MaterialTypeEnum e : values()) {
            if (e.name.equals(name)) {
                return e.value;
            }
        }
        return null;
    }
}
