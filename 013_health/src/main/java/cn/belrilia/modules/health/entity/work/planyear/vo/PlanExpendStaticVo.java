/*
 * Holds one statistics row per special-fund type: its code and name, the budgeted and actual
 * amounts, and a completion rate already formatted as text. Lombok's equals relies on
 * BigDecimal.equals, so amounts 5.0 and 5.00 compare unequal.
 */
package cn.belrilia.modules.health.entity.work.planyear.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* <pre>
* 描述：
*      实体类
* </pre>
*/
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class PlanExpendStaticVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 专项经费编码 */
	private Byte type;

	/** 专项经费 */
	private String typeName;
	
	/**
	 * 安排费用
	 */
	private BigDecimal budgetMoney;

	/**
	 * 实施费用
	 */
	private BigDecimal actualMoney;

	/**
	 * 完成率
	 */
	private String actualMoneyPercent;
}
