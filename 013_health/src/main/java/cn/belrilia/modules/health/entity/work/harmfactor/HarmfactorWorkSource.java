/*
 * Maps one row of harmfactor_work_source, which links a job's harm-factor record to a specific
 * occupational harm factor and hazard source. The row also carries the check plan and date, the
 * state flags and audit fields. Fields marked @Transient are not persisted; they carry related
 * data between layers: the job id, the loaded risk-factor object, a name/id string, a list of JSON
 * view objects and delete information.
 */
package cn.belrilia.modules.health.entity.work.harmfactor;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmSourceJsonVo;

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

@Table(name = "harmfactor_work_source")
@Data
public class HarmfactorWorkSource implements Serializable {
    /**
     * The id is null before insert and filled from the database identity column afterwards.
     */
    @GeneratedValue(strategy = GenerationType.IDENTITY,generator = "select RIGHT(uuid_short(), 19)")
    @Id
    private Long id;
    private Long cid;
    /**
     * 岗位危害因素表id
     */
    @Column(name = "work_harmfactor_id")
    private Long workHarmfactorId;
    /**
     * 岗位id
     */
    @Transient
    private Long workId;
    /**
     * 职业病危害因素id
     */
    @Column(name = "harm_id")
    private Long harmId;

    /**
     * JPA never loads or saves this, so it is null unless code sets it from harmId.
     */
    @Transient
    private OccupationalRiskFactors harm;

    /**
     * This is held in memory only and not written to the table.
     */
    @Transient
    private String harmNameId;
    /**
     * 危害因素
     */
    @Column(name = "hazard_source")
    private String hazardSource;
    /**
     * 检查/款项id
     */
    @Column(name = "check_plan_id")
    private Long checkPlanId;
    /**
     * 检查/检验日期
     */
    @Column(name = "check_date")
    private Date checkDate;
    /**
     * 是否历史数据
     */
    @Column(name = "is_his")
    private Boolean isHis;
    /**
     * 是否变更完成
     */
    @Column(name = "is_finish")
    private Boolean isFinish;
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
     * 修改日期
     */
    @Column(name = "update_date")
    private Date updateDate;
    /**
     * 修改人
     */
    @Column(name = "update_by")
    private Long updateBy;
    /**
     * 是否有效(1:有效,0:无效)
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;

    @Transient
    private List<HarmSourceJsonVo> harmSourceJsonVoList;

    /**
     * This is carried in memory for delete handling and never stored in the row.
     */
    @Transient
    private String deleteMetaInfo;
}
