/*
 * Sources of a company's grade, each with a display name and an integer code. The codes run 0 to 3
 * and 5 to 9, with no constant for 4.
 */
package cn.belrilia.modules.health.enums.home.grade;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业分级来源，编码与分级标签一致；7 为合规达标企业
 */
@AllArgsConstructor
@Getter
public enum GradeSourceEnum {
    NOSOURCE("未分类", 0),
    LESS3("接害三人以下企业", 1),
    BYREPORT("分类自查", 2),
    BYINDU("根据行业划分", 3),
    SUPENDREFORM("风险未及时化解", 5),
    CREDITSUPERVISE("信用监管提档", 6),
    COMPLIANCE("合规达标企业", 7),
    SUPERVISE_IDENTIFY("监管认定", 8),
    LABOR_DISPATCH("依据劳务派遣单位", 9);

    private final String name;
    private final Integer code;

    /**
     * Scans values() in order; a null or unmatched code returns null, so getEnum(4) gives null.
     */
    public static GradeSourceEnum getEnum(Integer code) {
        for (GradeSourceEnum item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Goes through getEnum, so the same unmatched codes yield a null name.
     */
    public static String getName(Integer code) {
        GradeSourceEnum item = getEnum(code);
        return item == null ? null : item.name;
    }
}
