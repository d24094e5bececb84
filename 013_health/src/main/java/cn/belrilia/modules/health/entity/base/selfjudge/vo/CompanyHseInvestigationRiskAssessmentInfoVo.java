/*
 * Holds one investigation and risk assessment report for a company: its summary fields sit beside
 * the related investigation list, the info record and the risk assessment, so one object can carry
 * the whole report. Lombok's @Data generates accessors, equals, hashCode and toString over every
 * field.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigation;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseRiskAssessment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * @Description: 情况调查及风险评估
 */
@Data
public class CompanyHseInvestigationRiskAssessmentInfoVo implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** ID */
    private Long id;

    /** 企业ID */
    private Long cid;

    /**
     * 报告日期
     */
    private Date reportDate;

    /**
     * 风险等级
     */
    private Integer riskLevel;

    /**
     * Text label paired with riskLevel; nothing in this class fills it from the number.
     */
    private String riskLevelName;

    /** 操作人ID */
    private Long operatorStaffId;

    /** 操作人姓名 */
    private String operatorStaffName;

    /**
     * 第三方服务机构ID (可为空)
     */
    private Long thirdOrgId;

    /**
     * 第三方服务机构name (可为空)
     */
    private String thirdOrgName;

    /** 状态 0 不通过  1 待审核 2 通过*/
    private Byte status;

    /** 1 自动创建  2 手动创建*/
    private Byte dataSource;

    /** 报告人员 */
    private String reportStaff;

    /** 情况调查信息 */
    private List<CompanyHseInvestigation> companyHseInvestigations;

    /** 情况调查信息 */
    private CompanyHseInvestigationRiskAssessmentInfo info;

    /** 风险评估 */
    private CompanyHseRiskAssessment companyHseRiskAssessment;
}
