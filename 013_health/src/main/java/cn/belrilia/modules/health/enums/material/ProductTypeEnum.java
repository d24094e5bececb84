/*
 * Maps three product categories of a material between integer codes 3 to 5 and their display
 * names.
 */
package cn.belrilia.modules.health.enums.material;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 物料类别：产品
 */
@Getter
@AllArgsConstructor
public enum ProductTypeEnum {
    product(3, "产品"),
    intermediateProducts(4, "中间产品"),
    byProducts(5, "副产品");

    private final Integer value;
    private final String name;

    /**
     * A null or unknown code gives an empty string.
     */
    public static String getName(Integer value) {
        for (ProductTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }

    /**
     * A null or unknown name gives null, unlike getName.
     */
    public static Integer getValue(String name) {
        for (ProductTypeEnum e : values()) {
            if (e.name.equals(name)) {
                return e.value;
            }
        }
        return null;
    }
}
