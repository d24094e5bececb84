/*
 * Status codes for a single SMS send detail row, keyed by byte 1 to 3, with lookups from a stored
 * key back to its label or its constant.
 */
package cn.belrilia.modules.health.sms.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 短信发送明细状态
 */
@Getter
@AllArgsConstructor
public enum SmsSendDetailStatusEnum {


    DRAFT((byte)1,"草稿"),

    SEND_FAIL((byte)2,"发送失败"),

    SEND_SUCCESS((byte)3,"发送成功");


    private final Byte key;
    private final String value;

    /**
     * A null or unknown key yields an empty string; Objects.equals compares by value, so any Byte
     * holding 3 matches SEND_SUCCESS.
     */
    public static String getValue(Byte key){
        if (key == null){
            return "";
        }
        return Arrays.stream(SmsSendDetailStatusEnum.values()).filter(e -> Objects.equals(key,e.getKey())).findFirst().map(SmsSendDetailStatusEnum::getValue).orElse("");
    }

    /**
     * Returns null when nothing matches, including when the key is null.
     */
    public static SmsSendDetailStatusEnum getEnum(Byte key){
        return Arrays.stream(SmsSendDetailStatusEnum.values()).filter(e -> Objects.equals(e.getKey(),key)).findFirst().orElse(null);
    }

}
