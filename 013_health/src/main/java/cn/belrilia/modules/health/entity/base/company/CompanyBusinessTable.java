/*
 * Holds one row of per-company dashboard data, annotated for the company_business_table table:
 * region ids with their names, coded classification values, counts of risk findings and of
 * rectified risks, and per-item figures. Lombok @Data generates getters, setters, equals, hashCode
 * and toString for every field. @Accessors(chain = true) makes each setter return this, so values
 * can be set in one chain such as new CompanyBusinessTable().setId(1L).setCityId(2L).
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 【数据看板】
 */
@Data
@Accessors(chain = true)
@Table(name = "company_business_table")
public class CompanyBusinessTable {

    // region 基础字段
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * A Long id stored on its own; the code shows no relation between it and the region ids that
     * follow.
     */
    @Column(name = "company_area_id")
    private Long companyAreaId;

    /**
     * Each region level from here down to street is stored twice, as an id column and as a name
     * column, so a row carries both the key and its display text.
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
     * 行业类型 1 职防行业 2 其它行业
     */
    @Column(name = "company_type")
    private Integer companyType;

    /**
     * 经营状态 1 正常运营 2 停产停业 3 竣工投产 4 待竣工投产 9 其它
     */
    @Column(name = "business_state")
    private Integer businessState;

    /**
     * 企业隶属关系 1 省属 2 市属
     */
    @Column(name = "belong_type")
    private Integer belongType;

    /**
     * 是否是非公有制厅辖企业？
     */
    @Column(name = "is_fcyth")
    private Boolean isFcyth;

    /**
     * A boxed Boolean, so it can be null as well as true or false. Lombok names its accessors
     * getIsDecOld and setIsDecOld rather than dropping the is prefix.
     */
    @Column(name = "is_dec_old")
    private Boolean isDecOld;

    /**
     * 是否显示受害人? 1 都没选择 2 仅辖区可见
     */
    @Column(name = "is_show_victims")
    private Integer showVictims;

    /**
     * 企业规模
     */
    @Column(name = "scale")
    private Integer scale;

    /**
     * 企业风险排查完成状态
     */
    @Column(name = "risk_complete")
    private Integer riskComplete;

    /**
     * 建设项目一次竣工验验收
     */
    @Column(name = "jccb_complete")
    private Boolean jccbComplete;

    /**
     * 建设项目一次竣工验验收 -- 防治措施
     */
    @Column(name = "tjyc_complete")
    private Boolean tjycComplete;

    /**
     * 第一次完善（首次针对+全面）
     */
    @Column(name = "first_push")
    private Integer firstPush;

    /**
     * 已整改
     */
    @Column(name = "first_resolved")
    private Integer firstResolved;

    /**
     * 黄色风险（发现）
     */
    @Column(name = "yellow_push")
    private Integer yellowPush;
    /**
     * 黄色风险（已整改）
     */
    @Column(name = "yellow_resolved")
    private Integer yellowResolved;
    /**
     * 红色风险（发现）
     */
    @Column(name = "red_push")
    private Integer redPush;
    /**
     * 红色风险（已整改）
     */
    @Column(name = "red_resolved")
    private Integer redResolved;

    /**
     * 第N次完善（N+1）
     */
    @Column(name = "ex_push")
    private Integer exPush;
    /**
     * 风险已整改
     */
    @Column(name = "ex_resolved")
    private Integer exResolved;

    // endregion

    @Column(name = "declare")
    private Integer declare;
    /**
     * Like the other uncommented figures in this group, an Integer wrapper, so an unset value is
     * null rather than 0. Code that sums or compares these must handle null.
     */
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

    // region 防治
    /**
     * 有毒作业场所的职业病危害因素检测结果超标
     */
    private Integer detectExceedStand;
    private Integer tjYszyb;
    /**
     * 正在接触
     */
    private Integer tjZyjjz;
    /**
     * 放射工作场所个人剂量监测
     */
    private Integer doseMonitor;
    // endregion

    // region 职业卫生风险管理
    /**
     * 企业是否有风险点且已经被闭环整改
     */
    private Integer companyRiskHasResolved;

    /**
     * 有单次风险闭环问题且有一次闭环信息为培训
     */
    private Integer singleResolvePx;

    /**
     * 有单次风险闭环问题且有一次闭环信息为体检
     */
    private Integer singleResolveTj;

    /**
     * 有 2 次闭环记录
     */
    private Integer multipleResolve2;
    /**
     * 有 3 次闭环记录
     */
    private Integer multipleResolve3;
    /**
     * 有 4 次闭环记录
     */
    private Integer multipleResolve4;
    /**
     * 有 5 次闭环记录
     */
    private Integer multipleResolve5;
    /**
     * 有 6 次闭环记录
     */
    private Integer multipleResolve6;
    /**
     * 有 7 次闭环记录
     */
    private Integer multipleResolve7;
    /**
     * 有 8 次闭环记录
     */
    private Integer multipleResolve8;
    // endregion

    /**
     * 更新日期
     */
    @Column(name = "update_date")
    private LocalDateTime updateDate;

    /**
     * A boxed Boolean with accessors getIsValid and setIsValid. Because it may be null, a check
     * such as Boolean.TRUE.equals(getIsValid()) avoids the NullPointerException that unboxing a
     * null would throw.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
}
