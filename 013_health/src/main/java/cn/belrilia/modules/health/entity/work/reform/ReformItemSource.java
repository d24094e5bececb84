/*
 * Defines a persisted row describing where a hazard-rectification item came from and its follow-up
 * state, plus transient fields used only for display. Lombok generates the accessors, but four
 * setters are written by hand: those for the find time, the create date and the generation source
 * also fill matching string fields. Those strings therefore match their source values only when
 * the values pass through these setters. Assigning the field directly, or going through a Lombok
 * builder path, leaves them stale. The acceptance getter falls back to the first entry of the
 * acceptance list.
 */
package cn.belrilia.modules.health.entity.work.reform;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * Lombok skips any accessor already written below. With chain = true the generated setters return
 * this, but the four hand-written setters return void and cannot be chained.
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
public class ReformItemSource implements Serializable {

    /**
     * Pins the serialized form version, so instances serialized before a field change still
     * deserialize instead of failing with a version mismatch.
     */
    private static final long serialVersionUID = -41409671529980941L;
    /**
     * Primary key of the row; it stays null on a new instance until a value is assigned.
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * 隐患整改id
     */
    @Column(name = "reform_item_id")
    private Long reformItemId;

    /**
     * 检测机构id
     */
    @Column(name = "cid")
    private Long cid;

    /**
     * 第三方机构id
     */
    @Column(name = "third_org_id")
    private Long thirdOrgId;

    /**
     * 查出人姓名
     */
    @Column(name = "finder_name")
    @Desensitization(type = DesensitizationType.NAME)
    private String finderName;

    /**
     * Not persisted. As a primitive it defaults to false, and it is read and written only through
     * the hand-written isSysFinder and setSysFinder at the end of the class.
     */
    @Transient
    private boolean isSysFinder;
    /**
     * Not persisted; it is set independently of finderName, and nothing in this class derives one
     * from the other.
     */
    @Transient
    private String sysFinderName;

    /**
     * 查出时间
     */
    @Column(name = "find_time")
    private Date findTime;

    /**
     * 查出时间所在年份
     */
    @Column(name = "find_time_year")
    private Integer findTimeYear;

    /**
     * 隐患整改项目名称
     */
    @Column(name = "name")
    private String name;

    /**
     * 隐患来源 字典编码 reform-suggest-source
     */
    @Column(name = "reform_item_source")
    private Byte reformItemSource;

    /**
     * 隐患来源ID(任务单id，监督执法检测详情id、隐患处置表id等)
     */
    @Column(name = "reform_item_source_id")
    private Long reformItemSourceId;

    /**
     * YKGD-机构,GRCC-检测人员,ZYSB-仪器设备，QYHJ-企业环境（yksjzxh-xzzf-hxp）
     */
    @Column(name = "tj_business_id")
    private String tjBusinessId;

    /**
     * 隐患项目生成来源,0:未知,1:系统生成,2:日常工作检查,3:监督执法工作检测,4:月度运行监控
     */
    @Column(name = "generation_source")
    private Byte generationSource;

    /**
     * 来源类型 1、基层巡查，2、安全评估，3、外部检查
     */
    @Column(name = "reform_item_source_type")
    private Byte reformItemSourceType;

    /**
     * 隐患描述
     */
    @Column(name = "description")
    private String description;

    /**
     * 整改项目附件 字典值：reform-item-file
     */
    @Column(name = "reform_item_files")
    private String reformItemFiles;

    /**
     * 要求整改时间
     */
    @Column(name = "require_acceptance_time")
    private Date requireAcceptanceTime;

    /**
     * 1:已整改 0:未整改
     */
    @Column(name = "status")
    private Byte status;

    /**
     * 0:未指派 1:已指派
     */
    @Column(name = "law_status")
    private Byte lawStatus;

    /**
     * 区县
     */
    @Column(name = "area_id")
    private Long areaId;

    /**
     * 市
     */
    @Column(name = "area_id1")
    private Long areaId1;

    /**
     * 省
     */
    @Column(name = "area_id2")
    private Long areaId2;

    /**
     * 园区
     */
    @Column(name = "area_id3")
    private Long areaId3;

    /**
     * Stored like the other area columns as a nullable Long; this class never reads it.
     */
    @Column(name = "area_id4")
    private Long areaId4;

    /**
     * 整改完成时间
     */
    @Column(name = "actual_finish_time")
    private Date actualFinishTime;

    /**
     * 责任人
     */
    @Column(name = "reform_director_name")
    @Desensitization(type = DesensitizationType.NAME)
    private String reformDirectorName;

    /**
     * 验收时间
     */
    @Column(name = "acceptance_date")
    private Date acceptanceDate;

    /**
     * 验收人
     */
    @Column(name = "acceptance_director_name")
    @Desensitization(type = DesensitizationType.NAME)
    private String acceptanceDirectorName;

    /**
     * 数据来源
     */
    @Column(name = "data_source")
    private Byte dataSource;

    /**
     * 第几次弹出
     */
    @Column(name = "batch_num")
    private Integer batchNum=1;

    /**
     * 是否展示在"安全信息化-隐患排查"模块
     */
    @Column(name = "is_show_in_reform_modular")
    private Boolean isShowInReformModular = true;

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
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Not persisted, so it is null after a load unless the caller fills it.
     */
    @Transient
    private Integer workYear;
    /**
     * 试题包名称
     */
    @Transient
    private String outpackName;

    /**
     * Not persisted. It uses LocalDate, unlike the persisted Date fields, so it carries no
     * time-of-day part.
     */
    @Transient
    private LocalDate remindDate;

    /**
     * 公司名字
     */
    @Transient
    private String companyName;

