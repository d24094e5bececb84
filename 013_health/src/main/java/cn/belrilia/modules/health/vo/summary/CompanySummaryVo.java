/*
 * Carries five company-level counts plus a companySummNum total for a summary view. The counts
 * start at 0, so their getters return 0 rather than null until set. The fields have no access
 * modifier, so classes in the same package can read and write them without the accessors.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class CompanySummaryVo extends BaseSummaryVO implements Serializable {

    /**
     * Explicit so the serialized form keeps one identity across builds.
     */
    private static final long serialVersionUID = 1L;
    //职业健康检查
    Integer checkNum = 0;
    //职业健康培训
    Integer hcCheckNum = 0;
    //主要负责人资格
    Integer mainTrainNum = 0;
    //HSE人员资格
    Integer hseTrainNum = 0;
    //岗位须知
    Integer riskTypeNum = 0;

    //总数
    Integer companySummNum = 11;

    public Integer getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(Integer checkNum) {
        this.checkNum = checkNum;
    }

    public Integer getHcCheckNum() {
        return hcCheckNum;
    }

    public void setHcCheckNum(Integer hcCheckNum) {
        this.hcCheckNum = hcCheckNum;
    }

    public Integer getMainTrainNum() {
        return mainTrainNum;
    }

    public void setMainTrainNum(Integer mainTrainNum) {
        this.mainTrainNum = mainTrainNum;
    }

    public Integer getHseTrainNum() {
        return hseTrainNum;
    }

    public void setHseTrainNum(Integer hseTrainNum) {
        this.hseTrainNum = hseTrainNum;
    }

    public Integer getCompanySummNum() {
        return companySummNum;
    }

    /**
     * Overwrites the starting value of 11, which is set independently of the five counts. Nothing
     * here recomputes it when a count changes.
     */
    public void setCompanySummNum(Integer companySummNum) {
        this.companySummNum = companySummNum;
    }

    public Integer getRiskTypeNum() {
        return riskTypeNum;
    }

    public void setRiskTypeNum(Integer riskTypeNum) {
        this.riskTypeNum = riskTypeNum;
    }
}
