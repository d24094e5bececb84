/*
 * Company grades with Byte codes 1 to 3, and lookups from a code to the constant or to its name.
 */
package cn.belrilia.modules.health.enums.home.grade;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业分级（编码 1 甲类，2 乙类，3 丙类）
 */
@AllArgsConstructor
@Getter
public enum CompanyGradeEnum {
    CLASSA("甲类", (byte) 1),
    CLASSB("乙类", (byte) 2),
    CLASSC("丙类", (byte) 3);

    private final String name;
    private final Byte value;

    /**
     * Compares the codes with Byte.equals; a null or unmatched code, such as (byte) 4, returns
     * null.
     */
    public static CompanyGradeEnum getEnum(Byte value) {
        for (CompanyGradeEnum item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Delegates to getEnum, so an unknown code yields null instead of an exception.
     */
    public static String getName(Byte value) {
        CompanyGradeEnum item = getEnum(value);
        return item == null ? null : item.name;
    }
}
