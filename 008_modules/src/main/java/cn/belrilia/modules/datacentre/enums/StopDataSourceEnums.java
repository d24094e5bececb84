/*
 * Names the sources of stop data by code; codes 1 to 4 and 6 are defined, but 5 is not.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 停用数据来源，编码见 company_proposed_change.stop_data_source
 */
@AllArgsConstructor
@Getter
public enum StopDataSourceEnums {
    ONE(1, "脱盾数据回传"),
    TWO(2, "锁定数据回传"),
    THREE(3, "地址备案表"),
    FOUR(4, "告知承诺表"),
    SIX(6, "债务不属实");

    private final Integer code;
    private final String name;

    /**
     * Null or an undefined code such as 5 returns null; equals is called on the constant's code,
     * so a null argument does not throw.
     */
    public static String getNameByCode(Integer code) {
        for (StopDataSourceEnums item : values()) {
            if (item.code.equals(code)) {
                return item.name;
            }
        }
        return null;
    }
}
