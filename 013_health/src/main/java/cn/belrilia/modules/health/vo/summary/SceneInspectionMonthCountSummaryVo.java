/*
 * Holds per-month counts of on-site inspections as twelve primitive int fields, each read and
 * written through a plain getter and setter pair with no checks. Unlike the other summary objects
 * in this package, it does not extend BaseSummaryVO, so it carries only these twelve counts. A
 * caller fills it by calling the setter for each month it has data for. Months never set read back
 * as 0, because primitive int fields default to zero.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class SceneInspectionMonthCountSummaryVo implements Serializable {

    /**
     * This is the explicit version id for Java serialization; keep it unchanged only while the
     * serialized field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    //每个月现场检查次数	 SceneInspectionMonthCountSummaryVo
    /////////////现场巡查-月统计
    private int janSceneCount;
    private int febSceneCount;
    private int marSceneCount;
    private int aprSceneCount;
    private int maySceneCount;
    /**
     * The month abbreviations are not uniform: june, july and sept sit beside jan, feb and mar.
     * The accessor names mirror them, so anything that maps this object by bean property name must
     * use names such as juneSceneCount and septSceneCount exactly as written.
     */
    private int juneSceneCount;
    private int julySceneCount;
    private int augSceneCount;
    private int septSceneCount;
    private int octSceneCount;
    private int novSceneCount;
    private int decSceneCount;



    public int getJanSceneCount() {
        return janSceneCount;
    }

    /**
     * Each setter here and below stores the value as given, with no range check, so a negative
     * count is kept and returned by the matching getter.
     */
    public void setJanSceneCount(int janSceneCount) {
        this.janSceneCount = janSceneCount;
    }

    public int getFebSceneCount() {
        return febSceneCount;
    }

    public void setFebSceneCount(int febSceneCount) {
        this.febSceneCount = febSceneCount;
    }

    public int getMarSceneCount() {
        return marSceneCount;
    }

    public void setMarSceneCount(int marSceneCount) {
        this.marSceneCount = marSceneCount;
    }

    public int getAprSceneCount() {
        return aprSceneCount;
    }

    public void setAprSceneCount(int aprSceneCount) {
        this.aprSceneCount = aprSceneCount;
    }

    public int getMaySceneCount() {
        return maySceneCount;
    }

    public void setMaySceneCount(int maySceneCount) {
        this.maySceneCount = maySceneCount;
    }

    public int getJuneSceneCount() {
        return juneSceneCount;
    }

    public void setJuneSceneCount(int juneSceneCount) {
        this.juneSceneCount = juneSceneCount;
    }

    public int getJulySceneCount() {
        return julySceneCount;
    }

    public void setJulySceneCount(int julySceneCount) {
        this.julySceneCount = julySceneCount;
    }

    public int getAugSceneCount() {
        return augSceneCount;
    }

    public void setAugSceneCount(int augSceneCount) {
        this.augSceneCount = augSceneCount;
    }

    public int getSeptSceneCount() {
        return septSceneCount;
    }

    public void setSeptSceneCount(int septSceneCount) {
        this.septSceneCount = septSceneCount;
    }

    public int getOctSceneCount() {
        return octSceneCount;
    }

    public void setOctSceneCount(int octSceneCount) {
        this.octSceneCount = octSceneCount;
    }

    public int getNovSceneCount() {
        return novSceneCount;
    }

    public void setNovSceneCount(int novSceneCount) {
        this.novSceneCount = novSceneCount;
    }

    public int getDecSceneCount() {
        return decSceneCount;
    }

    public void setDecSceneCount(int decSceneCount) {
        this.decSceneCount = decSceneCount;
    }

}
