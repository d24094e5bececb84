/*
 * Maps company size between Byte codes 0 to 4 and display names. The Integer lookup does the
 * matching, and the Byte overload widens its argument and passes it on.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业规模
 */
@AllArgsConstructor
@Getter
public enum CompanySizeEnum {
    Undivided("未划分", (byte) 0),
    Large("大型", (byte) 1),
    Medium("中型", (byte) 2),
    Small("小型", (byte) 3),
    Micro("微型", (byte) 4);

    private final String name;
    private final Byte code;

    public static String getName(Integer code) {
        for (CompanySizeEnum item : values()) {
            // The null check comes first because the comparison unboxes code and would throw on
            // null; for example, code 2 matches Medium.
            if (code != null && item.code.intValue() == code) {
                return item.name;
            }
        }
        return null;
    }

    public static String getName(Byte code) {
        // Converts before delegating so that a null Byte reaches the Integer overload as null.
        return getName(code == null ? null : code.intValue());
    }

    public static Byte getCodeByName(String name) {
        for (CompanySizeEnum item : values()) {
            if (Objects.equals(item.name, name)) {
                return item.code;
            }
        }
        return null;
    }
}
