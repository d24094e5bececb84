/*
 * Holds three hazard-level counts as plain int fields with hand-written getters and setters. Being
 * primitives, a level never set reads 0 rather than null. Nothing here checks that a count is
 * non-negative.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class ReformLevelCountSummaryVo implements Serializable {
    private static final long serialVersionUID = 1L;
    // 较大隐患
    private int generalScene;

    // 一般隐患
    private int generalTimeLimit;

    // 重大隐患
    private int majorStop;

    public int getGeneralScene() {
        return generalScene;
    }

    public void setGeneralScene(int generalScene) {
        this.generalScene = generalScene;
    }

    public int getGeneralTimeLimit() {
        return generalTimeLimit;
    }

    public void setGeneralTimeLimit(int generalTimeLimit) {
        this.generalTimeLimit = generalTimeLimit;
    }

    public int getMajorStop() {
        return majorStop;
    }

    public void setMajorStop(int majorStop) {
        this.majorStop = majorStop;
    }
}
