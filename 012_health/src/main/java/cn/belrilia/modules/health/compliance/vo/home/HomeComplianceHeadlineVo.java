/*
 * Holds the home-page compliance headline figures and turns them into display strings. The rate is
 * compliantCount over companyNum. getFreePunishAmount derives the waived amount and sets unit as a
 * side effect.
 */
package cn.belrilia.modules.health.compliance.vo.home;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

/**
 * 首页-合规概要头部数据
 *
 */
@Data
public class HomeComplianceHeadlineVo implements Serializable {

	/**
	 * 企业承诺数
	 */
	private Long complianceCount;
	/**
	 * 合规企业数
	 */
	private Long compliantCount;
	/**
	 * 达标率
	 */
	private String proportion;
	/**
	 * 企业获得免罚金额
	 */
	private String freePunishAmount;
	/**
	 * 免罚金额单位
	 */
	private String unit;
	/**
	 * 企业总数
	 */
	private Integer companyNum;
	/**
	 * 合规率
	 */
	private String complianceProportion;
	/**
	 * 辖区平均承诺数
	 */
	private Long provinceAvgCount;
	/**
	 * 省平均合规率
	 */
	private BigDecimal provinceAvg;
	/**
	 * 2024年度合规率
	 */
	private String complianceProportion2024;
	/**
	 * 2024年度合规数
	 */
	private Integer complianceCount2024;


	/**
	 * 合规率
	 */
	public String getComplianceProportion() {
		if(null == companyNum || null == compliantCount || companyNum == 0) {
			return "——";
		}
		BigDecimal c = new BigDecimal(compliantCount);
		BigDecimal a = new BigDecimal(companyNum);
		// Example: 3 of 7 companies gives 0.4286, then 42.8600, then "42.86%".
		BigDecimal b = c.divide(a, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100));
		return b.setScale(2, RoundingMode.HALF_UP).toString() + "%";
	}

	public String getFreePunishAmount() {
		if(null == compliantCount) {
			this.unit = "万元";
			return "0"; // 企业数为空，免罚金额显示为0
		}
		// Each compliant company counts as 2.25 in 万元. At 10000 or more, the amount is divided by
		// 10000 and shown in 亿元, so 8000 companies give 18000, shown as "1.80".
		double amount = compliantCount * 2.25;
		if (amount >= 10000) {
			this.unit = "亿元";
			return String.format("%.2f", amount/10000);
		}
		this.unit = "万元";
		return String.format("%.2f", amount);
	}

	public String getUnit() {
		// unit is filled only by getFreePunishAmount, so this calls it when no amount has been
		// set.
		if(null == freePunishAmount) {
			getFreePunishAmount();
		}
		return unit;
	}


}
