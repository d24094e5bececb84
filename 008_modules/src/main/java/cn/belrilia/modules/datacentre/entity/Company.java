/*
 * Maps a company record to the "company" table through Jakarta Persistence annotations, and
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString for every field.
 * Fields marked @Transient (regionId, dataSourceDyId, insertCompanyType, isRegulationVisible,
 * areaName) are not persisted and only carry values in memory. The legal-person, emergency, leader
 * and manager name and phone fields carry the framework's EncryptField annotation with the
 * ACCURATE processing method. The one hand-written method, setRegion, collapses a
 * province/city/area/street hierarchy into the single persisted areaId.
 */
package cn.belrilia.modules.datacentre.entity;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 企业库<br/>
 */
@Data
@Table(name = "company")
public class Company implements Serializable {
    /**
     * Fixes the serialized form's identity, so changing it stops earlier serialized Company
     * instances from deserializing into this class.
     */
    private static final long serialVersionUID = 6936735179587108523L;

    /**
     * With IDENTITY the database assigns the key on insert, so a freshly built Company has a null
     * id until it is saved; the generator attribute holds a SQL expression string rather than a
     * generator name.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    @Column(name = "id")
    private Long id;

    /**
     * 认证用户ID
     */
    private Long userId;

    /**
     * 名称
     */
    private String name;

    /**
     * 商业类型（工商注册类型）
     */
    private Integer companyType;

    /**
     * 简称
     */
    private String shortName;

    /**
     * 主管部门
     */
    private String fatherDept;

    /**
     * 设立时间
     */
    private Date settingTime;

    /**
     * 投产时间
     */
    private Date productionTime;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 统一社会信用代码状态
     */
    private Integer socialCcState;

    /**
     * 企业联系电话
     */
    private String companyContactTel;

    /**
     * 联系邮箱
     */
    private String companyContactEmail;

    /**
     * 传真
     */
    private String companyContactFax;

    /**
     * 企业所在地区
     */
    @Transient
    private Long regionId;

    /**
     * 企业所在地区'Code'后5位数字
     */
    private Long areaId;

    /**
     * 监管单位
     */
    private Long supervisionUnit;

    /**
     * 监管单位所属地区ID
     */
    private Long supervisionAreaId;

    /**
     * 注册地址所属区Id
     */
    private Long registerAddressRegionId;

    /**
     * 注册地址
     */
    private String registerAddress;

    /**
     * 注册邮编
     */
    private String registerPost;

    /**
     * 邮政通信地址
     */
    private String companyPostalAdress;

    /**
     * 生产/经营地址
     */
    private String workAddress;

    /**
     * 经济类型
     */
    private Long registerType;

    /**
     * 是否是测试企业，1=是；0不是
     */
    private Boolean isTest;

    /**
     * 企业显示顺序
     */
    private Integer seq;

    /**
     * 所属行业
     */
    private Long industryCategory;

    /**
     * 所属行业来源 0：企查查 1：人工
     */
    private Integer industrySource;

    /**
     * 职业病危害类别
     */
    private Integer occupationalRiskClassify;

    /**
     * 从业人数
     */
    private Integer staffCount;

    /**
     * 接触人数标识
     */
    private Integer pickupCount;

    /**
     * 接触人数标识来源 0：默认值 1：人工维护 2 企查查
     */
    private Integer pickupCountSource;

    /**
     * 接害人数标识
     */
    private Integer victimsIdentify;

    /**
     * 主营业务收入
     */
    private BigDecimal mainOperaIncome;

    /**
     * 注册资本
     */
    private BigDecimal registerCapital;

    /**
     * 规模
     */
    private String scale;

    /**
     * 年资产
     */
    private BigDecimal yearAssets;

    /**
     * 总资产
     */
    private BigDecimal totalAssets;

    /**
     * 企业法人
     */
    @Column(name = "legal_name" )
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalName;

    /**
     * 法人联系方式
     */
    @Column(name = "legal_tel" )
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalTel;

    /**
     * 化学事故应急救援电话
     */
    @Column(name = "chemical_emergency_phone" )
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String chemicalEmergencyPhone;

    /**
     * 职业健康主管领导的用户ID
     */
    @Deprecated
    private Long occLeaderSid;

