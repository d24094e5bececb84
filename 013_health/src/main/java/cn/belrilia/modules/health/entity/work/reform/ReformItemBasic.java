/*
 * Maps one rectification item to the reform_item_basic table: the @Column fields are stored, and
 * the @Transient fields carry display or aggregated values that the persistence layer does not
 * save. Several hand-written setters fill derived fields as a side effect. The find and create
 * dates get yyyy-MM-dd strings, the generation source gets a readable label, and the update date
 * and acceptance records feed lastUpdate. Lombok generates no setter where one is written by hand,
 * so these setters return void and cannot be chained. getAcceptance and getFinishInfo turn the
 * acceptance data into a single record and a status text.
 */
package cn.belrilia.modules.health.entity.work.reform;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.work.operate.WorkOperateLog;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 整改基本信息
 */
@Getter
@Setter
@ToString(callSuper = false)
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@Table(name = "reform_item_basic")
public class ReformItemBasic implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -41409671529980942L;
    //主键
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    @Column(name = "id")
    private Long id;

    //所属公司
    @Column(name = "cid")
    private Long cid;

    //外委公司
    @Column(name = "third_org_id")
    private Long thirdOrgId;

    //发现人姓名
    @Column(name = "finder_name")
    private String finderName;

    //发现/排查时间
    @Column(name = "find_time")
    private java.util.Date findTime;

    //发现/排查时间-年
    @Column(name = "find_time_year")
    private Integer findTimeYear;

    //整改问题简要描述
    @Column(name = "name")
    private String name;

    //整改来源
    @Column(name = "reform_item_source")
    private Byte reformItemSource;

    //整改来源id
    @Column(name = "reform_item_source_id")
    private Long reformItemSourceId;

    //整改来源id数组
    @Column(name = "reform_item_source_mult")
    private String reformItemSourceMult;

    /**
     * 同济业务id
     */
    @Column(name = "tj_business_id")
    private String tjBusinessId;

    //整改项生成来源
    @Column(name = "generation_source")
    private Byte generationSource;

    //整改类型
    @Column(name = "reform_item_source_type")
    private Byte reformItemSourceType;

    //描述
    @Column(name = "description")
    private String description;

    //文件上传
    @Column(name = "reform_item_files")
    private String reformItemFiles;

    //要求整改完成时间
    @Column(name = "require_acceptance_time")
    private java.util.Date requireAcceptanceTime;

    //状态
    @Column(name = "status")
    private Byte status;

    //法规标准状态 0-有效 1-失效
    @Column(name = "law_status")
    private Byte lawStatus;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "area_id1")
    private Long areaId1;

    @Column(name = "area_id2")
    private Long areaId2;

    @Column(name = "area_id3")
    private Long areaId3;

    @Column(name = "area_id4")
    private Long areaId4;
    //实际完成时间
    @Column(name = "actual_finish_time")
    private java.util.Date actualFinishTime;

    @Column(name = "reform_director_name")
    private String reformDirectorName;

    //验收日期（投入、维保项目的完成时间）
    @Column(name = "acceptance_date")
    private java.util.Date acceptanceDate;

    @Column(name = "acceptance_director_name")
    private String acceptanceDirectorName;

    @Column(name = "data_source")
    private Byte dataSource;
    /**
     * 批次号，新增或重新整改
     */
    @Column(name = "batch_num")
    private Integer batchNum=1;

    /**
     * Defaults to true, and getFinishInfo also treats null as true, so only an explicit false
     * hides the acceptance status.
     */
    @Column(name = "is_show_in_reform_modular")
    private Boolean isShowInReformModular=true;
    //创建人
    @Column(name = "create_by")
    private Long createBy;

    //创建时间
    @Column(name = "create_date")
    private java.util.Date createDate;

    //修改人
    @Column(name = "update_by")
    private Long updateBy;

    //修改时间
    @Column(name = "update_date")
    private java.util.Date updateDate;

    //is_valid
    @Column(name = "is_valid")
    private Boolean isValid;



    //场所从业人员平均工龄
    @Transient
    private Integer workYear;


    //周期性排查提醒时间
    @Transient
    private LocalDate remindDate;


    @Transient
    private String companyName;

    @Transient
    private Long riskExposeEvaluateId;

    @Transient
    private Long accLastId;

    @Transient
    private ReformItemAcceptanceRecord acceptance;

    /**
     * Starts as an empty list so getAcceptance can inspect it without a null check;
     * setAceptanceList replaces this reference.
     */
    @Transient
    private List<ReformItemAcceptanceRecord> aceptanceList = new ArrayList<>();

    @Transient
    private String reformMeasures;

    @Transient
    private Byte warningState;

    @Transient
    private String findTimeStr;

    @Transient
    private String outpackName;

    @Transient
    private String createDateStr;

    @Transient
    private String generationSourceStr;

    @Transient
    private List<SysFileModel> finishFileList;

    @Transient
    private List<SysFileModel> reformItemFileList;

    @Transient
    private List<SysFileModel> acceptanceFileList;


    /**
     * A null argument is ignored, so the previous findTime and findTimeStr both stay. A non-null
     * date sets both fields together, which keeps the string in step with the date.
     */
    public void setFindTime(Date findTime) {
        if (findTime == null) {
            return;
        }

        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Formatting uses the JVM default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        this.findTimeStr = format.format(findTime);
        this.findTime = findTime;
    }

    /**
     * Unlike setFindTime, a null date is stored here. createDateStr is not cleared, though, so it
     * can still show the earlier date.
     */
    public void setCreateDate(Date createDate) {
        if (createDate != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            this.createDateStr = format.format(createDate);
        }

        this.createDate = createDate;
    }

    /**
     * Returns the explicitly set acceptance first, then the first element of aceptanceList,
     * otherwise null. getFinishInfo reads the acceptance field directly, so this list fallback
     * does not affect the finish status.
     */
    public ReformItemAcceptanceRecord getAcceptance() {
        if (acceptance != null) {
            return acceptance;
        }else if(this.aceptanceList!=null&&!this.aceptanceList.isEmpty()&&this.aceptanceList.size()>0){
            return getAceptanceList().get(0);
        }
        return acceptance;
    }
    /**
     * Stores the raw value and a label from ReformGenerationSourceEnum. A value with no name, or
     * an empty name, gets the label "其他".
     */
    public void setGenerationSource(Byte generationSource) {
        String name = ReformGenerationSourceEnum.getNameByValue(generationSource);
        if (StringUtils.isEmpty(name)) {
            name = "其他";
        }

        this.generationSourceStr = name;
        this.generationSource = generationSource;
    }

    @Column(name = "finder")
    private Long finder;

    @Column(name = "pid")
    private Long pid;


    @Column(name = "org_id")
    private Long orgId;



    @Column(name = "reform_item_position")
    private Long reformItemPosition;

    @Column(name = "reform_item_position_name")
    private String reformItemPositionName;

    @Column(name = "reform_item_level")
    private Byte reformItemLevel;

    @Column(name = "reform_item_type")
    private Byte reformItemType;

    @Column(name = "business_status")
    private Byte businessStatus;

    @Column(name = "harm_factor_status")
    private Byte harmFactorStatus;

    @Column(name = "reform_item_sn")
    private String reformItemSn;

    @Column(name = "reform_notification")
    private String reformNotification;

    /**
     * 负责人
     */
    @Column(name = "editor")
    private Long editor;

    @Column(name = "is_auto_generation")
    private Boolean isAutoGeneration;

    @Column(name = "back_reason")
    private String backReason;

    /**
     * 验收对象
     */
    @Column(name = "acceptance_object")
    private Byte acceptanceObject;


    /**
     * 是否在新增整改界面显示，true显示,false 不显示
     */
    @Column(name = "is_show_in_reform_xzxg")
    private Boolean isShowInReformXzxg;


    @Transient
    private String reformItemLevelName;

    @Transient
    private Boolean isValidateBySource;

    @Transient
    private String finishInfo;

    @Transient
    private Boolean isProcess;

    @Transient
    private Message message;

    /**
     * Holds the latest of updateDate and every acceptance record's update date seen so far,
     * maintained only through updateLastUpdate.
     */
    @Transient
    private Date lastUpdate;

    @Transient
    private Integer companyRadioactivityType;

    @Transient
    private List<ReformProgramme> programmeList;

    @Transient
    private String sourceName;

    @Transient
    private String typeName;

    @Transient
    private String reformItemSources;

    /**
     * Starts as an empty list, so readers get an empty list rather than null unless a caller sets
     * null.
     */
    @Transient
    private List<WorkOperateLog> logs = new ArrayList<>();


    /**
     * Reports true when there is no message, no receivers, or the first receiver's getReveiver()
     * is null. Receivers after the first are not checked, and getReceivers() must not return null
     * or this throws.
     */
    public boolean isMessageEmpty(){
        boolean isEmpty = true;
        if(this.message==null){
            return isEmpty;
        }
        if(this.message.getReceivers().isEmpty()){
            return isEmpty;
        }

        if(this.message.getReceivers().get(0).getReveiver()==null){
            return isEmpty;
        }
        isEmpty = false;
        return isEmpty;
    }

    /**
     * Returns one of three texts. With an acceptance present and display not switched off, it
     * returns "已完成" when the result equals AcceptanceResultEnum.complete's value. Any other
     * result, including a null one, gives "整改中". With no acceptance, or with isShowInReformModular
     * false, it returns "未实施" even when a completed acceptance exists.
     */
    public String getFinishInfo() {

        if (acceptance != null
                && (isShowInReformModular == null || isShowInReformModular == true)) {
            if (AcceptanceResultEnum.complete.getValue().equals(acceptance.getAcceptanceResult())) {
                return "已完成";
            } else {
                return "整改中";
            }

        } else {
            return "未实施";
        }
    }

    /**
     * Keeps a running maximum, and null inputs are skipped. For example, if lastUpdate is at 1000
     * ms, an update at 500 ms leaves it at 1000 and an update at 2000 ms moves it to 2000. Equal
     * times keep the existing value, and the value never moves backwards.
     */
    private void updateLastUpdate(Date update){
        if(update==null){
            return;
        }
        if(this.lastUpdate==null){
            this.lastUpdate = update;
        }else if(update.getTime()>this.lastUpdate.getTime()){
            this.lastUpdate = update;
        }
    }

    /**
     * The list must not be null, because isEmpty is called on it directly. Replacing the list does
     * not reset lastUpdate, so dates from an earlier list still count. Records whose update date
     * is null are skipped.
     */
    public void setAceptanceList(List<ReformItemAcceptanceRecord> aceptanceList){
        this.aceptanceList = aceptanceList;
        if(!this.aceptanceList.isEmpty()){
            for (ReformItemAcceptanceRecord record:this.aceptanceList) {
                updateLastUpdate(record.getUpdateDate());
            }
        }
    }

    /**
     * Stores the date, then folds it into lastUpdate. Setting an earlier or null date changes
     * updateDate but leaves lastUpdate at its previous maximum.
     */
    public void setUpdateDate(Date updateDate){
        this.updateDate = updateDate;
        updateLastUpdate(this.updateDate);
    }

}
