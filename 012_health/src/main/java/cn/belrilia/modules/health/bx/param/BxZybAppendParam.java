package cn.belrilia.modules.health.bx.param;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 添加职业病报案 参数
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class BxZybAppendParam implements Serializable {

    /**
     * id
     */
    private Long id;

    // 单位信息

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

    // 个人信息

    /**
     * 参保人员姓名
     */
    private String staffName;

    /**
     * 参保人员证件类型
     */
    private String idcardType;

    /**
     * 参保人员证件号码
     */
    private String idcard;

    /**
     * 本人电话
     */
    private String staffTel;

    // 保险项目信息

    /**
     * 所属工种
     */
    private String occupationalType;

    /**
     * 工种
     */
    private String otherOccupationalName;

    /**
     * 工种危害代码
     */
    private String otherHazardCode;

    /**
     * 职业危害因素大类
     */
    private String occupationalChemicalType;

    /**
     * 职业危害因素小类
     */
    private String occupationalName;

    /**
     * 接触危害类型
     */
    private String caseType;

    /**
     * 接触岗位或工作
     */
    private String contactHazardCode;

    /**
     * 具体岗位或工种名称
     */
    private String job;

    /**
     * 其他岗位或工种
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

    // 诊断信息

    /**
     * 职业诊断登记日期
     */
    private Date diagnosisRegistrationDate;

    /**
     * 开始受害日期
     */
    private Date startHarmDate;

    /**
     * 受害年限-多少年
     */
    private String harmYear;

    /**
     * 受害年限-多少月
     */
    private String harmMonth;

    /**
     * 告知本人诊断结果日期
     */
    private Date diagnosisDate;

    /**
     * 刷取诊断证明附件1提交日期
     */
    private Date cfb1date;

    /**
     * 刷取诊断证明附件2提交日期
     */
    private Date cfb2date;

    /**
     * 刷取诊断证明附件3提交日期
     */
    private Date cfb3date;

    /**
     * 诊断证明单位
     */
    private String diagnosisUnit;

    // 劳动鉴定

    /**
     * 部门上报劳动鉴定申请表提交日期
     */
    private Date appraisalReportDate;

    /**
     * 职业病诊断中文名称
     */
    private String appraisalZybName;

    /**
     * 职业病诊断编码
     */
    private String appraisalZybType;

    /**
     * 部门上报劳动能力鉴定证件1提交日期
     */
    private Date appraisalCf1Date;

    /**
     * 部门上报劳动能力鉴定证件2提交日期
     */
    private Date appraisalCf2Date;

    /**
     * 部门上报劳动能力鉴定证件3提交日期
     */
    private Date appraisalCf3Date;

    /**
     * 劳动鉴定职业病分类
     */
    private String appraisalCfbType;

    /**
     * 劳动鉴定职业病大类
     */
    private String appraisalChemicalType;

    /**
     * 检查权益状态
     */
    private String examineStatus;

    /**
     * 检查建议
     */
    private String examineAdvice;

    // 提交经办机构

    /**
     * 用人单位
     */
    private String employersName;

    /**
     * 统一社会信用代码
     */
    private String employersCreditCode;

    /**
     * 用人单位规模
     */
    private String employersScale;
}
