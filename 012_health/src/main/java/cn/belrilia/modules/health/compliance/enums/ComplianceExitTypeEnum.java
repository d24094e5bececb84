/*
 * Lists the exit-item types of a compliance commitment, each with an Integer key and a display
 * label. getValue turns a stored key back into its label.
 */
package cn.belrilia.modules.health.compliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 合规承诺退出项类型
 */
@Getter
@AllArgsConstructor
public enum ComplianceExitTypeEnum {
    REFERENCE_DATA(0, "职业病人参考数据"),
    FINE(1, "罚款"),
    OCCUPATIONAL_DISEASE_1_2(2, "职业病（1-2人）"),
    OCCUPATIONAL_DISEASE_5(3, "职业病5人"),
    FALSIFICATION(4, "弄虚作假"),
    /**
     * Key 5 comes after key 3 here, so keys do not follow declaration order and lookups must use
     * the key, not the ordinal.
     */
    OCCUPATIONAL_DISEASE_3_4(5,"职业病（3-4人）");
    private final Integer key;
    private final String value;

    /**
     * Scans values() with Objects.equals, so boxed keys compare by value. Key 4 returns the
     * FALSIFICATION label, and null or an unknown key such as 6 returns null.
     */
    public static String getValue(Integer key){
        if (key == null){
            return null;
        }
        for(ComplianceExitTypeEnum complianceExitTypeEnum : ComplianceExitTypeEnum.values()){
            if (Objects.equals(key,complianceExitTypeEnum.getKey())){
                return complianceExitTypeEnum.getValue();
            }
        }
        return null;
    }
}
