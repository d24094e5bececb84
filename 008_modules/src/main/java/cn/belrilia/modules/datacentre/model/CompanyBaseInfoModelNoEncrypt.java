/*
 * Holds one company's base record as a flat Lombok bean: identity and owner keys, map coordinates,
 * two region chains of five levels each (the location and the business address, each as IDs, names
 * and a level), plus registration, industry, staffing, revenue, contact data and a set of status
 * flags. Lombok @Data, @Builder and both constructors supply the accessors and the ways to build
 * it. The three person-name and three mobile-phone fields carry Desensitization markers from the
 * framework's sensitive module. Fields marked with jakarta.persistence.Transient are left out of
 * JPA column mapping. The label fields isSuperviseName, isDecName, isDecCurrentYearName,
 * isReportName, scaleName and dataSourceName are shadowed by hand-written getters. What callers
 * read through those getters is therefore looked up from the matching flag or code, not the stored
 * label.
 */
package cn.belrilia.modules.datacentre.model;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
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
 * <h1>企业基本信息</h1>
 * 记录每个企业基础信息
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CompanyBaseInfoModelNoEncrypt implements Serializable {

    /**
     * Version stamp for Java serialization; changing it makes instances serialized under the old
     * value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -798554499553566968L;

    /**
     * id
     */
    protected Long id;

    /**
     * 所属客户
     */
    protected Long cid;

    /**
     * user_id
     */
    protected Long userId;

    /**
     * 经度
     */
    private String lng;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 省ID
     */
    protected Long provinceId;

    /**
     * 省
     */
    protected String provinceName;

    /**
     * 市ID
     */
    protected Long cityId;

    /**
     * 市
     */
    protected String cityName;

    /**
     * 区/县ID
     */
    protected Long areaId;

    /**
     * 区/县
     */
    protected String areaName;

    /**
     * 街道/乡镇ID
     */
    protected Long streetId;

    /**
     * 街道/乡镇
     */
    protected String streetName;

    /**
     * 村/小区ID
     */
    protected Long areaDetailId;

    /**
     * 村/小区
     */
    protected String areaDetailName;

    /**
     * 地址级别
     */
    protected Byte areaLevel;

    /**
     * 单位名称
     */
    protected String name;

    /**
     * 单位名称是否有差异
     */
    @Transient
    private Boolean nameDiff;

    /**
     * IRS核实名称
     */
    @Transient
    private String irsName;

    /**
     * 单位类型
     */
    private Integer companyType;

    /**
     * 统一社会信用代码状态
     */
    private Integer socialCcState;

    /**
     *  是否为测试单位
     */
    private Boolean isTest;

    /**
     * 排序索引
     */
    private Integer seq;

    /**
     * 单位简称
     */
    protected String shortName;

    /**
     * 所属部室
     */
    protected String fatherDept;

    /**
     * 单位设置时间
     */
    protected Date settingTime;

    /**
     * 单位投产时间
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
     * 公司传真
     */
    protected String companyContactFax;

    /**
     * 经营地址省市ID
     */
    protected Long registerAddressRegionId;

    /**
     * 经营地址
     */
    protected String registerAddress;

    /**
     * 经营地址省ID
     */
    protected Long registerProvinceId;

    /**
     * 经营地址省
     */
    protected String registerProvinceName;

    /**
     * 经营地址市ID
     */
    protected Long registerCityId;

    /**
     * 经营地址市
     */
    protected String registerCityName;

    /**
     * 经营地址区/县ID
     */
    protected Long registerAreaId;

    /**
     * 经营地址区/县
     */
    protected String registerAreaName;

    /**
     * 经营地址街道/乡镇ID
     */
    protected Long registerStreetId;

    /**
     * 经营地址街道/乡镇
     */
    protected String registerStreetName;

    /**
     * 经营地址村/小区ID
     */
    protected Long registerAreaDetailId;

    /**
     * 经营地址村/小区
     */
    protected String registerAreaDetailName;

    /**
     * 经营地址级别
     */
    protected Byte registerAreaLevel;

    /**
     * 经营地址邮政编码
     */
    protected String registerPost;

    /**
     * 单位邮政地址
     */
    protected String companyPostalAdress;

    /**
     * 生产经营和管理服务活动场所
     */
    protected String workAddress;

    /**
     * 登记注册类型
     */
    protected Long registerType;

    /**
     * 登记注册类型名称
     */
    protected String registerTypeName;

    /**
     * 主管部门
     */
    private Long supervisionUnit;

    /**
     * 主管部门名称
     */
    private String supervisionUnitName;

    /**
     * 单位归口主管部门
     */
    private Long supervisionAreaId;

    /**
     * 所属行业
     */
    protected Long industryCategory;

    /**
     * 所属行业数据来源
     */
    private Integer industrySource;

    /**
     * 所属行业代码
     */
    protected String industryCategoryCode;

    /**
     * 行业代码
     */
    private String industryCode;

    /**
     * 所属行业名称
     */
    protected String industryCategoryName;

    /**
     * 职业健康归类
     */
    protected Integer occupationalRiskClassify;

    /**
     * 从业人数
     */
    protected Integer staffCount;

    /**
     * 其中接触职业病危害因素人数
     */
    protected Integer pickupCount;

    /**
     * 接害人数数据来源
     */
    protected Integer pickupCountSource;
    /**
     * 管控对象标识
     */
    private Integer victimsIdentify;

    /**
     * 营业收入
     */
    protected BigDecimal mainOperaIncome;

    /**
     * 注册资本
     */
    protected BigDecimal registerCapital;

    /**
     * 营收规模
     */
    protected String scale;

    /**
     * 营收规模字面量
     */
    protected String scaleName;

    /**
     * 上年营业收入
     */
    protected BigDecimal yearAssets;

    /**
     * 当年营业收入
     */
    protected BigDecimal totalAssets;

    /**
     * 法定代表人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    protected String legalName;

    /**
     * 法定代表人联系电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    protected String legalTel;

    /**
     * 化学事故（安全）应急救援电话
     */
    protected String chemicalEmergencyPhone;

    /**
     * 职业病防治责任人
     */
    @Deprecated
    protected Long occLeaderSid;

    /**
     * 职业病防治责任人电话
     */
    @Deprecated
    protected String occLeaderTel;

    /**
     * 是否录入单位
     */
    @Transient
    private Boolean isUpload;

    /**
     * 是否为手动填报
     */
    @Transient
    private Boolean isManualDeclare;

    /**
     * 手动填报人ID
     */
    @Transient
    private Long manualDeclareBy;

    /**
     * 手动填报人名称
     */
    @Transient
    private String manualDeclareByName;

    /**
     * 职业卫生管理人员名称
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String occManagerName;

    /**
     * 职业卫生管理人员联系电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String occManagerTel;

    /**
     * 主要负责人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String mainLeaderName;

    /**
     * 主要负责人电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String mainLeaderTel;

    /**
     * logo图地址
     */
    protected String logoFileUrl;

    /**
     * 统一社会信用代码延长期限
     */
    protected String corpCcExtend;

    /**
     * 创建时间
     */
    protected Date createDate;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 行政处罚数
     */
    private Integer punishNum;

    /**
     * 是否申报
     */
    private Boolean isDec;

    /**
     * 是否申报标签
     */
    private String isDecName;

    /**
     * 是否申报当前年份
     */
    private Boolean isDecCurrentYear;

    /**
     * 是否申报当前年份标签
     */
    private String isDecCurrentYearName;

    /**
     * 是否申报以前年份
     */
    private Boolean isDecOld;


    /**
     * 是否报备
     */
    protected Boolean isReport;

    /**
     * 是否报备标签
     */
    private String isReportName;

    /**
     * 是否可视化监管
     */
    private Integer isRegulationVisible;

    /**
     * 单位来源
     */
    protected Integer dataSource;

    /**
     * 单位来源值
     */
    private String dataSourceName;

    /**
     * 数据来源站点
     */
    private String dataSourceId;

    /**
     * 数据来源系统ID
     */
    private String dataSourceDyId;

    /**
     * 所属区域
     */
    private Long belongToRegion;

    /**
     * 上年接害人数
     */
    private String lastYearPickupCount;

    /**
     * 是否为可靠单位来源
     */
    protected Boolean isReliable;

    /**
     * 是否放射性含源单位
     */
    private Boolean isExistRadioactivity;

    /**
     * 放射性含源项目类别类型
     */
    private Integer companyRadioactivityType;

    /**
     * 是否为监管行业
     */
    private Boolean isSupervise;

    /**
     * 是否为监管行业标签
     */
    private String isSuperviseName;

    /**
     * 是否为防尘防毒监管单位
     */
    private Boolean isFcyth;

    /**
     * 信用监管
     */
    private Integer creditSupervise;

    /**
     * 信用监管督察来源
     */
    private String creditSuperviseSource;

    /**
     * 暂存文件
     */
    @Transient
    private String storageFiles;

    /**
     * 暂存原因
     */
    @Transient
    private Integer storageReason;

    /**
     * 暂存时间
     */
    @Transient
    private Date storageDate;

    /**
     * 新管控数据来源
     */
    private Integer newCompanyDatasource;

    /**
     * 是否监管行业名称
     */
    public String getIsSuperviseName() {
        // Because this getter exists, Lombok generates none for isSuperviseName. A value given
        // through the generated setter or the builder is stored but never returned here. The label
        // is looked up from the isSupervise flag, which is passed to the enum as is, null
        // included.
        return CompanyIsSuperviseEnum.getName(isSupervise);
    }

    /**
     * 获取是否申报
     * @return string
     */
    public String getIsDecName() {
        // Same derivation for isDecName: the label is computed from isDec on each call, so it
        // follows the flag as soon as the flag changes.
        return CompanyIsDecEnum.getName(isDec);
    }

    /**
     * 获取是否申报当前年份
     * @return string
     */
    public String getIsDecCurrentYearName() {
        // Only isDecCurrentYear feeds this label; isDecOld has no label getter and takes no part
        // in it.
        return CompanyIsDecCurrentYearEnum.getName(isDecCurrentYear);
    }

    /**
     * 获取报备
     * @return string
     */
    public String getIsReportName() {
        // Unlike the other label getters, this one goes through the enum's getNameByValue lookup,
        // passing the isReport Boolean unchanged.
        return CompanyIsReportEnum.getNameByValue(isReport);
    }

    /**
     * 返回企业规模枚举
     * @return 企业规模
     */
    public String getScaleName() {
        // scale is held as a String code, so it must be parsed to an int before the size enum can
        // be queried.
        String temp = "";
        try {
            // Example: scale "2" parses to 2 and the label is CompanySizeEnum.getName(2). A null,
            // blank or non-numeric scale such as "abc" or " 2" makes parseInt throw
            // NumberFormatException before the enum is reached.
            temp = CompanySizeEnum.getName(Integer.parseInt(scale));
        } catch (Exception e) {
            // The catch takes any Exception, so an exception thrown inside the enum lookup also
            // ends as an empty label instead of reaching the caller.
            temp = "";
        }
        // For a numeric scale, whatever the enum returns is passed back as is. Only a failure is
        // turned into the empty string.
        return temp;
    }

    /**
     * 获取数据来源名称
     */
    public String getDataSourceName() {
        // dataSource is an Integer code, and the source label is derived from it on each call. A
        // dataSourceName set through the setter or builder is not read back. Lombok's generated
        // toString and equals go through the getters, so they show these derived labels rather
        // than the stored fields.
        return CompanyDataSourceEnum.getName(dataSource);
    }
}
