/*
 * Each constant is an industry section letter with the inclusive range of two-digit division codes
 * it covers. Taken together, the ranges run from 1 to 97 without gaps, so each division in that
 * span belongs to exactly one section.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 国民经济行业门类及其包含的大类编码范围（GB/T 4754-2017）
 */
@AllArgsConstructor
@Getter
public enum GovernIndustryCategoryParentCodeEnum {
    A(1, 5), B(6, 12), C(13, 43), D(44, 46), E(47, 50), F(51, 52), G(53, 60), H(61, 62), I(63, 65), J(66, 69),
    K(70, 70), L(71, 72), M(73, 75), N(76, 79), O(80, 82), P(83, 83), Q(84, 85), R(86, 90), S(91, 96), T(97, 97);

    private final int start;
    private final int end;

    /**
     * 由行业编码取门类编码；标记为B类（采矿业）的企业直接取B。编码以字母开头时即为门类，否则按前两位大类编码查找。
     */
    public static String getIndustryCategoryParentCode(String industryCategoryCode, Boolean isIndustryCategoryB) {
        // The B flag takes precedence over any code, even a null one.
        if (Boolean.TRUE.equals(isIndustryCategoryB)) {
            return B.name();
        }
        if (industryCategoryCode == null || industryCategoryCode.isEmpty()) {
            return null;
        }
        char first = industryCategoryCode.charAt(0);
        // A lowercase letter is upper-cased, so c13 gives C.
        if (Character.isLetter(first)) {
            return String.valueOf(Character.toUpperCase(first));
        }
        // Requires two leading digits before parsing; 7 or 1a gives null instead of a parse
        // failure.
        if (industryCategoryCode.length() < 2 || !Character.isDigit(industryCategoryCode.charAt(1))) {
            return null;
        }
        // Only the first two digits count: 1311 gives 13, which falls in C's range of 13 to 43.
        int major = Integer.parseInt(industryCategoryCode.substring(0, 2));
        for (GovernIndustryCategoryParentCodeEnum item : values()) {
            if (major >= item.start && major <= item.end) {
                return item.name();
            }
        }
        // Divisions 0, 98 and 99 lie outside every range and give null.
        return null;
    }
}
