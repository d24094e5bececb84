/*
 * Holds one company's pickup counts and dates for the info, risk and dec sources, its
 * identification fields and audit columns, with Lombok generating accessors, equals, hashCode and
 * toString. Alongside these sit primitive boolean forceUpdate flags, most marked @Transient.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyVictimsInfo implements Serializable {
    @Id
    private Long id;

    private Long cid;

    /**
     * Counts use Integer rather than int, so an unset count stays null and is distinct from zero.
     */
    private Integer infoPickupCount;

    private Date infoPickupDate;

    private Integer riskPickupCount;

    private Long riskId;

    private Date riskPickupDate;

    private Date riskCreateDate;

    private Integer decPickupCount;

    private Date decPickupDate;

    private Integer pickupCount;

    private Integer pickupCountSource;

    private Integer victimsIdentify;

    private Integer identifyRealNum;

    private Date identifyRealTime;

    private Date identifyTime;

    private Date identifyInvalidTime;

    private Date createDate;

    private Long createBy;

    private Date updateDate;

    private Long updateBy;

    private Boolean isValid;

    private static final long serialVersionUID = 1L;

    @Transient
    private boolean forceUpdateInfoPickupCount;

    @Transient
    private boolean forceUpdateInfoPickupDate;

    @Transient
    private boolean forceUpdateRiskPickupCount;

    @Transient
    private boolean forceUpdateRiskId;

    private boolean forceUpdateRiskPickupDate;

    @Transient
    private boolean forceUpdateDecPickupCount;

    @Transient
    private boolean forceUpdateDecPickupDate;

    @Transient
    private boolean forceUpdateIdentifyRealNum;

    @Transient
    private boolean forceUpdateIdentifyRealTime;

    @Transient
    private boolean forceUpdateIdentifyTime;

    @Transient
    private boolean forceUpdateIdentifyInvalidTime;
}
