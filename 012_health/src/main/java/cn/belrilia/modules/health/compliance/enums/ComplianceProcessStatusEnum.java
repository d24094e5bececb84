/*
 * Maps the status keys 5, 7, 8 and 9 of a company appeal to their display labels for getValue.
 */
package cn.belrilia.modules.health.compliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业申诉处理状态 (keys as in CompliantRecordTypeEnum)
 */
@Getter
@AllArgsConstructor
public enum ComplianceProcessStatusEnum {
    APPLY(5, "待核查"),
    REJECT(7, "已驳回"),
    APPROVE(8, "已认可"),
    CANCEL(9, "企业撤销");

    private final Integer key;
    private final String value;

    /**
     * A null or unmatched key, such as 6, returns null rather than throwing.
     */
    public static String getValue(Integer key) {
        for (ComplianceProcessStatusEnum e : values()) {
            if (Objects.equals(key, e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
