/*
 * Holds one archive record. Each annotated field maps to the column named in its annotation, and
 * Lombok @Data generates accessors, equals, hashCode and toString over all instance fields.
 */
package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 档案信息
 * Archive
 */
@Data
public class Archive implements Serializable {
	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1599158411215897770L;
	
	/**
	 * With the IDENTITY strategy the database assigns the key on insert, so id is null on a new,
	 * unsaved object.
	 */
	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
	private Long id;
	/** cid */
	private Long cid;
	/** 档案编号 */
	@Column(name="doc_no")
	private String docNo;
	/** 档案名 */
	@Column(name="doc_title")
	private String docTitle;
	/** 档案类型 */
	@Column(name="doc_type")
	private Byte docType;
	/** 档案参数值 */
	@Column(name="doc_param_value")
	private String docParamValue;
	/** 核对状态 */
	@Column(name="doc_check_state")
	private Byte docCheckState;
	/** 核对时间 */
	@Column(name="doc_check_date")
	private Date docCheckDate;
	/** 核对人 */
	@Column(name="doc_check_id")
	private Long docCheckId;
	/** 核对百分比 */
	@Column(name="doc_check_percent")
	private Integer docCheckPercent;
	/** 生成状态 */
	@Column(name="doc_generator_state")
	private Byte docGeneratorState;
	/** 档案生成日期 */
	@Column(name="doc_generator_date")
	private Date docGeneratorDate;
	/** 档案版本号 */
	@Deprecated
	@Column(name="doc_version")
	private Integer docVersion;
	/** 下载次数 */
	@Column(name="download_count")
	private Integer downloadCount;
	/** 有效 */
	@Column(name="is_valid")
	private Boolean isValid;
	/** 创建日期 */
	@Column(name="create_date")
	private Date createDate;
	/** 创建人 */
	@Column(name="create_by")
	private Long createBy;
	/** 最后更新时间 */
	@Column(name="update_date")
	private Date updateDate;
	/** 最后更新人 */
	@Column(name="update_by")
	private Long updateBy;

	@Transient
	private String title;

	@Transient
	private Long archiveId;

	@Transient
	private Long archiveFilesId;

	/**
	 * Like the other transient ids, this is set only by code and stays null on a freshly loaded
	 * record.
	 */
	@Transient
	private Long fileId;
}
