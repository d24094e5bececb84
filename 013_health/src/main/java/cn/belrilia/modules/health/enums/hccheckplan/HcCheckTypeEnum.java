package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 检测类型
 */
@Getter
@AllArgsConstructor
public enum HcCheckTypeEnum {
    DAILY((byte) 1, "日常检测"),
    REGULAR((byte) 2, "定期检测"),
    PRESENT((byte) 3, "现状评价"),
    CONTROLASSESSMENT((byte) 4, "控制效果评价");

    private final Byte value;
    private final String name;

    public static HcCheckTypeEnum getThisEnumByValue(long value) {
        for (HcCheckTypeEnum t : values()) {
            if (t.value.longValue() == value) {
                return t;
            }
        }
        return null;
    }
}
