/*
 * Maps one row of the corp_soft_space table: a company's package quotas for total space and users,
 * the amounts already used, and a few transient fields that are never stored.
 */
package cn.belrilia.modules.platform.entity.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

/**
 * 企业当前套餐空间情况
 */
@Data
@Table(name = "corp_soft_space")
public class CorpSoftSpace implements Serializable, Cloneable {

	private static final long serialVersionUID = 3926925994990734939L;

	/**
	 * IDENTITY leaves key assignment to the database on insert, so id stays null on a new object
	 * until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
	@ApiModelProperty(value = "企业软件空间id")
	private Long id;

	@ApiModelProperty(value = "所属企业编号")
	private Long cid;

	@ApiModelProperty(value = "企业软件Id")
	@Column(name = "corp_soft_id")
	private Long corpSoftId;

	@ApiModelProperty(value = "套餐名")
	@Column(name = "package_name")
	private String packageName;

	@ApiModelProperty(value = "总空间数")
	@Column(name = "space_total")
	private Integer spaceTotal;

	@ApiModelProperty(value = "总用户数")
	@Column(name = "user_total")
	private Integer userTotal;

	@ApiModelProperty(value = "已使用空间数")
	@Column(name = "space_used_count")
	private Long spaceUsedCount;

	@ApiModelProperty(value = "已使用用户数")
	@Column(name = "user_used_count")
	private Integer userUsedCount;

	@ApiModelProperty(value = "是否有效", hidden = true)
	@Column(name = "is_valid")
	private Boolean isValid;

	@ApiModelProperty(value = "创建时间")
	@Column(name = "create_date")
	private Date createDate;

	@ApiModelProperty(value = "最后修改时间")
	@Column(name = "update_date")
	private Date updateDate;

	/**
	 * Transient, so it is never read from or written to the table; callers must fill it
	 * themselves.
	 */
	@ApiModelProperty(value = "转换的已用空间")
	@Transient
	private String spaceUsed;

	/**
	 * Deprecated and transient, so it lives only on the object.
	 */
	@Deprecated
	@Transient
	private Long createBy;

	@Deprecated
	@Transient
	private Long updateBy;

	/**
	 * Object.clone makes a shallow copy, so both copies share the same Date instances.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
