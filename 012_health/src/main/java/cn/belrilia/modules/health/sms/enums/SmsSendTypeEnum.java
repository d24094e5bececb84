/*
 * Two SMS send types, keyed 1 and 2: risk resolution reminder and classified self-check reminder,
 * each paired with its display label.
 */
package cn.belrilia.modules.health.sms.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 短信发送类型
 */
@Getter
@AllArgsConstructor
public enum SmsSendTypeEnum {


    RISK_RESOLUTION_REMIND((byte)1,"风险化解提醒"),

    CLASS_SELF_CHECK_REMIND((byte)2,"分类自查提醒");

    private final Byte key;
    private final String value;

    /**
     * Key 2 maps to the self-check reminder label; null and any other key map to an empty string.
     */
    public static String getValue(Byte key){
        if (key == null){
            return "";
        }
        return Arrays.stream(SmsSendTypeEnum.values()).filter(e -> Objects.equals(key,e.getKey())).findFirst().map(SmsSendTypeEnum::getValue).orElse("");
    }

    /**
     * Returns the matching constant or null, so a null or unknown stored type yields null.
     */
    public static SmsSendTypeEnum getEnum(Byte key){
        return Arrays.stream(SmsSendTypeEnum.values()).filter(e -> Objects.equals(e.getKey(),key)).findFirst().orElse(null);
    }

}
