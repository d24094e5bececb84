/*
 * Integer codes 1 to 3 for low, middle and high exposure risk. HazardsRiskClassifyEnum compares
 * against these constants by identity.
 */
package cn.belrilia.modules.health.enums.selfjudge;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 职业病危害暴露风险等级
 */
@Getter
@AllArgsConstructor
public enum HazardsExposureRiskLevelEnum {
    lowRisk(1, "低风险"),
    middleRisk(2, "中风险"),
    heightRisk(3, "高风险");

    private final Integer code;
    private final String name;

    /**
     * Returns null for a null or unknown code.
     */
    public static HazardsExposureRiskLevelEnum getThisEnumByCode(Integer code) {
        for (HazardsExposureRiskLevelEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Delegates to getThisEnumByCode and turns its null result into an empty string.
     */
    public static String getNameByCode(Integer code) {
        HazardsExposureRiskLevelEnum e = getThisEnumByCode(code);
        return e == null ? "" : e.name;
    }
}
