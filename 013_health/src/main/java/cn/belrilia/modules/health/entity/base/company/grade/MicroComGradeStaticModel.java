/*
 * Flattens one company for grading statistics: identity and address, grade, judge and risk levels
 * each paired with a display name, a risk count, a bound contact and registration codes.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class MicroComGradeStaticModel implements Serializable {

    Long cid;
    String name;
    String areaName;
    String detailAddress;
    /**
     * Each level code and its name are separate fields, and nothing here keeps them in step, so
     * callers set both.
     */
    Integer gradeLevel;
    String gradeLevelName;
    Integer judgeLevel;
    String judgeLevelName;
    Integer riskLevel;
    String riskLevelName;
    Integer riskNum;
    String bindName;
    String bindTel;
    String industryCategory;
    String unifiedSocialCc;
}
