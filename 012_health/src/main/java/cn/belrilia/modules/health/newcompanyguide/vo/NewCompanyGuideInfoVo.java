/*
 * Serializable view object carrying one company's registration-guide record: identity and
 * registered address, industry and economic classification, contacts, notification and SMS status,
 * progress step, and timing data. Lombok @Data generates the accessors, except that getPauseDay
 * and getNextRemindDay are hand-written and compute their values from pauseTime and nextRemindTime
 * against today's date, not from the stored fields. Each contact name or phone comes as a pair:
 * one copy is marked for both masking and encryption, and its Full twin only for encryption.
 * Fields marked @JsonFormat serialize as "yyyy-MM-dd HH:mm:ss".
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.newcompanyguide.enums.LackMaterialSituationEnum;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import lombok.Data;

/**
 * 【报到过程中】需要跟用户关联的提示信息VO
 */
@Data
public class NewCompanyGuideInfoVo implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after this class is recompiled;
     * changing it makes those stored forms unreadable.
     */
    private static final long serialVersionUID = -2049128272644016070L;

    private Long id;

    private Long cid;

    /**
     * 用人单位名称
     */
    private String cname;

    /**
     * 统一社会信用代码
     */
    private String ucc;

    /**
     * 工商注册地址所在区ID
     */
    private Long regionId;

    /**
     * 工商注册地址所在省市完整中文信息
     */
    private String regionFullName;

    /**
     * 工商注册地址所在村委ID
     */
    private Long areaId;

    /**
     * 工商注册地址所在区名称
     */
    private String areaName;

    /**
     * 详细地址
     */
    private String detailAddress;

    /**
     * 工商注册地-详细街道门牌门牌等
     */
    private String registerAddress;

    /**
     * 用人单位规模
     */
    private String scale;

    /**
     * 行业类别
     */
    private Long industryCategory;

    /**
     * Unlike its neighbours this field is protected, so subclasses and the package can reach it
     * directly; Lombok still generates public accessors for it.
     */
    protected String industryCategoryCode;

    /**
     * 单位类型::行业大类
     */
    private String industryCategoryName;

    /**
     * 经济类型
     */
    private Long registerType;

    /**
     * 单位类型::经济类型
     */
    private String registerTypeName;

    /**
     * 单位法人代表--脱敏显示
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalName;

    /**
     * 单位法人代表--加密数据
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalNameFull;

    /**
     * 单位法人代表-联系电话--脱敏显示
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalTel;

    /**
     * 单位法人代表-联系电话--加密数据
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalTelFull;

    /**
     * 用人单位主要负责人--脱敏显示
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;

    /**
     * 用人单位主要负责人--加密数据
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderNameFull;

    /**
     * 用人单位主要负责人-联系电话--脱敏显示
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;

    /**
     * 用人单位主要负责人-联系电话--加密数据
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTelFull;

    /**
     * 职业卫生管理人员姓名--脱敏显示
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;

    /**
     * 职业卫生管理人员姓名--加密数据
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerNameFull;

    /**
     * 职业卫生管理人员-联系电话--脱敏显示
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;

    /**
     * 职业卫生管理人员-联系电话--加密数据
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTelFull;

    /**
     * 是否存在放射
     */
    private Boolean isExistRadioactivity;

    /**
     * 是否存在放射中文名称
     */
    private String isExistRadioactivityName;

    /**
     * 是否选择该医疗机构进行职业健康检查
     */
    private Boolean isChoose;

    /**
     * 通知类型
     */
    private Byte type;

    /**
     * 通知类型名称
     */
    private String typeName;

    /**
     * 通知类型--最新的上报新用人单位的数据
     */
    private Byte toType;

    /**
     * 通知类型名称--最新的上报新用人单位的数据
     */
    private String toTypeName;

    /**
     * _com_belrilia_ai_hse_health_constants_CompanyInfo_sendStatus
     * 首次发送备案短信状态
     */
    private Byte sendStatus;

    /**
     * 前端展示首次发送备案短信状态
     */
    private String sendStatusName;

    /**
     * 首次发送备案短信日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date sendDate;

    /**
     * _com_belrilia_ai_hse_health_constants_CompanyInfo_sendStatus
     * 二次发送备案短信状态（备案回执）
     */
    private Byte send2Status;

    /**
     * 二次发送备案短信日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date send2Date;

    /**
     * _com_belrilia_ai_hse_health_constants_CompanyInfo_exceptionProgress
     * 服务异常进度
     */
    private Byte exceptionProgress;

    /**
     * Display text for exceptionProgress; nothing in this class derives it, so whoever sets the
     * byte must also fill this string.
     */
    private String exceptionProgressStr;

    /**
     * _com_belrilia_ai_hse_health_constants_CompanyInfo_step
     * 当前进度阶段
     */
    private Byte step;
    /**
     * Display text for step, likewise set by the caller rather than computed from step here.
     */
    private String stepName;

    /**
     * 是否生效
     */
    private Boolean isValid;

    /**
     * 创建者ID
     */
    private Long createBy;

    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDate;

    /**
     * 修改者ID
     */
    private Long updatedBy;

    /**
     * 更新时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDate;

    /**
     * 服务暂停时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date pauseTime;

    /**
     * 服务暂停天数
     */
    private Integer pauseDay;

    /**
     * 下次提醒时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime nextRemindTime;

    /**
     * 下次提醒天数
     */
    private Integer nextRemindDay;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 试运行开始时间
     */
    private Date testRunBeginTime;

    /**
     * 用户最后登录时间
     */
    private Date lastLoginTime;

    /**
     * 是否迁址
     */
    private Boolean moveCompany;

    /**
     * 职业健康平台，单位状态
     * _com_belrilia_ai_hse_health_constants_RegisterState_state
     */
    private Byte irsBusinessState;

    /**
     * 客户来源信息
     * _com_belrilia_ai_hse_health_constants_CompanyInfo_newCompanyDatasource
     */
    private Integer newCompanyDatasource;

    /**
     * Display name for newCompanyDatasource, filled in by the caller.
     */
    private String newCompanyDatasourceName;

    /*项目ID*/
    private Long projectId;
    /**
     * 分组步骤
     */
    private String stepGroup;
    /**
     * 缺少材料
     */
    private String lackTypeGroup;
    /**
     * 分组数据1（步骤与天数）
     */
    private String groupData1;

    /**
     * 分组数据2（缺少材料）
     */
    private String groupData2;

    /**
     * 服务异常类型
     * LackMaterialSituationEnum
     */
    private Byte lackMaterialSituation = LackMaterialSituationEnum.NULL.getKey();

    /**
     * 服务异常类型--名称
     */
    private String lackMaterialSituationName = LackMaterialSituationEnum.NULL.getValue();

    /**
     * 通过 pauseTime 计算暂停天数
     */
    public long getPauseDay() {
        // With no pause recorded this returns 0, whereas getNextRemindDay returns null when its
        // source is missing. The stored pauseDay field is never read by this getter.
        if (pauseTime == null) {
            return 0L;
        }
        // Converts the instant to a calendar date in the JVM's default time zone, dropping the
        // time of day, so the count is in whole calendar days and depends on the server's zone.
        LocalDate pauseLocalDate = pauseTime.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();

        // Read on every call, so the result grows by one each day without the object changing.
        LocalDate currentLocalDate = LocalDate.now();

        // Counts the calendar days from the pause date to today. A pause dated two days back at
        // any hour gives 2, one dated today gives 0, and a pause date in the future gives a
        // negative number because the end date precedes the start.
        return ChronoUnit.DAYS.between(pauseLocalDate, currentLocalDate);
    }

    /**
     * Whole days left until the next reminder, computed from nextRemindTime on each call; the
     * stored nextRemindDay field is ignored by this getter.
     */
    public Integer getNextRemindDay() {
        // A missing reminder time yields null, not 0, so callers and the JSON output can tell "no
        // reminder" apart from "due today".
        if (nextRemindTime == null) {
            // Only here is null returned; every other path returns a non-negative number. For
            // example, a reminder three calendar days ahead gives 3 and one due today gives 0. A
            // reminder already past also gives 0, because anything not after today is clamped
            // there. The date part of nextRemindTime is taken as stored, with no zone conversion,
            // unlike pauseTime above.
            return null;
        }
        // 获取当前日期
        LocalDate today = LocalDate.now();

        // 获取nextRemindTime的日期部分
        LocalDate remindDate = nextRemindTime.toLocalDate();

        // 如果remindDate在今天之后（未来）
        if (remindDate.isAfter(today)) {
            // 计算remindDate与今天之间的天数差
            return (int) ChronoUnit.DAYS.between(today, remindDate);
        }

        // 如果remindDate是今天或之前，返回0
        return 0;
    }}
