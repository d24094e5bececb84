/*
 * Holds one case record of a worker's exposure to occupational hazards and its diagnosis, covering
 * the worker, the employer, exposure and diagnosis dates, appraisal results, examination outcome
 * and audit fields. It has no logic of its own; Lombok generates its accessors, and Serializable
 * lets instances be written as Java object streams.
 */
package cn.belrilia.modules.health.bx.entity;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class BxZyb implements Serializable {
    /**
     * Boxed Long, so it stays null until a value is assigned.
     */
    private Long id;
    /**
     * 所在单位名称
     */
    private String companyName;
    /**
     * 社会信用代码
     */
    private String creditCode;
    /**
     * 单位规模
     */
    private String scale;
    /**
     * 职工姓名
     */
    private String staffName;
    /**
     * 身份证件类型
     */
    private String idcardType;
    /**
     * The annotation still targets idcard even though the doc comment sits between them, because
     * comments do not split a declaration; the encryption framework reads it with the ACCURATE
     * processing method.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    /**
     * 身份证件号码
     */
    private String idcard;
    /**
     * 联系电话
     */
    private String staffTel;
    /**
     * 所从事的职业
     */
    private String occupationalType;
    /**
     * 其他作业类型名称
     */
    private String otherOccupationalName;
    /**
     * 其他接触的职业病危害因素编码
     */
    private String otherHazardCode;
    /**
     * 作业类型
     */
    private String occupationalChemicalType;
    /**
     * 兼职作业类型名称
     */
    private String occupationalName;
    /**
     * 病例类型
     */
    private String caseType;
    /**
     * 接触的职业病危害因素编码
     */
    private String contactHazardCode;
    /**
     * 工种
     */
    private String job;
    /**
     * 其他工种
     */
    private String otherJob;
    /**
     * 死亡日期
     */
    private Date deathDate;
    /**
     * 死亡原因
     */
    private String deathReason;
    /**
     * 诊断登记时间
     */
    private Date diagnosisRegistrationDate;
    /**
     * 首次开始接触职业病危害因素日期
     */
    private Date startHarmDate;
    /**
     * 工龄年
     */
    private String harmYear;
    /**
     * 工龄月
     */
    private String harmMonth;
    /**
     * 诊断日期
     */
    private Date diagnosisDate;
    /**
     * 出生日期
     */
    private Date cfb1date;
    /**
     * 首次接受健康体检日期
     */
    private Date cfb2date;
    /**
     * 确诊时间
     */
    private Date cfb3date;
    /**
     * 诊断单位
     */
    private String diagnosisUnit;
    /**
     * 鉴定报告日期
     */
    private Date appraisalReportDate;
    /**
     * 作业类型
     */
    private String appraisalZybName;
    /**
     * 作业类型(其他选项)
     */
    private String appraisalZybType;
    /**
     * 死亡日期
     */
    private Date appraisalCf1Date;
    /**
     * 停止与口腔职业病危害因素接触日期
     */
    private Date appraisalCf2Date;
    /**
     * This field and the ones after it are boxed or reference types, so any may be null; isValid
     * in particular has three states (null, true, false), not just the 0/1 its comment gives.
     */
    private Date appraisalCf3Date;
    /**
     * 作业类型
     */
    private String appraisalCfbType;
    /**
     * 作业类型(其他选项)
     */
    private String appraisalChemicalType;
    /**
     * 处理鉴定结果
     */
    private String examineStatus;
    /**
     * 处理意见
     */
    private String examineAdvice;
    /**
     * 单位名称
     */
    private String employersName;
    /**
     * 单位社会信用代码
     */
    private String employersCreditCode;
    /**
     * 单位规模
     */
    private String employersScale;
    /**
     * 0=无效，1=有效
     */
    private Boolean isValid;
    /**
     * 创建日期
     */
    private Date createDate;
    /**
     * 创建人员
     */
    private Long createBy;
    /**
     * 更新日期
     */
    private Date updateDate;
    /**
     * 更新人员
     */
    private Long updateBy;

}
