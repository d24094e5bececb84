/*
 * Maps one row of a per-company snapshot table. Each row holds the company's region path, type and
 * state flags, push and resolved counts for flagged items, and counts of completed work items and
 * multi-factor controls, with an update time and a validity flag. Lombok @Data generates getters,
 * setters, equals/hashCode and toString. @Accessors(chain = true) makes every setter return this,
 * so a row can be filled in one chained expression. The class only stores values and derives none
 * of them.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业工作表快照
 */
@Data
@Table(name = "company_business_table_20241231")
@Accessors(chain = true)
public class CompanyBusinessTable20241231 {

    /**
     * 主键
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * Kept as its own column beside the province, city, area and street ids below, and nothing
     * here links or checks it against them.
     */
    @Column(name = "company_area_id")
    private Long companyAreaId;

    /**
     * Each region level stores its id and its name as separate columns, and this class never keeps
     * the two in step, so a caller must set both.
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

    /**
     * 企业类型
     */
    @Column(name = "company_type")
    private Integer companyType;

    /**
     * 经营状态
     */
    @Column(name = "business_state")
    private Integer businessState;

    @Column(name = "belong_type")
    private Integer belongType;

    /**
     * Because this is a boxed Boolean, Lombok keeps the is prefix and generates getIsFcyth and
     * setIsFcyth, and null stays distinct from false.
     */
    @Column(name = "is_fcyth")
    private Boolean isFcyth;

    @Column(name = "is_dec")
    private Boolean isDec;

    @Column(name = "is_dec_old")
    private Boolean isDecOld;

    /**
     * 是否显示受害者名单
     */
    @Column(name = "is_show_victims")
    private Integer showVictims;

    /**
     * This is a boxed Boolean like the flags above, so an unset value reads as null, not false.
     */
    @Column(name = "jccb_complete")
    private Boolean jccbComplete;

    @Column(name = "tjyc_complete")
    private Boolean tjycComplete;

    /**
     * Follows the same push and resolved pairing as the yellow and red counts below.
     */
    @Column(name = "first_push")
    private Integer firstPush;

    @Column(name = "first_resolved")
    private Integer firstResolved;

    /**
     * 黄标推送数量
     */
    @Column(name = "yellow_push")
    private Integer yellowPush;

    /**
     * 黄标解除数量
     */
    @Column(name = "yellow_resolved")
    private Integer yellowResolved;

    /**
     * 红标推送数量
     */
    @Column(name = "red_push")
    private Integer redPush;

    /**
     * 红标解除数量
     */
    @Column(name = "red_resolved")
    private Integer redResolved;

    /**
     * This is a further push and resolved pair in the same form as the first, yellow and red
     * pairs.
     */
    @Column(name = "ex_push")
    private Integer exPush;

    @Column(name = "ex_resolved")
    private Integer exResolved;

    /**
     * 申报完成数量
     */
    @Column(name = "declare")
    private Integer declare;

    @Column(name = "tj")
    private Integer tj;

    /**
     * 检测完成次数
     */
    @Column(name = "detection")
    private Integer detection;

    /**
     * 培训完成数量
     */
    @Column(name = "train")
    private Integer train;

    /**
     * 三同时完成数量
     */
    @Column(name = "three_time")
    private Integer threeTime;

    /**
     * 防护完成数量
     */
    @Column(name = "protection")
    private Integer protection;

    /**
     * 警示标志完成数量
     */
    @Column(name = "warning_signs")
    private Integer warningSigns;

    /**
     * 归档完成数量
     */
    @Column(name = "archives")
    private Integer archives;

    /**
     * 录入检测超标次数
     */
    private Integer detectExceedStand;

    private Integer tjYszyb;

    private Integer tjZyjjz;

    private Integer doseMonitor;

    /**
     * 该企业风险已解除次数
     */
    private Integer companyRiskHasResolved;

    /**
     * 单因素问题管控 - 培训
     */
    private Integer singleResolvePx;

    /**
     * Pairs with singleResolvePx above as a single-factor count and, like it, has no explicit
     * column mapping.
     */
    private Integer singleResolveTj;

    /**
     * 2因素以上问题管控
     */
    private Integer multipleResolve2;

    /**
     * 3因素以上问题管控
     */
    private Integer multipleResolve3;

    /**
     * 4因素以上问题管控
     */
    private Integer multipleResolve4;

    /**
     * 5因素以上问题管控
     */
    private Integer multipleResolve5;

    /**
     * 6因素以上问题管控
     */
    private Integer multipleResolve6;

    /**
     * 7因素以上问题管控
     */
    private Integer multipleResolve7;

    /**
     * 8因素以上问题管控
     */
    private Integer multipleResolve8;

    /**
     * 数据更新时间
     */
    @Column(name = "update_date")
    private LocalDateTime updateDate;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;
}
