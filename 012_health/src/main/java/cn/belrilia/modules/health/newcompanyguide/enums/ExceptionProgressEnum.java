/*
 * Converts between byte warning-progress codes 1 to 4 and their labels: key 1 is the no-warning
 * state and keys 2 to 4 are the warning cases. Both lookups scan values() and return null for
 * null, blank or unknown input.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ExceptionProgressEnum {
    NO_EXCEPTION((byte) 1, "无预警"),
    IS_EXCEPTION_ONE_WEEK((byte) 2, "短信发送一周仍未登录"),
    IS_EXCEPTION_ONE_MONTH((byte) 3, "短信发送一月仍未登录"),
    TESTRUN_OVERTIME_180_DAYS((byte) 4, "试运行超过180天");

    private final Byte key;
    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }

        for (ExceptionProgressEnum type : values()) {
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

        for (ExceptionProgressEnum type : values()) {
            // The input is trimmed, then compared exactly with each label, and the first equal
            // label wins.
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }

        return null;
    }

}
