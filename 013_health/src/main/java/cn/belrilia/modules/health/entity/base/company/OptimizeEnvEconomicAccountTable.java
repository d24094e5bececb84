/*
 * Maps one row of optimize_env_economic_account_table to a Java object, with each field bound to a
 * column by its @Column name. A row holds a region chain (province, city, area and street, each as
 * an id plus a name), company attributes, one small flag per compliance item, and creator and
 * updater audit fields. Lombok generates the getters, setters that return this so calls can be
 * chained, equals, hashCode, toString and a no-argument constructor.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * (OptimizeEnvEconomicAccountTable)实体类
 *
 */

@Table(name = "optimize_env_economic_account_table")
@Data
@Accessors(chain = true)
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
public class OptimizeEnvEconomicAccountTable {
    /**
     * Primary key column. As a Long it stays null until set, and the generated equals and hashCode
     * compare it together with every other field.
     */
    @Id
    @Column(name = "id")

    private Long id;

    //省份ID
    @Column(name = "province_id")

    private Long provinceId;
    //省份
    @Column(name = "province_name")

    private String provinceName;
    //市级ID
    @Column(name = "city_id")

    private Long cityId;
    //市级
    @Column(name = "city_name")

    private String cityName;
    //区镇id
    @Column(name = "area_id")

    private Long areaId;
    //区镇
    @Column(name = "area_name")

    private String areaName;
    //社区街道id
    @Column(name = "street_id")

    private Long streetId;
    //社区街道
    @Column(name = "street_name")

    private String streetName;

    //企业属性
    @Column(name = "company_type")

    private Byte companyType;
    //状态(保留字段)
    @Column(name = "business_state")

    private Byte businessState;
    //企业归属
    @Column(name = "belong_type")

    private Byte belongType;
    //职业病危害项目分类( 放射防护)
    @Column(name = "is_fcyth")

    private Boolean isFcyth;

    //是否是老项目
    @Column(name = "is_dec_old")

    private Boolean isDecOld;
    //是否存在放射性
    @Column(name = "is_exist_radioactivity")

    private Byte isExistRadioactivity;
    /**
     * This flag is held as an Integer, unlike the Byte and Boolean flags around it, so readers
     * compare integer values. With chained setters, setIsShowVictims(1).setDeclare((byte) 1) sets
     * two fields on the same object.
     */
    @Column(name = "is_show_victims")

    private Integer isShowVictims;//是否展示维权数据

    //申报
    @Column(name = "declare")

    private Byte declare;
    //TJ
    @Column(name = "tj")

    private Byte tj;
    //检测
    @Column(name = "detection")

    private Byte detection;
    //培训
    @Column(name = "train")

    private Byte train;
    //3次（是否补齐）
    @Column(name = "three_time")

    private Byte threeTime;

    //劳保（企业配置了1个及以上即数据）
    @Column(name = "protection")

    private Byte protection;
    //警示标识
    @Column(name = "warning_signs")

    private Byte warningSigns;
    //档案
    @Column(name = "archives")

    private Byte archives;
    //岗位完善度(保留字段)
    @Column(name = "risk_complete")

    private Byte riskComplete;
    //是有效企业
    @Column(name = "is_valid")

    private Boolean isValid;

    //创建人
    @Column(name = "create_by")

    private Long createBy;

    //创建时间
    @Column(name = "create_date")

    private LocalDateTime createDate;

    //更新人
    @Column(name = "updated_by")

    private Long updatedBy;
    //更新时间
    @Column(name = "update_date")

    private LocalDateTime updateDate;
}
