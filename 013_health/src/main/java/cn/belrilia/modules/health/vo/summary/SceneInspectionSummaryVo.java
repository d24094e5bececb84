/*
 * Carries the on-site inspection preview totals on top of whatever BaseSummaryVO adds: finished
 * rectification items, finished inspections and inspections in progress. Each count is a primitive
 * int initialised to 0 and changed only through its setter, so an unfilled instance reports zero
 * for all three.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

/***
 * 现场巡查预览
 */
public class SceneInspectionSummaryVo extends BaseSummaryVO implements Serializable {

    private static final long serialVersionUID = -8653604600857491462L;

    /*整改完成数量	reformItemFinishedCount
    巡查已完成数量	inspectionFinishedCount
    巡查进行中数量	inspectionGoingCount*/


    //现场巡查预览 - SceneInspectionSummaryVo
    private int reformItemFinishedCount  = 0;
    private int inspectionFinishedCount  = 0;
    private int inspectionGoingCount     = 0;


    /**
     * The accessors read and write the fields directly, and nothing ties the three counts
     * together, so the code that fills them must keep them consistent.
     */
    public int getReformItemFinishedCount() {
        return reformItemFinishedCount;
    }

    public void setReformItemFinishedCount(int reformItemFinishedCount) {
        this.reformItemFinishedCount = reformItemFinishedCount;
    }

    public int getInspectionFinishedCount() {
        return inspectionFinishedCount;
    }

    public void setInspectionFinishedCount(int inspectionFinishedCount) {
        this.inspectionFinishedCount = inspectionFinishedCount;
    }

    public int getInspectionGoingCount() {
        return inspectionGoingCount;
    }

    public void setInspectionGoingCount(int inspectionGoingCount) {
        this.inspectionGoingCount = inspectionGoingCount;
    }


}
