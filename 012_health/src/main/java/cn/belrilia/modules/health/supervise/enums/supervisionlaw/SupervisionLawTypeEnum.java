/*
 * Lists the two kinds of supervision law enforcement procedure, general (1) and simple (2). They
 * can be read as a code-to-text lookup or as a map.
 */
package cn.belrilia.modules.health.supervise.enums.supervisionlaw;

import java.util.HashMap;
import java.util.Map;

/**
 * 监管执法程序 种类
 */
public enum SupervisionLawTypeEnum {


    GENERAL_PROCEDURE(1,"一般程序"),
    SIMPLE_PROCEDURE(2,"简易程序"),
    ;

    private Integer code;
    private String content;

    SupervisionLawTypeEnum(Integer code, String content) {
        this.code = code;
        this.content = content;
    }

    /**
     * Scans the constants: 2 returns the simple procedure text, and any code other than 1 or 2
     * returns null.
     */
    public static String getEnumContent(int value) {
        for (SupervisionLawTypeEnum lawType : SupervisionLawTypeEnum.values()) {
            if (value == lawType.getCode()) {
                return lawType.getContent();
            }
        }
        return null;
    }

    public static Map<Integer, String> converMap() {
        // A new HashMap is built on every call, so a caller may change the result without
        // affecting other callers or the enum.
        Map<Integer, String> map = new HashMap<>();
        for (SupervisionLawTypeEnum item : SupervisionLawTypeEnum.values()) {
            map.put(item.getCode(), item.getContent());
        }
        return map;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
