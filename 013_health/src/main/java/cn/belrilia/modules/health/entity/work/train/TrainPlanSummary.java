/*
 * Carries two training counters for a plan summary.
 */
package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;

public class TrainPlanSummary implements Serializable {

    private static final long serialVersionUID = 3849842000400371638L;

    /**
     * Both counters start at zero rather than null, so a summary that is never filled reads zero.
     */
    private Integer finishedNum = 0;
    /**
     * The getter and setter keep the spelling attendNnm, so property-based binding uses that name.
     */
    private Integer attendNnm = 0;

    public Integer getAttendNnm() {
        return attendNnm;
    }

    public void setAttendNnm(Integer attendNnm) {
        this.attendNnm = attendNnm;
    }

    public Integer getFinishedNum() {
        return finishedNum;
    }

    public void setFinishedNum(Integer finishedNum) {
        this.finishedNum = finishedNum;
    }
}
