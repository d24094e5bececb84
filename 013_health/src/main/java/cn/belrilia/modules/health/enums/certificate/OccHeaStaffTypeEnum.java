/*
 * Integer codes 1 and 2 for the main responsible person and the occupational health manager.
 */
package cn.belrilia.modules.health.enums.certificate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum OccHeaStaffTypeEnum {
    MAIN(1, "主要负责人"),
    OccHeaMan(2, "职业卫生管理人员");

    private final Integer code;
    private final String name;

    /**
     * Returns an empty string rather than null when the code is null or unmatched, so the result
     * can go straight into display text.
     */
    public static String getNameByCode(Integer code) {
        for (OccHeaStaffTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
