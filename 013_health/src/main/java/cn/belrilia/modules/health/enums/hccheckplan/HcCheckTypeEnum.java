/*
 * Long codes 1 to 4 for check types, from daily checks to control effect evaluation.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 检测类型
 */
@Getter
@AllArgsConstructor
public enum HcCheckTypeEnum {
    DAILY(1L, "日常检测"),
    REGULAR(2L, "定期检测"),
    PRESENT(3L, "现状评价"),
    CONTROLASSESSMENT(4L, "控制效果评价");

    private final Long value;
    private final String name;

    /**
     * Takes a primitive long, so each Long field is unboxed and compared by number. Unmatched
     * values give null.
     */
    public static HcCheckTypeEnum getThisEnumByValue(long value) {
        for (HcCheckTypeEnum t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
