/*
 * Holds one row of the risk_warning_status_list table, with risk counts for a company or a region,
 * and Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.reform;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import lombok.Data;

@Table(name = "risk_warning_status_list")
@Data
public class RiskWarningStatusList implements Serializable {

    /**
     * Primary key; as a Long wrapper it stays null until it is assigned.
     */
    @Id
    private Long id;

    private Integer riskNum;

    private Date createDate;

    private Long createBy;

    private Date updateDate;

    private Long updateBy;

    /**
     * A Boolean wrapper, so it can be null as well as true or false.
     */
    private Boolean isValid;

    // 风险隐患采集上报数量总计
    private Integer pickupCount;

    // 隐患类型 1：分企业、2：分区域
    private Byte type;

    @Transient
    private static final long serialVersionUID = 1L;

    private String companyName;

    private Long cid;

    // 隐患闭环已数量
    private int riskResolvedNum;

    // 立即整改可以认为是
    @Column(name = "first_push_pum")
    private Integer firstPushNum;

    // 关注级
    private Integer yellowAlertNum;

    // 重点关注
    private Integer redAlertNum;

    // 执法问题
    @Column(name = "exLaw_num")
    private Integer exLawNum;

    /**
     * The ids and names run from province down to street, and belongType says which of these
     * levels a regional row counts for.
     */
    private Long provinceId;

    private Long cityId;

    private Long areaId;

    private Long streetId;

    private String provinceName;

    private String cityName;

    private String areaName;

    private String streetName;

    // 区域属于 1，省、2，市、3，区、4，街
    //分企业下总是为空
    private Byte belongType;

}
