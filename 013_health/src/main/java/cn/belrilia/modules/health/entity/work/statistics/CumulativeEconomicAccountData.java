/*
 * Holds one row of cumulative safety-production accounting: pushed and resolved hidden-danger
 * counts, a penalty-free amount kept as text, and a generation time. Lombok supplies the
 * accessors, equals and toString, and the two transient getters render the counts for display.
 */
package cn.belrilia.modules.health.entity.work.statistics;

import com.fasterxml.jackson.annotation.JsonFormat;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 安全生产累计经济核算
 *
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@Table(name = "cumulative_economic_account_data")
public class CumulativeEconomicAccountData implements Serializable {

	private static final long serialVersionUID = 8293996494931883382L;

	@Id
	private Long id;

	/**
	 * 推送隐患数（单位：个）
	 */
	private Integer pushRiskNum;

	/**
	 * 解决隐患数（单位：个）
	 */
	private Integer resolveRiskNum;

	/**
	 * 免于处罚金额（单位：万元）
	 */
	private String freePunishAmount;

	/**
	 * 更新时间
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime generateTime;

	@Transient
	public String getPushRiskNumStr() {
		if(this.pushRiskNum != null) {
			// Dividing by 10000.0 shows the count in units of 万 with two decimals, so 12345
			// becomes "1.23 万"; a null count yields null instead of throwing.
			return String.format("%.2f 万", this.pushRiskNum / 10000.0);
		}
		return null;
	}

	@Transient
	public String getResolveRiskNumStr() {
		if(this.resolveRiskNum != null) {
			// Uses the same scaling as the pushed count, so 500 resolved renders as "0.05 万".
			return String.format("%.2f 万", this.resolveRiskNum / 10000.0);
		}
		return null;
	}
}
