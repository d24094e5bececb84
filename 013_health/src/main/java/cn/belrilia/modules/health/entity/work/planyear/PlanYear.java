/*
 * Mapped entity for one row of the plan_year table, holding a yearly work plan's content, summary,
 * progress stage, audit fields and a link to a parent plan. The fields marked @Transient are not
 * saved to the table; they carry names, formatted time strings, attachment data and related
 * expense and detail objects alongside the row. Lombok generates the accessors, and clone gives a
 * shallow copy for callers that need a separate instance.
 */
package cn.belrilia.modules.health.entity.work.planyear;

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
import lombok.NoArgsConstructor;

@Data
@Table(name = "plan_year")
@NoArgsConstructor
public class PlanYear implements Serializable, Cloneable {

    /**
     * A fixed value keeps serialized instances readable after the class is recompiled, as long as
     * its fields stay compatible.
     */
    private static final long serialVersionUID = 7988474677011419112L;

    /**
     * 主键ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "schedule_year")
    private String scheduleYear;//年计划年份

    @Column(name = "plan_name")
    private String planName;//计划名称

    @Column(name = "plan_content")
    private String planContent;//年计划内容

    @Column(name = "summary_content")
    private String summaryContent;//年总结内容

    private Byte stage; //进度

    @Column(name = "create_by")
    private Long createBy;//创建人

    @Column(name = "create_date")
    private Date createDate;//创建时间

    @Column(name = "update_by")
    private Long updateBy;//最近一次修改人

    @Column(name = "update_date")
    private Date updateDate;//最近一次修改时间

    @Column(name = "is_valid")
    private Boolean isValid;//是否有效

    @Column(name = "work_plan_type")
    private Byte workPlanType; //工作性质

    @Column(name = "parent_plan_id")
    private Long parentPlanId; //关联的上级工作年计划ID

    @Column(name = "work_plan_source")
    private Byte workPlanSource; //工作来源

    @Column(name = "plan_complete_time")
    private Date planCompleteTime; //完成工作年计划时间

    @Column(name = "summary_complete_time")
    private Date summaryCompleteTime; //完成工作年总结时间

    @Column(name = "change_status")
    private Byte changeStatus; //变化状态

    @Column(name = "org_id")
    private String orgId;//计划制定部门

    /**
     * The fields from here down are ignored by the persistence mapping and must be filled in by
     * code outside this class after loading.
     */
    @Transient
    private String staffName;//计划制定人姓名

    @Transient
    private String[] detailId_status;

    @Transient
    private Byte isCreateBy;

    @Transient
    private List<PlanYearExpend> planYearExpendList;

    @Transient
    private String planAttachmentStr;

    @Transient
    private Long[] planAttachmentArr;

    @Transient
    private String summaryAttachmentStr;

    @Transient
    private Long[] summaryAttachmentArr;

    @Transient
    private PlanYearDetail detail;

    @Transient
    private String workPlanTypeName;

    @Transient
    private String workPlanSourceName;

    @Transient
    private String createTimeStr;

    @Transient
    private String updateTimeStr;

    @Transient
    private String updaterName;

    @Transient
    private String creatorName;

    @Transient
    private PlanYearExpend totalExpand;

    @Transient
    private String planCompleteTimeStr;

    @Transient
    private String summaryCompleteTimeStr;

    /**
     * This is a shallow copy from Object.clone, so the arrays, lists and nested objects are shared
     * with the original, and changing one changes the other.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // Because the class implements Cloneable, this call should not throw, so o is not left
            // null here.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
}
