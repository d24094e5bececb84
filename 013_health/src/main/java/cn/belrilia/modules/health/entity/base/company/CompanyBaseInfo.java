/*
 * Holds one row of company_base_info as a plain serializable record: a company's region,
 * registration and scale figures, key contacts, supervisory flags, review state and timestamps.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString from every
 * non-static field, so adding or removing a field changes all of them. Field-to-column mapping
 * comes from the jakarta.persistence annotations, and fields without @Column fall back to the
 * mapping layer's default naming. No field carries logic or validation, so every rule on values
 * lives with the callers.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * @Description: 公司基础信息实体
 */
@Data
@Table(name = "company_base_info")
public class CompanyBaseInfo implements Serializable {

    @Id private Long id;
    private Long cid;

    /**
     *地区
     */
    @Column(name ="province_id")
    private Long provinceId;
    /**
     * Each region level is stored as an id plus a copy of its name, and nothing here keeps the two
     * in step, so update both together.
     */
    @Column(name ="province_name")
    private String provinceName;
    @Column(name ="city_id")
    private Long cityId;
    @Column(name ="city_name")
    private String cityName;
    @Column(name ="area_id")
    private Long areaId;
    @Column(name ="area_name")
    private String areaName;
    @Column(name ="street_id")
    private Long streetId;
    @Column(name ="street_name")
    private String streetName;
    @Column(name ="area_detail_id")
    private Long areaDetailId;
    @Column(name ="area_detail_name")
    private String areaDetailName;

    //地区级别
    @Column(name ="area_level")
    private Byte areaLevel;
    /**
     *综合信息
     */
    private String name;
    @Column(name ="short_name")
    private String shortName;
    //隶属关系
    @Column(name ="father_dept")
    private String fatherDept;
    //成立时间
    @Column(name ="setting_time")
    private Date settingTime;
    //统一社会信用代码
    @Column(name ="unified_social_cc")
    private String unifiedSocialCc;
    @Column(name ="company_contact_tel")
    private String companyContactTel;
    @Column(name ="company_contact_email")
    private String companyContactEmail;
    @Column(name ="company_contact_fax")
    private String companyContactFax;
    @Column(name ="register_address")
    private String registerAddress;
    //注册地邮编
    @Column(name ="register_post")
    private String registerPost;
    //通讯地址
    @Column(name ="company_postal_adress")
    private String companyPostalAdress;
    //办公地址
    @Column(name ="work_address")
    private String workAddress;
    // 注册类型
    @Column(name ="register_type")
    private Long registerType;
    @Column(name ="register_type_name")
    private String registerTypeName;
    // 国民经济行业分类
    @Column(name ="industry_category")
    private Long industryCategory;
    /**
     * 国民经济行业分类名称
     */
    @Column(name ="industry_category_name")
    private String industryCategoryName;
    /**
     * Boxed Integer counts and codes stay null when unset rather than defaulting to zero, so check
     * for null before doing arithmetic.
     */
    @Column(name ="occupational_risk_classify")
    private Integer occupationalRiskClassify;
    @Column(name ="staff_count")
    private Integer staffCount;
    @Column(name ="pickup_count")
    private Integer pickupCount;
    /**
     * Money amounts use BigDecimal to avoid binary floating-point rounding. Compare them with
     * compareTo, because equals also checks scale, so 2.0 and 2.00 are not equal.
     */
    @Column(name ="main_opera_income")
    private BigDecimal mainOperaIncome;
    @Column(name ="register_apital")
    private BigDecimal registerApital;
    /**
     * Like registerType and industryCategory, scale is a code paired with a separately stored
     * display name.
     */
    private String scale;
    @Column(name ="scale_name")
    private String scaleName;
    @Column(name ="year_assets")
    private BigDecimal yearAssets;
    @Column(name ="total_assets")
    private BigDecimal totalAssets;

    /**
     *关键岗位联系方式信息
     */
    @Column(name ="legal_name")
    private String legalName;
    @Column(name ="legal_tel")
    private String legalTel;
    @Column(name ="chemical_emergency_phone")
    private String chemicalEmergencyPhone;
    @Column(name ="occ_leader_sid")
    private Long occLeaderSid;
    @Column(name ="occ_leader_tel")
    private String occLeaderTel;

    //监管端超级权限，是否隐藏企业注册信息，0（否）--不隐藏，1（是）--隐藏
    @Column(name ="supervise_is_hide")
    private Boolean superviseIsHide;
    //监管端超级权限，企业信息是否批量删除，0（否）--不删除，1（是）--已删除
    @Column(name ="supervise_is_del")
    private Boolean superviseIsDel;

    //是否为精品
    private Boolean isBest;
    //精品状态更新时间
    private Date bestUpdateTime;


    /**
     * File URLs sit beside logoFileId and corpFileId further down, and nothing here keeps each URL
     * and id pair consistent.
     */
    @Column(name ="logo_file_url")
    private String logoFileUrl;

    @Column(name ="operation_status")
    private String operationStatus;

    @Column(name ="report_company_name")
    private String reportCompanyName;

    @Column(name ="report_date")
    private Date reportDate;

    @Column(name ="report_type")
    private String reportType;
    @Column(name ="reg_type")
    private Integer regType;
    @Column(name ="corp_email_check")
    private Integer corpEmailCheck;
    @Column(name ="corp_cc_extend")
    private String corpCcExtend;

    @Column(name ="check_state")
    private Integer checkState;
    @Column(name ="check_date")
    private Date checkDate;
    @Column(name ="corp_apply_name")
    private String corpApplyName;
    @Column(name ="corp_apply_mobile")
    private String corpApplyMobile;
    @Column(name ="corp_file_url")
    private String corpFileUrl;

    @Column(name ="logo_file_id")
    private Long logoFileId;
    @Column(name ="corp_file_id")
    private Long corpFileId;

    /**
     * These java.util.Date values are mutable, and Lombok's accessors hand out the stored instance
     * itself, so changing a returned Date changes this entity.
     */
    @Column(name ="create_date")
    private Date createDate;
    @Column(name ="update_date")
    private Date updateDate;

    /**
     * Fixed at 1L so that Java serialization does not derive a version from the class shape, and
     * compatible field additions do not reject older serialized copies.
     */
    private static final long serialVersionUID = 1L;

}
