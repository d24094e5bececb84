/*
 * Carries one test result of a harm factor with its attribute, units, limit and display strings;
 * merge folds a second result of the same attribute into this one.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class HarmFactorTestQuarterSummaryResultVO implements Serializable {
    private String minResuoltBefore;
    private BigDecimal resultNumber;
    private Integer resultMinPower;
    private Integer resultMaxPower;
    private ResultAttributeName attribute;
    private String touchLimit;
    private String unit;
    private String touchLimitUnit;
    private String resultText;
    private String resultMinStr;
    private String resultMaxStr;

    private static final long serialVersionUID = 1L;

    /**
     * 同一属性的另一条结果并入本条：保留数值较大的一条结果
     */
    public void merge(HarmFactorTestQuarterSummaryResultVO other) {
        // A result without a number never replaces this one, so a null other or one with a null
        // number leaves every field unchanged.
        if (other == null || other.getResultNumber() == null) {
            return;
        }
        // The new number must be strictly greater: 0.50 merged into 0.5 compares equal and changes
        // nothing, while 0.6 into 0.5 copies the number, texts and powers; attribute, units and
        // limit stay this object's own.
        if (this.resultNumber == null || other.getResultNumber().compareTo(this.resultNumber) > 0) {
            this.resultNumber = other.getResultNumber();
            this.minResuoltBefore = other.getMinResuoltBefore();
            this.resultText = other.getResultText();
            this.resultMinStr = other.getResultMinStr();
            this.resultMaxStr = other.getResultMaxStr();
            this.resultMinPower = other.getResultMinPower();
            this.resultMaxPower = other.getResultMaxPower();
        }
    }
}
