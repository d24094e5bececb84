/*
 * Holds one expense item of a yearly plan, one row of the plan_year_expend table. Fields with
 * @Column or plain names map to columns, while the @Transient fields are left out of persistence
 * and only carry display or lookup data. Lombok @Data generates the accessors, equals, hashCode
 * and toString over all instance fields.
 */
package cn.belrilia.modules.health.entity.work.planyear;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 年度计划经费表
 */
@Data
@Table(name = "plan_year_expend")
public class PlanYearExpend implements Serializable {
    /**
     * IDENTITY generation leaves id null until the database assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY,generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * 年度计划ID
     */
    @Column(name = "plan_year_id")
    private Long planYearId;

    /**
     * 经费类型
     */
    @Column(name = "expend_type")
    private Byte expendType;

    /**
     * 预算经费
     */
    @Column(name = "budget_money")
    private BigDecimal budgetMoney;

    /**
     * 实际经费
     */
    @Column(name = "actual_money")
    private BigDecimal actualMoney;

    /**
     * 计划经费管理人Id
     */
    @Column(name = "manager_id")
    private Long managerId;

    /**
     * 实际经费管理人Id
     */
    @Column(name = "impl_manager_id")
    private Long implManagerId;

    /**
     * 经费内容
     */
    private String content;

    /**
     * 实际经费内容
     */
    @Column(name = "impl_content")
    private String implContent;

    /**
     * 备注
     */
    private String remark;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 修改人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 修改时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 分解状态
     */
    @Column(name = "decompose_status")
    private Byte decomposeStatus;

    @Column(name = "org_id")
    private Long orgId;

    /**
     * expend_pid is stored as a plain id; nothing here links it to parentPlanExpend, so that
     * object must be loaded and set separately.
     */
    @Column(name = "expend_pid")
    private Long expendPid;

    @Column(name = "data_status")
    private Byte dataStatus;

    /**
     * Being static, this is neither a column nor part of the generated equals or hashCode.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Transient fields still count in the Lombok equals and hashCode, so two objects for the same
     * row can compare unequal if their display fields differ.
     */
    @Transient
    private String staffName;

    @Transient
    private String typeName;
    //经费执行人员
    @Transient
    private List<Long> executorList;

    @Transient
    private String updaterName;

    @Transient
    private String creatorName;

    /**
     * This class never derives createTimeStr from createDate; callers must fill it, as with
     * updateTimeStr.
     */
    @Transient
    private String createTimeStr;

    @Transient
    private String updateTimeStr;

    /**
     * Nothing here turns decomposeStatus into this name, so it stays null unless set.
     */
    @Transient
    private String decomposeStatusName;

    @Transient
    private String managerName;

    @Transient
    private String implManagerName;

    //自身的计划
    @Transient
    private PlanYear selfPlan;
    //上级经费项
    @Transient
    private PlanYearExpend parentPlanExpend;

}
