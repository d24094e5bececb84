/*
 * Holds one staff member's check record as a plain serializable bean covering identity, age, harm
 * exposure, result and advice, and company name; Lombok's @Data generates its accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CheckDataInfo  implements Serializable {
    private Long dataId;
    private Long staffId;
    private String staffName;
    private String idCard;
    private Integer gender;
    /**
     * Nothing here keeps genderName in step with gender, or ressultName with ressult; callers must
     * set each pair together.
     */
    private String genderName;
    private Date birthday;
    private Integer age;
    private String harmDesc;
    private String harmYear;
    private String harmMonth;
    private String workName;
    private String harmIds;
    private String harmNames;
    private String abnormal;
    private String ressult;
    private String ressultName;
    private String medicalAdvice;
    private String checkAdvice;
    private Long resultId;
    private String missingItems;
    private String occHarmIds;
    private String occHarmNames;
    private String companyName;
}
