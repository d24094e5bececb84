/*
 * Maps byte status codes to Chinese display labels and back, with two codes: 1 for draft and 2 for
 * confirmed. Both static lookups scan values() in order and return null when nothing matches, so
 * callers get null rather than an exception.
 */
package cn.belrilia.modules.health.fcyth.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description 变更状态
 **/
@AllArgsConstructor
@Getter
public enum FcythChangeStatusEnum {
    DRAFT((byte) 1, "草稿"),
    CONFIRM((byte) 2, "已确认"),
    ;

    private final Byte key;

    private final String value;

    /**
     * A null key returns null before the loop; getValue((byte) 2) returns the confirmed label, and
     * getValue((byte) 3) returns null.
     */
    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }
        for (FcythChangeStatusEnum type : FcythChangeStatusEnum.values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }

    /**
     * The input is trimmed before comparing, so the draft label with spaces around it still gives
     * 1. Blank or unknown text gives null.
     */
    public static Byte getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }
        for (FcythChangeStatusEnum type : FcythChangeStatusEnum.values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }
        return null;
    }
}
