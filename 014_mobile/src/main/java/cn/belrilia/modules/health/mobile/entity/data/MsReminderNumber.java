/*
 * Carries four reminder counters as a plain serializable bean with hand-written getters and
 * setters. It has no constructor, so every counter starts as null rather than zero.
 */
package cn.belrilia.modules.health.mobile.entity.data;

import java.io.Serializable;

public class MsReminderNumber implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Integers can hold null, so code that adds or compares these counts must check for null
     * before unboxing.
     */
    private Integer msInfoNum;
    private Integer msPohopNum;
    private Integer msEmergencyNum;
    private Integer msOtherNum;

    public Integer getMsInfoNum() {
        return msInfoNum;
    }

    public void setMsInfoNum(Integer msInfoNum) {
        this.msInfoNum = msInfoNum;
    }

    public Integer getMsPohopNum() {
        return msPohopNum;
    }

    public void setMsPohopNum(Integer msPohopNum) {
        this.msPohopNum = msPohopNum;
    }

    public Integer getMsEmergencyNum() {
        return msEmergencyNum;
    }

    public void setMsEmergencyNum(Integer msEmergencyNum) {
        this.msEmergencyNum = msEmergencyNum;
    }

    public Integer getMsOtherNum() {
        return msOtherNum;
    }

    public void setMsOtherNum(Integer msOtherNum) {
        this.msOtherNum = msOtherNum;
    }
}
