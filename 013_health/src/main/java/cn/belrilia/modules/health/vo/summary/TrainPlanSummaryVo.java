/*
 * Holds training plan statistics: overall finished and unfinished counts, finished and unfinished
 * counts for the BeforeWork, OnWork, Emergency and Other categories, and a total. All eleven are
 * boxed Integer fields initialised to 0, so they are non-null until a setter is given null. The
 * setters store values unchecked. Nothing computes total or the overall counts from the
 * per-category ones, so whoever fills the object must set each field itself.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class TrainPlanSummaryVo extends BaseSummaryVO implements Serializable {

    private static final long serialVersionUID = 1558573720586242309L;
    //培训情况统计	 TrainPlanSummaryVo
    ///////////////安全培训考核
    private Integer unFinishedNum        = 0;
    private Integer finishedNum          = 0;

    private Integer unFinishedBeforeWorkNum = 0;
    private Integer finishedBeforeWorkNum   = 0;
    /**
     * The name is spelled unFinisheOnWorkNum in the field and in both accessors, so that exact
     * spelling is the property name anything matching by name must use.
     */
    private Integer unFinisheOnWorkNum      = 0;
    private Integer finishedOnWorkNum       = 0;
    private Integer unFinishedEmergencyNum  = 0;
    private Integer finishedEmergencyNum    = 0;
    private Integer unFinishedOtherNum      = 0;
    private Integer finishedOtherNum        = 0;
    /**
     * The total is set on its own. For example, setting finishedNum to 3 and unFinishedNum to 2
     * leaves total at 0 unless setTotal(5) is also called.
     */
    private Integer total                   = 0;

    /**
     * Getters return the boxed value, so a field set to null yields null, and unboxing that result
     * at the caller throws NullPointerException.
     */
    public Integer getUnFinishedNum() {
        return unFinishedNum;
    }

    public void setUnFinishedNum(Integer unFinishedNum) {
        this.unFinishedNum = unFinishedNum;
    }

    public Integer getUnFinishedBeforeWorkNum() {
        return unFinishedBeforeWorkNum;
    }

    public void setUnFinishedBeforeWorkNum(Integer unFinishedBeforeWorkNum) {
        this.unFinishedBeforeWorkNum = unFinishedBeforeWorkNum;
    }

    public Integer getFinishedBeforeWorkNum() {
        return finishedBeforeWorkNum;
    }

    public void setFinishedBeforeWorkNum(Integer finishedBeforeWorkNum) {
        this.finishedBeforeWorkNum = finishedBeforeWorkNum;
    }

    public Integer getUnFinisheOnWorkNum() {
        return unFinisheOnWorkNum;
    }

    public void setUnFinisheOnWorkNum(Integer unFinisheOnWorkNum) {
        this.unFinisheOnWorkNum = unFinisheOnWorkNum;
    }

    public Integer getFinishedOnWorkNum() {
        return finishedOnWorkNum;
    }

    public void setFinishedOnWorkNum(Integer finishedOnWorkNum) {
        this.finishedOnWorkNum = finishedOnWorkNum;
    }

    public Integer getUnFinishedEmergencyNum() {
        return unFinishedEmergencyNum;
    }

    public void setUnFinishedEmergencyNum(Integer unFinishedEmergencyNum) {
        this.unFinishedEmergencyNum = unFinishedEmergencyNum;
    }

    public Integer getFinishedEmergencyNum() {
        return finishedEmergencyNum;
    }

    public void setFinishedEmergencyNum(Integer finishedEmergencyNum) {
        this.finishedEmergencyNum = finishedEmergencyNum;
    }

    public Integer getUnFinishedOtherNum() {
        return unFinishedOtherNum;
    }

    public void setUnFinishedOtherNum(Integer unFinishedOtherNum) {
        this.unFinishedOtherNum = unFinishedOtherNum;
    }

    public Integer getFinishedOtherNum() {
        return finishedOtherNum;
    }

    public void setFinishedOtherNum(Integer finishedOtherNum) {
        this.finishedOtherNum = finishedOtherNum;
    }

    public Integer getFinishedNum() {
        return finishedNum;
    }

    public void setFinishedNum(Integer finishedNum) {
        this.finishedNum = finishedNum;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
