/*
 * Four statuses with codes 1 to 4; getName maps a code back to its label.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum StopStatusEnums {

    PENDING_CONFIRMATION("待确认",1),

    PROCESS("变更流程中",2),

    CONFIRMED("已确认",3),

    RETURNED("已驳回",4),
    ;

    private final String name;

    private final Integer code;

    /**
     * Null or any code outside 1 to 4 returns null.
     */
    public static String getName(Integer code) {
        if (code == null) {
            return null;
        }

        for (StopStatusEnums item : values()) {
            if (item.getCode().equals(code)) {
                return item.getName();
            }
        }
        return null;
    }
}
