/*
 * Holds one year's hazard figures: the year itself, an overall count and counts for three levels,
 * each an int that reads 0 until set.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class ReformTrendByYearSummaryVo implements Serializable {
    private static final long serialVersionUID = 1L;
    //年份
    private int year;

    // 隐患总数
    private int all;

    //较大隐患整改数：
    private int generalScene;

    // 一般隐患：
    private int generalTimeLimit;

    // 重大隐患 停产整顿
    private int majorStop;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * all is stored on its own; the class neither derives nor checks it against the three level
     * counts, so setting those to 2, 5 and 1 leaves all at 0 until setAll(8) is called.
     */
    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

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
