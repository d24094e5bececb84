/*
 * Maps business state codes 0 to 2 to display names. getEnum is the single code lookup and getName
 * builds on it, while getCodeByName reverses the mapping, for example for text read from a form.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业营业状态
 */
@AllArgsConstructor
@Getter
public enum CompanyBusinessState {
    CLOSE("关闭", 0),
    NORMAL("正常营业", 1),
    STOP("暂停营业", 2);

    private final String name;
    private final Integer code;

    /**
     * A null or unknown code, e.g. 3, falls through the loop and returns null.
     */
    public static CompanyBusinessState getEnum(Integer code) {
        for (CompanyBusinessState item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }

    public static String getName(Integer code) {
        CompanyBusinessState item = getEnum(code);
        // Checks the null from getEnum so that an unknown code gives a null name instead of an
        // exception.
        return item == null ? null : item.name;
    }

    public static Integer getCodeByName(String name) {
        for (CompanyBusinessState item : values()) {
            if (Objects.equals(item.name, name)) {
                return item.code;
            }
        }
        return null;
    }
}
