package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable holder of a count together with the date and id of a last declaration, filled by
 * callers through setters.
 */
public class HarmFactorDeclareInform implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form compatible only while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 7921394198564999942L;

    private int count;

    /**
     * The Date and the Long are null until set, while count starts at zero, so a fresh object
     * reads as count 0 with no last declaration.
     */
    private Date lastDeclareDate;

    private Long lastDeclareId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Date getLastDeclareDate() {
        return lastDeclareDate;
    }

    public void setLastDeclareDate(Date lastDeclareDate) {
        this.lastDeclareDate = lastDeclareDate;
    }

    public Long getLastDeclareId() {
        return lastDeclareId;
    }

    public void setLastDeclareId(Long lastDeclareId) {
        this.lastDeclareId = lastDeclareId;
    }
}
