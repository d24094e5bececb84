/*
 * Holds one region's employer count, trained-employer count and training rate for per-region
 * statistics; Lombok @Data generates the accessors, equals, hashCode and toString, and the class
 * is serializable.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 用人单位三年培训率按地图区域展示时用到的vo
 */
@Data
public class CompanyTrainVo implements Serializable {
	
	/**
	 * A fixed version id keeps serialized instances readable after the class is recompiled, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 2610624073455201925L;
	/**
	 * 区域id
	 */
	private Long regionId;
	/**
	 * 区域名称
	 */
	private String regionName;
	/**
	 * 区域级别
	 */
	private Byte regionLevel;
	/**
	 * 用人单位数量
	 */
	private Integer companyNum;
	/**
	 * 得分(用人单位数量)
	 */
	private Integer score;
	/**
	 * 用人单位培训数量
	 */
	private Integer companyTrainNum;
	/**
	 * 培训率（{用人单位含培训数量}/{用人单位数量}）
	 */
	private Double companyTrainRate;
	/**
	 * 区域是否有单位
	 */
	private Boolean isCurrent;

	/**
	 * 查找的级别,省是0,市是1，区县是2,镇街是3,村级是4
	 */
	private Byte searchLevel;
}
