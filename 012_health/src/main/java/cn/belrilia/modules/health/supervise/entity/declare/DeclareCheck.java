/*
 * Maps one row of the declare_check table, recording a declaration's daily monitoring of
 * occupational hazard factors. It is linked to its declaration by declareId and split into five
 * hazard categories (dust, chemical, physical, radioactive, biological/other), each with a Boolean
 * "monitored" flag plus check-point and over-limit point counts. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString. The @Transient fields at the end are never
 * persisted; they carry a row serial number, a validation result and per-category factor detail
 * lists alongside the stored columns.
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
 * 申报[检测情况](职业病危害因素日常检测情况)数据实体类
 */
@Data
@Table(name = "declare_check")//设置表名
public class DeclareCheck implements Serializable {
    /**
     * Fixed at 1L; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identity generation means the database assigns the key on insert, so a new unsaved instance
     * has a null id. The generator attribute holds a SQL expression, not a named generator; how it
     * is used depends on the persistence framework that reads these annotations.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    /**
     * 关联申报表id
     */
    @Column(name = "declare_id")
    private Long declareId;

    /**
     * 是否委托（0-否；1-是）
     */
    private Boolean ifat;

    /**
     * 检测机构名称（多个机构之间以半角逗号分隔）
     */
    @Column(name = "test_unit_names")
    private String testUnitNames;

    /**
     * 检测报告编号（多个编号之间以半角逗号分隔）
     */
    @Column(name = "test_report_nos")
    private String testReportNos;

    /**
     * 是否开展职业病危害因素日常检测-粉尘（0-否；1-是）
     */
    @Column(name = "ifat_dust")
    private Boolean ifatDust;

    /**
     * 总检测点数-粉尘
     */
    @Column(name = "ifat_dust_all_checknum")
    private Integer ifatDustAllChecknum;

    /**
     * 总超标点数-粉尘
     */
    @Column(name = "ifat_dust_all_excessnum")
    private Integer ifatDustAllExcessnum;

    /**
     * 检测点数-粉尘
     */
    @Column(name = "ifat_dust_checknum")
    private Integer ifatDustChecknum;

    /**
     * 超标点数-粉尘
     */
    @Column(name = "ifat_dust_excessnum")
    private Integer ifatDustExcessnum;

    /**
     * 检测点数-煤尘
     */
    @Column(name = "ifat_dust_coal_checknum")
    private Integer ifatDustCoalChecknum;

    /**
     * 超标点数-煤尘
     */
    @Column(name = "ifat_dust_coal_excessnum")
    private Integer ifatDustCoalExcessnum;

    /**
     * 检测点数-石棉尘
     */
    @Column(name = "ifat_dust_asbestos_checknum")
    private Integer ifatDustAsbestosChecknum;

    /**
     * 超标点数-石棉尘
     */
    @Column(name = "ifat_dust_asbestos_excessnum")
    private Integer ifatDustAsbestosExcessnum;

    /**
     * 是否开展职业病危害因素日常检测-化学（0-否；1-是）
     */
    @Column(name = "ifat_chemistry")
    private Boolean ifatChemistry;

    /**
     * 总检测点数-化学
     */
    @Column(name = "ifat_chemistry_all_checknum")
    private Integer ifatChemistryAllChecknum;

    /**
     * 总超标点数-化学
     */
    @Column(name = "ifat_chemistry_all_excessnum")
    private Integer ifatChemistryAllExcessnum;

    /**
     * 检测点数-化学
     */
    @Column(name = "ifat_chemistry_checknum")
    private Integer ifatChemistryChecknum;

    /**
     * 超标点数-化学
     */
    @Column(name = "ifat_chemistry_excessnum")
    private Integer ifatChemistryExcessnum;

    /**
     * 检测点数-苯
     */
    @Column(name = "ifat_chemistry_benzene_checknum")
    private Integer ifatChemistryBenzeneChecknum;

    /**
     * 超标点数-苯
     */
    @Column(name = "ifat_chemistry_benzene_excessnum")
    private Integer ifatChemistryBenzeneExcessnum;

    /**
     * 是否开展职业病危害因素日常检测-物理（0-否；1-是）
     */
    @Column(name = "ifat_physics")
    private Boolean ifatPhysics;

    /**
     * 总检测点数-物理
     */
    @Column(name = "ifat_physics_all_checknum")
    private Integer ifatPhysicsAllChecknum;

    /**
     * 总超标点数-物理
     */
    @Column(name = "ifat_physics_all_excessnum")
    private Integer ifatPhysicsAllExcessnum;

    /**
     * 检测点数-物理
     */
    @Column(name = "ifat_physics_checknum")
    private Integer ifatPhysicsChecknum;

    /**
     * 超标点数-物理
     */
    @Column(name = "ifat_physics_excessnum")
    private Integer ifatPhysicsExcessnum;

    /**
     * 是否开展职业病危害因素日常检测-放射性（0-否；1-是）
     */
    @Column(name = "ifat_radioactivity")
    private Boolean ifatRadioactivity;

    /**
     * 检测点数-放射性
     */
    @Column(name = "ifat_radioactivity_checknum")
    private Integer ifatRadioactivityChecknum;

    /**
     * 超标点数-放射性
     */
    @Column(name = "ifat_radioactivity_excessnum")
    private Integer ifatRadioactivityExcessnum;

    /**
     * 是否开展职业病危害因素日常检测-生物和其他（0-否；1-是）
     */
    @Column(name = "ifat_biologyother")
    private Boolean ifatBiologyother;

    /**
     * 检测点数-生物和其他
     */
    @Column(name = "ifat_biologyother_checknum")
    private Integer ifatBiologyotherChecknum;

    /**
     * 超标点数-生物和其他
     */
    @Column(name = "ifat_biologyother_excessnum")
    private Integer ifatBiologyotherExcessnum;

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
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;
    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    //忽略部分数据库字段
    @Transient
    private Integer Serial;// 序号
    /**
     * Paired with errorReason to carry a per-row validation result in memory only. Being a Boolean
     * wrapper, it can be null when never set, which is distinct from false.
     */
    @Transient
    private Boolean haveError;// 本行数据是否有错误
    /**
     * Free text explaining the failure; only meaningful when haveError is true.
     */
    @Transient
    private String errorReason;// 错误原因
    /**
     * Combined list of factor details across all categories. It is a separate field from the five
     * per-category lists below, and this class does nothing to keep them consistent.
     */
    @Transient
    private List<DeclareCheckExtend> checkExtendList;// 日常检的职业病危害因素列表

    /**
     * Dust-category factor details, matching the ifatDust flag and its check and excess counts.
     */
    @Transient
    private List<DeclareCheckExtend> dustExtendList;// 日常检的职业病危害因素列表 Dust

    /**
     * Chemical-category details, matching ifatChemistry and its counts.
     */
    @Transient
    private List<DeclareCheckExtend> chemExtendList;// 日常检的职业病危害因素列表 Chem

    /**
     * Physical-category details, matching ifatPhysics and its counts.
     */
    @Transient
    private List<DeclareCheckExtend> physicalExtendList;// 日常检的职业病危害因素列表 Physical

    /**
     * Radioactive-category details, matching ifatRadioactivity and its counts.
     */
    @Transient
    private List<DeclareCheckExtend> radioExtendList;// 日常检的职业病危害因素列表 Radio

    /**
     * Biological-and-other category details, matching ifatBiologyother and its counts.
     */
    @Transient
    private List<DeclareCheckExtend> otherExtendList;// 日常检的职业病危害因素列表 Other
}
