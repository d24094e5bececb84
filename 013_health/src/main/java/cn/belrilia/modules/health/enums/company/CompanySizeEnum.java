/*
 * Company size classes with a byte code, a full name and a one-character short name. They are
 * looked up in both directions between code and full name.
 */
package cn.belrilia.modules.health.enums.company;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业规模
 */
@Getter
@AllArgsConstructor
public enum CompanySizeEnum {
    Undivided("未划分", (byte) 0, "未划分"),
    Large("大型", (byte) 1, "大"),
    Medium("中型", (byte) 2, "中"),
    Small("小型", (byte) 3, "小"),
    Micro("微型", (byte) 4, "微");

    private final String name;
    private final Byte code;
    private final String shortName;

    /**
     * Returns null for an unknown or null code. Code 0 is a real class, 未划分, not a missing value.
     */
    public static String getName(Byte code) {
        for (CompanySizeEnum item : values()) {
            if (item.code.equals(code)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Matches only the full name, so a short name such as 大 returns null, while 大型 gives 1.
     */
    public static Byte getCodeByName(String name) {
        for (CompanySizeEnum item : values()) {
            if (item.name.equals(name)) {
                return item.code;
            }
        }
        return null;
    }
}
