/*
 * Holds per-area counts of risks that need reform and of those already reformed, both cumulative
 * and current, as a total and four numbered categories, and turns them into display strings.
 * Lombok's @Data generates the accessors but skips any getter written here, so each rate string is
 * rebuilt from the counters whenever it is read. Every rate getter except
 * getCurrentHasReformedRate1 returns the risk count, a slash and NumberUtil.rateProcessing's
 * result. It returns the count plus "/-" instead when either count is not positive, so
 * rateProcessing runs only when both are positive.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.common.util.number.NumberUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RiskSolveRateStatisticVo implements Serializable {
    /**
     * Fixed value, so a change to the field layout does not by itself alter the serialized class
     * identity.
     */
    private static final long serialVersionUID = 1L;

    private String areaId;
    private String areaName;
    private String areaLevel;

    private int riskReformTotalNum;
    private int hasReformedTotalNum;
    private int currentRiskReformTotalNum;
    private int currentHasReformedTotalNum;
    private int currentTobeReformedTotalNum;

    private int riskReformNum1;
    private int hasReformedNum1;
    private int currentRiskReformNum1;
    private int currentHasReformedNum1;
    private String currentHasReformedRate1;

    /**
     * Both unpatrolled counts are read only by the category 1 rate getters, where each is weighted
     * by four in the divisor.
     */
    private int unPatrolCompanyCurrNum;
    private int unPatrolCompanyTotalNum;

    private int riskReformNum2;
    private int hasReformedNum2;
    private int currentRiskReformNum2;
    private int currentHasReformedNum2;

    private int riskReformNum3;
    private int hasReformedNum3;
    private int currentRiskReformNum3;
    private int currentHasReformedNum3;

    private int riskReformNum4;
    private int hasReformedNum4;
    private int currentRiskReformNum4;
    private int currentHasReformedNum4;

    private String riskNumRateTotal;
    private String currentRiskNumRateTotal;

    private String riskNumRate1;
    private String currentRiskNumRate1;

    private String riskNumRate2;
    private String currentRiskNumRate2;

    private String riskNumRate3;
    private String currentRiskNumRate3;

    private String riskNumRate4;
    private String currentRiskNumRate4;



    // The rate getters compute their values from the counters; the stored rate fields are not read.
    public String getCurrentHasReformedRate1(){
        // Unlike getCurrentRiskNumRate1, this returns only the rate with no count prefix, and "-"
        // rather than "n/-". Example: 6 current risks, 3 reformed and 1 unpatrolled company call
        // rateProcessing(3, 10). It still gives "-" when nothing is reformed, whatever the
        // unpatrolled count.
        if (currentRiskReformNum1 > 0 && currentHasReformedNum1 > 0 ) {
            return NumberUtil.rateProcessing(this.currentHasReformedNum1,
                    this.currentRiskReformNum1 + this.unPatrolCompanyCurrNum * 4);
        }
        return "-";
    }

    public String getRiskNumRateTotal(){
        String r = String.valueOf(this.riskReformTotalNum);
        // Example: 8 risks with 0 reformed gives "8/-", and with 2 reformed gives "8/" followed by
        // rateProcessing(2, 8). The total carries no unpatrolled weighting.
        if (riskReformTotalNum > 0 && hasReformedTotalNum > 0) {
            return r.concat("/").concat(NumberUtil.rateProcessing(
                    hasReformedTotalNum, riskReformTotalNum));
        }
        return r.concat("/-");
    }

    public String getCurrentRiskNumRateTotal() {
        String r = String.valueOf(this.currentRiskReformTotalNum);
        // Same shape as the cumulative total, but reads only the current counters, so the two
        // totals can differ for the same area.
        if (this.currentRiskReformTotalNum > 0 && this.currentHasReformedTotalNum > 0 ) {
            return r.concat("/").concat(NumberUtil.rateProcessing(
                    this.currentHasReformedTotalNum, this.currentRiskReformTotalNum));
        }
        return r.concat("/-");
    }

    public String getRiskNumRate1() {
        String r = String.valueOf(riskReformNum1);
        if (riskReformNum1 > 0 && hasReformedNum1 > 0 ) {
            // The cumulative category 1 rate divides by riskReformNum1 plus four times
            // unPatrolCompanyTotalNum, the total unpatrolled count rather than
            // unPatrolCompanyCurrNum. The count before the slash is riskReformNum1 alone.
            return r.concat("/").concat(NumberUtil.rateProcessing(hasReformedNum1,
                    riskReformNum1 + unPatrolCompanyTotalNum * 4));
        }
        return r.concat("/-");
    }
    public String getCurrentRiskNumRate1() {
        String r = String.valueOf(this.currentRiskReformNum1);
        // Example: 5 current risks, 2 reformed and 2 unpatrolled companies give "5/" plus
        // rateProcessing(2, 13), since the divisor is 5 + 2 × 4.
        if (this.currentRiskReformNum1 > 0 && this.currentHasReformedNum1 > 0 ) {
            return r.concat("/").concat(NumberUtil.rateProcessing(this.currentHasReformedNum1,
                    this.currentRiskReformNum1 + this.unPatrolCompanyCurrNum * 4));
        }
        return r.concat("/-");
    }
    public String getRiskNumRate2() {
        String r = String.valueOf(this.riskReformNum2);
        // Categories 2 to 4 use the plain reformed-to-risk ratio with no unpatrolled term, so
        // their divisor is never below their count.
        if (this.riskReformNum2 > 0 && this.hasReformedNum2 > 0) {
            return r.concat("/").concat(NumberUtil.rateProcessing(
                    this.hasReformedNum2, this.riskReformNum2));
        }
        return r.concat("/-");
    }
    public String getCurrentRiskNumRate2() {
        String r = String.valueOf(this.currentRiskReformNum2);
        if (this.currentRiskReformNum2 > 0 && this.currentHasReformedNum2 > 0) {
            return r.concat("/").concat(NumberUtil.rateProcessing(
                    this.currentHasReformedNum2, this.currentRiskReformNum2));
        }
        return r.concat("/-");
    }

    public String getRiskNumRate3() {
        String r = String.valueOf(this.riskReformNum3);
        if (this.riskReformNum3 > 0 && this.hasReformedNum3 > 0) {
             return r.concat("/").concat(NumberUtil.rateProcessing(
                    this.hasReformedNum3, this.riskReformNum3));
        }
        return r.concat("/-");
    }
    public String getCurrentRiskNumRate3() {
        String r = String.valueOf(this.currentRiskReformNum3);
        // Both current category 3 counters must be positive; a category with risks but nothing
        // reformed yet shows "n/-".
        if (this.currentRiskReformNum3 > 0 && this.currentHasReformedNum3 > 0) {
             return r.concat("/").concat(NumberUtil.rateProcessing(
                    this.currentHasReformedNum3, this.currentRiskReformNum3));
        }
        return r.concat("/-");
    }

    public String getRiskNumRate4() {
        String r = String.valueOf(this.riskReformNum4);
        if (this.riskReformNum4 > 0 && this.hasReformedNum4 > 0) {
         return r.concat("/").concat(NumberUtil.rateProcessing(
                this.hasReformedNum4, this.riskReformNum4));
        }
        return r.concat("/-");
    }
    /**
     * Example: 0 current category 4 risks gives "0/-" even when currentHasReformedNum4 is
     * positive, because the count check comes first.
     */
    public String getCurrentRiskNumRate4() {
        String r = String.valueOf(this.currentRiskReformNum4);
        if (this.currentRiskReformNum4 > 0 && this.currentHasReformedNum4 > 0) {
            return r.concat("/").concat(NumberUtil.rateProcessing(
                    this.currentHasReformedNum4, this.currentRiskReformNum4));
        }
        return r.concat("/-");
    }
    
}
