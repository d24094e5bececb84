/*
 * Maps one row of the declare_health table, which holds the health-check section of an enterprise
 * declaration and links to its declaration through declareId. Boolean flags say whether workers
 * were examined or exposed to each hazard group: dust, chemicals, physical factors and
 * radioactivity. Each flag is followed by Integer headcounts, the group total first and then named
 * sub-hazards. Audit columns and isValid record who wrote the row and whether it counts. Transient
 * fields are not persisted: Serial, haveError and errorReason carry per-row state during an
 * import, and the DeclareHealthExtend lists carry child rows. Lombok's Data generates accessors,
 * equals, hashCode and toString over every field, transient ones included.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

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
 * 企业申报健康意见表Entity
 *
 * @ClassName: DeclareHealth
 */
@Data
@Table(name = "declare_health")
public class DeclareHealth implements Serializable {
    /**
     * 序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    /**
     * 申报表ID
     */
    @Column(name = "declare_id")
    private Long declareId;
    /**
     * 是否健康检查
     */
    private Boolean ifhea;
    /**
     * 检查机构名称
     */
    @Column(name = "check_unit_names")
    private String checkUnitNames;
    /**
     * 职业健康检查结果报告书编号
     */
    @Column(name = "check_report_nos")
    private String checkReportNos;
    /**
     * 是否接触粉尘
     */
    @Column(name = "ifhea_dust")
    private Boolean ifheaDust;
    /**
     * 接触粉尘接触人数
     */
    @Column(name = "hea_dust_peoples")
    private Integer heaDustPeoples;
    /**
     * 硅尘接触人数
     */
    @Column(name = "hea_dust_silicon_peoples")
    private Integer heaDustSiliconPeoples;
    /**
     * 煤尘接触人数
     */
    @Column(name = "hea_dust_coal_peoples")
    private Integer heaDustCoalPeoples;
    /**
     * 石棉尘接触人数
     */
    @Column(name = "hea_dust_asbestos_peoples")
    private Integer heaDustAsbestosPeoples;
    /**
     * 是否接触化学毒物
     */
    @Column(name = "ifhea_chemistry")
    private Boolean ifheaChemistry;
    /**
     * 化学毒物接触人数
     */
    @Column(name = "hea_chemistry_peoples")
    private Integer heaChemistryPeoples;
    /**
     * 铅毒物接触人数
     */
    @Column(name = "hea_chemistry_lead_peoples")
    private Integer heaChemistryLeadPeoples;
    /**
     * 苯毒物接触人数
     */
    @Column(name = "hea_tchemistry_benzene_peoples")
    private Integer heaTchemistryBenzenePeoples;
    /**
     * 是否接触物理因素
     */
    @Column(name = "ifhea_physics")
    private Boolean ifheaPhysics;
    /**
     * 接触物理因素人数
     */
    @Column(name = "hea_physics_peoples")
    private Integer heaPhysicsPeoples;
    /**
     * 噪声人数
     */
    @Column(name = "hea_physics_noise_peoples")
    private Integer heaPhysicsNoisePeoples;
    /**
     * 是否接触放射性物质
     */
    @Column(name = "ifhea_radioactivity")
    private Boolean ifheaRadioactivity;
    /**
     * 接触放射性物质人数
     */
    @Column(name = "hea_radioactivity_peoples")
    private Integer heaRadioactivityPeoples;
    /**
     * 创建日期
     */
    @Column(name = "create_date")
    private Date createDate;
    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;
    /**
     * 更新日期
     */
    @Column(name = "update_date")
    private Date updateDate;
    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;
    /**
     * 有效标识
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 序号
     */
    @Transient
    private Integer Serial;
    /**
     * 导入错误验证
     */
    @Transient
    private Boolean haveError;
    /**
     * 导入错误原因
     */
    @Transient
    private String errorReason;
    /**
     * 扩展子表
     */
    @Transient
    private List<DeclareHealthExtend> extendList;
    /**
     * Like extendList, this list is transient. It and the four lists below split
     * DeclareHealthExtend rows by hazard group. Nothing in this class keeps them consistent with
     * extendList or with the flags and counts, so whatever fills them decides that.
     */
    @Transient
    private List<DeclareHealthExtend> dustExtendList;
    /**
     * Transient list for the chemical group; its size is not tied to heaChemistryPeoples or its
     * sub-counts by anything in this class.
     */
    @Transient
    private List<DeclareHealthExtend> chemExtendList;
    /**
     * Transient list for the physical-factor group, counterpart of ifheaPhysics and the physics
     * headcounts.
     */
    @Transient
    private List<DeclareHealthExtend> physicalExtendList;
    /**
     * Transient list for the radioactivity group, counterpart of ifheaRadioactivity and
     * heaRadioactivityPeoples.
     */
    @Transient
    private List<DeclareHealthExtend> radioExtendList;
    /**
     * List for rows outside the four named groups. Like every list here it has no initializer, so
     * it stays null until a setter is called, and callers must check for null before iterating.
     */
    @Transient
    private List<DeclareHealthExtend> otherExtendList;
}
