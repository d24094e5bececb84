/*
 * Enumerates two dimensions, each pairing an Integer key with a display label: 1 is the compliance
 * index and 2 is risk not resolved in time. A static lookup maps a key back to its label.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className NewComplianceAccordingTypeEnum.java
 */
@AllArgsConstructor
@Getter
public enum NewComplianceAccordingTypeEnum {
    //维度(1-合规指数,2-未及时化解风险)
    COMPLIANCE(1,"合规指数"),
    REFORM(2,"未及时化解风险");

    private final Integer key;
    private final String value;

    /**
     * Does a linear scan, so getValue(2) returns REFORM's label, while null or an unmatched key
     * such as 3 returns null.
     */
    public static String getValue(Integer key){
        if (key == null) {
            return null;
        }
        NewComplianceAccordingTypeEnum[] values = NewComplianceAccordingTypeEnum.values();
        for (NewComplianceAccordingTypeEnum type : values) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }
}
