/*
 * Maps the units used to count personal protective equipment between Chinese names and code
 * strings, in both directions. A miss gives a different result in each lookup: the code-to-name
 * lookup falls back to the first unit, while the two name-to-code lookups return an empty string
 * or null.
 */
package cn.belrilia.modules.health.enums.shield;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 个人防护用品计数单位中文与编码枚举类
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ShieldCountUnitEnum {
    one("个", "1"),
    two("双", "2"),
    aset("套","3"),
    piece("件", "4"),
    pairs("副", "5"),
    ahat("顶", "6"),
    pair("条", "7"),
    a("只", "8"),
    ;
    private String name; // 中文
    private String code; // 编码

    ShieldCountUnitEnum(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public static String getName(String code){
        if (code == null) {
            // A null code and an unknown code both return the name of constant one (code "1"), so
            // a miss looks the same as a real code 1.
            return one.name;
        }
        for (ShieldCountUnitEnum c : values()) {
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }
        return one.name;
    }

    public static String getCode(String name){
        if (name == null) {
            // Returns an empty string when the name is null or matches no constant, and an empty
            // name counts as no match.
            return "";
        }
        for (ShieldCountUnitEnum c : values()) {
            if (c.getName().equals(name)) {
                return c.code;
            }
        }
        return "";
    }

    public static String getCodeByName(String unitName){
        // Unlike getCode, this returns null for null or empty input and for a miss. For example,
        // the name of constant two returns "2".
        if (unitName == null || unitName.length() == 0) {
            return null;
        }
        for (ShieldCountUnitEnum c : values()) {
            if (c.getName().equals(unitName)) {
                return c.code;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
