/*
 * Integer codes 1 and 2 for the main responsible person and the safety production manager.
 */
package cn.belrilia.modules.health.enums.certificate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StStaffTypeEnum {
    MAIN(1, "主要负责人"),
    SafetyMan(2, "安全生产管理人员");

    private final Integer code;
    private final String name;

    /**
     * Returns an empty string for a null or unmatched code, so 3 yields "" rather than null.
     */
    public static String getNameByCode(Integer code) {
        for (StStaffTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
