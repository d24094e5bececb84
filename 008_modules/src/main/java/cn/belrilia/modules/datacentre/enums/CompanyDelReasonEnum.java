/*
 * Holds the company deletion reasons; only OTHER, code 0, is defined.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业删除原因
 */
@AllArgsConstructor
@Getter
public enum CompanyDelReasonEnum {
    OTHER("其他", 0);

    private final String name;
    private final Integer code;

    /**
     * Any code other than 0, including null, returns null.
     */
    public static String getName(Integer code) {
        for (CompanyDelReasonEnum item : values()) {
            if (item.code.equals(code)) {
                return item.name;
            }
        }
        return null;
    }
}
