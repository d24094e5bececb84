/*
 * Holds the pass statistics for one harmful factor: how many check points passed, how many failed,
 * the total, and a pass rate kept as text, plus an id and a collection type. It is a plain mutable
 * bean whose setters only assign. Nothing links the three counts or the rate to each other, so
 * whoever fills it must keep them consistent.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

/**
 * 有害因素合格率统计
 */
public class HarmCheckRateVo implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long hcId;

    /**
     * 有害因素id
     */
    private Long harmId;

    /**
     * 有害因素名称
     */
    private String harmName;

    /**
     * 合格点数量
     */
    private Integer goodCheckPointCount;

    /**
     * 不合格点数量
     */
    private Integer noGoodCheckPointCount;

    /**
     * 总检测点数量
     */
    private Integer checkPointCount;

    /**
     * 合格率
     */
    private String rate;

    /**
     * 采集类型
     */
    private Integer collectType;

    public Long getHarmId() {
        return harmId;
    }

    public void setHarmId(Long harmId) {
        this.harmId = harmId;
    }

    public String getHarmName() {
        return harmName;
    }

    public void setHarmName(String harmName) {
        this.harmName = harmName;
    }

    /**
     * Counts are Integer wrappers and stay null until set, so arithmetic on them must guard
     * against unboxing a null.
     */
    public Integer getGoodCheckPointCount() {
        return goodCheckPointCount;
    }

    public void setGoodCheckPointCount(Integer goodCheckPointCount) {
        this.goodCheckPointCount = goodCheckPointCount;
    }

    public Integer getNoGoodCheckPointCount() {
        return noGoodCheckPointCount;
    }

    public void setNoGoodCheckPointCount(Integer noGoodCheckPointCount) {
        this.noGoodCheckPointCount = noGoodCheckPointCount;
    }

    public Integer getCheckPointCount() {
        return checkPointCount;
    }

    /**
     * The total is stored independently of the pass and fail counts; nothing checks that those two
     * add up to it.
     */
    public void setCheckPointCount(Integer checkPointCount) {
        this.checkPointCount = checkPointCount;
    }

    public String getRate() {
        return rate;
    }

    /**
     * The rate is stored as given; no formatting or calculation happens here.
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    public Integer getCollectType() {
        return collectType;
    }

    public void setCollectType(Integer collectType) {
        this.collectType = collectType;
    }

    public Long getHcId() {
        return hcId;
    }

    public void setHcId(Long hcId) {
        this.hcId = hcId;
    }
}
