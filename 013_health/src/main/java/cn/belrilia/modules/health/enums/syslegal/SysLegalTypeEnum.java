/*
 * Integer codes 1 to 8 for legal document types, from national law down to local standards, with
 * lookup by code.
 */
package cn.belrilia.modules.health.enums.syslegal;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 法律类型，6 至 8 为标准
 */
@Getter
@AllArgsConstructor
public enum SysLegalTypeEnum {
    type1(1, "法律"),
    type2(2, "行政法规"),
    type3(3, "部门规章"),
    type4(4, "地方性法规"),
    type5(5, "规范性文件"),
    type6(6, "国家标准"),
    type7(7, "行业标准"),
    type8(8, "地方标准");

    private final Integer value;
    private final String name;

    /**
     * Example: 7 gives the industry standard name, while 9 or null gives an empty string.
     */
    public static String getName(Integer value) {
        for (SysLegalTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
