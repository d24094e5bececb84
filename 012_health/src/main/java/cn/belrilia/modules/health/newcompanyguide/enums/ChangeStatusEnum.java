/*
 * Maps a byte status code (1 or 2) to its display label and back. Both lookups scan values()
 * linearly and return null when nothing matches, so callers must handle null.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ChangeStatusEnum {
    NO_CONFIRM((byte) 1, "待确认"),
    IS_CONFIRM((byte) 2, "已确认");

    private final Byte key;
    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }

        for (ChangeStatusEnum type : values()) {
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

        for (ChangeStatusEnum type : values()) {
            // Surrounding spaces are trimmed before the exact, case-sensitive match, so a padded
            // label still yields its key.
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }

        return null;
    }
}
