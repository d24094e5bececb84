/*
 * Holds one detail row of a year plan, mapped to table plan_year_detail. Fields marked @Column, or
 * left unannotated, map to columns. @Transient fields are not stored; they carry display names,
 * formatted date strings and linked objects that are filled outside this class. Lombok's @Data
 * generates accessors, equals, hashCode and toString over every field, transient ones included.
 */
package cn.belrilia.modules.health.entity.work.planyear;

import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;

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
 * 年计划月计划基础表
 */
@Data
@Table(name = "plan_year_detail")
public class PlanYearDetail implements Serializable {

    /**
     * Changing this value stops instances serialized with the old value from being deserialized.
     */
    private static final long serialVersionUID = 5728819205002244306L;

    @Column(name = "work_subtype")
    private String workSubtype;

    /**
     * Separate from implDateStr below, although both are described as the actual completion time.
     */
    @Transient
    private String implateDateStr; // 实际完成时间

    /**
     * With the IDENTITY strategy the key is assigned on insert, so new instances leave id null
     * until saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;

    @Column(name = "plan_year_id")
    private Long planYearId; // 年计划ID

    @Column(name = "bussniss_modular_id")
    private Long bussnissModularId; // 业务模块Id

    @Column(name = "bussniss_id")
    private Long bussnissId; // 业务ID

    @Column(name = "plan_work_name")
    private String planWorkName; // 计划名称(冗余)

    @Column(name = "impl_work_name")
    private String implWorkName; // 完成总结

    @Column(name = "work_content")
    private String workContent; // 计划内容(冗余)

    @Column(name = "impl_work_content")
    private String implWorkContent; // 完成内容

    /**
     * Maps to manager_id, a different column from plan_manager_id below, despite the matching
     * description.
     */
    @Column(name = "manager_id")
    private Long managerId; // 计划分管领导ID

    @Column(name = "impl_manager_id")
    private Long implManagerId; // 完成分管领导ID

    @Column(name = "plan_manager_id")
    private Long planManagerId; // 计划分管领导ID

    @Column(name = "plan_impl_date")
    private Date planImplDate; // 计划实施时间(最早)

    @Column(name = "plan_impl_date_end")
    private Date planImplDateEnd; // 计划实施时间(最晚)

    @Column(name = "impl_start_date")
    private Date implStartDate; // 实施开始时间

    @Column(name = "impl_end_date")
    private Date implEndDate; // 实施结束时间

    /**
     * Holds a dictionary code, not text; Byte limits the code to -128..127.
     */
    @Column(name = "impl_result")
    private Byte implResult; // 完成情况(字典表)

    @Column(name = "is_valid")
    private Boolean isValid; // 是否有效

    @Column(name = "create_by")
    private Long createBy; // 创建人

    @Column(name = "create_date")
    private Date createDate; // 创建时间

    @Column(name = "update_by")
    private Long updateBy; // 更新人

    @Column(name = "update_date")
    private Date updateDate; // 更新时间

    @Column(name = "decompose_status")
    private Byte decomposeStatus; // 分解状态

    @Column(name = "org_id")
    private Long orgId; // 所属部门

    @Column(name = "detail_pid")
    private Long detailPid;

    /**
     * Also a Byte, so a stored lead time can be at most 127 days.
     */
    @Column(name = "remind_time")
    private Byte remindTime; // 提前提醒多少天

    /**
     * Stores attachment ids as a single string; attachmentArr holds an array form that this class
     * does not derive.
     */
    private String attachment; // 附件id

    @Column(name = "data_status")
    private Byte dataStatus; // 数据状态
    /**
     * 工作交接  移交人的staffId
     */
    @Column(name = "transfer_staff")
    private Long transferStaff;
    // 计划分管领导名称
    @Transient
    private String managerName;

    // 完成汇报分管领导
    @Transient
    private String implManagerName;

    /**
     * Enum form of the completion state; implStateName carries its text separately and is not kept
     * in sync here.
     */
    @Transient
    private PlanYearDetailImplState implState; // 月计划完成状态

    @Transient
    private String implStateName; // 月计划完成状态

    @Transient
    private PlanYearModulars modular;

    // 执行人 （同一个计划，多个不同的人员执行）
    @Transient
    private List<Long> executorList;

    @Transient
    private String planImplDateStr;

    @Transient
    private String implDateStr; // 实际完成时间

    @Transient
	private Long[] attachmentArr;

    @Transient
	private String updaterName;

    @Transient
	private String creatorName;

    @Transient
	private PlanYear selfPlan;

    /**
     * Parent detail object for display only; it is not loaded from detailPid by this class.
     */
    @Transient
	private PlanYearDetail parentPlanDetail;
    @Transient
	private String workTypeName;

    @Transient
	private String createTimeStr;
    @Transient
	private String updateTimeStr;
    @Transient
	private String decomposeStatusName;
    @Transient
	private String childSummInfo; // 分解的子计划
    @Transient
	private String planManagerName;

    /**
     * 是否个人数据修改
     */
	@Transient
	private Boolean isPersonEdit;

	/**
	 * 计划分管领导机构ID
	 */
	@Transient
	private Long planManagerOrgId;

}
