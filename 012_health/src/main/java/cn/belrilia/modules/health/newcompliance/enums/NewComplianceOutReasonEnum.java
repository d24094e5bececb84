/*
 * Gives three exit reasons keyed 0 to 2: not exited, exited for an exit item, and exited after 300
 * days of unresolved risk. A static lookup maps a key to its label.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className NewComplianceOutReasonEnum.java
 */
@AllArgsConstructor
@Getter
public enum NewComplianceOutReasonEnum {
    //退出原因(0-未退出,1-退出项,2-300天未及时化解风险)
    NOT_EXIT_OUT(0,"未退出"),
    EXIT_ITEM_OUT(1,"退出项"),
    REFORM_OUT(2,"300天未及时化解风险");


    private final Integer key;
    private final String value;

    /**
     * getValue(2) walks the constants and returns REFORM_OUT's label; null or any other key
     * returns null.
     */
    public static String getValue(Integer key){
        if (key == null) {
            return null;
        }
        NewComplianceOutReasonEnum[] values = NewComplianceOutReasonEnum.values();
        for (NewComplianceOutReasonEnum type : values) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }
}
