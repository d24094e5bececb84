/*
 * Holds one company change record as a plain serializable value with no logic: its status,
 * jurisdiction scope, area, submitting organization, submission and audit times, creator and
 * updater fields, and counts of pending, returned and confirmed items.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so any field
 * added here also joins equality and the string form.
 */
@Data
public class CompanyChangeInfoIndexVo implements Serializable {
    private Long id;

    private Integer status;

    /**
     * 本辖区内/ 跨辖区-市内/ 跨辖区-省内/ 跨辖区-省间
     */
    private Integer isTransProvincial;

    /**
     * 当前单位所属区域ID
     */
    private Long areaId;

    /**
     * 所属区域等级
     */
    private Byte areaLevel;

    private String areaName;

    private Long subOrgId;

    private String subOrgName;

    private LocalDateTime subTime;

    private LocalDateTime auditTime;

    private Long createBy;

    private LocalDateTime createDate;

    private Long updateBy;

    private LocalDateTime updateDate;

    /**
     * 受害人L3等级是否超过半数
     */
    private Boolean isVictimsL3ExceedsHalf;

    /**
     * 待确认数量
     */
    private Integer pendingConfirmationNum;

    /**
     * 被退回数量
     */
    private Integer returnedNum;

    /**
     * 已确认数量
     */
    private Integer confirmedNum;

    /**
     * 后端根据该字段返回前端获取的tab
     */
    private Integer option;

    /**
     * 后端根据该字段返回前端获取的tab
     */
    private Integer changeType;

}
