/*
 * SMS send states for compliance preparation, keyed by Byte values 0 to 3. getValue maps a stored
 * key to its label.
 */
package cn.belrilia.modules.health.compliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 合规准备短信发送状态
 */
@Getter
@AllArgsConstructor
public enum CompliancePprepareSmsEnum {
    NOT_SENT((byte) 0, "未发送"),
    SENT_SUCCESS((byte) 1, "发送成功"),
    SENT_FAILURE((byte) 2, "发送失败"),
    NOT_REQUIRED((byte) 3, "不用发送");
    private final Byte key;
    private final String value;

    /**
     * Byte keys compare by value through Objects.equals. A key of (byte) 2 returns the
     * SENT_FAILURE label, and null or 4 returns null.
     */
    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }
        for (CompliancePprepareSmsEnum type : CompliancePprepareSmsEnum.values()) {
            if (Objects.equals(key, type.getKey())) {
                return type.getValue();
            }
        }
        return null;
    }
}
