/*
 * Holds one patient's record as a serializable value object: identity, diagnosis and appraisal
 * dates, diagnosing unit, occupations and employer details. The name field is marked for name
 * desensitization, and the ID number is marked for ID-card desensitization and for encryption with
 * the ACCURATE processing type, both through framework annotations.
 */
package cn.belrilia.modules.health.bx.model;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class BxZybVo implements Serializable {

    private Long id;

    /**
     * 患者姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String staffName;

    /**
     * 证件类型
     */
    private String idcardType;

    /**
     * 证件号
     */
    @Desensitization(type = DesensitizationType.ID_CARD)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    /**
     * 性别
     */
    private Byte gender;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 诊断日期
     */
    private Date diagnosisDate;

    private Date cfb1date;

    private Date cfb2date;

    private Date cfb3date;

    private String cfb1;

    private String cfb2;

    private String cfb3;

    /**
     * 诊断机构
     */
    private String diagnosisUnit;

    /**
     * 鉴定日期
     */
    private Date appraisalCf1Date;

    /**
     * 鉴定日期
     */
    private Date appraisalCf2Date;

    /**
     * 鉴定日期
     */
    private Date appraisalCf3Date;

    /**
     * 体检结果
     */
    private String examineStatus;

    /**
     * 用人单位名称
     */
    private String employersName;

    /**
     * 用人单位统一社会信用代码
     */
    private String employersCreditCode;

    /**
     * 修改时间
     */
    private Date updateDate;

    private Date minCreateDate;

    private Integer dataSources;

    private String period;

    /**
     * 诊断时职业
     */
    private String diagnosisOccupationalName;

    /**
     * 当前用人单位职业
     */
    private String occupationalName;

    /**
     * 诊断时间到鉴定时间期间
     */
    private String diagnosisAndAppraisalDate;

    /**
     * As a Boolean wrapper this can be null as well as true or false, and Lombok names its
     * accessors getIsValid and setIsValid.
     */
    private Boolean isValid;

    private String companyName;

    private String occupationalType;
}
