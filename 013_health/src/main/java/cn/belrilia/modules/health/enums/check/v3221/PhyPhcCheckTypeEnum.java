/*
 * Enumerates the five occupational health check types with byte codes 1 to 5 and display names,
 * serialized by Jackson as objects, and offers a lookup from code to name.
 */
package cn.belrilia.modules.health.enums.check.v3221;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PhyPhcCheckTypeEnum {
    BEFORE((byte) 1, "上岗前职业健康检查"),
    ON((byte) 2, "在岗期间职业健康检查"),
    LEAVE((byte) 3, "离岗时职业健康检查"),
    AFTER_LEAVE((byte) 4, "离岗后健康检查"),
    URGENT((byte) 5, "应急健康检查");

    private Byte code;
    private String name;

    PhyPhcCheckTypeEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Byte.equals compares values, so any boxed 5 matches URGENT and gives "应急健康检查"; a null or
     * unmatched code gives null.
     */
    public static String getName(Byte code)
    {
        if (code==null)
        {
            return null;
        }
        for (PhyPhcCheckTypeEnum c : PhyPhcCheckTypeEnum.values()) {
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }
        return null;

    }
}
