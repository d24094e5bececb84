/*
 * Carries one appended appraisal record for an occupational-disease case as a flat bean holding
 * the employer and worker identity, exposure, diagnosis and appraisal details, a check flag with
 * advice, and the employing unit; it has no logic and any field may be null.
 */
package cn.belrilia.modules.health.bx.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, so a new field
 * is picked up by them without further code.
 */
@Data
public class BxJdAppendParam implements Serializable{
    
    /**
     * A wrapper type, so it can be null when no id has been set.
     */
    private Long id;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 单位规模
     */
    private String scale;

    /**
     * 劳动者姓名
     */
    private String staffName;

    /**
     * 证件类型
     */
    private String idcardType;

    /** 
     * 证件号码
     */
    private String idcard;

    /**
     * 劳动者手机号
     */
    private String staffTel;

    /**
     * 接害种类
     */
    private String occupationalType;

    /**
     * 接、用工期间化学职业病病种 
     */
    private String occupationalChemicalType;

    /**
     * 接害工种
     */
    private String occupationalName;

    /**
     * 诊断种类
     */
    private String caseType;

    /**
     * 诊断登记日期
     */
    private Date diagnosisRegistrationDate;

    /** 
     * 确诊日期
     */
    private Date diagnosisDate;

    /**
     * 大病种
     */
    private String cfb1;

    /**
     * 小病种     
     */
    private String cfb2;

    /**
     * 职业病细分病种
     */
    private String cfb3;
 
    /**
     * 确诊医疗机构名称
     */
    private String diagnosisOrgName;


    /**
     * 鉴定日期
     */
    private Date appraisalDate;

    /**
     * 鉴定种类
     */
    private String appraisalType;

    /**
     * 与申报诊断是否一致
     */
    private String sameAsDiagnosis;

    /**
     * 与首次鉴定结论是否一致
     */
     private String sameAsFirstAppraisal;

    /**
     * 接、用工期间职业病病种
     */
    private String appraisalOccupationalName;

    /**
     * 接、用工期间危害因素
     */
    private String appraisalOccupationalType;

    /**
     * Three separate dates, held like the other dates as java.util.Date, which is mutable; the
     * generated getter hands back the same object.
     */
    private Date appraisalCf1Date;

    private Date appraisalCf2Date;

    private Date appraisalCf3Date;

    private String appraisalCfbType;

    private String appraisalChemicalType;

    private String appraisalOrgName;

    private String appraisalOrgCreditCode;

    /**
     * 是否要核查
     */
    private String examineStatus;

    /**
     * Free text kept beside examineStatus; nothing here ties the two together.
     */
    private String examineAdvice;

    /**
     * 用人单位名称
     */
    private String employersName;

    /**
     * 用人单位统一社会信用代码
     */
    private String employersCreditCode;

    /**
     *  用人单位规模
     */
    private String employersScale;
 
}