    /**
     * Not persisted; filled by callers for display alongside companyName.
     */
    @Transient
    private Integer companyRadioactivityType;

    /**
     * Not persisted. It is read through getAcceptance, which uses the list below when this is
     * null.
     */
    @Transient
    private ReformItemAcceptanceRecord acceptance;

    /**
     * Starts as an empty list, so a fresh instance takes the empty-list branch in getAcceptance.
     * The generated setter can still replace it with null, and that case is handled there too.
     */
    @Transient
    private List<ReformItemAcceptanceRecord> aceptanceList = new ArrayList<>();

    /**
     * 整改措施
     */
    @Transient
    private String reformMeasures;

    /**
     * Not persisted; nothing in this class sets or reads it.
     */
    @Transient
    private Byte warningState;

    /**
     * Filled only by setFindTime, as a yyyy-MM-dd string.
     */
    @Transient
    private String findTimeStr;
    /**
     * Filled only by setCreateDate, as a yyyy-MM-dd string.
     */
    @Transient
    private String createDateStr;
    /**
     * Filled only by setGenerationSource, as the enum's display name, or "其他" when no name is
     * found.
     */
    @Transient
    private String generationSourceStr;

    /**
     * These three file lists have no initializer, so they are null until a caller sets them.
     */
    @Transient
    private List<SysFileModel> finishFileList;

    @Transient
    private List<SysFileModel> reformItemFileList;

    @Transient
    private List<SysFileModel> acceptanceFileList;

    /**
     * 查出人id
     */
    @Column(name = "finder")
    private Long finder;
    /**
     * 所属隐患项目ID
     */
    @Column(name = "pid")
    private Long pid;
    /**
     * 部门id
     */
    @Column(name = "org_id")
    private Long orgId;
    /**
     * 整改项目位置 职务id
     */
    @Column(name = "reform_item_position")
    private Long reformItemPosition;
    /**
     * 整改项目位置名称 字典值：reform-item-position
     */
    @Column(name = "reform_item_position_name")
    private String reformItemPositionName;

    /**
     * 隐患等级,1:地区 2:行业 3:企业 4:岗位 5:员工
     */
    @Column(name = "reform_item_level")
    private Byte reformItemLevel;

    /**
     * 隐患类型 1巡检，2安评，3外部检查
     */
    @Column(name = "reform_item_type")
    private Byte reformItemType;

    /**
     * 业务状态 1 正常，99退回
     */
    @Column(name = "business_status")
    private Byte businessStatus;

    /**
     * 危害因素状态 1 选中，0 未选中
     */
    @Column(name = "harm_factor_status")
    private Byte harmFactorStatus;

    /**
     * 整改编号
     */
    @Column(name = "reform_item_sn")
    private String reformItemSn;

    /**
     * 整改通知
     */
    @Column(name = "reform_notification")
    private String reformNotification;

    /**
     * 编辑人
     */
    @Column(name = "editor")
    private Long editor;

    /**
     * 是否是自动生成的隐患
     */
    @Column(name = "is_auto_generation")
    private Boolean isAutoGeneration;

    /**
     * 退回原因
     * */
    @Column(name = "back_reason")
    private String backReason;

    /**
     * 验收对象：1人员、2设备、3管理
     */
    @Column(name = "acceptance_object")
    private Byte acceptanceObject;

    /**
     * 是否展示在"危险行为纠正"模块
     */
    @Column(name = "is_show_in_reform_xzxg")
    private Boolean isShowInReformXzxg;

    /**
     * A null argument returns early and leaves both findTime and findTimeStr unchanged, so this
     * setter cannot clear a find time.
     */
    public void setFindTime(Date findTime) {
        if (findTime == null) {
            return;
        }
        // A new formatter is built on each call; it formats in the JVM default time zone, so the
        // day shown depends on that zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        this.findTimeStr = format.format(findTime);
        this.findTime = findTime;
    }

    /**
     * Unlike setFindTime, a null argument is stored, but createDateStr then keeps whatever string
     * an earlier non-null date produced.
     */
    public void setCreateDate(Date createDate) {
        if (createDate != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            this.createDateStr = format.format(createDate);
        }
        this.createDate = createDate;
    }

    /**
     * Returns the explicit acceptance if one is set; otherwise the first element of aceptanceList,
     * or null when that list is null or empty.
     */
    public ReformItemAcceptanceRecord getAcceptance() {
        if (this.acceptance != null) {
            return this.acceptance;
        } else {
            // The isEmpty check and the size check test the same thing, and either one guards
            // get(0) below from an IndexOutOfBoundsException.
            if (this.aceptanceList == null || this.aceptanceList.isEmpty() || this.aceptanceList.size() == 0) {
                // acceptance is known to be null here, so this returns null.
                return this.acceptance;
            } else {
                return this.getAceptanceList().get(0);
            }
        }
    }

    /**
     * The display label is computed from the code before the code is stored, so
     * generationSourceStr and generationSource are always set together through this method.
     */
    public void setGenerationSource(Byte generationSource) {
        String name = ReformGenerationSourceEnum.getNameByValue(generationSource);
        // Any code the enum lookup gives an empty name for falls back to the generic label "其他"
        // instead of leaving the display string blank.
        if (StringUtils.isEmpty(name)) {
            name = "其他";
        }
        this.generationSourceStr = name;
        this.generationSource = generationSource;
    }

    /**
     * Written out to keep the getter name isSysFinder for the isSysFinder field.
     */
    public boolean isSysFinder() {
        return isSysFinder;
    }

    /**
     * The matching setter is named setSysFinder and writes the isSysFinder field.
     */
    public void setSysFinder(boolean sysFinder) {
        isSysFinder = sysFinder;
    }
}
