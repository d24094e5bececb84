/*
 * Holds one hazard-exposure record for a company declaration, linked to its declaration by
 * declareId and mapped to the declare_harm table. For each hazard category (dust, chemical,
 * physical, radioactive, biological, other) it holds a yes/no flag and a count of exposed workers,
 * with sub-counts for some specific agents; the class does not tie any flag to its counts. Audit
 * columns record who created or updated the row and when, plus a validity flag. Transient fields
 * are not mapped to columns: they carry an import row number, an error flag and reason, and lists
 * of DeclareHarmExtend rows, one overall list and one per hazard category. Lombok's @Data
 * generates the accessors, equals, hashCode and toString from all these fields.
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
* @Description: 企业申报危害接害作业
*/
@Data
@Table(name = "declare_harm")
public class DeclareHarm implements Serializable {

    /**
     * Java serialization compares this value when reading an object back, so it must stay fixed
     * while serialized DeclareHarm instances need to be read; changing it makes those bytes fail
     * to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    //申报危害主键ID
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    //企业申报ID
    @Column(name = "declare_id")
    private Long declareId;

    //是否含粉尘
    @Column(name = "ifhf_dust")
    private Boolean ifhfDust;

    //粉尘作业接害人数
    @Column(name = "hf_dust_peoples")
    private Integer hfDustPeoples;

    //含有硅石粉接害人数
    @Column(name = "hf_dust_silicon_peoples")
    private Integer hfDustSiliconPeoples;

    //含有煤尘接害人数
    @Column(name = "hf_dust_coal_peoples")
    private Integer hfDustCoalPeoples;

    //含有石棉种数
    @Column(name = "hf_dust_asbestos_num")
    private Integer hfDustAsbestosNum;

    //是否含化学有毒物质
    @Column(name = "ifhf_chemistry")
    private Boolean ifhfChemistry;

    //化学毒物接害人数
    @Column(name = "hf_chemistry_peoples")
    private Integer hfChemistryPeoples;

    //含有铅接害人数
    @Column(name = "hf_chemistry_lead_peoples")
    private Integer hfChemistryLeadPeoples;

    //含有苯接害人数
    @Column(name = "hf_chemistry_benzene_peoples")
    private Integer hfChemistryBenzenePeoples;

    //是否含物理因素
    @Column(name = "ifhf_physics")
    private Boolean ifhfPhysics;

    //物理因素接害人数
    @Column(name = "hf_physics_peoples")
    private Integer hfPhysicsPeoples;

    //含有噪声接害人数
    @Column(name = "hf_physics_noise_peoples")
    private Integer hfPhysicsNoisePeoples;

    //是否含有放射性物质
    @Column(name = "ifhf_radioactivity")
    private Boolean ifhfRadioactivity;

    //放射性物质接害人数
    @Column(name = "hf_radioactivity_peoples")
    private Integer hfRadioactivityPeoples;

    //是否含有生物性有害物质
    @Column(name = "ifhf_biology")
    private Boolean ifhfBiology;

    //生物性有害物质接害人数
    @Column(name = "hf_biology_peoples")
    private Integer hfBiologyPeoples;

    //是否含有其它
    @Column(name = "ifhf_other")
    private Boolean ifhfOther;

    //其它接害人数
    @Column(name = "hf_other_peoples")
    private Integer hfOtherPeoples;

    //创建时间
    @Column(name = "create_date")
    private Date createDate;

    //创建人ID
    @Column(name = "create_by")
    private Long createBy;

    //更新日期
    @Column(name = "update_date")
    private Date updateDate;

    //更新者ID
    @Column(name = "update_by")
    private Long updateBy;

    //是否有效
    @Column(name = "is_valid")
    private Boolean isValid;

    //导入时的序号
    @Transient
    private Integer Serial;

    //数据是否有问题
    @Transient
    private Boolean haveError;

    //有问题的原因
    @Transient
    private String errorReason;

    //危害接害作业扩展表
    @Transient
    private List<DeclareHarmExtend> extendList;

    //粉尘扩展表
    @Transient
    private List<DeclareHarmExtend> dustExtendList;

    //化学毒物扩展表
    @Transient
    private List<DeclareHarmExtend> chemExtendList;

    //物理因素扩展表
    @Transient
    private List<DeclareHarmExtend> physicalExtendList;

    //放射性物质
    @Transient
    private List<DeclareHarmExtend> radioExtendList;

    //生物性有害物质
    @Transient
    private List<DeclareHarmExtend> biologyExtendList;

    //其它
    @Transient
    private List<DeclareHarmExtend> otherExtendList;
}
