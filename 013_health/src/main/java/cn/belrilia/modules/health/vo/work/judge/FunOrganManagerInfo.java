package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;

/**
 * Serializable holder of two int counts and one boolean flag, set and read through plain accessors
 * with no validation.
 */
public class FunOrganManagerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Counts default to zero when never set.
     */
    private int specialNum ;
    private int sidelineNum;
    private boolean hasEmployFile;

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

    public int getSidelineNum() {
        return sidelineNum;
    }

    public void setSidelineNum(int sidelineNum) {
        this.sidelineNum = sidelineNum;
    }

    /**
     * The is-prefix follows the JavaBeans boolean getter form, so bean tools see a property named
     * hasEmployFile; it reads false until set.
     */
    public boolean isHasEmployFile() {
        return hasEmployFile;
    }

    public void setHasEmployFile(boolean hasEmployFile) {
        this.hasEmployFile = hasEmployFile;
    }
}
