/*
 * Extends the TrusteeshipInfo entity with display fields for company, organization, area, address
 * and cid, plus Integer counts of items awaiting rectification and acceptance. Unlike
 * TrusteeshipInfoThirdVo, these counts have no default, so they stay null until set. Lombok
 * supplies accessors, toString, and equals/hashCode that also compare the inherited fields.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * Title: TrusteeshipInfoVo.java
 * </p>
 * <p>
 * Description: 托管服务企业vo
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class TrusteeshipInfoVo extends TrusteeshipInfo implements Serializable {

    /**
     * Explicit serialization id; keeping it unchanged preserves compatibility with already
     * serialized instances.
     */
    private static final long serialVersionUID = -8692039681327787987L;

    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 托管服务组织机构名称
     */
    private String orgName;
    /**
     * 区域ID
     */
    private Long areaId;
    /**
     * 行政区名称
     */
    private String areaName;
    /**
     * 区域
     */
    private String shortAreaName;
    /**
     * 待整改项数
     */
    private Integer toReformNum;
    /**
     * 待验收项数
     */
    private Integer toAcceptanceNum;
    /**
     * 企业地址
     */
    private String address;
    /**
     * 企业cid
     */
    private Long cid;

}
