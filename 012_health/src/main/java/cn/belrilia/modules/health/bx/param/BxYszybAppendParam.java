/*
 * Holds one suspected occupational disease record as a mutable, serializable bean. It covers the
 * employer, the worker and their ID, hazard exposure, when and where the case was found, and the
 * responsible employer. PostParam carries lists of these records.
 */
package cn.belrilia.modules.health.bx.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. The yes/no
 * flags are plain Strings, so values such as "0" or "1" are not checked here.
 */
@Data
@ToString
public class BxYszybAppendParam implements Serializable {

    /**
     * Boxed Long, so the id may be null. Nothing in this class requires it to be set.
     */
    private Long id;
    /**
     * 用人单位名称
     */
    private String companyName;
    /**
     * 用人单位信用代码
     */
    private String creditCode;
    /**
     * 用人单位规模
     */
    private String scale;
    /**
     * 劳动者姓名
     */
    private String staffName;
    /**
     * 证件号码类型 1身份证
     */
    private String idcardType;
    /**
     * 证件号码
     */
    private String idcard;
    /**
     * 劳动者联系电话
     */
    private String staffTel;
    /**
     * 是否接触职业病危害因素 0-否 1-是
     */
    private String occupationalType;
    /**
     * 是否接触化学性职业病危害因素  0-否 1-是
     */
    private String occupationalChemicalType;
    /**
     * 工种名称
     */
    private String occupationalName;
    /**
     * 接触职业病危害因素编码
     */
    private String contactHazardCode;
    /**
     * 工作岗位
     */
    private String job;

    /**
     * 其他工作岗位
     */
    private String otherJob;
    /**
     * 第一次接触职业病危害因素时 工龄
     */
    private String harmYear;
    /**
     * Sits next to harmYear as a separate String. No numeric format or range is enforced.
     */
    private String harmMonth;
    /**
     * 第一次接触职业病危害因素日期
     */
    private Date startHarmDate;
    /**
     * 职业病危害因素接触情况
     */
    private String occupationalExposureType;
    /**
     * 发现疑似职业病日期
     */
    private Date findDate;
    /**
     * 发现疑似职业病时的用人单位名称
     */
    private String findUnit;
    /**
     * 是否已脱离所接触的职业病危害因素
     */
    private String examineStatus;
    /**
     * 建议劳动者复查和医学观察情况
     */
    private String examineAdvice;
    /**
     * 责任用人单位名称
     */
    private String employersName;
    /**
     * 责任用人单位信用代码
     */
    private String employersCreditCode;
    /**
     * 责任用人单位规模
     */
    private String employersScale;

}
