/*
 * Defines five status labels keyed 1 to 5, such as an unverified exit item, a regulatory objection
 * or an enterprise appeal. A static lookup resolves a key to its display text.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className NewComplianceInfoLabelEnum.java
 */
@AllArgsConstructor
@Getter
public enum NewComplianceInfoLabelEnum {
    //状态标签枚举(1-存在退出项未核实,2-存在监管异议,3-存在企业申诉,4-承诺内容有误,5-容期整改中)
    EXITITEMS(1,"存在退出项未核实"),
    OBJECTION(2,"存在监管异议"),
    APPEAL(3,"存在企业申诉"),
    PROMISEDATACLASH(4,"承诺内容有误"),
    REFORMREMAIN(5,"容期整改中");

    private final Integer key;
    private final String value;

    /**
     * Returns the label of the first constant whose key equals the argument; for 4 that is
     * PROMISEDATACLASH's label, and null or no match returns null.
     */
    public static String getValue(Integer key){
        if (key == null) {
            return null;
        }
        NewComplianceInfoLabelEnum[] values = NewComplianceInfoLabelEnum.values();
        for (NewComplianceInfoLabelEnum type : values) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }
}
