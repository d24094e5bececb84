/*
 * Names the three kinds of emergency plan, comprehensive, special and on-site handling, with
 * integer codes 1 to 3.
 */
package cn.belrilia.modules.health.enums.msemergencyplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MsEmergencyPlanTypeEnum {
    comprehensive(1, "综合应急预案"),
    special(2, "专项应急预案"),
    onSite(3, "现场处置方案");

    private final Integer value;
    private final String name;

    /**
     * A null or unknown code gives an empty string.
     */
    public static String getName(Integer value) {
        for (MsEmergencyPlanTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
