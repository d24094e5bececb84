/*
 * Maps one row of ts_project_construction: the builder's cid, the government project ts_id, build
 * start and end dates, the builder's and supervisor's certificate references, and audit columns
 * for who created or changed the row and when. Lombok generates accessors, equals, hashCode and
 * toString over all instance fields, so two objects compare equal only when every column, id
 * included, matches.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 施工方信息表
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@Table(name = "ts_project_construction")
public class TsProjectConstruction implements Serializable {

	/**
	 * IDENTITY generation has the database assign the id on insert, so a new object's id is null
	 * until it is saved. Its hashCode changes once the id is filled in, which matters if the
	 * object sits in a hash set or map key meanwhile.
	 */
	@Id
	@GeneratedValue(
			strategy = GenerationType.IDENTITY,
			generator = "select RIGHT(uuid_short(), 19)"
	)
	private Long id;

	/**
	 * 施工方ID（CID）
	 */
	private Long cid;

	/**
	 * 政府项目ts_id
	 */
	@Column(name = "ts_id")
	private Long tsId;

	/**
	 * 开始施工时间
	 */
	@Column(name = "build_begin_time")
	private Date buildBeginTime;

	/**
	 * 施工结束时间
	 */
	@Column(name = "build_end_time")
	private Date buildEndTime;

	/**
	 * 施工单位cid
	 */
	@Deprecated
	@Column(name = "build_org_cid")
	private Long buildOrgCid;

	/**
	 * 施工单位名称
	 */
	@Deprecated
	@Column(name = "build_org_name")
	private String buildOrgName;

	/**
	 * 施工单位事件证书fid
	 */
	@Deprecated
	@Column(name = "build_org_certi_fid")
	private String buildOrgCertiFid;

	/**
	 * 施工单位事件证书fno（账号）
	 */
	@Column(name = "build_org_certi_fno")
	private String buildOrgCertiFno;

	/**
	 * 监理cid
	 */
	@Column(name = "supervision_org_cid")
	private Long supervisionOrgCid;

	/**
	 * 监理单位名称
	 */
	@Column(name = "supervision_org_name")
	private String supervisionOrgName;

	/**
	 * 监理单位事件证书fid
	 */
	@Column(name = "supervision_org_certi_fid")
	private String supervisionOrgCertiFid;

	/**
	 * 监理单位事件证书fno（账号）
	 */
	@Column(name = "supervision_org_certi_fno")
	private String supervisionOrgCertiFno;

	/**
	 * 创建时间
	 */
	@Column(name = "create_date")
	private Date createDate;

	/**
	 * 创建人
	 */
	@Column(name = "create_by")
	private Long createBy;

	/**
	 * 修改时间
	 */
	@Column(name = "update_date")
	private Date updateDate;

	/**
	 * 修改人
	 */
	@Column(name = "update_by")
	private Long updateBy;

	/**
	 * 是否有效
	 */
	@Column(name = "is_valid")
	private Boolean isValid;

	private static final long serialVersionUID = 1L;
}
