/*
 * Four SMS template kinds, keyed 1 to 4: first warning, yellow warning, red warning and general.
 * The general kind is 4 here but 1 in SmsSendRuleEnum, so keys from the two enums cannot be
 * swapped.
 */
package cn.belrilia.modules.health.sms.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 短信模板发送类型
 */
@Getter
@AllArgsConstructor
public enum SmsSendTemplateTypeEnum {


    FIRST((byte)1,"首次预警发送模板"),

    YELLOW((byte)2,"黄色预警发送模板"),

    RED((byte)3,"红色预警发送模板"),

    GENERAL((byte)4,"通用模板");

    private final Byte key;
    private final String value;

    /**
     * A null or unmatched key yields an empty string.
     */
    public static String getValue(Byte key){
        if (key == null){
            return "";
        }
        return Arrays.stream(SmsSendTemplateTypeEnum.values()).filter(e -> Objects.equals(key,e.getKey())).findFirst().map(SmsSendTemplateTypeEnum::getValue).orElse("");
    }

    /**
     * Returns null when no constant's key equals the argument.
     */
    public static SmsSendTemplateTypeEnum  getEnum(Byte key){
        return Arrays.stream(SmsSendTemplateTypeEnum.values()).filter(e -> Objects.equals(e.getKey(),key)).findFirst().orElse(null);
    }

}
