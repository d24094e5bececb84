/*
 * Maps one row of the company_business_table_20240701 table: a company's region ids and names,
 * integer classification codes, completion flags, and per-stage counts of pushed and resolved
 * items. Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each setter return this, so calls can be strung together, e.g. new
 * CompanyBusinessTable20240701().setId(1L).setIsValid(true).
 */
@Data
@Accessors(chain = true)
@Table(name = "company_business_table_20240701")
public class CompanyBusinessTable20240701 {
    /**
     * No generation strategy is declared, so the id has to be set by the caller before the row is
     * saved.
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * Each region level stores its id and its name in separate columns, so changing one without
     * the other leaves them out of step.
     */
    @Column(name = "company_area_id")
    private Long companyAreaId;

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

    /**
     * These are raw integer codes; their meanings are not defined in this class.
     */
    @Column(name = "company_type")
    private Integer companyType;

    @Column(name = "business_state")
    private Integer businessState;

    @Column(name = "belong_type")
    private Integer belongType;

    /**
     * Boolean wrappers may be null, which is a third state distinct from false.
     */
    @Column(name = "is_dec")
    private Boolean isDec;

    /**
     * The field name drops the is_ prefix of its column, so Lombok's accessors are getShowVictims
     * and setShowVictims.
     */
    @Column(name = "is_show_victims")
    private Integer showVictims;

    @Column(name = "jccb_complete")
    private Boolean jccbComplete;

    @Column(name = "tjyc_complete")
    private Boolean tjycComplete;

    /** 初次已推送数量 */
    @Column(name = "first_push")
    private Integer firstPush;

    /** 初次已整改数量 */
    @Column(name = "first_resolved")
    private Integer firstResolved;

    /** 黄牌已推送数量 */
    @Column(name = "yellow_push")
    private Integer yellowPush;

    /** 黄牌已整改数量 */
    @Column(name = "yellow_resolved")
    private Integer yellowResolved;

    /** 红牌已推送数量 */
    @Column(name = "red_push")
    private Integer redPush;

    /** 红牌已整改数量 */
    @Column(name = "red_resolved")
    private Integer redResolved;

    /** 执法已推送数量 */
    @Column(name = "ex_push")
    private Integer exPush;

    /** 执法已整改数量 */
    @Column(name = "ex_resolved")
    private Integer exResolved;

    /** 已申报 */
    @Column(name = "declare")
    private Integer declare;

    @Column(name = "tj")
    private Integer tj;

    /** 已检测 */
    @Column(name = "detection")
    private Integer detection;

    /** 已培训 */
    @Column(name = "train")
    private Integer train;

    @Column(name = "three_time")
    private Integer threeTime;

    @Column(name = "protection")
    private Integer protection;

    /** 已设标 */
    @Column(name = "warning_signs")
    private Integer warningSigns;

    /** 已建档 */
    @Column(name = "archives")
    private Integer archives;

    /** 检测结果超过标准 */
    private Integer detectExceedStand;

    private Integer tjYszyb;

    private Integer tjZyjjz;

    /** 佩戴剂量计人数 */
    private Integer doseMonitor;

    /** 突出问题隐患已解决 */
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
     * LocalDateTime holds no time zone or offset, so the stored value is read in whatever zone the
     * writer used.
     */
    @Column(name = "update_date")
    private LocalDateTime updateDate;

    /**
     * For a Boolean wrapper, Lombok names the accessors getIsValid and setIsValid.
     */
    @Column(name = "is_valid")
    private Boolean isValid;


}
