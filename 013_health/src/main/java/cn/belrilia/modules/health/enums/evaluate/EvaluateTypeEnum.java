/*
 * Byte codes for three kinds of occupational hazard evaluation.
 */
package cn.belrilia.modules.health.enums.evaluate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum EvaluateTypeEnum {
    OCC_NOW_EVALUATE((byte) 1, "职业病危害现状评价"),
    OCC_PRE_EVALUATE((byte) 2, "职业病危害预评价"),
    OCC_CONTROL_EFFC_EVALUATE((byte) 3, "职业病危害控制效果评价");

    private final Byte value;
    private final String name;

    /**
     * Compares the Byte argument by value. A null or unknown value gives an empty string, and 2
     * gives 职业病危害预评价.
     */
    public static String getEvaluateTypeName(Byte value) {
        for (EvaluateTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
