/*
 * Three reminder template rules keyed 1 to 3 (general, yellow warning and red warning), resolved
 * from a byte key by a linear scan over values().
 */
package cn.belrilia.modules.health.sms.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 短信发送模板规则
 */
@Getter
@AllArgsConstructor
public enum SmsSendRuleEnum {


    GENERAL_TEMPLATE((byte)1,"通用模板提醒短信"),

    YELLOW_TEMPLATE((byte)2,"黄色预警提醒短信"),

    READ_TEMPLATE((byte)3,"红色预警提醒短信");

    private final Byte key;
    private final String value;

    /**
     * Gives an empty string, never null, for a null or unknown key, since every label is a
     * non-null literal.
     */
    public static String getValue(Byte key){
        if (key == null){
            return "";
        }
        return Arrays.stream(SmsSendRuleEnum.values()).filter(e -> Objects.equals(key,e.getKey())).findFirst().map(SmsSendRuleEnum::getValue).orElse("");
    }
    /**
     * The null-returning counterpart of getValue, so callers must check the result before
     * dereferencing it.
     */
    public static SmsSendRuleEnum getEnum(Byte key){
        return Arrays.stream(SmsSendRuleEnum.values()).filter(e -> Objects.equals(e.getKey(),key)).findFirst().orElse(null);
    }
}
