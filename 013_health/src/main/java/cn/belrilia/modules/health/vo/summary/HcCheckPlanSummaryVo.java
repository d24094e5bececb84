/*
 * Collects status counts for inspection work in five groups: daily checks, regular checks, post
 * checks, control assessments and re-checks. The first four each have completed, in-progress and
 * awaiting-rectification counts; re-checks have only completed and awaiting-rectification. None of
 * the fourteen Integer fields has an initializer, so each reads null until set. Unboxing one in
 * arithmetic before it is set throws NullPointerException.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

/**
 * <p>职业健康计划总结</p>
 */
public class HcCheckPlanSummaryVo extends BaseSummaryVO implements Serializable{

    /**
     * Declared explicitly so serialized instances keep a stable identity when members are added.
     */
    private static final long serialVersionUID = 1L;

    // 每日安全检查已完成数量
    private Integer dailyCompletedCheckCount;

    // 每日安全检查进行中数量
    private Integer dailyCheckingCount;

    // 每日安全检查待整改数量
    private Integer dailyCompletedReformCount;

    //定期安全检查已完成数量
    private Integer regularCompletedCheckCount;

    // 定期安全检查进行中数量
    private Integer regularCheckingCount;

    // 定期安全检查待整改数量
    private Integer regularRefomCount;

    // 查岗/带班已完成数量
    private Integer presentCompletedCheckCount;

    // 查岗/带班进行中数量
    private Integer presentCheckingCount;

    // 查岗/带班待整改数量
    private Integer presentReformCount;

    // 管控评估已完成数量
    private Integer controlassessmentCompletedCheckCount;

    // 管控评估进行中数量
    private Integer controlassessmentCheckingCount;

    // 管控评估待整改数量
    private Integer controlassessmentReformCount;

    // 复查已完成数量
    private Integer compeletedAgainCheckCount;

    // 复查待整改数量
    private Integer compeletedAgainCheckReformCount;

    /**
     * Plain pass-through accessor; it may return null, so callers that add counts should treat
     * null as zero themselves.
     */
    public Integer getDailyCompletedCheckCount() {
        return dailyCompletedCheckCount;
    }

    public void setDailyCompletedCheckCount(Integer dailyCompletedCheckCount) {
        this.dailyCompletedCheckCount = dailyCompletedCheckCount;
    }

    public Integer getDailyCheckingCount() {
        return dailyCheckingCount;
    }

    public void setDailyCheckingCount(Integer dailyCheckingCount) {
        this.dailyCheckingCount = dailyCheckingCount;
    }

    /**
     * The property name contains Completed even though the field comment describes items awaiting
     * rectification; bean tools bind it as dailyCompletedReformCount.
     */
    public Integer getDailyCompletedReformCount() {
        return dailyCompletedReformCount;
    }

    public void setDailyCompletedReformCount(Integer dailyCompletedReformCount) {
        this.dailyCompletedReformCount = dailyCompletedReformCount;
    }

    public Integer getRegularCompletedCheckCount() {
        return regularCompletedCheckCount;
    }

    public void setRegularCompletedCheckCount(Integer regularCompletedCheckCount) {
        this.regularCompletedCheckCount = regularCompletedCheckCount;
    }

    public Integer getRegularCheckingCount() {
        return regularCheckingCount;
    }

    public void setRegularCheckingCount(Integer regularCheckingCount) {
        this.regularCheckingCount = regularCheckingCount;
    }

    /**
     * The property spelling is regularRefomCount, so any mapping keyed by JavaBean property names
     * must use exactly that spelling.
     */
    public Integer getRegularRefomCount() {
        return regularRefomCount;
    }

    public void setRegularRefomCount(Integer regularRefomCount) {
        this.regularRefomCount = regularRefomCount;
    }

    public Integer getPresentCompletedCheckCount() {
        return presentCompletedCheckCount;
    }

    public void setPresentCompletedCheckCount(Integer presentCompletedCheckCount) {
        this.presentCompletedCheckCount = presentCompletedCheckCount;
    }

    public Integer getPresentCheckingCount() {
        return presentCheckingCount;
    }

    public void setPresentCheckingCount(Integer presentCheckingCount) {
        this.presentCheckingCount = presentCheckingCount;
    }

    public Integer getPresentReformCount() {
        return presentReformCount;
    }

    public void setPresentReformCount(Integer presentReformCount) {
        this.presentReformCount = presentReformCount;
    }

    /**
     * The lower-case assessment in the name gives the property name
     * controlassessmentCompletedCheckCount, which mappings must match letter for letter.
     */
    public Integer getControlassessmentCompletedCheckCount() {
        return controlassessmentCompletedCheckCount;
    }

    public void setControlassessmentCompletedCheckCount(Integer controlassessmentCompletedCheckCount) {
        this.controlassessmentCompletedCheckCount = controlassessmentCompletedCheckCount;
    }

    public Integer getControlassessmentCheckingCount() {
        return controlassessmentCheckingCount;
    }

    public void setControlassessmentCheckingCount(Integer controlassessmentCheckingCount) {
        this.controlassessmentCheckingCount = controlassessmentCheckingCount;
    }

    public Integer getControlassessmentReformCount() {
        return controlassessmentReformCount;
    }

    public void setControlassessmentReformCount(Integer controlassessmentReformCount) {
        this.controlassessmentReformCount = controlassessmentReformCount;
    }

    /**
     * Unlike the other groups, re-checks have no in-progress count, only this one and the
     * rectification count below.
     */
    public Integer getCompeletedAgainCheckCount() {
        return compeletedAgainCheckCount;
    }

    public void setCompeletedAgainCheckCount(Integer compeletedAgainCheckCount) {
        this.compeletedAgainCheckCount = compeletedAgainCheckCount;
    }

    /**
     * The property spelling compeletedAgainCheckReformCount must be kept by any code that maps
     * fields by bean property name.
     */
    public Integer getCompeletedAgainCheckReformCount() {
        return compeletedAgainCheckReformCount;
    }

    public void setCompeletedAgainCheckReformCount(Integer compeletedAgainCheckReformCount) {
        this.compeletedAgainCheckReformCount = compeletedAgainCheckReformCount;
    }
}
