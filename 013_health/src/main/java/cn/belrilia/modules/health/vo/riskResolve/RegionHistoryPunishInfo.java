/*
 * Holds the filters and result fields for a region's past penalties as a serializable Lombok bean
 * whose chained setters return this, so calls can be strung together.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 区域历史处罚
 */
@Data
@Accessors(chain = true)
public class RegionHistoryPunishInfo implements Serializable {

	/**
	 * Fixed version id keeps serialized instances readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 3088136981660850582L;

	/**
	 * 年度参数(单年"2006" 范围：2008_2016 )
	 */
	private String yearParams;
	/**
	 * 区域ID
	 */
	private Long areaId;
	/**
	 * 区域级别
	 */
	private Byte areaLevel;
	/**
	 * 是否当前 isCurrent
	 */
	private Boolean isCurrent;
	/**
	 * 是否是重点监管企业
	 */
	private Integer isFcImportanceCompany;
	/**
	 * 年度
	 */
	private Integer year;
	/**
	 * 结案日期
	 */
	private String closingDate;
	/**
	 * 罚款金额
	 */
	private String freePunishAmount;

}
