/*
 * Maps a string code to the comparison sign printed before a measured value.
 */
package cn.belrilia.modules.health.enums.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 检测结果数值前的符号：cstel1 "1" 为＜，"2" 为≤
 */
@Getter
@AllArgsConstructor
public enum HarmFactorResultCollectSpecialCharacterEnum {
    LESS("1", "＜"),
    LESS_EQUAL("2", "≤");

    private final String code;
    private final String character;

    /**
     * Returns the sign for a matching code and an empty string for any other code, including null,
     * so the result can be prefixed to a value without a null check. For example, "2" gives ≤.
     */
    public static String getCharByCodeStr(String code) {
        for (HarmFactorResultCollectSpecialCharacterEnum e : values()) {
            if (e.code.equals(code)) {
                return e.character;
            }
        }
        return "";
    }
}
