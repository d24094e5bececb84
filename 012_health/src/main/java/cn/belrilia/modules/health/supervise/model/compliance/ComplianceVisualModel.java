/*
 * Holds regional compliance counts and ratios as a Lombok-generated serializable bean. The only
 * hand-written getter computes the compliance percentage from hgTotal and companyTotal, so the
 * complianceProportion field's stored value is never returned by that getter.
 */
package cn.belrilia.modules.health.supervise.model.compliance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

/**
 * @Description：总合规数及本周合规率环比数
 */
@Data
public class ComplianceVisualModel implements Serializable {

    private Long cityId;
    private Long areaId;
    /**
     * 全省企业总数
     */
    private Long companyTotal;
    /**
     * 合规总数
     */
    private Long hgTotal;
    /**
     * 中资合规总数
     */
    private Long zzHgTotal;
    /**
     * 民资企业合规总数
     */
    private Long mzjjHgTotal;
    /**
     * 其它合规总数
     */
    private Long qtHgTotal;
    /**
     * 已提交总数
     */
    private Long submitHgTotal;
    /**
     * 举报合规总数
     */
    private Long jbHgTotal;
    /**
     * 正在组织开展合规总数
     */
    private Long ingHgTotal;
    /**
     * 合规率<=80%合规总数
     */
    private Long le80OrHasOutHgTotal;
    /**
     * 突破安全红线合规总数
     */
    private Long descend;

    /**
     * 上周合规率
     */
    private Long preWeekHgTotal;

    /**
     * 周合规率环比存同
     */
    private Long preWeekHgDiffTotal;

    /**
     * 周合规率环比存同比例
     */
    private String preWeekHgDiffPercen;

    /**
     * 当年免责充分认定数
     */
    private String freePunishAmountNowYear = "0";

    /**
     * 合规比例
     */
    private String complianceProportion;

    /**
     * 评分
     */
    private BigDecimal score;
    /**
     * 全省均价数
     */
    private Long provinceAvgCount;
    /**
     * 省企业全省均价数
     */

    private BigDecimal provinceAvg;

    /**
     * 2024年合规比例
     */

    private String complianceProportion2024;

    /**
     * 24年免责充分认定数
     */
    private Integer complianceCount2024;

    /**
     * 合规总数占企业总数的百分比，保留两位小数；企业总数为空或为0时返回null
     */
    public String getComplianceProportion(){
        // A null or zero total returns null before any division, because BigDecimal.divide throws
        // ArithmeticException on a zero divisor.
        if (null == companyTotal || 0 == companyTotal){
            return null;
        }
        // A null or zero hgTotal skips the division and yields the fixed text "0.00%" rather than
        // null.
        if (null != hgTotal && 0 != hgTotal) {
            BigDecimal b1 = new BigDecimal(hgTotal);
            BigDecimal b2 = new BigDecimal(companyTotal);
            // The quotient is rounded to four decimals before scaling, e.g. 2/3 gives 0.6667,
            // which becomes 66.6700.
            BigDecimal b3 = b1.divide(b2, 4,RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100));
            // Reducing to two decimals loses nothing, so 66.6700 is returned as "66.67%".
            return b3.setScale(2, RoundingMode.HALF_UP).toString() +"%";
        }else {
            return "0.00%";
        }
    }

}
