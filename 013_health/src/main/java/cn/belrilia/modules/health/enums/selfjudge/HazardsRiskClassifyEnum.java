/*
 * Derives the hazard risk class from a self-assessment grade and an exposure risk level. Both
 * grade enums feed a single classify rule through their integer codes.
 */
package cn.belrilia.modules.health.enums.selfjudge;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 职业病危害风险分类，code 与 CompanyGradeEnum 同值
 */
@Getter
@AllArgsConstructor
public enum HazardsRiskClassifyEnum {
    CLASSA(1, "甲类"),
    CLASSB(2, "乙类"),
    CLASSC(3, "丙类");

    private final Integer code;
    private final String name;

    /**
     * Returns null for a null or unknown code.
     */
    public static HazardsRiskClassifyEnum getThisEnumByCode(Integer code) {
        for (HazardsRiskClassifyEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }

    /**
     * 自查等级 A（最差）或高风险为甲类，自查等级 C 且低风险为丙类，其余为乙类；任一为空返回 null
     */
    public static HazardsRiskClassifyEnum getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum judgeLevel,
            HazardsExposureRiskLevelEnum riskLevel) {
        return judgeLevel == null ? null : classify(judgeLevel.getCode(), riskLevel);
    }

    /**
     * This works because MicroJudgeResultLevelEnum uses the same codes as JudgeResultLevelEnum, 1
     * for A through 3 for C.
     */
    public static HazardsRiskClassifyEnum getThisEnumByJudgeLevelAndRiskLevel(MicroJudgeResultLevelEnum judgeLevel,
            HazardsExposureRiskLevelEnum riskLevel) {
        return judgeLevel == null ? null : classify(judgeLevel.getCode(), riskLevel);
    }

    private static HazardsRiskClassifyEnum classify(Integer judgeCode, HazardsExposureRiskLevelEnum riskLevel) {
        if (riskLevel == null) {
            return null;
        }
        // Example: grade A with low risk gives CLASSA. Grade C with high risk also gives CLASSA,
        // because high risk wins over any grade.
        if (judgeCode == 1 || riskLevel == HazardsExposureRiskLevelEnum.heightRisk) {
            return CLASSA;
        }
        if (judgeCode == 3 && riskLevel == HazardsExposureRiskLevelEnum.lowRisk) {
            return CLASSC;
        }
        // Every other case is CLASSB, for example grade B with any risk below high, or grade C
        // with middle risk.
        return CLASSB;
    }
}
