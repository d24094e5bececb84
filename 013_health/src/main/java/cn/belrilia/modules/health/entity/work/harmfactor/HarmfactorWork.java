/*
 * Entity mapped to the harmfactor_work table that ties a company's work role, stored as workId, to
 * a contact type, plus creator, updater and validity audit columns. Lombok's @Data generates the
 * accessors, equals, hashCode and toString. Fields marked @Transient are not mapped to columns and
 * only carry joined or computed values.
 */
package cn.belrilia.modules.health.entity.work.harmfactor;

import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 工种危害因素关联
 */
@Data
@Table(name = "harmfactor_work")
public class HarmfactorWork implements Serializable {
    /**
     * Kept fixed at 1 so that serialized instances stay compatible across recompiles of this
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 公司id
     */
    private Long cid;

    /**
     * This is the persisted link to the work role; the work object below is not mapped and stays
     * null unless something fills it.
     */
    @Column(name = "work_id")
    private Long workId;

    @Transient
    private WorkRoleInfo work;

    /**
     * 接触类型
     */
    @Column(name = "contact_type")
    private Byte contactType;

    /**
     * The source entries for this row are not stored in this table; this list only holds them
     * alongside the row.
     */
    @Transient
    private List<HarmfactorWorkSource> harmfactorWorkSourceList;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建用户id
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 创建部门 id
     */
    @Column(name = "org_id")
    private Long orgId;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 修改用户id
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

	/**
	 * These display values (name, user count, joined factor names and source) are never mapped to
	 * columns.
	 */
	@Transient
	private String workName;
	@Transient
	private Integer workRoleUserCount;
	@Transient
	private String harmFactorNames;

	@Transient
	private String harmFactorSource;
}
