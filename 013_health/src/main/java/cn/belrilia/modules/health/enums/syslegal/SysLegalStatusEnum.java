/*
 * Integer codes 1 to 4 for a regulation's status: in force, amended, repealed, or not yet
 * effective.
 */
package cn.belrilia.modules.health.enums.syslegal;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 法规状态
 */
@Getter
@AllArgsConstructor
public enum SysLegalStatusEnum {
    valid(1, "现行有效"),
    amended(2, "已被修改"),
    abolished(3, "已废止"),
    notEffective(4, "尚未生效");

    private final Integer value;
    private final String name;

    /**
     * A null or unknown code gives an empty string.
     */
    public static String getName(Integer value) {
        for (SysLegalStatusEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
