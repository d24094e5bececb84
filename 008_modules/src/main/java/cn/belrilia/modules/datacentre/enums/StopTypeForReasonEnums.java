/*
 * Four reasons with codes 1 to 4; Lombok's constructor follows field order, so each constant lists
 * its code before its label.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum StopTypeForReasonEnums {

    ONE(1,"非生产型或不存在危害因素的企业"),

    TWO(2,"重复企业"),

    THREE(3,"实际已关停，但营业执照未注销"),

    FOUR(4,"已注销企业");

    private final Integer code;

    private final String name;

    /**
     * Null or a code outside 1 to 4 returns null.
     */
    public static String getName(Integer code) {
        if (code == null) {
            return null;
        }
        for (StopTypeForReasonEnums item : StopTypeForReasonEnums.values()) {
            if (item.getCode().equals(code)) {
                return item.getName();
            }
        }
        return null;
    }
}
