/*
 * Uses the same codes and score thresholds as JudgeResultLevelEnum, here for small enterprises,
 * but has no name lookup.
 */
package cn.belrilia.modules.health.enums.selfjudge;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 小微企业职业病防治自查评估等级，A 级最差
 */
@Getter
@AllArgsConstructor
public enum MicroJudgeResultLevelEnum {
    A(1, "A"),
    B(2, "B"),
    C(3, "C");

    private final Integer code;
    private final String name;

    /**
     * Returns null for a null or unknown code.
     */
    public static MicroJudgeResultLevelEnum getThisEnumByCode(Integer code) {
        for (MicroJudgeResultLevelEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }

    /**
     * 自查得分低于 60 为 A 级，低于 80 为 B 级，其余为 C 级
     */
    public static MicroJudgeResultLevelEnum getThisEnumByScore(double score) {
        // Example: a score of 80 is C and 79.5 is B, because both thresholds are strict less-than
        // comparisons.
        return score < 60 ? A : score < 80 ? B : C;
    }
}
