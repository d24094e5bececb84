/*
 * Gives the data source of a virtual company, values 0 to 3, with a lookup from value to name.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 虚拟企业数据来源
 */
@AllArgsConstructor
@Getter
public enum CompanyDataSourceVirtuallyEnum {
    SELF_BUILT("自建", 0),
    COMBINATION("排列组合", 1),
    IMPORT("表格导入", 2),
    OPEN_ACCOUNT("系统开户", 3);

    private final String name;
    private final Integer value;

    /**
     * Returns null for null or for an unlisted value such as 4, because equals never matches them.
     */
    public static String getName(Integer value) {
        for (CompanyDataSourceVirtuallyEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
