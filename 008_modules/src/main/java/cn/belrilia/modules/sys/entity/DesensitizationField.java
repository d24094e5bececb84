package cn.belrilia.modules.sys.entity;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 字段脱敏表
 */
@Data
@Table(name = "desensitization_field")
public class DesensitizationField implements Serializable {

	/**
	 * 编码
	 */
	private String code;

	/**
	 * 是否系统级
	 */
	private Integer systemWide;

	/**
	 * 字段含义
	 */
	private String fieldMeaning;

	/**
	 * 原始表名
	 */
	private String originalTableName;

	/**
	 * 原始字段名
	 */
	private String originalFieldName;

	/**
	 * sql线上
	 */
	private String sqlOnline;

	/**
	 * sql线下
	 */
	private String sqlOffline;

}
