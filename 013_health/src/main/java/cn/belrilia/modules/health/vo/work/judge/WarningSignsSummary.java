package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;

/**
 * Serializable holder of three int counts for warning statements, warning lines and informing
 * cards, set and read through plain accessors.
 */
public class WarningSignsSummary implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive ints default to zero, so an unset count cannot be told apart from a real count of
     * zero.
     */
    private int warningStatementNum;
    private int warningLineNum ;
    private int informingCardNum;

    public int getWarningStatementNum() {
        return warningStatementNum;
    }

    public void setWarningStatementNum(int warningStatementNum) {
        this.warningStatementNum = warningStatementNum;
    }

    public int getWarningLineNum() {
        return warningLineNum;
    }

    public void setWarningLineNum(int warningLineNum) {
        this.warningLineNum = warningLineNum;
    }

    public int getInformingCardNum() {
        return informingCardNum;
    }

    public void setInformingCardNum(int informingCardNum) {
        this.informingCardNum = informingCardNum;
    }
}
