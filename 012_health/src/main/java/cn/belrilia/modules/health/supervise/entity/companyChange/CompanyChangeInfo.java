/*
 * Holds one company change record: persisted columns plus @Transient fields that JPA leaves out of
 * mapping and that only carry display or request data. Lombok @Data generates the accessors. The
 * three date-string getters are hand-written, so Lombok skips them and they always derive their
 * text from the matching Date field.
 */
package cn.belrilia.modules.health.supervise.entity.companyChange;

import cn.belrilia.common.util.date.DateUtil;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

/**
 * <p>企业变更基础信息实体类</p>
 **/
@Data
public class CompanyChangeInfo implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7609067626026071754L;

    /**
     * 唯一标识
     */
    @Id
    private Long id;

    /**
     * 变更单位id
     */
    private Long subOrgId;

    /**
     * 变更单位名称
     */
    private String subOrgName;

    /**
     * 变更地区id
     */
    private Long areaId;

    /**
     * 地区隶属关系
     */
    @Transient
    private Byte areaLevel;

    /**
     * 变更类型
     */
    private Integer changeType;

    /**
     * 提交时间
     */
    private Date subTime;

    /**
     * 变更状态
     */
    private Integer status;

    /**
     * 是否跨省变更
     */
    private Integer isTransProvincial;

    /**
     * 是否为新企业变更
     */
    private Boolean isNewCompanyChange;

    /**
     * 详情状态
     */
    @Transient
    private Integer detailStatus;

    /**
     * 审核机关id
     */
    private Long auditOrgId;

    /**
     * 审核时间
     */
    private Date auditTime;

    /**
     * 文件id
     */
    private String fileIds;

    /**
     * 创建时间
     */
    private java.util.Date createDate;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 创建人名
     */
    @Transient
    private String createByName;

    /**
     * 更新时间
     */
    private java.util.Date updateDate;

    /**
     * 更新时间字符串
     */
    @Transient
    private String updateDateStr;

    /**
     * 更新人
     */
    private Long updateBy;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 地区
     */
    @Transient
    private String areaName;

    /**
     * 提交时间
     */
    @Transient
    private String subTimeStr;

    /**
     * 审核时间
     */
    @Transient
    private String auditTimeStr;

    /**
     * 年份
     */
    @Transient
    private Integer year;

    /**
     * 申报说明
     */
    @Transient
    private String reason;

    /**
     * 3级职业病人数是否超过一半
     */
    @Transient
    private Boolean isVictimsL3ExceedsHalf;

    /**
     * 企业变更单位类型
     */
    @Transient
    private Integer option;

    /**
     * Ignores the stored subTimeStr field, so a value passed to setSubTimeStr is never returned. A
     * null subTime yields the placeholder "/"; otherwise the date is formatted as year-month-day
     * with no time part.
     */
    public String getSubTimeStr() {
        if (Objects.isNull(this.getSubTime())) {
            return "/";
        }
        return DateUtil.format(this.getSubTime(), "yyyy-MM-dd");
    }

    /**
     * Follows the same rule as getSubTimeStr, reading auditTime: null gives "/", otherwise a
     * yyyy-MM-dd string.
     */
    public String getAuditTimeStr() {
        if (Objects.isNull(this.getAuditTime())) {
            return "/";
        }
        return DateUtil.format(this.getAuditTime(), "yyyy-MM-dd");
    }

    /**
     * Always derived from updateDate, so setUpdateDateStr has no effect on what callers read back.
     */
    public String getUpdateDateStr() {
        if (Objects.isNull(this.getUpdateDate())) {
            return "/";
        }
        return DateUtil.format(this.getUpdateDate(), "yyyy-MM-dd");
    }

}
