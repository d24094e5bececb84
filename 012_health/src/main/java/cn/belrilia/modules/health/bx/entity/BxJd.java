/*
 * Holds one occupational-disease case as a flat, serializable record: the employing unit, the
 * worker's identity and contact, a diagnosis with up to three diagnosis numbers, an appraisal with
 * up to three document dates, the inspection result, and validity and audit fields. It has no
 * logic of its own, since Lombok supplies the accessors. Only the ID number gets extra handling:
 * it is marked for the framework's field encryption with the ACCURATE processing type.
 */
package cn.belrilia.modules.health.bx.entity;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class BxJd implements Serializable {
    /** 主键id **/
    private Long id;
    /** 单位名称 **/
    private String companyName;
    /** 信用代码 **/
    private String creditCode;
    /** 单位规模 **/
    private String scale;
    /** 工人姓名 **/
    private String staffName;

    /** 证件类型 **/
    private String idcardType;

    /** 证件号 **/
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    /*
     联系电话
    * */
    private String  staffTel;

    /** 职业病类型 **/
    private String occupationalType;

    /** 职业病化学物监测目标 **/
    private String occupationalChemicalType;

    /** 职业名称 **/
    private String occupationalName;

    /** 病例类型 **/
    private String caseType;

    /** 职业病诊断登记日期 **/
    private Date diagnosisRegistrationDate;

    /** 诊断日期 **/
    private Date diagnosisDate;

    /** 诊断编号1 **/
    private String cfb1;
    /** 诊断编号2 **/
    private String cfb2;
    /** 诊断编号3 **/
    private String cfb3;

    /** 诊断单位名称 **/
    private String diagnosisOrgName;

    /** 鉴定日期 **/
    private Date appraisalDate;

    /** 鉴定类型 **/
    private String appraisalType;

    /** 诊断是否一致 **/
    private String sameAsDiagnosis;

    /** 首次鉴定是否一致 **/
    private String sameAsFirstAppraisal;

    /** 职业名称 **/
    private String appraisalOccupationalName;

    /** 职业病类型 **/
    private String appraisalOccupationalType;

    /** 鉴定文书日期1 **/
    private Date appraisalCf1Date;
    /** 鉴定文书日期2 **/
    private Date appraisalCf2Date;
    /** 鉴定文书日期3 **/
    private Date appraisalCf3Date;

    /** 鉴定病种类型 **/
    private String appraisalCfbType;

    /** 鉴定化学物监测目标物 **/
    private String appraisalChemicalType;

    /** 鉴定单位名称 **/
    private String appraisalOrgName;

    /** 鉴定单位信用代码 **/
    private String appraisalOrgCreditCode;

    /** 检查情况 **/
    private String examineStatus;

    /** 检查建议 **/
    private String examineAdvice;

    /** 单位名称 **/
    private String employersName;

    /** 信用代码 **/
    private String employersCreditCode;

    /** 单位规模 **/
    private String employersScale;

    /** 是否有效 **/
    private Boolean isValid;

    /** 创建时间 **/
    private Date createDate;

    /** 创建人 **/
    private Long createBy;

    /** 更新时间 **/
    private Date updateDate;

    /** 修改人 **/
    private Long updateBy;

}
