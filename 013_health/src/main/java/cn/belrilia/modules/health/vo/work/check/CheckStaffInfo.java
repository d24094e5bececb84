/*
 * Carries one examined staff member's check record, from identity and exposure history to job,
 * check time and conclusion; Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.vo.work.check;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CheckStaffInfo implements Serializable {

    private Long reportId;

    private Long checkStaffId;

    private String name;

    private String cardId;

    private String diagnosisId;

    // 证件类型
    private String idcardCode;

    // 接触的有害因素代码
    private String hazardCode;

    private String otherHazardName;

    /**
     * Stored as java.util.Date, which carries both a date and a time of day.
     */
    private Date checkTime;

    // 结论代码
    private String conclusion;

    private String sexCode;

    /**
     * Boxed Integer, so age can be null when it is not set.
     */
    private Integer age;

    // 接触作业岗位
    private String jobCode;

    private String otherJobName;

    // 接害年
    private String hazardYear;

    // 接害月
    private String hazardMonth;

    // 体检小结
    private String suggest;

    // 检查的结论结果
    private String checkResultCode;

    // 体检结论名称
    private String conclusionName;

    // 接触的有害因素代码，多选
    private String hazardCodes;

    // 接触的有害因素代码，多选 - 其他
    private String otherHazardNames;

    // 接触的有害因素名称
    private String contactHazardName;

    private String sptId;

    private String cotId;

    private String itemId;

}
