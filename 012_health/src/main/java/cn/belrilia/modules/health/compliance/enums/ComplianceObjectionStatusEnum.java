/*
 * Maps the status keys 1 to 4 of a supervision objection to their display labels for getValue.
 */
package cn.belrilia.modules.health.compliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 监管异议状态 (keys as in CompliantRecordTypeEnum)
 */
@Getter
@AllArgsConstructor
public enum ComplianceObjectionStatusEnum {
    OBJECTION(1, "待完善"),
    OBJECTION_SUBMIT(2, "待核查"),
    OBJECTION_REJECT(3, "已驳回"),
    OBJECTION_APPROVE(4, "已完善");

    private final Integer key;
    private final String value;

    /**
     * Objects.equals lets a null key pass without error; a null or unknown key, such as 5, returns
     * null.
     */
    public static String getValue(Integer key) {
        for (ComplianceObjectionStatusEnum e : values()) {
            if (Objects.equals(key, e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
