/*
 * Holds one reform count per calendar month in twelve int fields, each with its own getter and
 * setter. ReformMonthSummaryVo keeps two instances of it, one for finished reforms and one for all
 * reforms. There is no indexed accessor, so a month number such as 9 must be routed by name to
 * setSeptReformCount.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

/**
 * Primitive int fields start at 0, so a month with no reforms needs no setter call and still reads
 * 0 through its getter.
 */
public class ReformMonthCountSummaryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    // 一月 整改数
    private int janReformCount;
    // 二月 整改数
    private int febReformCount;
    // 三月 整改数
    private int marReformCount;
    // 四月 整改数
    private int aprReformCount;
    // 五月 整改数
    private int mayReformCount;
    // 六月 整改数
    private int juneReformCount;
    // 七月 整改数
    private int julyReformCount;
    // 八月 整改数
    private int augReformCount;
    // 九月 整改数
    private int septReformCount;
    // 十月 整改数
    private int octReformCount;
    // 十一月 整改数
    private int novReformCount;
    // 十二月 整改数
    private int decReformCount;

    public int getJanReformCount() {
        return janReformCount;
    }

    public void setJanReformCount(int janReformCount) {
        this.janReformCount = janReformCount;
    }

    public int getFebReformCount() {
        return febReformCount;
    }

    public void setFebReformCount(int febReformCount) {
        this.febReformCount = febReformCount;
    }

    public int getMarReformCount() {
        return marReformCount;
    }

    public void setMarReformCount(int marReformCount) {
        this.marReformCount = marReformCount;
    }

    public int getAprReformCount() {
        return aprReformCount;
    }

    public void setAprReformCount(int aprReformCount) {
        this.aprReformCount = aprReformCount;
    }

    public int getMayReformCount() {
        return mayReformCount;
    }

    public void setMayReformCount(int mayReformCount) {
        this.mayReformCount = mayReformCount;
    }

    public int getJuneReformCount() {
        return juneReformCount;
    }

    /**
     * June and July use the full month names, getJuneReformCount and getJulyReformCount, unlike
     * the three-letter forms of most other months.
     */
    public void setJuneReformCount(int juneReformCount) {
        this.juneReformCount = juneReformCount;
    }

    public int getJulyReformCount() {
        return julyReformCount;
    }

    public void setJulyReformCount(int julyReformCount) {
        this.julyReformCount = julyReformCount;
    }

    public int getAugReformCount() {
        return augReformCount;
    }

    public void setAugReformCount(int augReformCount) {
        this.augReformCount = augReformCount;
    }

    /**
     * September is spelled Sept here, so its accessors are getSeptReformCount and
     * setSeptReformCount rather than a three-letter form.
     */
    public int getSeptReformCount() {
        return septReformCount;
    }

    public void setSeptReformCount(int septReformCount) {
        this.septReformCount = septReformCount;
    }

    public int getOctReformCount() {
        return octReformCount;
    }

    public void setOctReformCount(int octReformCount) {
        this.octReformCount = octReformCount;
    }

    public int getNovReformCount() {
        return novReformCount;
    }

    public void setNovReformCount(int novReformCount) {
        this.novReformCount = novReformCount;
    }

    public int getDecReformCount() {
        return decReformCount;
    }

    /**
     * Each setter overwrites the stored count rather than adding to it; to accumulate, read the
     * getter, add, and set the sum, e.g. 3 stored plus 2 gives setDecReformCount(5).
     */
    public void setDecReformCount(int decReformCount) {
        this.decReformCount = decReformCount;
    }
}
