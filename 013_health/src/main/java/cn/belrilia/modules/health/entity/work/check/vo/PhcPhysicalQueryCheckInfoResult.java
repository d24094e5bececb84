/*
 * Serializable result row holding a check's main-record ID, check type, staff ID and exam result;
 * Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalQueryCheckInfoResult implements Serializable {
	private static final long serialVersionUID = -2074067597819102416L;

	/**
	 * 体检主表ID
	 */
	private Long checkId;

	/**
	 * 体检类型(1上岗前2在岗期间3离岗)
	 */
	private Byte checkType;

	/**
	 * 员工编号
	 */
	private Long staffId;

	/**
	 * 是否在岗(0不在岗 1在岗)
	 */
	private Byte examResult;
}
