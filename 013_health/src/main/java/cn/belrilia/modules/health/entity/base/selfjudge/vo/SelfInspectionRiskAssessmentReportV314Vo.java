package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvDataStatModel;
import cn.belrilia.services.hfi.api.model.riskev.EvFactorTouchNum;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskDecisionVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * V3.1.4
 * 原报告的返回vo,需要新增风险分级决策结果和暴露评估结果
 *
 */
@Data
public class SelfInspectionRiskAssessmentReportV314Vo implements Serializable {
    /**
     * id
     */
    private Long id;
    /**
     * 公司id
     */
    private Long cid;
    /**
     * 判定报告日期
     */
    private Date judgeReportDate;
    /**
     * 判定等级
     */
    private Integer judgeLevel;
    /**
     * 判定结论
     */
    private Integer judgeStatus;
    /**
     * 判定结论描述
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
     * 风险类型等级
     */
    private Integer riskClassify;
    /**
     * 风险类型等级描述
     */
    private String riskClassifyName;
    /**
     * 运营专员id
     */
    private Long operatorStaffId;
    /**
     * 运营专员姓名
     */
    private String operatorStaffName;
    /**
     * 第三方机构id
     */
    private Long thirdOrgId;
    /**
     * 第三方机构name
     */
    private String thirdOrgName;
    /**
     * 1生效数据,0失效历史数据
     */
    private Byte status;
    /**
     * 数据来源(见DataSourceEnum)
     */
    private Byte dataSource;
    /**
     * 判定管理员
     */
    private String reportStaff;
    /**
     * 行业分类
     */
    private String industryClassificationName;
    /**
     * 经济类型
     */
    private String economicTypeName;
    /**
     * 更新 时间
     */
    private Date updateDate;
    /**
     * 公司规模
     */
    private String scaleName;
    /**
     * 年份
     */
    private Integer year;
    /**
     * 开始报告年份
     */
    private Byte reportFromYear;
    /**
     * 关联暴露评估报告id
     */
    private Long exposureReportId;
    /**
     * 关联人员自查报告id
     */
    private Long selfReportId;
    /**
     * 从哪个报告变更过来的报告ID(从大报告变更加)
     */
    private Long changeFromId;


    /**
     * 原来的自查报告ID,新报告需要关联原来的报告作为小版本迭代 : 1变2  2变3
     */
    private Long childId;

    /**
     * 自查人员名称
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String selfStaffName;

    /**
     * 变更原因
     */
    private String changeReason;

    /**
     * 自查日期
     */
    private Date selfTime;

    /**
     * 报告需要的数据.
     */
    private SelfInspectionRiskAssessmentReportInfo reportInfo;

    /**
     * 自查信息
     */
    private CompanyHsePreventionControlSelfJudge selfJudge;

    /**
     * 风险评估(除辐射外)数据
     */
    private List<EvDataStatModel> evDataStatModels;
    /**
     * 辐射风险等数据
     */
    private Map<String, List<EvFactorTouchNum>> evDataStatModelsMap;


    /**
     * 风险分级决策结果详情
     */
    private RiskDecisionVo riskDecisionVo;
    /**
     * 风险评估结果详情
     */
    private RiskExposeEvaluate riskExposeEvaluate;

    /**
     * 可缺失事项
     */
    private List<OccupationalSelfJudgeTermV308> ableMissingTerms;
    /**
     * 待整改事项
     */
    private List<OccupationalSelfJudgeTermV308> rectifyTerms;
}
