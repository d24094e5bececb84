/*
 * Serializable Lombok value object for one staff physical-examination record tied to a company,
 * with exam type, conclusion, timing, contraindication and employer-match flags, plus error status
 * and reason. Lombok generates accessors, equals, hashCode, toString and both constructors.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The no-argument constructor leaves isTransProvincial at 0, while the all-argument constructor
 * overwrites it with whatever is passed, including null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PhcPhysicalStaffCheckVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized instances readable after recompiling, as
     * long as field changes stay compatible.
     */
    private static final long serialVersionUID = 7877047355328201048L;

    private Long id;

    /**
     * 体检流水号
     */
    private Long serial;

    /**
     * 企业唯一标识码
     */
    private Long cid;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 体检类别
     */
    private String bodyCheckType;

    /**
     * 体检类别名称
     */
    private String bodyCheckName;

    /**
     * 姓名
     */
    private String name;

    /**
     * 性别
     */
    private String sexCode;

    /**
     * 年龄
     */
    private String age;

    /**
     * 体检结论
     */
    private String conclusion;

    /**
     * 体检结论名称
     */
    private String conclusionName;

    /**
     * 体检时间
     */
    private String checkTime;

    /**
     * 是否为职业禁忌
     */
    private String isOc;

    /**
     * 与用人单位名称是否匹配
     */
    private String isMatch;

    /**
     * 用人单位信用代码
     */
    private String creditCodeEmployer;

    /**
     * 用人单位名称
     */
    private String employerNameEmployer;

    /**
     * 实际用人单位
     */
    private String actualComName;

    /**
     * 命中类型
     */
    private Byte matchingType;

    /**
     * 是否为外省数据（0，否1，是）
     */
    private Integer isTransProvincial = 0;

    /**
     * 该数据是否存在错误
     */
    private Boolean haveError;

    /**
     * 错误原因
     */
    private String errorReason;

}
