/*
 * Integer codes 1 to 4 for rectification status, looked up from a Byte.
 */
package cn.belrilia.modules.health.enums.company.govern;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CompanyGovernReformStatusEnum {
    ING(1, "整改中"),
    FINISH(2, "已完成"),
    OVERTIME(3, "已超期"),
    HOPELESS(4, "无法整改");

    private final Integer code;
    private final String name;

    /**
     * The Byte argument is widened with intValue and compared to the unboxed Integer code, so
     * (byte) 3 gives 已超期. Null is checked first so it is never unboxed, and unknown codes give an
     * empty string.
     */
    public static String getName(Byte code) {
        for (CompanyGovernReformStatusEnum s : values()) {
            if (code != null && s.code == code.intValue()) {
                return s.name;
            }
        }
        return "";
    }
}
