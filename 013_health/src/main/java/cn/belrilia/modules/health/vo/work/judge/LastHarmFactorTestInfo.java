package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable holder of a harm factor id, a last date and an int count, set and read through
 * plain accessors.
 */
public class LastHarmFactorTestInfo implements Serializable {
    private static final long serialVersionUID = 7184465868990560144L;

    /**
     * The id and date are objects and stay null until set; inconformityNum is a primitive and
     * defaults to zero.
     */
    private Long harmFactorId;
    private Date lastDate;
    private int inconformityNum;


    public Long getHarmFactorId() {
        return harmFactorId;
    }

    public void setHarmFactorId(Long harmFactorId) {
        this.harmFactorId = harmFactorId;
    }

    public Date getLastDate() {
        return lastDate;
    }

    /**
     * The Date is stored by reference, so a caller that mutates it afterwards changes the value
     * this object returns.
     */
    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

    public int getInconformityNum() {
        return inconformityNum;
    }

    public void setInconformityNum(int inconformityNum) {
        this.inconformityNum = inconformityNum;
    }
}
