/*
 * Holds a company record taken from the data centre, adding status, staffing, grading,
 * risk-identification and hazard-count fields to the inherited company base info. Lombok @Data
 * generates accessors, toString, equals and hashCode. callSuper = true makes equals and hashCode
 * also compare inherited fields, so two models that differ only in base info are unequal.
 */
package cn.belrilia.modules.health.dataservice.entity;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModelNoEncrypt;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业数据（来自数据中心）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyBaseDcInfoModel extends CompanyBaseInfoModelNoEncrypt implements Serializable {

    /**
     * Fixed so Java serialization stays compatible across edits of the class; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 8819514947875206552L;

    /** 更新时间 */
    private Date cUpdateDate;
    /** 经营状态 */
    private Integer businessState;
    /** 是否隐藏 */
    private Boolean superviseIsHide;
    /** 是否删除 */
    private Boolean superviseIsDel;


    /** 是否有效 */
    private Boolean csIsValid;
    /** 更新时间 */
    private Date csUpdateDate;
    /** 专职管理人员数量 */
    private Long manageMajorStaffCount;
    /** 兼职管理人员数量 */
    private Long managePluralityStaffCount;

    /** 更新时间 */
    private Date criUpdateDate;

    /** 管理机构 */
    private String manageOrg;

    /** 等级 */
    private Integer grade;

    /** 等级来源 */
    private Integer gradeSource;
    /** 更新时间 */
    private Date cgvrUpdateDate;
    /** 类型 */
    private String type;
    /** 更新时间 */
    private Date cftUpdateDate;

    /** 是否有效 */
    private Boolean aIsValid;


    /** 省份ID */
    private Long provinceId;
    /** 隶属类型 */
    private Integer belongType;
    /** 实名认证  identifyRealNum */
    private Integer identifyRealNum;

    /** 证件号类型 */
    private Integer legalCardType;
    /** 证件号 */
    private String legalCardId;
    /** 风险辨识推送时间 */
    private Date cviRiskPickupDate;
    /** 风险辨识失效时间 */
    private Date cviIdentifyInvalidTime;
    /** 风险辨识时间 */
    private Date cviIdentifyTime;
    /** 更新时间 */
    private Date rpurUpdateDate;

    /** 职业危害因素数量 **/
    private Integer silicaDustCount;
    /**
     * Like silicaDustCount, each remaining hazard count is a boxed Integer, so an unset count
     * stays null and is distinct from zero.
     */
    private Integer coalDustCount;
    private Integer asbestosDustCount;
    private Integer leadCount;
    private Integer benzeneCount;
    private Integer noiseCount;
    private Integer radiationCount;
    private Integer biologyCount;
    private Integer otherCount;

}
