/*
 * Lombok-generated accessors carry per-area compliance counts, and three hand-written getters
 * derive display values. The compliance rate comes from compliantCount over companyNum. The amount
 * and its unit come from currentCompliantCount. The amount getter also sets unit, so getUnit
 * depends on it having run.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import lombok.Data;

@Data
public class NewComplianceCompanyCountVo implements Serializable {

    private Long areaId;

    private String areaName;

    private Byte areaLevel;

    private Boolean thisLevel;

    private Integer complianceNum =0;

    private Integer companyNum =0;

    private Integer compliantCount =0;

    private Integer basicCompliantCount =0;

    private Integer evaluationCount =0;

    private Integer nonCompliantIndexCount =0;

    private Integer nonCompliantExitItemCount =0;

    private Date updateDate;

    private String complianceProportion;

    private BigDecimal score;//平均分

    private String freePunishAmount;

    private String unit;

    private Integer currentCompliantCount =0;

    private Long provinceAvgCount;

    private BigDecimal provinceAvg;

    private String complianceProportion2024;//达标率

    private Integer complianceCount2024;//达标数

    private Integer zeroComplianceCount;//零达标数(达标项为零项的企业数)

    private Integer belowOrNotImprovedCount;//低于辖区平均水平或未改善数

    public String getComplianceProportion() {
        if (companyNum != null && compliantCount != null && companyNum != 0) {
            BigDecimal compliant = new BigDecimal(compliantCount);
            BigDecimal company = new BigDecimal(companyNum);
            // The division keeps four decimals before scaling to percent, e.g. 3 of 8 gives
            // 0.3750, then 37.5000, then "37.50%". A null or zero companyNum returns the dash
            // instead of dividing.
            BigDecimal proportion = compliant.divide(company, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100));
            // 手动添加%符号
            return proportion.setScale(2, RoundingMode.HALF_UP).toString() + "%";
        } else {
            return "——";
        }
    }

    public String getFreePunishAmount() {
        if (currentCompliantCount == null) {
            unit = "万元";
            return "0";
        }

        // Each compliant count contributes 2.25. For example, 8000 gives 18000, which reaches
        // 10000, so it is shown as "1.80" with the larger unit.
        double amount = currentCompliantCount * 2.25;
        if (amount >= 10000) {
            unit = "亿元";
            return String.format("%.2f", amount / 10000);
        } else {
            unit = "万元";
            return String.format("%.2f", amount);
        }
    }

    /**
     * When the freePunishAmount field is null, the amount getter is run only for its side effect
     * of assigning unit.
     */
    public String getUnit() {
        if (this.freePunishAmount == null) {
            getFreePunishAmount(); // 确保unit被初始化
        }
        return unit;
    }
}
