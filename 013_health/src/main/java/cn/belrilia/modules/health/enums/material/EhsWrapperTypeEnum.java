/*
 * Integer codes 1 to 6 for packaging type, with a code-to-name lookup.
 */
package cn.belrilia.modules.health.enums.material;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 包装方式
 */
@Getter
@AllArgsConstructor
public enum EhsWrapperTypeEnum {
    bag(1, "袋装"),
    barrel(2, "桶装"),
    bottle(3, "瓶装"),
    tank(4, "罐装"),
    bulk(5, "散装"),
    other(6, "其他");

    private final Integer value;
    private final String name;

    /**
     * Returns an empty string when the value is null or unmatched, while 4 gives 罐装.
     */
    public static String getName(Integer value) {
        for (EhsWrapperTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
