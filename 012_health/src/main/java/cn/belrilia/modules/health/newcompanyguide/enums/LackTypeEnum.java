/*
 * Pairs byte codes for missing-document types with their labels and supports lookup by code, by
 * label, and by code to the constant. Unmatched or null input gives null.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum LackTypeEnum {
    YP((byte) 1, "预评价报告"),
    SJ((byte) 2, "防护设施设计专篇"),
    /**
     * The keys are 1, 2 and 12, not consecutive, so a key can't serve as an index, and keys 3 to
     * 11 all return null from the lookups.
     */
    KP((byte) 12, "控制效果评价报告");

    private final Byte key;
    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }

        for (LackTypeEnum type : values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }

        return null;
    }

    public static Byte getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }

        for (LackTypeEnum type : values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }

        return null;
    }

    /**
     * Returning the constant lets callers read both its key and its label from one lookup; null or
     * unknown keys give null.
     */
    public static LackTypeEnum getEnumByKey(Byte key) {
        if (key != null){
            for (LackTypeEnum lackTypeEnum : values()) {
                if (Objects.equals(lackTypeEnum.key,key)) {
                    return lackTypeEnum;
                }
            }
        }
        return null;
    };
}
