/*
 * Maps each row of the company_business_table_20250630 table onto a plain bean whose id is the
 * primary key, carrying a company's location hierarchy, type and state values, completeness
 * markers and a set of integer counters. Lombok generates getters, setters, equals, hashCode and
 * toString, and with chained accessors each setter returns the object itself, so several fields
 * can be filled in one expression. The class holds no logic, so code that reads or writes the
 * table only moves values through these accessors.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @Description
 * <p> c端企业首页业务表备份
 **/
@Data
@Accessors(chain = true)
@Table(name = "company_business_table_20250630")
public class CompanyBusinessTable20250630 {
    /**
     * 主键
     */
    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "company_area_id")
    private Long companyAreaId;

    /**
     * Each address level from province down to street is kept as an id column plus a name column,
     * so the name is stored beside its id rather than looked up.
     */
    @Column(name = "province_id")
    private Long provinceId;

    @Column(name = "province_name")
    private String provinceName;

    @Column(name = "city_id")
    private Long cityId;

    @Column(name = "city_name")
    private String cityName;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "area_name")
    private String areaName;

    @Column(name = "street_id")
    private Long streetId;

    @Column(name = "street_name")
    private String streetName;

    @Column(name = "company_type")
    private Integer companyType;

    @Column(name = "business_state")
    private Integer businessState;

    /**
     * 归属id
     */
    @Column(name = "belong_type")
    private Integer belongType;

    /**
     * 是否辅助检测
     */
    @Column(name = "is_fcyth")
    private Boolean isFcyth;

    /**
     * These flags are boxed Boolean, so Lombok names the accessors getIsDec and setIsDec, and null
     * stands for an unset column rather than false.
     */
    @Column(name = "is_dec")
    private Boolean isDec;

    /**
     * 老数据 是否辅助检测
     */
    @Column(name = "is_dec_old")
    private Boolean isDecOld;

    /**
     * The field drops the is_ prefix of its column and, unlike the Boolean is_ flags, is an
     * Integer, so callers use getShowVictims and treat it as a number.
     */
    @Column(name = "is_show_victims")
    private Integer showVictims;

    /**
     * 风险点完整度 0未完善 1已完善
     */
    @Column(name = "risk_complete")
    private Integer riskComplete;

    @Column(name = "jccb_complete")
    private Boolean jccbComplete;

    @Column(name = "tjyc_complete")
    private Boolean tjycComplete;

    /**
     * Counters come in push and resolved pairs that share a prefix (first, yellow, red, ex), each
     * value in its own column.
     */
    @Column(name = "first_push")
    private Integer firstPush;

    @Column(name = "first_resolved")
    private Integer firstResolved;

    @Column(name = "yellow_push")
    private Integer yellowPush;

    @Column(name = "yellow_resolved")
    private Integer yellowResolved;

    @Column(name = "red_push")
    private Integer redPush;

    @Column(name = "red_resolved")
    private Integer redResolved;

    @Column(name = "ex_push")
    private Integer exPush;

    @Column(name = "ex_resolved")
    private Integer exResolved;

    @Column(name = "declare")
    private Integer declare;

    @Column(name = "tj")
    private Integer tj;

    @Column(name = "detection")
    private Integer detection;

    @Column(name = "train")
    private Integer train;

    @Column(name = "three_time")
    private Integer threeTime;

    @Column(name = "protection")
    private Integer protection;

    @Column(name = "warning_signs")
    private Integer warningSigns;

    @Column(name = "archives")
    private Integer archives;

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

    /**
     * LocalDateTime holds no zone or offset, so the value is read back exactly as stored.
     */
    @Column(name = "update_date")
    private LocalDateTime updateDate;

    /**
     * A boxed Boolean, so Lombok generates getIsValid and setIsValid rather than isValid.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

}
