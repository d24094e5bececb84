/*
 * Maps each operator data source to a display label and a numeric value, with static lookups in
 * both directions that scan values() linearly and return null for null or unmatched input.
 */
package cn.belrilia.modules.sys.enumd;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 操作人数据来源
 */
@AllArgsConstructor
@Getter
public enum OperatorDataSourceEnum {
    OTHER("其它", 0),
    ENTERPRISE("用人单位端", 1),
    SUPERVISE("监管端", 2),
    MAINTENANCE("运维端", 3),
    THIRDORGANIZATION("专业机构端", 4),
    TOWNSHIP("乡镇协管", 5),
    FWGJ("服务管家", 6),
    /**
     * The values skip from 6 to 10 here, and lookups match only exact values, so getName(7)
     * through getName(9) return null.
     */
    RHO_COMPANY("放射诊疗机构端", 10),
    ;

    private String name;
    private Integer value;


    public static String getName(Integer value) {
        if (value == null) {
            return null;
        }
        for (OperatorDataSourceEnum c : OperatorDataSourceEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.name;
            }
        }
        return null;
    }

    public static Integer getValue(String name) {
        if (name == null) {
            return null;
        }
        for (OperatorDataSourceEnum c : OperatorDataSourceEnum.values()) {
            // Matches the label field, not the constant identifier from name(): "监管端" gives 2,
            // while "SUPERVISE" gives null.
            if (c.getName().equals(name)) {
                return c.value;
            }
        }
        return null;
    }
}
