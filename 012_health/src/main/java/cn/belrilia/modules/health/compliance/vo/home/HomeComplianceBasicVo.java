/*
 * Carries home-page compliance summary counts and provincial figures; the compliant share is
 * worked out on each read from compliantCount over eligibleCount rather than taken from the stored
 * field.
 */
package cn.belrilia.modules.health.compliance.vo.home;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

/**
 * @Description:首页-合规-基础信息返回数据
 */

@Data
public class HomeComplianceBasicVo implements Serializable {
    /**
     * 合规参评企业数
     */
    private Long eligibleCount;
    /**
     * 合规企业数
     */
    private Long compliantCount;
    /**
     * 合规企业占比
     */
    private String complianceProportion;
    /**
     * 规范企业
     */
    private Long basicCount;
    private Long exitCount;
    /**
     * 不参与指数计算企业数
     */
    private Long nonIndexCount;
    /**
     * 已评价企业数
     */
    private Long evaluationCount;
    /**
     * 全省合规企业占比
     */
    private BigDecimal provinceAvg;
    /**
     * 全省合规企业数
     */
    private Long provinceAvgCount;

    /**
     * Divides to four decimals before scaling by 100, so 1 of 3 compliant gives 0.3333, then
     * 33.3300, printed as 33.33%.
     */
    public String getComplianceProportion() {
        String s = "——";
        if (eligibleCount != null && eligibleCount != 0L && compliantCount != null && compliantCount != 0L) {
            BigDecimal compliant = new BigDecimal(compliantCount);
            BigDecimal company = new BigDecimal(eligibleCount);
            BigDecimal proportion = compliant.divide(company, 4, RoundingMode.HALF_UP)
                    .multiply(BigDecimal.valueOf(100));
            return proportion.setScale(2, RoundingMode.HALF_UP).toString() + "%";
        } else if ((eligibleCount == null || eligibleCount == 0L) && (compliantCount == null || compliantCount == 0L)) {
            // Both counts null or zero means no data, shown as a dash.
            return s;
        } else if (eligibleCount != null && eligibleCount != 0L && (compliantCount == null || compliantCount == 0L)) {
            return "0.00%";
        }
        // Reached when compliant companies exist but eligibleCount is null or zero, which also
        // keeps the division from running on zero.
        return s;
    }
}
