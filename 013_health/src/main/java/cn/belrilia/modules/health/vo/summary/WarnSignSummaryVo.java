/*
 * Holds warning-sign work order counts: the number of warning signs plus finished and unfinished
 * maintenance work counts, each an Integer field starting at 0. Getters and setters pass values
 * through unchanged, and nothing derives one count from another.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class WarnSignSummaryVo extends BaseSummaryVO implements Serializable {


    private static final long serialVersionUID = 7456458022788132473L;
    //生命线预警工单数量 WarnSignSummaryVo
    ///////////////生命线预警工单
    private Integer warnSignNum                  = 0;
    /**
     * These two counts are independent of warnSignNum. A setter given null stores null, which the
     * getter then returns.
     */
    private Integer finishedMaintenanceWorkNum   = 0;
    private Integer unFinishedMaintenanceWorkNum = 0;

    public Integer getWarnSignNum() {
        return warnSignNum;
    }

    public void setWarnSignNum(Integer warnSignNum) {
        this.warnSignNum = warnSignNum;
    }

    public Integer getFinishedMaintenanceWorkNum() {
        return finishedMaintenanceWorkNum;
    }

    public void setFinishedMaintenanceWorkNum(Integer finishedMaintenanceWorkNum) {
        this.finishedMaintenanceWorkNum = finishedMaintenanceWorkNum;
    }

    public Integer getUnFinishedMaintenanceWorkNum() {
        return unFinishedMaintenanceWorkNum;
    }

    public void setUnFinishedMaintenanceWorkNum(Integer unFinishedMaintenanceWorkNum) {
        this.unFinishedMaintenanceWorkNum = unFinishedMaintenanceWorkNum;
    }



}
