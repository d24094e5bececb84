/*
 * Four states of an SMS send, keyed 1 to 4: draft, sending, sent and failed, with static lookups
 * from a stored byte key to the label or the constant.
 */
package cn.belrilia.modules.health.sms.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 发送状态
 */
@Getter
@AllArgsConstructor
public enum SmsSendStatusEnum {


    DRAFT((byte)1,"草稿"),

    SENDING((byte)2,"发送中"),

    SENT((byte)3,"已发送"),

    FAIL((byte)4,"发送失败");


    private final Byte key;
    private final String value;

    /**
     * Scans in declaration order, so key 4 gives the failed label, while null or 5 gives an empty
     * string.
     */
    public static String getValue(Byte key){
        if (key == null){
            return "";
        }
        return Arrays.stream(SmsSendStatusEnum.values()).filter(e -> Objects.equals(key,e.getKey())).findFirst().map(SmsSendStatusEnum::getValue).orElse("");
    }

    /**
     * Returns null for a null or unmatched key.
     */
    public static SmsSendStatusEnum getEnum(Byte key){
        return Arrays.stream(SmsSendStatusEnum.values()).filter(e -> Objects.equals(e.getKey(),key)).findFirst().orElse(null);
    }

}
