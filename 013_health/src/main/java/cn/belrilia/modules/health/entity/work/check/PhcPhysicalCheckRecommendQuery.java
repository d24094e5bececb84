/*
 * Maps one physical-check recommendation record for a work item, with Lombok's @Data generating
 * the accessors. Fields marked @Column bind to named columns, and fields marked @Transient carry
 * values that are never stored. The work state is stored as a byte, and its display name is
 * rebuilt from WorkStateEnum each time it is read.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.modules.health.enums.check.WorkStateEnum;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 体检建议表 - 查询
 * </p>
 */
@Data
@Table(name = "phc_physical_check_recommend_query")
public class PhcPhysicalCheckRecommendQuery implements Serializable {

    /**
     * The database assigns the key on insert (IDENTITY), so id stays null on a new object until it
     * is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "work_id")
    private Long workId;

    /**
     * 作业名称
     */
    @Transient
    private String workName;

    /**
     * 作业状态
     * <p>
     * {@link WorkStateEnum}
     */
    @Column(name = "work_state")
    private Byte workState;

    @Transient
    private String workStateName;

    /**
     * This hand-written getter replaces the one Lombok would generate. It overwrites the field on
     * every call, so any value passed to setWorkStateName is discarded. A null workState is passed
     * straight to WorkStateEnum.getName.
     */
    public String getWorkStateName() {
        workStateName = WorkStateEnum.getName(this.workState);
        return workStateName;
    }

    /**
     * 特殊工种
     */
    @Column(name = "special_works")
    private String specialWorks;

    /**
     * 职业病危害因素名称
     */
    @Column(name = "harm_area_names")
    private String harmAreaNames;

    /**
     * 特殊工种
     */
    @Transient
    private String[] specialWorkIds;

    /**
     * 职业病危害因素
     */
    private String harms;

    @Transient
    private String[] harmIds;

    /**
     * 必检
     */
    @Column(name = "must_checks")
    private String mustChecks;

    /**
     * 选检
     */
    @Column(name = "choose_checks")
    private String chooseChecks;

    /**
     * 导出状态
     */
    @Column(name = "export_state")
    private Byte exportState;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * Because the type is the Boolean wrapper, Lombok names the accessors getIsValid and
     * setIsValid.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
}
