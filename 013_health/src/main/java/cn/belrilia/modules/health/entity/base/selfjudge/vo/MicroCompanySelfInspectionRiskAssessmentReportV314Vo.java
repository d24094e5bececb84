/*
 * Carries one company's self-inspection and risk assessment report as a serializable view object,
 * with no logic of its own. Header fields hold identifiers, levels, dates, the operator and the
 * operating organisation. Several levels come as a numeric code next to a display name. Report
 * links (exposureReportId, selfReportId, changeFromId, childId) tie this report to related reports
 * and to the versions before and after a change. Nested objects, lists and a map carry the
 * detailed results: the brief, the self-judgement detail, exposure statistics, the risk decision
 * table, the exposure evaluation, and the missing and rectification terms. The selfStaffName field
 * is marked with the framework's Desensitization annotation using the NAME type.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvDataStatModel;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvFactorTouchNum;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskDecisionVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Lombok's Data generates getters, setters, equals, hashCode and toString over every field, so
 * equality and toString also cover the nested lists and map. Each code field and its name field
 * (judgeLevel and judgeLevelName, riskLevel and riskLevelName, riskClassify and riskClassifyName)
 * is a separate property, and nothing here keeps the pair consistent. No serialVersionUID is
 * declared, so the default one is computed from the class structure and changes when fields
 * change.
 */
@Data
public class MicroCompanySelfInspectionRiskAssessmentReportV314Vo implements Serializable {
    /**
     * 主键
     */
    private Long id;

    /**
     * 公司ID
     */
    private Long cid;

    /**
     * 报告日期
     */
    private Date judgeReportDate;

    /**
     * 自检等级
     */
    private Integer judgeLevel;

    /**
     * 自检状态
     */
    private Integer judgeStatus;

    /**
     * 自检等级名称
     */
    private String judgeLevelName;

    /**
     * 风险等级
     */
    private Integer riskLevel;

    /**
     * 风险等级名称
     */
    private String riskLevelName;

    /**
     * 风险等级分类
     */
    private Integer riskClassify;

    /**
     * 风险主要来源名称
     */
    private String riskClassifyName;

    /**
     * 安全管理员工号
     */
    private Long operatorStaffId;

    /**
     * 安全管理员工名称
     */
    private String operatorStaffName;

    /**
     * 运营机构ID
     */
    private Long thirdOrgId;

    /**
     * 运营机构名称
     */
    private String thirdOrgName;

    /**
     * 状态 0:删除 1:正常
     */
    private Byte status;

    /**
     * 数据来源 1: SMART-HSE系统
     */
    private Byte dataSource;

    /**
     * 报告编制单位
     */
    private String reportStaff;

    /**
     * 行业分类名称
     */
    private String industryClassificationName;

    /**
     * 经济类型名称
     */
    private String economicTypeName;

    /**
     * 更新时间
     */
    private Date updateDate;

    /**
     * 企业规模名称
     */
    private String scaleName;

    /**
     * 评估年度
     */
    private Integer year;

    /**
     * 报告来自多少年
     */
    private Byte reportFromYear;

    /**
     * 风险检测分析报告ID
     */
    private Long exposureReportId;

    /**
     * 自检判定报告ID
     */
    private Long selfReportId;

    /**
     * 变更前自检判定报告ID
     */
    private Long changeFromId;

    /**
     * 若变更过则表示变更后报告ID
     * 变更后报告就是从该报告拉取的数据
     */
    private Long childId;

    /**
     * 员工名称
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String selfStaffName;


    /**
     * 自检变更原因
     */
    private String changeReason;

    /**
     * 报告创建时间
     */
    private Date selfTime;

    /**
     * 简报
     */
    private MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo;

    /**
     * 自检明细
     */
    private MicroCompanyHsePreventionControlSelfJudge selfJudge;

    /**
     * 职业接触分析列表
     */
    private List<MicroCompanyEvDataStatModel> evDataStatModels;

    /**
     * 职业接触分析结果
     */
    private Map<String, List<MicroCompanyEvFactorTouchNum>> evDataStatModelsMap;

    /**
     * 风险定级研判表
     */
    private MicroCompanyRiskDecisionVo riskDecisionVo;

    /**
     * 职业病危害因素暴露评估结果
     */
    private MicroCompanyRiskExposeEvaluate riskExposeEvaluate;

    /**
     * 未落实项
     */
    private List<MicroOccupationalSelfJudgeTermV308> ableMissingTerms;

    /**
     * 整改项
     */
    private List<MicroOccupationalSelfJudgeTermV308> rectifyTerms;
}
