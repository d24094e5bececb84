/*
 * Describes one row of company self-declaration statistics: company identity and region, coded
 * industry, type, scale and risk category, report date, result level, A, B and C class values,
 * validity and audit fields. Lombok @Data generates getters, setters, equals, hashCode and
 * toString. Fields with @Column bind to the named snake_case columns, while @Transient fields sit
 * outside the column mapping.
 */
package cn.belrilia.modules.health.supervise.entity.selfreport;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业自主申报——统计表
 *
 */
@Data
public class CompanySelfReportStat implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;

    private Long cid;

    /**
     * 企业名称
     */
    @Column(name = "company_name")
    private String companyName;

    /**
     * 行政区域
     */
    @Column(name = "area_full_name")
    private String areaFullName;

    /**
     * 统一社会信用代码
     */
    @Column(name = "unified_social_cc")
    private String unifiedSocialCc;

    /**
     * 区域ID
     */
    @Column(name = "area_id")
    private Long areaId;

    /**
     * 行业分类
     */
    @Column(name = "industry_category")
    private Long industryCategory;

    @Transient
    private String industryCategoryName;

    /**
     * 企业类型
     */
    @Column(name = "register_type")
    private Long registerType;

    @Transient
    private String registerTypeName;

    /**
     * 企业规模
     */
    private Long scale;

    @Transient
    private String scaleName;

    /**
     * 职业病危害风险类别
     */
    @Column(name = "occupational_risk_classify")
    private Long occupationalRiskClassify;

    @Transient
    private String occupationalRiskClassifyName;

    /**
     * 申报日期
     */
    @Column(name = "report_date")
    private Date reportDate;

    /**
     * 结果等级
     */
    @Column(name = "judge_result_level")
    private Long judgeResultLevel;

    /**
     * A类
     */
    @Column(name = "is_a")
    private Long isA;

    /**
     * B类
     */
    @Column(name = "is_b")
    private Long isB;

    /**
     * C类
     */
    @Column(name = "is_c")
    private Long isC;

    /**
     * 申报状态
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    // 创建人ID
    @Column(name = "create_by")
    private Long createBy;

    // 创建时间
    @Column(name = "create_date")
    private Date createDate;

    // 更新人ID
    @Column(name = "update_by")
    private Long updateBy;

    // 更新时间
    @Column(name = "update_date")
    private Date updateDate;

    // 结果名称
    @Transient
    private String resultName;

}
