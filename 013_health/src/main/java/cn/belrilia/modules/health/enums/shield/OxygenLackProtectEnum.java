/*
 * Pairs each respiratory protection option for work in oxygen-deficient places with a code string.
 * It offers a lookup from code to Chinese description and a list of all codes. Because of the
 * OBJECT shape, Jackson serializes each constant as an object of its properties.
 */
package cn.belrilia.modules.health.enums.shield;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺氧环境作业时防护器具配备中文与编码枚举类
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum OxygenLackProtectEnum {
    protect1("配全面罩正压供气式呼吸防护用品，在佩戴携气式辅助逃生呼吸防护用品前提下使用", "03020203"),
    protect2("配送气头罩正压供气式呼吸防护用品，在佩戴携气式辅助逃生呼吸防护用品前提下使用", "03020204"),
    protect3("非爆炸环境时，配全面罩的正压携气式氧气呼吸器（爆炸环境时需选择空气呼吸器）", "0305"),

    ;
    private String name; // 中文
    private String code; // 编码

    OxygenLackProtectEnum(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Matches the code exactly, and a null or unknown code returns null. This static method shares
     * its name with the instance getter and differs only in having a parameter.
     */
    public static String getName(String code){
        if (code == null) {
            return null;
        }
        for (OxygenLackProtectEnum c : values()) {
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }
        return null;
    }

    public static List<String> getCodes() {
        // Builds a new mutable list on each call, in declaration order, so changing the returned
        // list does not change the enum's constants.
        List<String> codes = new ArrayList<>();
        for (OxygenLackProtectEnum c : values()) {
            codes.add(c.getCode());
        }
        return codes;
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
