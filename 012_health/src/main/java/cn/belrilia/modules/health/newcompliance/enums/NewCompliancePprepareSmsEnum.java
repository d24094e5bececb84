/*
 * Tracks SMS send status with Byte keys: 0 not sent, 1 sent successfully, 2 failed and 3 not
 * required. A static lookup maps a key back to its label.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className NewCompliancePprepareSmsEnum.java
 */
@AllArgsConstructor
@Getter
public enum NewCompliancePprepareSmsEnum {

    //发送状态(0-未发送,1-发送成功,2-发送失败,3-不用发送)
    NOT_SENT((byte) 0, "未发送"),
    SENT_SUCCESS((byte) 1, "发送成功"),
    SENT_FAILURE((byte) 2, "发送失败"),
    NOT_REQUIRED((byte) 3, "不用发送");

    private final Byte key;
    private final String value;

    /**
     * Both the parameter and the keys are Byte, so an Integer argument does not compile and must
     * be narrowed first; Objects.equals then matches by value, and null or an unknown key returns
     * null.
     */
    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }
        NewCompliancePprepareSmsEnum[] values = NewCompliancePprepareSmsEnum.values();
        for (NewCompliancePprepareSmsEnum type : values) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }
}
