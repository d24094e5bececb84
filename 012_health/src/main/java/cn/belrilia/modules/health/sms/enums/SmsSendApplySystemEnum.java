/*
 * Maps a byte key to the display name of an owning system, through two static lookups that scan
 * values() in declaration order and return the first constant whose key matches.
 */
package cn.belrilia.modules.health.sms.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 所属系统枚举
 */
@Getter
@AllArgsConstructor
public enum SmsSendApplySystemEnum {


    ZLWQ((byte)1,"浙里卫企"),

    FSWS((byte)2,"放射卫生在线"),

    YCQ((byte)3,"越城区");


    private final Byte key;
    private final String value;

    /**
     * Returns an empty string both for a null key and for a key with no match, so callers cannot
     * tell the two apart; for example, key 2 gives the second label and key 9 gives "".
     */
    public static String getValue(Byte key){
        if (key == null){
            return "";
        }
        return Arrays.stream(SmsSendApplySystemEnum.values()).filter(e -> Objects.equals(key,e.getKey())).findFirst().map(SmsSendApplySystemEnum::getValue).orElse("");
    }

    /**
     * Unlike getValue, returns null for an unmatched or null key, because no constant holds a null
     * key.
     */
    public static SmsSendApplySystemEnum getEnum(Byte key){
        return Arrays.stream(SmsSendApplySystemEnum.values()).filter(e -> Objects.equals(e.getKey(),key)).findFirst().orElse(null);
    }

}
