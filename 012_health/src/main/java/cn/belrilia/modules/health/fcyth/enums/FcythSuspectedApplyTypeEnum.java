/*
 * Appeal-type codes with a single constant, key 1, for the case where the unit is not the one in
 * which the occupational disease was contracted. The same lookup pair as the other enums scans
 * values() and returns null for null, blank or unknown input.
 */
package cn.belrilia.modules.health.fcyth.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description 申诉类型
 **/
@AllArgsConstructor
@Getter
public enum FcythSuspectedApplyTypeEnum {
    NOT_DISEASED_UNIT(1, "非罹患职业病时所在单位"),
;

    private final Integer key;

    private final String value;

    /**
     * With one constant, only key 1 returns a label. Every other Integer, including 0, returns
     * null.
     */
    public static String getValue(Integer key) {
        if (key == null) {
            return null;
        }
        for (FcythSuspectedApplyTypeEnum type : FcythSuspectedApplyTypeEnum.values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }

    /**
     * The input is trimmed and then compared exactly. The result is a boxed Integer that may be
     * null.
     */
    public static Integer getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }
        for (FcythSuspectedApplyTypeEnum type : FcythSuspectedApplyTypeEnum.values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }
        return null;
    }
}
