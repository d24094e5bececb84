package cn.belrilia.modules.health.bx.model;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职业病详情
 */
@Data
public class BxZybDetailVo implements Serializable {

    /** 主键 */
    private Long id;

    /** 姓名 */
    @Desensitization(type = DesensitizationType.NAME)
    private String staffName;

    /** 身份证号码 */
    @Desensitization(type = DesensitizationType.ID_CARD)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    /** 性别 */
    private Byte gender;

    /** 年龄 */
    private Integer age;

    /** 诊断时间 */
    private Date diagnosisDate;

    /** 诊断单位 */
    private String diagnosisUnit;

    /** 诊断职业病名 */
    private String diagnosisOccupationalName;

    /** 诊断期数 */
    private String diagnosisPeriod;

    /** 劳动能力鉴定日时 */
    private Date cfb1date;

    /** 劳动能力鉴定日时 */
    private Date cfb2date;

    /** 劳动能力鉴定日时 */
    private Date cfb3date;

    /** 劳动能力鉴定1 */
    private String cfb1;

    /** 劳动能力鉴定2 */
    private String cfb2;

    /** 劳动能力鉴定3 */
    private String cfb3;

    /** 伤残等级鉴定时间 */
    private Date appraisalDate;

    /** 伤残等级鉴定单位 */
    private String appraisalUnit;

    /** 伤残等级鉴定职业病名 */
    private String appraisalOccupationalName;

    /** 伤残等级鉴定期数 */
    private String appraisalPeriod;

    /** 伤残等级鉴定时间1 */
    private Date appraisalCf1Date;

    /** 伤残等级鉴定时间2 */
    private Date appraisalCf2Date;

    /** 伤残等级鉴定时间3 */
    private Date appraisalCf3Date;

    /** 单位统一信用编码 */
    private String employersCreditCode;

    /** 更新时间 */
    private Date updateDate;

    /** 最小创建时间 */
    private Date minCreateDate;

    /** 数据来源 */
    private Integer dataSources;

    /** 企业名称 */
    private String companyName;

    /** 统一社会信用代码 */
    private String creditCode;

    /** 企业名称（职业病） */
    private String employersName;

    /** 身份证类型 */
    private String idcardType;

    /** 审核状态 */
    private String examineStatus;

    /** 审核建议 */
    private String examineAdvice;

    /** 创建时间 */
    private Date createDate;

}