    /**
     * 职业健康主管领导电话
     */
    @Deprecated
    @Column(name = "occ_leader_tel" )
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occLeaderTel;

    /**
     * 安全生产主要负责人
     */
    @Column(name = "main_leader_name" )
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;

    /**
     * 安全生产主要负责人电话
     */
    @Column(name = "main_leader_tel" )
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;

    /**
     * 职业健康管理人员
     */
    @Column(name = "occ_manager_name" )

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;

    /**
     * 职业健康管理人员电话
     */
    @Column(name = "occ_manager_tel" )
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 修改时间
     */
    private Date updateDate;

    /**
     * 修改人
     */
    private Long updateBy;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 公司logo相对路径
     */
    private String logoFileUrl;

    /**
     * 统一社会信用代码信息
     */
    private String corpCcExtend;

    /**
     * 经度
     */
    private String lng;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 处罚次数
     */
    private Integer punishNum;

    /**
     * 是否存在退税是否在五年内已享受研究开发费用税前加计扣除优惠政策
     */
    private Boolean isDec;

    /**
     * 是否存在退税且在本年度是否在本年度已享受研究开发费用税前加计扣除优惠政策
     */
    private Boolean isDecCurrentYear;

    /**
     * 是否存在退税且在本年度是否在以前年度已享受研究开发费用税前加计扣除优惠政策
     */
    private Boolean isDecOld;

    /**
     * 导入批次号年月日+4自增顺序号
     */
    private String importBatchNo;

    /**
     * 是否在小贝已经填报过
     */
    private Boolean isReport;

    /**
     * 数据来源
     */
    private Integer dataSource;

    /**
     * 数据来源公司ID
     */
    private String dataSourceId;

    /**
     * 3A项目中动态关联的企业ID
     */
    @Transient
    private String dataSourceDyId;

    /**
     * 所属区域
     */
    private Long belongToRegion;

    /**
     * 是否可靠
     */
    protected Boolean isReliable;

    /**
     * 导入企业类型；3：企业类型不对；4：地区不对；5：同时出现4，5错误
     */
    @Transient
    private Byte insertCompanyType;

    /**
     * 是否存在放射性
     */
    private Boolean isExistRadioactivity;

    /**
     * 是否是三维度监管企业
     */
    private Boolean isSupervise;

    /**
     * 分类结果
     */
    private String companyCase;

    /**
     * 是否是八分类重点行业
     */
    private Boolean isFcyth;

    /**
     * 信用主体监管等级
     */
    private Integer creditSupervise;

    /**
     * 信用主体监管等级，至上而下表示优秀、良好、一般、较差
     */
    private String creditSuperviseSource;

    /**
     * 隐藏监管分级信息，接口返回字段
     */
    @Transient
    private Integer isRegulationVisible;

    /**
     * 最后1级数据权限区域名
     */
    @Transient
    private String areaName;

    /**
     * Keeps the most specific region level that is present, checking street, then area, then city,
     * then province, and stores it in the areaId field. For example, setRegion(11L, 1101L, 0L,
     * null) skips the null street and the zero area, and stores 1101. If every argument is null or
     * not positive, no branch runs and areaId keeps whatever value it already had, so this method
     * never clears the field. It does not touch the transient regionId field.
     */
    public void setRegion(Long provinceId, Long cityId, Long areaId, Long streetId) {
        // The null check must come before the comparison, because comparing a null Long with zero
        // would unbox it and throw a NullPointerException; zero and negative ids are treated the
        // same as absent.
        if (streetId != null && streetId > 0) {
            // A valid street id wins even if the coarser levels are also given, because the chain
            // of else-ifs stops at the first match.
            this.areaId = streetId;
        } else if (areaId != null && areaId > 0) {
            // The parameter areaId shadows the field of the same name, so "this." is required
            // here, and without it the assignment would only change the parameter.
            this.areaId = areaId;
        } else if (cityId != null && cityId > 0) {
            // City is used only when both street and area are missing or not positive.
            this.areaId = cityId;
        } else if (provinceId != null && provinceId > 0) {
            // Province is the last fallback, and there is no final else branch, so if no argument
            // is valid the field is left as it was.
            this.areaId = provinceId;
        }
    }
}
