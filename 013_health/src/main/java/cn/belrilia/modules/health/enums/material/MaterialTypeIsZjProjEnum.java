/*
 * Same raw and auxiliary values as MaterialTypeEnum with product added as 3, looked up in both
 * directions.
 */
package cn.belrilia.modules.health.enums.material;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 物料类别（原料、辅料、产品）
 */
@Getter
@AllArgsConstructor
public enum MaterialTypeIsZjProjEnum {
    rawMaterial(1, "原料"),
    auxiliaryMaterial(2, "辅料"),
    product(3, "产品");

    private final Integer value;
    private final String name;

    /**
     * Returns an empty string for a null or unknown value.
     */
    public static String getName(Integer value) {
        for (MaterialTypeIsZjProjEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }

    /**
     * Returns null for an unmatched name, so 产品 gives 3 here but null in MaterialTypeEnum.
     */
    public static Integer getValue(String name) {
        for (MaterialTypeIsZjProjEnum e : values()) {
            if (e.name.equals(name)) {
                return e.value;
            }
        }
        return null;
    }
}
