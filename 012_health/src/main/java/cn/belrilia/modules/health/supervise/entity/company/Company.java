/*
 * Holds one supervised company record as a serializable data object whose field annotations map it
 * to table columns, with the id generated by the database under the IDENTITY strategy. Lombok
 * @Data generates the getters, setters, equals, hashCode and toString from every field. Fields
 * without @Column, such as name and scale, map by the default naming rule. Fields marked
 * @Transient are neither written nor read by the persistence provider.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import lombok.Data;

/**
 * 监管企业
 *
 */
@Data
public class Company implements Serializable {

    /**
     * 主键
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;


    /** 企业名称 **/
    private String name;

    /**
     * Transient, so a value set here is dropped on save and never loaded; the stored value beside
     * it is areaId.
     */
    @Transient
    private String areaName;

    /**
     * Transient text next to the stored Long registerType; it is not persisted.
     */
    @Transient
    private String registerTypeName;

    /**
     * Transient text next to the stored Long industryCategory; it is not persisted.
     */
    @Transient
    private String industryCategoryName;

    @Transient
    private String scaleName;

    /** 企业简称 **/
    @Column(name = "short_name")
    private String shortName;

    /** 主管部门 **/
    @Column(name = "father_dept")
    private String fatherDept;

    /** 成立时间 **/
    @Column(name = "setting_time")
    private Date settingTime;

    /** 统一社会信用代码 **/
    @Column(name = "unified_social_cc")
    private String unifiedSocialCc;

    /** 企业联系电话 **/
    @Column(name = "company_contact_tel")
    private String companyContactTel;

    /** 企业联系邮箱 **/
    @Column(name = "company_contact_email")
    private String companyContactEmail;

    /** 企业联系传真 **/
    @Column(name = "company_contact_fax")
    private String companyContactFax;

    /** 区域ID **/
    @Column(name = "area_id")
    private Long areaId;

    /** 注册地址 **/
    @Column(name = "register_address")
    private String registerAddress;

    /** 注册地邮政编码 **/
    @Column(name = "register_post")
    private String registerPost;

    /** 企业邮政地址 **/
    @Column(name = "company_postal_adress")
    private String companyPostalAdress;

    /** 企业办公地址 **/
    @Column(name = "work_address")
    private String workAddress;

    /** 注册类型 **/
    @Column(name = "register_type")
    private Long registerType;

    /** 国民经济行业 **/
    @Column(name = "industry_category")
    private Long industryCategory;

    /** 职业病危害风险分类 **/
    @Column(name = "occupational_risk_classify")
    private Byte occupationalRiskClassify;

    /**
     * Transient text next to the stored Byte occupationalRiskClassify; it is not persisted.
     */
    @Transient
    private String occupationalRiskClassifyName;

    /**
     * Transient, and no stored field in this class holds the same value.
     */
    @Transient
    private Date evaluateTime;

    /**
     * Boxed Integer, so a NULL column reads as null rather than 0.
     */
    @Column(name = "pickup_count")
    private Integer pickupCount;

    /** 注册资本（万元） **/
    @Column(name = "register_capital")
    private BigDecimal registerCapital;

    /** 规模分类 **/
    private String scale;

    /** 年营业收益（万元） **/
    @Column(name = "year_assets")
    private BigDecimal yearAssets;

    /** 总资产(万元) **/
    @Column(name = "total_assets")
    private BigDecimal totalAssets;

    /** 法人姓名 **/
    @Column(name = "legal_name")
    private String legalName;

    /** 法人电话号码 **/
    @Column(name = "legal_tel")
    private String legalTel;

    /** 危险化学品应急电话 **/
    @Column(name = "chemical_emergency_phone")
    private String chemicalEmergencyPhone;

    /** 职业卫生负责人ID **/
    @Column(name = "occ_leader_sid")
    @Deprecated
    private Long occLeaderSid;

    /**
     * Transient text next to the deprecated stored occLeaderSid.
     */
    @Transient
    private String occLeaderSname;

    /** 职业卫生负责人电话 **/
    @Column(name = "occ_leader_tel")
    @Deprecated
    private String occLeaderTel;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 数据来源
     */
    @Column(name = "data_source")
    private Integer dataSource;

    /**
     * 创建人ID
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 更新人ID
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Fixed at 1, so Java serialization does not reject old streams after field changes;
     * incompatible field type changes can still fail on read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Transient and not persisted.
     */
    @Transient
    /** 过期时间 **/
    private Date expirationTime;

}
