/*
 * Maps one row of the phc_physical_check_count table through Jakarta Persistence annotations. A
 * row holds a check plan's time window, organisation details, headcounts and a report time and
 * state. Lombok's @Data supplies the accessors, and @NoArgsConstructor gives the no-argument
 * constructor that persistence frameworks need to build instances. Fields without @Column fall
 * back to the framework's default name mapping.
 */
package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 体检情况统计表
 */
@Data
@NoArgsConstructor
@Table(name = "phc_physical_check_count")
public class PhcPhysicalCheckCount implements Serializable {

	/**
	 * With the IDENTITY strategy the key comes from the database at insert time rather than from
	 * Java code, so a new instance leaves id unset until it is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
	private Long id;

	/** 企业id */
	private Long cid;

	/** 体检计划ID */
	@Column(name = "check_id")
	private Long checkId;

	/** 应检开始时间 */
	@Column(name = "check_begin_time")
	private Date checkBeginTime;

	/** 应检结束时间 */
	@Column(name = "check_end_time")
	private Date checkEndTime;

	/** 已检 */
	@Column(name = "checked")
	private Integer checked;

	/** 完成职业禁忌症人数 */
	@Column(name = "harm")
	private Integer harm;

	/** 应检人数 */
	@Column(name = "check_total")
	private Integer checkTotal;

	/** 完成尘肺人数 */
	private Integer dust;

	/** 完成化学毒物人数 */
	private Integer chemistry;

	/** 完成物理因素人数 */
	private Integer physical;

	/** 完成放射性人数 */
	private Integer radiation;

	/** 完成其他人数 */
	private Integer oc;

	/** 完成职业病疑似人数 */
	private Integer suspected;

	/** 完成确诊人数 */
	private Integer sure;

	/** 体检计划名称 */
	@Column(name = "work_name")
	private String workName;

	/** 体检计划检查方式 */
	@Column(name = "check_types")
	private String checkTypes;

	/** 体检机构ID */
	@Column(name = "org_id")
	private Long orgId;

	/** 体检机构名称 */
	@Column(name = "org_name")
	private String orgName;

	/** 数据统计时间 */
	@Column(name = "report_time")
	private Date reportTime;

	/** 统计状态 */
	@Column(name = "report_state")
	private Integer reportState;

	/**
	 * Fixed version for Java serialization, so changing it makes earlier serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	

}
