/*
 * Per-county counts for on-site supervision: planned and actual inspections, warnings, fines, fine
 * totals in yuan and business closures, both overall and split into A, B and C categories. Planned
 * counts start null, while every other counter starts at zero, so an unset planned count can be
 * told apart from zero.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, so equality
 * compares every counter, not just id.
 */
@Data
public class SceneSupervisionCountModel implements Serializable {

	private static final long serialVersionUID = 3370294986722366074L;
	@Id
	private Long id;
	/**
	 * Each region level carries both its id and its display name.
	 */
	private Long cityId;
	private String cityName;
	private Long countyId;
	private String countyName;
	/**
	 * 计划检查家数
	 */
	private Integer supNum;
	/**
	 * 实际浙系统检查家数
	 */
	private Integer supervisionNum = 0;
	/**
	 * 警告处理家数
	 */
	private Integer warnNum = 0;
	/**
	 * 罚款处理家数
	 */
	private Integer fineNum = 0;
	/**
	 * 罚款金额合计（元）
	 */
	private Integer fineAmount = 0;
	/**
	 * 停业整顿家数
	 */
	private Integer closeNum = 0;
	/**
	 * a类计划检查家数
	 */
	private Integer supNumA;
	/**
	 * a类实际检查家数
	 */
	private Integer supervisionNumA = 0;
	/**
	 * a类警告处理家数
	 */
	private Integer warnNumA = 0;
	/**
	 * a类罚款处理家数
	 */
	private Integer fineNumA = 0;
	/**
	 * a类罚款金额合计（元）
	 */
	private Integer fineAmountA = 0;
	/**
	 * a类停业整顿家数
	 */
	private Integer closeNumA = 0;

	/**
	 * b类计划检查家数
	 */
	private Integer supNumB;
	/**
	 * b类实际检查家数
	 */
	private Integer supervisionNumB = 0;
	/**
	 * b类警告处理家数
	 */
	private Integer warnNumB = 0;
	/**
	 * b类罚款处理家数
	 */
	private Integer fineNumB = 0;
	/**
	 * b类罚款金额合计（元）
	 */
	private Integer fineAmountB = 0;
	/**
	 * b类停业整顿家数
	 */
	private Integer closeNumB = 0;

	/**
	 * c类计划检查家数
	 */
	private Integer supNumC;
	/**
	 * c类实际检查家数
	 */
	private Integer supervisionNumC = 0;
	/**
	 * c类警告处理家数
	 */
	private Integer warnNumC = 0;
	/**
	 * c类罚款处理家数
	 */
	private Integer fineNumC = 0;
	/**
	 * c类罚款金额合计（元）
	 */
	private Integer fineAmountC = 0;
	/**
	 * c类停业整顿家数
	 */
	private Integer closeNumC = 0;

}
