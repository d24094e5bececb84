/*
 * Holds one company's record as plain serializable data: identity, map position, operating and
 * registered address hierarchy, industry, staffing, finance, contacts, and declaration and
 * supervision flags. Lombok generates the accessors, equals, hashCode, toString, a builder and
 * both constructors. Several display-name getters are written by hand, and Lombok then skips
 * generating them. Each derives its text from a paired code field through an enum lookup, so the
 * stored name field is never returned. No masking is applied anywhere in the class: every getter
 * returns what was set, apart from the derived names.
 */
package cn.belrilia.modules.datacentre.model;

import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsDecCurrentYearEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsDecEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsReportEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsSuperviseEnum;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 未脱敏的企业基础信息
 *
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class CompanyBaseInfoModelNoDesensitization implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field layout changes compatibly;
     * changing the value makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -798554499553566968L;

    /**
     * 企业编号
     */
    protected Long id;

    protected Long cid;

    /**
     * 用户ID
     */
    protected Long userId;

    /**
     * Longitude and latitude are kept as strings; nothing in this class parses or range-checks
     * them.
     */
    private String lng;
    private String lat;

    /**
     * 省份ID
     */
    protected Long provinceId;
    /**
     * 省份名称
     */
    protected String provinceName;
    /**
     * 城市ID
     */
    protected Long cityId;
    protected String cityName;

    /**
     * 区县ID
     */
    protected Long areaId;
    /**
     * 区县名称
     */
    protected String areaName;
    /**
     * 街道ID
     */
    protected Long streetId;
    /**
     * 街道名称
     */
    protected String streetName;

    /**
     * 区域ID
     */
    protected Long areaDetailId;
    /**
     * 区域名称
     */
    protected String areaDetailName;
    /**
     * 区域级别
     */
    protected Byte areaLevel;
    /**
     * 企业名称
     */
    protected String name;

    /**
     * The fields carrying the JPA Transient marker are meant to be left out of any persistence
     * mapping over this class, so they hold only in-memory values.
     */
    @Transient
    private Boolean nameDiff;

    @Transient
    private String irsName;

    private Integer companyType;

    private Integer socialCcState;

    private Boolean isTest;

    private Integer seq;


    /**
     * 工商简称
     */
    protected String shortName;

    /**
     * 主管部门
     */
    protected String fatherDept;

    /**
     * 设立时间
     */
    protected Date settingTime;

    /**
     * 投产时间
     */
    protected Date productionTime;

    /**
     * 统一社会信用代码
     */
    protected String unifiedSocialCc;

    /**
     * 公司联系电话
     */
    protected String companyContactTel;


    /**
     * 公司联系邮箱
     */
    protected String companyContactEmail;

    /**
     * 公司联系传真
     */
    protected String companyContactFax;

    /**
     * 注册地址区域ID
     */
    protected Long registerAddressRegionId;

    /**
     * 注册地地址
     */
    protected String registerAddress;

    /**
     * 注册地省份id
     */
    protected Long registerProvinceId;

    /**
     * 注册地省份
     */
    protected String registerProvinceName;


    /**
     * 注册地城市ID
     */
    protected Long registerCityId;

    /**
     * 注册地所属城市
     */
    protected String registerCityName;


    /**
     * 注册地区县Id
     */
    protected Long registerAreaId;
    /**
     * 注册地所属区县
     */
    protected String registerAreaName;

    /**
     * 注册地街道ID
     */
    protected Long registerStreetId;

    /**
     * 注册地街道名称
     */
    protected String registerStreetName;


    /**
     * 注册地区域Id
     */
    protected Long registerAreaDetailId;
    /**
     * 注册地所属区域
     */
    protected String registerAreaDetailName;
    /**
     * 注册地区域级别
     */
    protected Byte registerAreaLevel;

    /**
     * 注册地邮政编码
     */
    protected String registerPost;

    /**
     * 公司通讯地址
     */
    protected String companyPostalAdress;

    /**
     * 工作地址
     */
    protected String workAddress;

    /**
     * 注册类型
     */
    protected Long registerType;

    /**
     * 注册类型名称
     */
    protected String registerTypeName;

    /**
     * 企业主管部门
     */
    private Long supervisionUnit;

    /**
     * 企业主管部门名称
     */
    private String supervisionUnitName;

    /**
     * 主管部门区域ID
     */
    private Long supervisionAreaId;


    /**
     * 行业类别
     */
    protected Long industryCategory;

    /**
     * Like the other Integer and Boolean wrapper fields, this may be null when the value was never
     * set.
     */
    private Integer industrySource;

    /**
     * 行业类别代码
     */
    protected String industryCategoryCode;

    /**
     * 所属行业门类代码
     */
    private String industryCode;

    /**
     * 行业类别名称
     */
    protected String industryCategoryName;

    /**
     * 职业病危害风险分类
     */
    protected Integer occupationalRiskClassify;
    /**
     * 从业人员数
     */
    protected Integer staffCount;

    /**
     * 接触职业病危害人数
     */
    protected Integer pickupCount;
    /**
     * 接触职业病人数来源
     */
    protected Integer pickupCountSource;

    private Integer victimsIdentify;

    /**
     * 主营业务收入
     */
    protected BigDecimal mainOperaIncome;

    /**
     * 注册资本
     */
    protected BigDecimal registerCapital;

    /**
     * 规模
     */
    protected String scale;
    /**
     * 规模名称
     */
    protected String scaleName;

    /**
     * 当年资产总额
     */
    protected BigDecimal yearAssets;

    /**
     * 所有资产总额
     */
    protected BigDecimal totalAssets;

    /**
     * 法人名称
     */
    protected String legalName;
    /**
     * 法人电话
     */
    protected String legalTel;

    /**
     * 化学品应急电话
     */
    protected String chemicalEmergencyPhone;

    /**
     * 职业病负责人/职业卫生管理人员标识
     */
    @Deprecated
    protected Long occLeaderSid;

    /**
     * 职业病负责人/职业卫生管理人员电话
     */
    @Deprecated
    protected String occLeaderTel;

    /**
     * 是否上传
     */
    @Transient
    private Boolean isUpload;

    /**
     * 是否人工申报
     */
    @Transient
    private Boolean isManualDeclare;

    /**
     * 人工申报用户ID
     */
    @Transient
    private Long manualDeclareBy;

    /**
     * 人工申报用户名称
     */
    @Transient
    private String manualDeclareByName;

    /**
     * 职业病危害管理负责人
     */
    private String occManagerName;
    /**
     * 职业病危害管理负责人电话
     */
    private String occManagerTel;
    /**
     * 职业病危害防治主要负责人
     */
    private String mainLeaderName;
    /**
     * 职业病危害防治主要负责人电话
     */
    private String mainLeaderTel;

    /**
     * logo文件路径
     */
    protected String logoFileUrl;

    /**
     * 预留字段
     */
    protected String corpCcExtend;

    /**
     * 生成时间
     */
    protected Date createDate;

    /**
     * Lombok generates Boolean wrapper getters as getIsValid, getIsDec and so on, keeping the is
     * prefix of the field name.
     */
    private Boolean isValid;
    private Integer punishNum;
    /**
     * The value read by getIsDecName; whatever is put in isDecName through its setter or the
     * builder is ignored by that getter.
     */
    private Boolean isDec;
    private String isDecName;
    /**
     * Source for getIsDecCurrentYearName, which ignores the stored isDecCurrentYearName.
     */
    private Boolean isDecCurrentYear;
    private String isDecCurrentYearName;
    private Boolean isDecOld;

    /**
     * Source for getIsReportName; the isReportName field is only written, never returned.
     */
    protected Boolean isReport;

    private String isReportName;

    private Integer isRegulationVisible;

    /**
     * 数据来源
     */
    protected Integer dataSource;

    /**
     * Ignored by getDataSourceName, which recomputes the name from dataSource on every call.
     */
    private String dataSourceName;

    private String dataSourceId;

    private String dataSourceDyId;

    /**
     * 所属地区
     */
    private Long belongToRegion;

    private String lastYearPickupCount;

    /**
     * 是否可靠
     */
    protected Boolean isReliable;


    private Boolean isExistRadioactivity;

    /**
     * Source for getIsSuperviseName; the isSuperviseName field beside it is never returned.
     */
    private Boolean isSupervise;
    private String isSuperviseName;
    private Boolean isFcyth;
    private Integer creditSupervise;


    /**
     * 材料文件
     */
    @Transient
    private String storageFiles;

    /**
     * 存库原因
     */
    @Transient
    private Integer storageReason;

    @Transient
    private Date storageDate;

    @Transient
    private Long riskId;

    private Integer newCompanyDatasource;

    /**
     * Passes the possibly null Boolean straight to the enum lookup, so what a null isSupervise
     * yields depends on CompanyIsSuperviseEnum.
     */
    public String getIsSuperviseName() {
        return CompanyIsSuperviseEnum.getName(isSupervise);
    }

    /**
     * Derived on each call from isDec, so toString and equals, which use the getters, see the
     * computed name and not the field.
     */
    public String getIsDecName() {
        return CompanyIsDecEnum.getName(isDec);
    }

    public String getIsDecCurrentYearName() {
        return CompanyIsDecCurrentYearEnum.getName(isDecCurrentYear);
    }

    /**
     * Uses getNameByValue, unlike the sibling getters, which call getName.
     */
    public String getIsReportName() {
        return CompanyIsReportEnum.getNameByValue(isReport);
    }

    /**
     * The scale field is text, so it is parsed to an int before the size lookup. For example, "2"
     * becomes 2 and is passed to CompanySizeEnum.getName. A null, empty or non-numeric scale such
     * as " 2" or "L" throws during parsing.
     */
    public String getScaleName() {
        try {
            return CompanySizeEnum.getName(Integer.parseInt(scale));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null dataSource is passed through unchanged to the enum lookup.
     */
    public String getDataSourceName() {
        return CompanyDataSourceEnum.getName(dataSource);
    }


}
