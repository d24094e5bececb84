/*
 * Serializable row for one staff member's yearly physical-check result, carrying department and
 * team IDs and names, combined dept-or-team ID and name strings, and an integer total; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 体检结果信息
 */
@Data
public class PhcPhysicalResultInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after recompiling, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -1297992337505705772L;

	/**
	 * 编号
	 */
	private Long id;

	/**
	 * 体检年份
	 */
	private Integer checkYear;
	/**
	 * 体检类型(1上岗前2在岗期间3离岗)
	 */
	private Byte checkType;

	/**
	 * 员工编号
	 */
	private Long staffId;

	/**
	 * 员工名字
	 */
	private String staffName;

	/**
	 * 部门编号
	 */
	private Long deptId;

	/**
	 * 部门名字
	 */
	private String deptName;

	/**
	 * 班组编号
	 */
	private Long workId;

	/**
	 * 班组名字
	 */
	private String workName;

	/**
	 * 部门班组ID
	 */
	private String deptOrWorkId;

	/**
	 * 部门班组名
	 */
	private String deptOrWorkName;

	/**
	 * 体检状态（0不在岗1在岗）
	 */
	private Byte examResult;

	/**
	 * 合计
	 */
	private Integer examResultTotal;
}
