/*
 * Pairs two monthly count sets, finished reforms and all reforms, so the two can be compared month
 * by month.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class ReformMonthSummaryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private ReformMonthCountSummaryVo finished;

    private ReformMonthCountSummaryVo all;

    /**
     * Both halves are created up front, so the getters return a zeroed instance rather than null
     * unless a setter later passes null.
     */
    public ReformMonthSummaryVo () {
        finished = new ReformMonthCountSummaryVo();
        all = new ReformMonthCountSummaryVo();
    }

    public ReformMonthCountSummaryVo getFinished() {
        return finished;
    }

    public void setFinished(ReformMonthCountSummaryVo finished) {
        this.finished = finished;
    }

    public ReformMonthCountSummaryVo getAll() {
        return all;
    }

    public void setAll(ReformMonthCountSummaryVo all) {
        this.all = all;
    }
}
