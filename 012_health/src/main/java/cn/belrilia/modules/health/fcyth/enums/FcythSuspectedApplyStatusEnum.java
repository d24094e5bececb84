/*
 * Appeal status codes 1–4 with Chinese labels. Unlike the change enums, the keys are Integer, so a
 * Byte value must be converted to int before it can be passed in. Both lookups scan values() and
 * return null for null, blank or unmatched input.
 */
package cn.belrilia.modules.health.fcyth.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description 申诉状态
 **/
@AllArgsConstructor
@Getter
public enum FcythSuspectedApplyStatusEnum {
    PENDING_REVIEW(1, "待审核"),
    ALREADY_PASSED(2, "已通过"),
    REJECTED(3, "被驳回"),
    WITHDRAW_APPEAL(4, "撤回申诉"),
;

    private final Integer key;

    private final String value;

    /**
     * getValue(3) returns the rejected label; getValue(5) or getValue(0) returns null.
     */
    public static String getValue(Integer key) {
        if (key == null) {
            return null;
        }
        for (FcythSuspectedApplyStatusEnum type : FcythSuspectedApplyStatusEnum.values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }

    /**
     * A blank or unknown label gives null rather than a default status. Unboxing the result
     * straight into an int would throw NullPointerException.
     */
    public static Integer getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }
        for (FcythSuspectedApplyStatusEnum type : FcythSuspectedApplyStatusEnum.values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }
        return null;
    }
}
