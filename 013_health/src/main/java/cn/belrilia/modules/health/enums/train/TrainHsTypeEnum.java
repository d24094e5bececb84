/*
 * Integer codes for the system a training belongs to: 1 occupational health, 2 safety.
 */
package cn.belrilia.modules.health.enums.train;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训所属体系
 */
@Getter
@AllArgsConstructor
public enum TrainHsTypeEnum {
    HEALTH(1, "职业健康"),
    SAFETY(2, "安全");

    private final Integer value;
    private final String name;

    /**
     * A null or unknown code gives an empty string.
     */
    public static String getName(Integer value) {
        for (TrainHsTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
