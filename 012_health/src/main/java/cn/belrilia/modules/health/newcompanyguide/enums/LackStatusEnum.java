/*
 * Holds byte audit-status codes 0 to 3 with their labels and offers lookup of a label, a key, or
 * the constant by key. Each lookup walks values() in declaration order and yields null when the
 * input is null, blank or unknown.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum LackStatusEnum {
    /**
     * Key 0 is a real status here, so callers cannot treat 0 as meaning no status.
     */
    WAIT_AUDIT((byte) 0, "待审核"),
    BACK((byte) 1, "退回"),
    PASS((byte) 2, "通过"),
    TO_BE_IMPROVED((byte) 3, "待完善");

    private final Byte key;
    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }

        for (LackStatusEnum type : values()) {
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

        for (LackStatusEnum type : values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }

        return null;
    }

    public static LackStatusEnum getEnumByKey(Byte key) {
        // The null guard skips the scan entirely, and any key outside 0 to 3, such as 4, also ends
        // at null.
        if (key != null){
            for (LackStatusEnum statusEnum : values()){
                if (Objects.equals(statusEnum.key,key)) {
                    return statusEnum;
                }
            }
        }
        return null;
    };
}
