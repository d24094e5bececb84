/*
 * Home-page headline figures in which the fine-waived amount is derived instead of stored.
 * getFreePunishAmount multiplies compliantCount by 2.25 in 万元 and sets unit as a side effect.
 * getUnit calls it first when needed, so the unit always matches the amount.
 */
package cn.belrilia.modules.health.newcompliance.vo.home;

import java.io.Serializable;

import lombok.Data;

/**
 * 首页顶部重要数据
 */
@Data
public class NewHomeComplianceHeadlineVo implements Serializable {
    // 合规经营企业总数
    private Long complianceCount;
    // 合规经营企业数量
    private Long compliantCount;

    // 合规指标项通过占比
    private String proportion;

    // 罚款免除的金额 (需要算)
    private String freePunishAmount;

    // 单位，需结合具体的freePunishAmount
    private String unit;

    /**
     * 计算罚款免除的金额：每家合规企业按2.25万元计，达到10000万元时换算为亿元
     */
    public String getFreePunishAmount() {
        if (compliantCount == null) {
            unit = "万元";
            return "0";
        }
        double amt = compliantCount * 2.25;
        // Example: 5000 firms give 11250, which is at least 10000, so unit becomes 亿元 and the
        // result is "1.13"; 4000 firms give "9000.00" in 万元.
        if (amt >= 10000) {
            this.unit = "亿元";
            double divide = (double) compliantCount * 2.25 / 10000;
            return String.format("%.2f", divide);
        }
        this.unit = "万元";
        return String.format("%.2f", amt);
    }

    public String getUnit() {
        // Unless the setter has filled freePunishAmount, it stays null, so unit is recomputed from
        // compliantCount on each call.
        if (this.freePunishAmount == null) {
            this.getFreePunishAmount();
        }
        return unit;
    }
}
