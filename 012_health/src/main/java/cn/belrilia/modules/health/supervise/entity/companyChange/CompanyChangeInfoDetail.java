/*
 * Holds one detail row under a company change record: the company, the detail status, business
 * status, change type, the areas before and after a move, and work and notice countdown
 * timestamps. Fields marked @Transient are left out of persistence and only carry display data,
 * such as names, area names, contact people and grades; the contact fields also carry
 * desensitization and encryption annotations. Lombok generates the accessors, equality and
 * toString, but two getters are written by hand to swap in display text. Lombok's generated
 * toString and equals use getters when they exist, so they see the substituted values rather than
 * the raw fields.
 */
package cn.belrilia.modules.health.supervise.entity.companyChange;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import com.fasterxml.jackson.annotation.JsonFormat;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Objects;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description :待操作记录关联实体
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class CompanyChangeInfoDetail implements Serializable {

    /**
     * 版本
     */
    private static final long serialVersionUID = 694610083800134294L;
    @Id
    private Long id;

    /**
     * 主表ID
     */
    private Long changeInfoId;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 企业名称
     */
    @Transient
    private String companyName;

    @Transient
    private Long companyAreaId;

    /**
     * 详情记录状态
     * 2000-待确认
     * 2100-无需承接
     * 2200-需承接 待操作
     * 2201-需补录信息
     * 2202-已填报
     * 2203-驳回
     * 2300-无需确认 关联关系终结
     *
     */
    private Integer detailStatus;

    /**
     * 工商状态
     * 1-存续
     * 2-吊销
     * 3-注销
     * 4-迁出
     */
    private Byte businessStatus;

    /**
     * IRS工商状态
     * 1-存续
     * 2-吊销
     * 3-注销
     * 4-迁出
     */
    @Transient
    private Byte irsBusinessStatus;

    /**
     * 变更类型
     * 1-应承接
     * 12-正常注销
     * 21-吊销企业重开
     * 31-注销企业重开
     * 32-迁入迁出
     * 33-跨省迁入迁出
     */
    private Integer changeType;

    /**
     * 变更时企业所属辖区id
     */
    private Long transferBeforeAreaId;

    /**
     * 是否跨省迁入迁出
     * 1是 0否
     */
    private Integer isTransProvincial;

    /**
     * 变更后企业所属辖区id(企业更名时为企业最新辖区id)
     */
    private Long transferAreaId;

    /**
     * 开始时间 工作倒计时
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime workCountdownStart;

    /**
     * 结束时间 非持久化字段
     */
    @Transient
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime workCountdownEnd;

    /**
     * * 是否记录倒计时
     * * 0-否
     * * 1-是
     */
    private Integer workStart;

    /**
     * 未确认企业首页三级通知关停开始时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime level3ConfirmedCountdownStart;

    /**
     * 未确认企业首页三级通知关停结束时间
     */
    @Transient
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime level3ConfirmedCountdownEnd;

    /**
     * 确认时间 form表单创建时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime confirmTime;

    /**
     * 确认类型 来源表form表的类型
     */
    private Integer confirmType;

    /**
     *  创建时间
     */
    private Date createDate;

    /**
     * 创建人id
     */
    private Long createBy;

    /**
     * 更新时间
     */
    private Date updateDate;

    /**
     * 更新人id
     */
    private Long updateBy;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 统一社会信用代码
     */
    @Transient
    private String unifiedSocialCc;

    /**
     * 变更后辖区名称
     */
    @Transient
    private String transferAreaName;


    /**
     * 变更前辖区名称
     */
    @Transient
    private String transferBeforeAreaName;

    /**
     * Transient and boxed, so it has three states: null when nothing sets it, true or false
     * otherwise.
     */
    @Transient
    private Boolean isAudit;

    /**
     * 驳回理由
     */
    @Transient
    private String reason;

    /**
     * 职业卫生管理人员姓名
     */
    @Transient
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;

    /**
     * 职业卫生管理人员电话
     */
    @Transient
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;

    /**
     * 主要负责人姓名
     */
    @Transient
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;

    /**
     * 主要负责人电话
     */
    @Transient
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;

    /**
     * 法定代表人姓名
     */
    @Transient
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalName;

    /**
     * 法定代表人电话
     */
    @Transient
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalTel;

    /**
     * 受害识别计数
     */
    @Transient
    private Integer victimsIdentification = 1;


    /**
     * 是否已经录入台账信息主 信息0-无 1-有
     */
    @Transient
    private Integer status;



    /**
     * These four grade fields are transient like their neighbours; they are filled outside
     * persistence and stay null until set.
     */
    @Transient
    private Byte grade;
    /**
     * Transient display field, null unless set.
     */
    @Transient
    private String gradeName;
    /**
     * Transient and boxed, null unless set.
     */
    @Transient
    private Byte gradeSource;
    /**
     * Transient display field, null unless set.
     */
    @Transient
    private String gradeSourceName;

    /**
     * 为空时显示"/"
     */
    public String getUnifiedSocialCc() {
        // StrUtil.isBlank treats null, empty and whitespace-only values as blank, so null, "" and
        // "   " all read back as "/". The field itself keeps the raw value, and because equals
        // uses this getter, a null code and a blank code compare as equal.
        return StrUtil.isBlank(unifiedSocialCc)? "/" : unifiedSocialCc;
    }

    /**
     * 辖区名称包含"国家"时显示为"迁移出省"
     */
    public String getTransferAreaName(){
        // The nonNull check comes first so that contains is never called on null, and a null name
        // is returned as null. For example, any stored name that contains "国家" reads back as
        // "迁移出省", while the setter still stores the raw name.
        return (Objects.nonNull(transferAreaName) && transferAreaName.contains("国家")) ? "迁移出省" : this.transferAreaName;
    }

}
