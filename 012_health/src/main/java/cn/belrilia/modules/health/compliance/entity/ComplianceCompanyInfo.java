/*
 * Holds one company's compliance-assessment record: its evaluator and responsible persons, grade,
 * risk level, score, key dates, status and validity flags, plus creator and updater audit fields.
 * Name, duty and phone fields carry @Desensitization with a NAME or MOBILE_PHONE type. Lombok
 * generates the accessors, both constructors and a builder, and the builder starts isOut at false.
 * The @Transient fields are not mapped to columns, and getLabelList turns the comma-separated
 * labels into integers.
 */
package cn.belrilia.modules.health.compliance.entity;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.sensitive.annotation.Desensitization;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import static cn.belrilia.framework.sensitive.enumd.DesensitizationType.MOBILE_PHONE;
import static cn.belrilia.framework.sensitive.enumd.DesensitizationType.NAME;

/**
* 企业合规实体
*/
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ComplianceCompanyInfo implements Serializable {

    /**
     * Primary key for the jakarta persistence mapping.
     */
    @Id
    private Long           id;
    private Long           cid;
    /**
     * 评估者
     */
    @Desensitization(type = NAME)
    private String         evaluaterName;
    /**
     *  评估者手机
     */
    @Desensitization(type = MOBILE_PHONE)
    private String         evaluaterTel;
    /**
     *  企业负责人
     */
    @Desensitization(type = NAME)
    private String         companyManager;
    /**
     *  企业负责人职务
     */
    @Desensitization(type = NAME)
    private String         companyManagerDuty;
    /**
     * 职业卫生负责人
     */
    @Desensitization(type = NAME)
    private String         occManagerName;
    /**
     * 职业卫生负责人职务
     */
    @Desensitization(type = NAME)
    private String         occManagerDuty;
    /**
     *  企业等级
     */
    private Integer        gradeLevel;
    /**
     *  企业风险等级
     */
    private Integer        riskLevel;
    /**
     *  合规评分
     */
    private BigDecimal     complianceScore;
    /**
     *  验收结果文件ids
     */
    private String         acceptanceFileIds;
    /**
     * 是否首次进入承诺页面
     */
    private Boolean        firstTimeInPromisepage;
    /**
     * 合规主体状态
     */
    private Integer        status;
    /**
     *  是否退出企业合规
     */
    @Builder.Default
    private Boolean        isOut = false;
    /**
     * 合规认定日期
     */
    private Date qualifyDate;
    /**
     * 基础合规认定日期（基础合规完成时间）
     */
    private Date basicQualifyDate;
    /**
     * 首次承诺日期
     */
    private Date firstPromiseDate;
    /**
     *  整改截止日期
     */
    private Date reformRemainDate;
    /**
     *  上次退出日期
     */
    private Date           lastExitQualifyDate;
    /**
     * 是否有效
     */
    private Boolean        isValid;

    private Long           createBy;
    private Date           createDate;
    private Long           updateBy;
    private Date           updateDate;
    private Byte           step;

    /**
     * Excluded from persistence, so this value is not read from or written to the table with the
     * entity.
     */
    @Transient
    private String         companyName;
    @Transient
    private Date promiseDate;
    /**
     * 企业所属标签，逗号分隔
     */
    @Transient
    private String         labels;

    /**
     * Fixed version id for Java serialization, which the class opts into through Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 获取所有标签
     *
     * @return 标签列表
     */
    public List<Integer> getLabelList() {
        // An empty labels string skips parsing entirely.
        if (StringUtils.isEmpty(labels)) {
            // The returned empty list is immutable, so callers must not add to it.
            return Collections.emptyList();
        }
        // Splitting on "," and integer conversion are delegated here, and the list is rebuilt on
        // each call rather than cached.
        return StringUtils.parseToIntegerList(labels, ",");
    }

}
