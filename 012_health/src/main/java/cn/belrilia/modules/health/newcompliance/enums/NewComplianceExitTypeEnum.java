/*
 * Lists five exit-item types keyed 0 to 4: reference data, fine, two occupational-disease counts
 * and falsification. Each has a display label, and a static lookup maps a key to its label.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className NewComplianceExitTypeEnum.java
 */
@AllArgsConstructor
@Getter
public enum NewComplianceExitTypeEnum {
    //退出项类型(0-职业病人参考数据,1-罚款,2-职业病（1-4人）,3-职业病5人,4-弄虚作假)
    REFERENCE_DATA(0,"职业病人参考数据"),
    FINE(1,"罚款"),
    OCCUPATIONAL_DISEASE_1_4(2,"职业病（1-4人）"),
    OCCUPATIONAL_DISEASE_5(3,"职业病5人"),
    FALSIFICATION(4,"弄虚作假");

    private final Integer key;
    private final String value;

    /**
     * Compares with Objects.equals, so boxed keys match by value rather than by identity;
     * getValue(0) gives the reference-data label, and null or an unknown key gives null.
     */
    public static String getValue(Integer key){
        if (key == null) {
            return null;
        }
        NewComplianceExitTypeEnum[] values = NewComplianceExitTypeEnum.values();
        for (NewComplianceExitTypeEnum type : values) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }
}
