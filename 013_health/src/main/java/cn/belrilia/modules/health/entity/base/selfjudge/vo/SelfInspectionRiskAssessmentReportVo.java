/*
 * Carries one company's self-inspection risk assessment report as a serializable value object,
 * with Lombok generating an empty constructor, getters, setters, equals, hashCode and toString.
 * Header fields hold the standardization level, status and risk level, each code paired with a
 * display name. Other fields hold the operator, the third-party unit and template-only values.
 * Three nested objects hold one report section each. Each of five hazard groups (dust, chemical,
 * physical, biological, radiation) has an exposed-staff count, a flat harm list and a
 * list-of-lists grouping of harms; the class has no logic, so callers fill and read every field.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarm;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmLevel;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
* 自查自纠企业 风险评估报告对象
*/
@NoArgsConstructor
@Data
public class SelfInspectionRiskAssessmentReportVo implements Serializable{

    /** 专家评定报告主键 */
    private Long id;

    /** 企业id */
    private Long cid;

    /** 评估报告生成时间 */
    private Date judgeReportDate;

    /** 安全生产标准化等级 1 一级，2 二级，3 三级，4 四级】 */
    private Integer judgeLevel;

    /** 一级安全生产标准化状态 1 正常，0 过期 */
    private Integer judgeStatus;
    
    /**
     * Display text for judgeLevel; nothing here derives it or keeps it in step with the code, so
     * whoever sets judgeLevel must also set this name.
     */
    private String judgeLevelName;
    
    /** 1.极其稳定 2.非常稳定 3.较稳定 4.较不稳定 5.不稳定*/
    private Integer riskLevel;
    
    /**
     * Display text for riskLevel, filled separately; for example riskLevel 3 should pair with the
     * name for 较稳定 from the scale above.
     */
    private String riskLevelName;

    /**
     * Classification code with no range stated or checked in this class; it stays null until set.
     */
    private Integer riskClassify;
    
    /**
     * Display text paired with riskClassify and, like the other name fields, set independently of
     * its code.
     */
    private String riskClassifyName;
    
    
    /** 操作员id */
    private Long operatorStaffId;

    /** 操作员 */
    private String operatorStaffName;
    
    /** 第三方单位id */
    private Long thirdOrgId;
    
    
    /** 第三方单位 */
    private String thirdOrgName;

    /** 状态(1:启用 2: 禁用) */
    private Byte status;
    
    /** 数据来源 */
    private Byte dataSource;
    
    
    
    //----------模板中冗余指标 ---------------

    /**评估报告人*/
    private String reportStaff;
    
    /**行业具体门类*/
    private String industryClassificationName;
    
    /**行业大类*/
    private String economicTypeName;
    
    
    
    //500-   安全管理制度与岗位责任制等 审核开始 ------------------------------------------------------------------------------------------

    private SelfInspectionRiskAssessmentReportInfo reportInfo;

    /**
     * Nested section object, null after the no-arg constructor; the generated equals and hashCode
     * delegate to its own equals and hashCode.
     */
    private SelfInspectionRiskAssessmentReportHarmLevel harmLevel;

    /**
     * Nested judgement section, likewise null until set and included in the generated equals,
     * hashCode and toString.
     */
    private SelfInspectionRiskAssessmentReportHarmJudgeInfo harmJudgeInfo;
    
    //500-   安全管理制度与岗位责任制等 审核结束 ------------------------------------------------------------------------------------------
    
    
    
    
    //600     粉尘和其他职业健康风险因素分析-综合描述 审核开始 ------------------------------------------------------------------------------------------

    /**评估粉尘作业涉及人员*/
    private Long dustHarmsStaffCount;
    
    /**评估粉尘危害因素*/
    private List<SelfInspectionRiskAssessmentReportHarm> dustHarms;
    
    /**评估粉尘危害因素分组*/
    private List<List<SelfInspectionRiskAssessmentReportHarm>> dustHarmsList;
    
    
    //----------化学 ----------------------------------
    /**评估化学品接触人数*/
    private Long chemicalHarmsStaffCount;
    
    /**评估化学危害因素*/
    private List<SelfInspectionRiskAssessmentReportHarm> chemicalHarms;
    
    /**评估化学危害因素分组*/
    private List<List<SelfInspectionRiskAssessmentReportHarm>> chemicalHarmsList;
    //----------物理 ----------------------------------
    
    
    /**评估物理接触人数*/
    private Long physicsHarmsStaffCount;
    
    /**评估物理危害因素*/
    private List<SelfInspectionRiskAssessmentReportHarm> physicsHarms;
    
    /**评估物理危害因素分组*/
    private List<List<SelfInspectionRiskAssessmentReportHarm>> physicsHarmsList;
    
    
    //----------微生物 ----------------------------------
    
    
    /**评估生物接触人数*/
    private Long biologyHarmsStaffCount;
    
    /**评估生物危害因素*/
    private List<SelfInspectionRiskAssessmentReportHarm> biologyHarms;
    
    /**评估生物危害因素分组*/
    private List<List<SelfInspectionRiskAssessmentReportHarm>> biologyHarmsList;
    
    
    //----------辐射 ----------------------------------
    
    /**评估辐射接触人数*/
    private Long radiationHarmsStaffCount;
    
    /**评估辐射危害因素*/
    private List<SelfInspectionRiskAssessmentReportHarm> radiationHarms;
    
    /**评估辐射危害因素分组*/
    private List<List<SelfInspectionRiskAssessmentReportHarm>> radiationHarmsList;
    
  //end 600     粉尘和其他职业健康风险因素分析-综合描述 审核结束 ------------------------------------------------------------------------------------------
    
}
