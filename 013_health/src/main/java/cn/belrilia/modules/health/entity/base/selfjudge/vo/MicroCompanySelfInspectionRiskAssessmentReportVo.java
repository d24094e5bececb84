/*
 * Carries one micro company's self-inspection risk assessment report as a serializable view
 * object, with no logic of its own. Lombok generates the getters, setters, toString, equals and
 * hashCode. Most codes, such as judge level, risk level and risk classification, sit beside a
 * separate display name. Nothing here derives one from the other, so whoever fills the object must
 * keep each pair in sync. It nests the report info, the harm level counts and the combined judge
 * result. Each of the five harm categories (dust, chemical, physical, biological and radiation)
 * has a staff count, a flat harm list and a grouped list of lists, and all three are set
 * independently.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarm;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmLevel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 微型企业自查风险评估报告视图对象
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class MicroCompanySelfInspectionRiskAssessmentReportVo implements Serializable {
    /**
     * The report record's identifier. Like every field, it starts as null until a setter runs, so
     * the boxed staff counts read null rather than zero when unset. Lombok's equals and hashCode
     * compare all fields, so two instances with the same id but different other values are not
     * equal.
     */
    private Long id;
    /**
     * 单位ID
     */
    private Long cid;

    /**
     * 危险有害因素评估时间
     */
    private Date judgeReportDate;

    /**
     * 危险有害因素评估等级
     */
    private Integer judgeLevel;

    /**
     * 危险有害因素评估状态
     */
    private Integer judgeStatus;

    /**
     * 危险有害因素评估等级描述
     */
    private String judgeLevelName;

    /**
     * 风险等级
     */
    private Integer riskLevel;

    /**
     * 风险等级描述
     */
    private String riskLevelName;

    /**
     * 风险分级管控类型
     */
    private Integer riskClassify;

    /**
     * riskClassify 描述
     */
    private String riskClassifyName;

    /**
     * 评估人ID
     */
    private Long operatorStaffId;

    /**
     * 评估人
     */
    private String operatorStaffName;

    /**
     * 第三方评估报告机构ID
     */
    private Long thirdOrgId;

    /**
     * 第三方评估报告机构名称
     */
    private String thirdOrgName;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 报告数据来源
     */
    private Byte dataSource;

    /**
     * 评估人
     */
    private String reportStaff;

    /**
     * 行业类别描述
     */
    private String industryClassificationName;

    /**
     * 经济类型描述
     */
    private String economicTypeName;

    /**
     * 危害因素评估报告信息
     */
    private MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo;

    /**
     * 危害程度级别数量统计
     */
    private SelfInspectionRiskAssessmentReportHarmLevel harmLevel;
    /**
     * 危险源评估综合结果
     */
    private SelfInspectionRiskAssessmentReportHarmJudgeInfo harmJudgeInfo;

    /**
     * 接触粉尘危险源人数
     */
    private Long dustHarmsStaffCount;

    /**
     * 粉尘危险源
     */
    private List<SelfInspectionRiskAssessmentReportHarm> dustHarms;
    /**
     * 粉尘危险源分组
     */
    private List<List<SelfInspectionRiskAssessmentReportHarm>> dustHarmsList;

    /**
     * 接触化学危险源人数
     */
    private Long chemicalHarmsStaffCount;

    /**
     * 化学危险源
     */
    private List<SelfInspectionRiskAssessmentReportHarm> chemicalHarms;
    /**
     * 化学危险源分组
     */
    private List<List<SelfInspectionRiskAssessmentReportHarm>> chemicalHarmsList;

    /**
     * 接触物理危险源人数
     */
    private Long physicsHarmsStaffCount;

    /**
     * 物理因素
     */
    private List<SelfInspectionRiskAssessmentReportHarm> physicsHarms;
    /**
     * 物理因素分组
     */
    private List<List<SelfInspectionRiskAssessmentReportHarm>> physicsHarmsList;

    /**
     * 接触生物危险源人数
     */
    private Long biologyHarmsStaffCount;

    /**
     * 生物危害因素
     */
    private List<SelfInspectionRiskAssessmentReportHarm> biologyHarms;
    /**
     * 生物危害因素分组
     */
    private List<List<SelfInspectionRiskAssessmentReportHarm>> biologyHarmsList;

    /**
     * 接触辐射危险源人数
     */
    private Long radiationHarmsStaffCount;

    /**
     * 辐射危险源
     */
    private List<SelfInspectionRiskAssessmentReportHarm> radiationHarms;
    /**
     * 辐射危险源分组
     */
    private List<List<SelfInspectionRiskAssessmentReportHarm>> radiationHarmsList;
}
