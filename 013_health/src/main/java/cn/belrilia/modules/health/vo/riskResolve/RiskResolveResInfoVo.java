/*
 * A serializable view object that merges a company's profile with one rectification item's
 * details, its acceptance records, risk counts and overdue penalty figures. Lombok @Data supplies
 * getters, setters, equals, hashCode and toString. The three date setters are written by hand so
 * that setting a Date also fills its "yyyy-MM-dd" string twin. Person names and phone numbers
 * carry Desensitization annotations of NAME or MOBILE_PHONE type, and the @Transient fields are
 * marked as not persisted.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates no setter where one is already declared, so the hand-written setters for
 * findTime, actualFinishTime and acceptanceDate replace the generated ones.
 */
@Data
public class RiskResolveResInfoVo implements Serializable {
    // 企业信息
    private Long cid;
    /*企业名称*/
    private String companyName;
    /*统一社会信用代码*/
    private String unifiedSocialCc;
    /*是否有放射源*/
    private Boolean isExistRadioactivity;
    /*营业状态*/
    private Integer businessState;
    /*地址*/
    private String registerAddress;
    /*企业分级*/
    private Integer companyLevel;
    /*职业卫生管理人员*/
    @Desensitization(type = DesensitizationType.NAME)
    private String occManagerName;
    /*联系方式*/
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String occManagerTel;
    /*安全第一责任人（法定代表人）*/
    @Desensitization(type = DesensitizationType.NAME)
    private String mainLeaderName;
    /*安全第一责任人（法定代表人）电话*/
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String mainLeaderTel;
    // 整改责任
    private Long id;
    /*整改项名称*/
    private String name;
    /*生成来源(检查/事故/人员)*/
    private Byte reformItemSource;
    /*来源ID(何检查表/事故表/人员Id)*/
    private Long reformItemSourceId;
    /*生成来源(人工/自动)*/
    private Byte generationSource;
    /*来源类型(检查/事故/人员)*/
    private Byte reformItemSourceType;
    /*发现时间*/
    private Date findTime;
    /*发现时间字符串*/
    private String findTimeStr;
    /*发现人名*/
    @Desensitization(type = DesensitizationType.NAME)
    private String finderName;
    /*提醒时间*/
    private LocalDate remindDate;
    /*状态 (未完结/已完结/逾期未完结)*/
    private Byte status;
    /*是否自动生成(逾期不整改/逾期未验收/整改驳回/验收驳回)*/
    private Byte autoGeneration;
    /*问题描述*/
    private String description;
    /*在风险整改内显示*/
    private Boolean showInReform;
    /*预警状态*/
    private Byte warningStatus;
    /*实际完成时间*/
    private Date actualFinishTime;
    /*实际完成时间*/
    private String actualFinishTimeStr;

    /**
     * acceptanceDateStr is derived from this field only when it is set through setAcceptanceDate.
     */
    private Date acceptanceDate;

    /*整改负责人*/
    @Desensitization(type = DesensitizationType.NAME)
    private String reformDirectorName;
    /*验收负责人*/
    @Desensitization(type = DesensitizationType.NAME)
    private String acceptanceDirectorName;

    /*是否自动验收*/
    private boolean isAutoAcceptance;

    /**
     * 自动验收负责人
     */
    private String autoAcceptanceDirectorName;

    /**
     * This field also has its own generated setter, so it can be set to text that differs from
     * acceptanceDate.
     */
    private String acceptanceDateStr;
    /**
     * 风险数量信息统计
     */
    @Transient
    private ZjArchiveCountView archiveCountView;

    /**
     * 问题列表信息
     */
    private List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList;
    /**
     * 三次超期等级
     */
    private Integer threeTimeDys;
    /**
     * 三次超期处罚金额
     */
    private Integer threeTimeCg;
    /**
     * 三次超期处罚返回等级
     */
    private Integer threeTimeBack;
    /**
     * 监督检测提示内容
     */
    private String tipsTime;
    /**
     * 放射源类型
     * 非持久化字段
     */
    @Transient
    private Integer companyRadioactivityType;

    /**
     * 取用总数3个级别
     */
    @Transient
    private String pickupCount3;


    /**
     * The day text is computed before the Date is stored. For example, a Date at 14:30 on some day
     * yields only that day as "yyyy-MM-dd", with the time dropped. The day is taken in the JVM's
     * default time zone.
     */
    public void setFindTime(Date findTime) {
        // A null Date leaves findTimeStr at its previous value.
        if (findTime != null) {
            // SimpleDateFormat instances are not thread-safe, so each call builds a fresh
            // formatter and shares no formatter state.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            this.findTimeStr = simpleDateFormat.format(findTime);
        }
        this.findTime = findTime;
    }

    /**
     * This setter follows the same pattern as setFindTime: a non-null Date refreshes
     * actualFinishTimeStr, and a null Date leaves it as it was.
     */
    public void setActualFinishTime(Date actualFinishTime) {
        if (actualFinishTime != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            this.actualFinishTimeStr = simpleDateFormat.format(actualFinishTime);
        }
        this.actualFinishTime = actualFinishTime;
    }

    /**
     * This setter follows the same pattern again, keeping acceptanceDateStr in step with each
     * non-null acceptanceDate.
     */
    public void setAcceptanceDate(Date acceptanceDate) {
        if (acceptanceDate != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            this.acceptanceDateStr = simpleDateFormat.format(acceptanceDate);
        }
        this.acceptanceDate = acceptanceDate;
    }
}
