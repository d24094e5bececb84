/*
 * Encodes seven compliance states keyed 0 to 6: committing, compliant, basically compliant, under
 * evaluation, index below 70, exit items present and not committed. A static lookup maps a key to
 * its label.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className NewComplianceInfoStatusEnum.java
 */
@AllArgsConstructor
@Getter
public enum NewComplianceInfoStatusEnum {
    //合规状态(0-合规承诺中,1-合规达标,2-基本合规,3-合规评估中,4-指数低于70分,5-存在退出项, 6-未承诺)
    PRE_COMPLIANCE(0,"合规承诺中"),
    COMPLIANT(1,"合规达标"),
    BASIC_COMPLIANT(2,"基本合规"),
    EVALUATION_IN_PROGRESS(3,"合规评估中"),
    NON_COMPLIANT_INDEX(4,"指数低于70分"),
    NON_COMPLIANT_EXIT_ITEMS(5,"存在退出项"),
    NON_COMPLIANCE(6,"未承诺");

    private final Integer key;
    private final String value;

    /**
     * Key 0 is a real state, PRE_COMPLIANCE, so an input of 0 yields a label; only null or a key
     * outside 0 to 6 yields null.
     */
    public static String getValue(Integer key){
        if (key == null) {
            return null;
        }
        NewComplianceInfoStatusEnum[] values = NewComplianceInfoStatusEnum.values();
        for (NewComplianceInfoStatusEnum type : values) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }
}
