/*
 * Lombok's @Data generates the accessors for this serializable record, which is annotated for the
 * tm_reform_rate_table_history table and holds one area's patrol counts and rate strings for a
 * year.
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 化隐率（历史）
 */
@Data
@Table(name = "tm_reform_rate_table_history")
public class TmReformRateTableHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key with no generation annotation, so it must be set before the row is saved.
	 */
	@Id
	private Long id;

	private String batchNo;

	/**
	 * 当前是第几層
	 */
	private Integer thisLevel;

	/**
	 * 地区id（对应的各层级地区字段为空）
	 */
	private Long areaId;
	/**
	 * 市级地区id
	 */

	private Long areaId1;
	/**
	 * 区县级地区id
	 */

	private Long areaId2;
	/**
	 * 街道级地区id
	 */

	private Long areaId3;
	/**
	 * 物业级
	 */

	private Long areaId4;
	/**
	 * 等于areaId对应的地区等级
	 */
	private Integer areaLevel;

	/**
	 * 地区名称
	 */
	private String areaName;

	/**
	 * 应巡检小区
	 */
	private Integer needPatrolCompNum;

	/**
	 * 已巡检小区
	 */
	private Integer patrolledCompNum;

	/**
	 * 巡检覆盖率
	 */
	private String patrolCoverRate;

	/**
	 * 巡检解决率
	 */
	private String patrolResolveRate;

	/**
	 * 自查解决率
	 */
	private String selfCommitRate;

	/**
	 * 年份
	 */
	private Integer datasYear;

	/**
	 * Nothing in this class fills these audit fields; the code that writes the row sets them.
	 */
	private Date createDate;

	private Long createBy;

	private Date updateDate;

	private Long updateBy;

	/**
	 * Boxed Boolean, so it can be null; callers must handle null as well as true and false.
	 */
	private Boolean isValid;
}
