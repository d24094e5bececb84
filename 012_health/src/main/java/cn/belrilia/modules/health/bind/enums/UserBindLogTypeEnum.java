/*
 * Maps each phone-number binding log action to a Chinese display label and an integer code, and
 * offers a lookup from code to label.
 */
package cn.belrilia.modules.health.bind.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * eCode 手机号码绑定类型
 */
@Getter
@AllArgsConstructor
public enum UserBindLogTypeEnum{

    BINDING("绑定手机号码", 0),
    REBIND("换绑手机号码", 1),
    APPEAL("手机号码申请", 2),
    UNBIND("解绑手机号码", 3),
    APPEAL_PASS("申诉审核通过", 4),
    APPEAL_NOPASS("申诉审核不通过", 5);

    private final String name;

    private final Integer value;

    /**
     * Scans every constant for a matching code, so 3 returns the unbind label, while a null or
     * unknown code returns an empty string instead of throwing.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (UserBindLogTypeEnum type : UserBindLogTypeEnum.values()) {
            if (type.getValue().equals(value)) {
                return type.name;
            }
        }
        return "";
    }
}
