/*
 * A serializable company record that carries identity, administrative region, registered address,
 * industry, size and finance figures, contact people and declaration, report and supervision
 * status. Lombok generates the constructors, getters and setters. Six hand-written getters replace
 * the generated ones for the *Name display fields and derive each name from its coded field.
 * Framework annotations mark the names and phone numbers of contact people for encryption, and
 * most of them for masking. Fields marked @Transient are excluded from the persistence mapping.
 */
package cn.belrilia.modules.datacentre.model;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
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
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class CompanyBaseInfoModel implements Serializable {

    /**
     * The fixed serialVersionUID lets serialized instances stay readable across compatible edits
     * to the fields. Changing it makes earlier serialized forms fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -798554499553566968L;
    protected Long id;

    protected Long cid;

    //平台用户id
    protected Long userId;

    //公司法人经度
    private String lng;

    //公司法人纬度
    private String lat;

    //省id
    protected Long provinceId;

    //省名字
    protected String provinceName;

    //市id
    protected Long cityId;

    //市名字
    protected String cityName;

    //区id
    protected Long areaId;

    //区名字
    protected String areaName;

    //街道id
    protected Long streetId;

    //街道名字
    protected String streetName;

    //区域id
    protected Long areaDetailId;

    //区域名字
    protected String areaDetailName;

    //省份区域level 1-10
    protected Byte areaLevel;

    //企业名称
    protected String name;

    //企业名称 与 工商数据不一致
    @Transient
    private Boolean nameDiff;

    //工商名字
    @Transient
    private String irsName;

    //企业类型
    private Integer companyType;

    //统一社会信用代码状态
    private Integer socialCcState;

    //是否测试企业
    private Boolean isTest;

    //顺序
    private Integer seq;

    //单位简称
    protected String shortName;

    //上级单位
    protected String fatherDept;



    //成立时间
    protected Date settingTime;

    //经营期限  --营业期限
    protected Date productionTime;


    //统一社会信用代码
    protected String unifiedSocialCc;

    //企业联系电话
    protected String companyContactTel;

    //企业电子邮箱
    protected String companyContactEmail;

    //企业传真
    protected String companyContactFax;


    //注册地址省市区code
    protected Long registerAddressRegionId;
    //注册地址详情
    protected String registerAddress;
    //注册地址省id
    protected Long registerProvinceId;
    //注册地址省名字
    protected String registerProvinceName;

    //注册地址 市id
    protected Long registerCityId;
    //注册地址 市名字
    protected String registerCityName;

    //注册地址 区id
    protected Long registerAreaId;
    //注册地址 区名字
    protected String registerAreaName;
    //注册地址 街道id
    protected Long registerStreetId;
    //注册地址 街道名字
    protected String registerStreetName;
    //注册地址 区域id
    protected Long registerAreaDetailId;
    //注册地址 区域名字
    protected String registerAreaDetailName;
    //注册地址 区域等级
    protected Byte registerAreaLevel;
    //邮政编码
    protected String registerPost;
    //公司通讯地址
    protected String companyPostalAdress;
    //生产地址
    protected String workAddress;
    //企业登记注册类型
    protected Long registerType;
    //类型名字
    protected String registerTypeName;
    //监管部门
    private Long supervisionUnit;
    //监管部门名字
    private String supervisionUnitName;
    //监管部门 区
    private Long supervisionAreaId;
    //国民所属行业大类
    protected Long industryCategory;
    //行业来源 1国标 2环保
    private Integer industrySource;
    //行业代码
    protected String industryCategoryCode;
    //业务代码
    private String industryCode;
    //行业名字
    protected String industryCategoryName;
    //职业风险分类
    protected Integer occupationalRiskClassify;
    //员工数
    protected Integer staffCount;
    //第二次的判定数量
    protected Integer pickupCount;
    //判定数量来源 1工贸职业健康管理系统 2安全生产综合监管“一张图”
    protected Integer pickupCountSource;
    //是否涉及放散有毒有害物质
    private Integer victimsIdentify;
    //主要经营收入
    protected BigDecimal mainOperaIncome;
    //注册资本
    protected BigDecimal registerCapital;
    //企业规模
    protected String scale;
    //企业规模名字
    protected String scaleName;
    //营业收入
    protected BigDecimal yearAssets;
    //总资产
    protected BigDecimal totalAssets;
    //法人
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    protected String legalName;
    //法人电话
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    protected String legalTel;
    //企业化学品事故应急值守电话
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    protected String chemicalEmergencyPhone;
    //职业卫生责任人系统id
    @Deprecated
    protected Long occLeaderSid;
    //职业卫生负责人手机号
    @Deprecated
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    protected String occLeaderTel;
    //是否上传
    @Transient
    private Boolean isUpload;
    //是否手动申报
    @Transient
    private Boolean isManualDeclare;
    //手动申报员工
    @Transient
    private Long manualDeclareBy;
    //手动申报员工名字
    @Transient
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String manualDeclareByName;
    //职业卫生负责人名字
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;
    //职业卫生负责人手机号
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;
    //企业主要负责人名字
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;
    //企业主要负责人手机号
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;
    //logo 地址
    protected String logoFileUrl;
    //工商扩展信息
    protected String corpCcExtend;
    //创建时间
    protected Date createDate;
    //企业信息是否有效
    private Boolean isValid;
    //企业自工商有无行政处罚 1行政处罚 0从未处罚
    private Integer punishNum;
    //是否申报
    private Boolean isDec;
    //是否申报
    private String isDecName;
    //是否当年申报
    private Boolean isDecCurrentYear;
    //是否当年申报
    private String isDecCurrentYearName;
    //旧申报数据
    private Boolean isDecOld;
    //是否上报
    protected Boolean isReport;
    //是否上报
    private String isReportName;
    //是否统计可见
    private Integer isRegulationVisible;
    //企业数据来自何处 1在线填报 2管理员上传
    protected Integer dataSource;
    //企业数据来自何处 1在线填报 2管理员上传
    private String dataSourceName;
    //在线填报 提交成功时 返回的数据id
    private String dataSourceId;

    //数据来源 大云普助
    private String dataSourceDyId;
    //属地
    private Long belongToRegion;
    //上一年 省质控量
    private String lastYearPickupCount;
    //可信企业
    protected Boolean isReliable;
    //是否是放射性企业
    private Boolean isExistRadioactivity;
    //放射性企业类型
    private Integer companyRadioactivityType;
    //是否列入环境违法行为半年内排查整治清单
    private Boolean isSupervise;
    //是否列入环境违法行为半年内排查整治清单
    private String isSuperviseName;
    //工商注销 吊销
    private String companyCase;
    //非法采元汞问题
    private Boolean isFcyth;
    //信用监管
    private Integer creditSupervise;
    //数据来源
    private String creditSuperviseSource;
    @Transient
    private String storageFiles;
    @Transient
    private Integer storageReason;
    @Transient
    private Date storageDate;
    private Integer newCompanyDatasource;

    /**
     * Lombok skips generating a getter that already exists, so this method is the only getter for
     * isSuperviseName. A value set through setIsSuperviseName is never returned: the name is
     * always looked up again from isSupervise. How a null isSupervise resolves depends on the enum
     * lookup.
     */
    public String getIsSuperviseName() {
        return CompanyIsSuperviseEnum.getName(isSupervise);
    }

    /**
     * The name is derived from isDec on every call in the same way. The stored isDecName field
     * only changes through the generated setter or the all-args constructor, and no getter reads
     * it back.
     */
    public String getIsDecName() {
        return CompanyIsDecEnum.getName(isDec);
    }

    /**
     * The name is derived from isDecCurrentYear and ignores the stored isDecCurrentYearName, as
     * with the getter above.
     */
    public String getIsDecCurrentYearName() {
        return CompanyIsDecCurrentYearEnum.getName(isDecCurrentYear);
    }

    /**
     * This getter resolves the name through getNameByValue instead of getName as the others do.
     * The result for a null isReport depends on that lookup.
     */
    public String getIsReportName() {
        return CompanyIsReportEnum.getNameByValue(isReport);
    }

    /**
     * scale is stored as a String but the size enum is keyed by an int, so the text is parsed
     * first. For example, "3" is looked up as 3, while null, "" or "large" make parseInt throw
     * NumberFormatException.
     */
    public String getScaleName() {
        // The catch covers Exception, not just NumberFormatException. Anything thrown by the enum
        // lookup also ends here, so this getter returns a value rather than propagating an error.
        try {
            return CompanySizeEnum.getName(Integer.parseInt(scale));
        } catch (Exception e) {
            // An unparseable or missing scale yields an empty string, not null. Callers that test
            // for null will not see a missing scale this way.
            return "";
        }
    }

    /**
     * The name comes from dataSource through the enum on every call, so the stored dataSourceName
     * is never returned by this getter.
     */
    public String getDataSourceName() {
        return CompanyDataSourceEnum.getName(dataSource);
    }
}
