/*
 * Holds one area's counts for a set of indicators, plus an update date and a validity flag. Lombok
 * supplies the accessors, and the setters can be chained.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import jakarta.persistence.Column;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class EconomicAccountTable implements Serializable {

    private static final long serialVersionUID = 4631885358733549631L;
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    @Column(name = "declare")
    private Integer declare;
    @Column(name = "tj")
    private Integer tj;
    @Column(name = "detection")
    private Integer detection;
    @Column(name = "train")
    private Integer train;
    /**
     * The column names match the field names except three_time and warning_signs, which map to the
     * camel-case fields.
     */
    @Column(name = "three_time")
    private Integer threeTime;
    @Column(name = "protection")
    private Integer protection;// 劳动防护品
    @Column(name = "warning_signs")
    private Integer warningSigns;// 标识
    @Column(name = "archives")
    private Integer archives;
    /**
     * The counters are boxed Integer, so an unset count stays null rather than 0.
     */
    private Integer detectExceedStand;
    private Integer tjYszyb;
    private Integer tjZyjjz;
    private Integer doseMonitor;
    private Integer companyRiskHasResolved;
    private Integer singleResolvePx;
    private Integer singleResolveTj;
    private Integer multipleResolve2;
    private Integer multipleResolve3;
    private Integer multipleResolve4;
    private Integer multipleResolve5;
    private Integer multipleResolve6;
    private Integer multipleResolve7;
    private Integer multipleResolve8;
    private Date updateDate;
    /**
     * Because the field is the wrapper Boolean, Lombok names its getter getIsValid, not isIsValid.
     */
    private Boolean isValid;
}
