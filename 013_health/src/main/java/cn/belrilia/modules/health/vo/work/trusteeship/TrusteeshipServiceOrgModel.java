/*
 * Serializable holder grouping a trusteeship service record's ids, period, area, status and update
 * time with a list of info entities; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 托管服务机构资质认定VO汇总类
 */
@Data
public class TrusteeshipServiceOrgModel implements Serializable {

    /**
     * 托管服务记录id
     */
    private Long id;
    /**
     * ABCD等级认定表记录id
     */
    private Long trusteeshipOrgId;

    private String orgName;

    private Byte type;

    private Integer year;

    private Integer quarter;

    private Long areaId;

    private String areaName;
    /**
     * 审核状态：0-待审核，1-审核通过，-1-审核未通过
     */
    private Byte orgStatus;

    /**
     * Nothing here keeps updateDateStr in step with this field, so callers set both.
     */
    private Date updateDate;
    /**
     * 时间转字符串传递
     */
    private String updateDateStr;

    /**
     * Null until a caller sets it, since no initializer is given.
     */
    private List<TrusteeshipServiceOrgInfo> orgInfoList;

}
