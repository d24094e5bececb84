/*
 * Compliance-information statuses, from committing through compliant, under evaluation, and the
 * failing cases, down to not committed. Each has an Integer key. getValue maps a stored key to its
 * display text.
 */
package cn.belrilia.modules.health.compliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 合规信息状态
 */
@Getter
@AllArgsConstructor
public enum ComplianceInfoStatusEnum {
    /**
     * Keys run contiguously from 0 to 6, so a default or zero key reads as the committing status,
     * not as missing.
     */
    PRE_COMPLIANCE(0, "合规承诺中"),
    COMPLIANT(1, "合规达标"),
    BASIC_COMPLIANT(2, "基本合规"),
    EVALUATION_IN_PROGRESS(3, "合规评估中"),
    NON_COMPLIANT_INDEX(4, "指数低于80分"),
    NON_COMPLIANT_EXIT_ITEMS(5, "存在退出项"),
    NON_COMPLIANCE(6, "未承诺");
    private final Integer key;
    private final String value;

    /**
     * Compares with Objects.equals over values(). Key 4 returns the below-80 text, and null or 7
     * returns null.
     */
    public static String getValue(Integer key){
        if (key == null){
            return null;
        }
        for(ComplianceInfoStatusEnum complianceInfoStatusEnum : ComplianceInfoStatusEnum.values()){
            if (Objects.equals(key,complianceInfoStatusEnum.getKey())){
                return complianceInfoStatusEnum.getValue();
            }
        }
        return null;
    }
}
