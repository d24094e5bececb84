/*
 * Carries two counts for a summary of workplace occupational hazard reform results: reforms
 * finished and reforms not finished. Each count is read and written through plain getters and
 * setters.
 */
package cn.belrilia.modules.health.supervise.entity.reform;

import java.io.Serializable;

/**
 * 工作场所职业病危害因素整改结果汇总 - VO类
 *
 */
public class HarmFactorReformSummaryVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 已整改、完成情况
     */
    private int finishedReformNum;

    /**
     * 未整改、完成情况
     */
    private int unfinishedReformNum;

    /**
     * Both counts are primitive ints, so a count that was never set reads as 0, not null.
     */
    public int getFinishedReformNum() {
        return finishedReformNum;
    }

    public void setFinishedReformNum(int finishedReformNum) {
        this.finishedReformNum = finishedReformNum;
    }

    public int getUnfinishedReformNum() {
        return unfinishedReformNum;
    }

    public void setUnfinishedReformNum(int unfinishedReformNum) {
        this.unfinishedReformNum = unfinishedReformNum;
    }
}
