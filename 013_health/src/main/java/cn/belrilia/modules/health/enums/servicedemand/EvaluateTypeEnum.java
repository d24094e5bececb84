/*
 * Integer codes 1 to 3 for three occupational hazard evaluations: current status, pre-evaluation
 * and control effect.
 */
package cn.belrilia.modules.health.enums.servicedemand;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum EvaluateTypeEnum {
    OCC_NOW_EVALUATE(1, "职业病危害现状评价"),
    OCC_PRE_EVALUATE(2, "职业病危害预评价"),
    OCC_CONTROL_EFFC_EVALUATE(3, "职业病危害控制效果评价");

    private final Integer code;
    private final String name;

    /**
     * Scans the constants in order; a null or unknown code gives null rather than a default
     * constant.
     */
    public static EvaluateTypeEnum getThisEnumByCode(Integer code) {
        for (EvaluateTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
