/*
 * Carries a work item's plan counts, overall total, exceed flag and completed-work correlation
 * records as a serializable value object, with Lombok generating accessors and toString, and
 * equals/hashCode that ignore inherited fields.
 */
package cn.belrilia.modules.health.vo.work.yearplan;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 工作项 VO
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class PlanYearWorkItemVO extends BaseWorkItemVO implements Serializable {

    /**
     * Fixed so serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 465995217982224502L;

    /** 年度 工作计划数量 */
    private Integer yearPlanCount1 = 0;

    /** 年度 工作计划数量 */
    private Integer yearPlanCount2 = 0;

    /** 每日 工作计划数量 */
    private Integer dailyPlanCount1 = 0;

    /** 每日 工作计划数量 */
    private Integer dailyPlanCount2 = 0;

    /** 分解 工作计划数量 */
    private Integer decomposePlanCount1 = 0;

    /** 分解 工作计划数量 */
    private Integer decomposePlanCount2 = 0;

    /**
     * Starts at zero like the other counters, so its getter returns 0 rather than null when never
     * set.
     */
    private Integer decomposeExpendCount = 0;

    /** 总工作计划 事项数量 */
    private Integer totalPlanCount = 0;

    /** 是否超标 */
    private boolean isExceed = false;

    /**
     * Has no initializer, so it stays null until set; check it before iterating.
     */
    private List<SysCoreWorkModuleCorrelation> completedWork ;
}
