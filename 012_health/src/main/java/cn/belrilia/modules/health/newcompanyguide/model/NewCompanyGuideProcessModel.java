/*
 * Holds one serializable row of tallies for an area, identified by an area id and name, with about
 * forty Long counters for company progress stages and for finished and unfinished item counts. The
 * class has no logic of its own: callers fill it field by field through the accessors Lombok
 * generates, then read the values back. Every counter starts at 0L, so a counter that is never set
 * reads as zero, not null. The identifying fields id, areaId and areaName start as null.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewCompanyGuideProcessModel implements Serializable {
    /**
     * The id has no default and stays null until it is set. It takes part in equals and hashCode
     * like the other fields.
     */
    private Long id;

    /**
     * 属地ID
     */
    private Long areaId;

    /**
     * 属地名称
     */
    private String areaName;

    /**
     * 属地总数目
     */
    private Long areaTotalNum = 0L;

    /**
     * 年度总数目
     */
    private Long yearTotalNum = 0L;

    /**
     * 告知书完成
     */
    private Long finishGuideNum = 0L;

    /**
     * 申报表完成
     */
    private Long finishDecNum = 0L;

    /**
     * 一步，企业认证阶段
     */
    private Long phase1Num = 0L;

    /**
     * 两步，企业退回修改阶段认证阶段
     */
    private Long phase2Num = 0L;

    /**
     * 三步，企业信息审核已通过但未同步到档案阶段
     */
    private Long phase3Num = 0L;

    /**
     * 四步，同步到档案中但未安排培训阶段
     */
    private Long phase4Num = 0L;

    /**
     * 五步，同步到档案中已安排培训阶段
     */
    private Long phase5Num = 0L;

    /**
     * 六步，人员培训考试结束阶段
     */
    private Long phase6Num = 0L;

    /**
     * 预评估完成数目
     */
    private Long preEvaluateFinishedNum = 0L;

    /**
     * 预评估未完成数目
     */
    private Long preEvaluateUnfinishNum = 0L;

    /**
     * 设计评估完成数目
     */
    private Long designFinishedNum = 0L;

    /**
     * 设计评估未完成数目
     */
    private Long designUnfinishNum = 0L;

    /**
     * 控制评估完成数目
     */
    private Long contrEvaluateFinishedNum = 0L;

    /**
     * 控制评估未完成数目
     */
    private Long contrEvaluateUnfinishNum = 0L;

    /**
     * 因素检测完成数目
     */
    private Long factorcheckFinishedNum = 0L;

    /**
     * 因素检测未完成数目
     */
    private Long factorcheckUnfinishNum = 0L;

    /**
     * 培训完成数目
     */
    private Long mastertrainFinishedNum = 0L;

    /**
     * 培训未完成数目
     */
    private Long mastertrainUnfinishNum = 0L;

    /**
     * 职业健康检查完成数目
     */
    private Long phccheckFinishedNum = 0L;

    /**
     * 职业健康检查未完成数目
     */
    private Long phccheckUnfinishNum = 0L;

    /**
     * 个人防护完成数目
     */
    private Long personshieldFinishedNum = 0L;

    /**
     * 个人防护未完成数目
     */
    private Long personshieldUnfinishNum =0L;

    /**
     * 完成数目
     */
    private Long wmbaseFinishedNum = 0L;

    /**
     * 未完成数目
     */
    private Long wmbaseUnfinishNum = 0L;

    /**
     * 因素检测超标未完成数目
     */
    private Long factorcheckOverUnfinishNum = 0L;

    /**
     * 职业健康检查异常未完成数目
     */
    private Long phccheckAbnormalUnfinishNum = 0L;

    /**
     * 个人剂量监测未完成数目
     */
    private Long personDoseMonitorUnfinishNum = 0L;

    /**
     * 个人剂量监测异常未完成数目
     */
    private Long personDoseMonitorAbnormalUnfinishNum = 0L;

    /**
     * 企业申报完成数目
     */
    private Long declareFinishedNum = 0L;

    /**
     * 企业申报未完成数目
     */
    private Long declareUnfinishNum = 0L;

    /**
     * 最后更新在一周前企业数
     */
    private Long oneWeekNum = 0L;

    /**
     * 最后更新在一月前企业数
     */
    private Long oneMonthNum = 0L;

    /**
     * 调试运行超时企业数目
     */
    private Long testrunOvertimeNum = 0L;

    /**
     * 待确认企业数目
     */
    private Long unConfirmedCompanyNum = 0L;

    /**
     * 待企业签收企业数目
     */
    private Long noSendCompanyNum = 0L;
}
