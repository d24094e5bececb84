/*
 * Data holder that pairs a change record and one of its detail rows with area transfer fields, on
 * top of the inherited time-calculation fields; equals and hashCode also compare the inherited
 * fields.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 需要自动变更附表信息VO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeNeedAutoAuditChangeVo extends CompanyChangeInfoTimeCalculationVo {

    private Long changeInfoId;
    /**
     * 变更类型
     */
    private Integer changeType;
    /**
     * Detail row from which the transfer area fields below are taken.
     */
    private Long changeInfoDetailId;
    private Long cid;

    /**
     * DO--CompanyChangeInfoDetail 变更前区域ID
     */
    private Long transferBeforeAreaId;

    /**
     * DO--CompanyChangeInfoDetail 变更后区域ID
     */
    private Long transferAreaId;

    /**
     * DO--CompanyChangeInfoDetail 是否跨省转移
     */
    private Integer isTransProvincial;

}
