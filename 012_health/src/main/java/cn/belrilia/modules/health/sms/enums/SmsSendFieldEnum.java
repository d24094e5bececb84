/*
 * Lists the configurable SMS fields, each pairing a byte key with a lower snake case field name
 * and a display label, and resolves a key to the label or to the constant.
 */
package cn.belrilia.modules.health.sms.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 短信配置字段
 */
@Getter
@AllArgsConstructor
public enum SmsSendFieldEnum {


    M_MAX_NUM((byte)1,"max_num","发送次数"),

    M_TO_USER_TYPE((byte)2,"to_user_type","短信接收人"),

    T_TYPE((byte)3,"type","短信类型"),

    T_TEMPLATE((byte)4,"template","短信模板"),

    T_IS_VALID((byte)5,"is_valid","是否启用"),

    T_SYSTEM((byte)6,"system","应用系统");

    private final Byte key;
    /**
     * The field name is separate from the label; getValue returns only the label, so use getField
     * on the result of getEnum(key) after checking it for null.
     */
    private final String field;
    private final String value;

    /**
     * For example, key 4 yields the template label, while a null or unmatched key yields an empty
     * string.
     */
    public static String getValue(Byte key){
        if (key == null){
            return "";
        }
        return Arrays.stream(SmsSendFieldEnum.values()).filter(e -> Objects.equals(key,e.getKey())).findFirst().map(SmsSendFieldEnum::getValue).orElse("");
    }

    public static SmsSendFieldEnum  getEnum(Byte key){
        return Arrays.stream(SmsSendFieldEnum.values()).filter(e -> Objects.equals(e.getKey(),key)).findFirst().orElse(null);
    }

}
