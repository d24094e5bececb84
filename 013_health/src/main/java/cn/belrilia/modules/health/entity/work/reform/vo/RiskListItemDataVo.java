/*
 * Holds one row of a risk-hazard list for display, with ids, description, person names marked for
 * NAME desensitization, dates, byte-coded states and several fields marked deprecated. Lombok
 * @Data generates the accessors, but three date setters are written by hand so that each of those
 * Dates also fills a matching yyyy-MM-dd string field. The string stays in step with its Date only
 * when the value is set through these setters.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import lombok.Data;

/**
 * 风险隐患规范化Vo
 */
@Data
public class RiskListItemDataVo implements Serializable {

    private static final long serialVersionUID = -1414867247994712180L;
    private Long id;
    private Long cid;

    /**
     * 问题描述
     */
    private String name;
    /**
     * 整改负责人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String reformDirectorName;
    /**
     * 验收负责人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String acceptanceDirectorName;
    /**
     * 发现日期 yyyy-MM-dd
     */
    private Date findTime;
    /**
     * Filled by setFindTime, though Lombok still generates setFindTimeStr, so a caller can also
     * set it on its own.
     */
    private String findTimeStr;
    /**
     * 整改完成日期 yyyy-MM-dd
     */
    private Date actualFinishTime;
    private String actualFinishTimeStr;
    /**
     * 验收通过日期 yyyy-MM-dd
     */
    private Date acceptanceDate;
    /**
     * Filled by setAcceptanceDate. There is no hand-written setter for updateTime, so
     * updateTimeStr is never derived from it here.
     */
    private String acceptanceDateStr;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 更新时间字符串
     */
    private String updateTimeStr;
    /**
     * 隐患状态
     */
    private Byte status;
    /**
     * 预警状态
     */
    private Byte warningState;
    /**
     * 发起方式/生成方式
     */
    private Byte generationSource;
    /**
     * 来源
     */
    private Byte reformItemSource;
    /**
     * 隐患来源
     */
    private Byte source;
    /**
     * 下次提醒日期
     */
    private LocalDate remindDate;
    /**
     * 发现人姓名
     */
    private String finderName;
    private String tjBusinessId;

    // 以下字段已弃用
    @Deprecated(since = "已经没有这个概念了")
    private String reformItemSn;
    /**
     * 隐患整改状态
     */
    @Deprecated
    private Byte businessStatus;
    /**
     * 是否超期整改
     */
    @Deprecated(since = "乡镇协管那边的，很久没有维护了")
    private Boolean overdueStatus;
    /**
     * 是否超期验收
     */
    @Deprecated(since = "乡镇协管那边的，很久没有维护了")
    private Boolean accOverdueStatus;
    /**
     * 隐患来源类型
     */
    @Deprecated(since = "临时演示使用的，没有数据，和正式需求")
    private Byte reformItemSourceType;
    /**
     * 隐患等级
     */
    @Deprecated(since = "不知道是什么")
    private String reformItemLevel;
    /**
     * 是否已闭环排除
     */
    @Deprecated(since = "不知道是什么")
    private Boolean isReformFinished;

    @Transient
    private Integer companyRadioactivityType;
    @Transient
    private String outpackName;

    //将日期转换为yyyy-MM-dd的格式
    public void setFindTime(Date findTime) {
        // A null argument changes nothing and does not clear anything: after setFindTime(d) then
        // setFindTime(null), both findTime and findTimeStr still hold d.
        if(findTime != null){
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
            // uses the JVM default time zone, so the same instant can give a different day string
            // on hosts in other zones.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            this.findTimeStr = format.format(findTime);
            this.findTime = findTime;
        }
    }

    public void setActualFinishTime(Date actualFinishTime) {
        // Same null rule as setFindTime: the earlier Date and string are kept.
        if(actualFinishTime != null){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            this.actualFinishTimeStr = format.format(actualFinishTime);
            this.actualFinishTime = actualFinishTime;
        }
    }

    public void setAcceptanceDate(Date acceptanceDate) {
        // Same null rule as setFindTime: the earlier Date and string are kept.
        if(acceptanceDate != null){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            this.acceptanceDateStr = format.format(acceptanceDate);
            this.acceptanceDate = acceptanceDate;
        }
    }
}
