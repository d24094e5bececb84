/*
 * Holds one area's grading workload as plain counters, keyed by area id and area level: items
 * waiting for first or second audit, returned, missing self, risk or rating reports, finished
 * audits, lower-level pending audits, one- and two-month milestones, and ungraded counts split at
 * a threshold of three.
 */
package cn.belrilia.modules.health.supervise.entity.company.grade;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; the primitive long counters default
 * to 0 when never set, while areaId and areaLevel stay null.
 */
@Data
public class CompanyGradeV3CollectVo implements Serializable {
    /**
     * 区域 ID
     */
    private Long areaId;
    /**
     * 区域级别
     */
    private Byte areaLevel;

    /**
     * 待一次核查
     */
    private long waitAuditNum1;

    /**
     * 待二次核查
     */
    private long waitAuditNum2;

    /**
     * 退回
     */
    private long backNum;

    /**
     * 待自评
     */
    private long noSelfReportNum;

    /**
     * 待风险评估
     */
    private long noRiskReportNum;

    /**
     * 待评级
     */
    private long noEvaluateReportNum;

    /**
     * 已完成核查
     */
    private long finishAuditNum;

    /**
     * 未完成评级
     */
    private long noFinishEvaluateNum;

    /**
     * 下级待核查
     */
    private long childWaitAuditNum;

    /**
     * 满2月
     */
    private long full2Month;

    /**
     * 满1月
     */
    private long full1Month;

    /**
     * 未评级，小于3
     */
    private long nogradeLt3;

    /**
     * 未评级，大于3或无数据
     */
    private long nogradeGt3OrNoData;

    /**
     * 新增未评级，小于3
     */
    private long newAddNoGradeLt3;

    /**
     * 新增未评级，大于3或无数据
     */
    private long newAddNogradeGt3OrNoData;

    /**
     * 新增未评级满2月，小于3
     */
    private long newAddNoGradeFull2MonthLt3;

    /**
     * 新增未评级满2月，大于3或无数据
     */
    private long newAddNogradeFull2MonthGt3OrNoData;

}
