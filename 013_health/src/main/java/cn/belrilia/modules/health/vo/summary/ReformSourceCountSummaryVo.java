/*
 * Holds reform counts split across four source categories as int fields with plain getters and
 * setters; a category never set reads 0.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class ReformSourceCountSummaryVo implements Serializable {
    private static final long serialVersionUID = 1L;
    // 现场检查：
    private int sceneInspection;

    // 监督检查：
    private int supervise;

    // 职业病危害因素及粉尘检测：
    private int harmFactorInspection;

    // 评价业务：
    private int evaluationManage;

    /**
     * No total field exists; a sum over the four sources, such as 1+2+0+3=6, must be computed from
     * the getters.
     */
    public int getSceneInspection() {
        return sceneInspection;
    }

    public void setSceneInspection(int sceneInspection) {
        this.sceneInspection = sceneInspection;
    }

    public int getSupervise() {
        return supervise;
    }

    public void setSupervise(int supervise) {
        this.supervise = supervise;
    }

    public int getHarmFactorInspection() {
        return harmFactorInspection;
    }

    public void setHarmFactorInspection(int harmFactorInspection) {
        this.harmFactorInspection = harmFactorInspection;
    }

    public int getEvaluationManage() {
        return evaluationManage;
    }

    /**
     * Each setter replaces the count outright, so evaluationManage at 4 plus one more record
     * becomes setEvaluationManage(5).
     */
    public void setEvaluationManage(int evaluationManage) {
        this.evaluationManage = evaluationManage;
    }
}
