/*
 * Holds one third-party organization record as a mutable bean tied to the third_organization
 * table. Lombok generates the no-argument constructor, accessors, equals, hashCode and toString
 * from every field. Most fields map to columns, while the five marked @Transient at the end travel
 * with a record without being columns. Six personal fields carry encryption annotations (legal
 * person, principal and contact names and phones), and the four legal person and principal fields
 * also carry a masking type.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Table(name = "third_organization")
@Data
@NoArgsConstructor
@ToString
public class ThirdOrganization implements Serializable {
    /**
     * 机构id
     */

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    /**
     * 机构名称
     */
    private String name;

    /**
     * 法人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalPerson;

    /**
     * 法人电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalPersonPhone;

    /**
     * 联系人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String contactName;

    /**
     * 联系电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String contactPhone;

    /**
     * 省份地区id
     */
    private Long provinceId;

    /**
     * 地市地区id
     */
    private Long cityId;

    /**
     * 县区地区id
     */
    private Long areaId;

    /**
     * 所属监管分中心
     */
    private Long detailAreaId;

    /**
     * 省份名称
     */
    private String provinceName;

    /**
     * 地市名称
     */
    private String cityName;

    /**
     * 县区名称
     */
    private String areaName;

    /**
     * 地址
     */
    private String address;

    /**
     * 机构类型
     */
    @Deprecated
    private Integer orgType;

    /**
     * 级别
     */
    private Integer level;

    /**
     * 机构多层级列表保证唯一
     */
    private Long recordManageUnitDicId;

    /**
     * createDate, createBy, updateDate and updateBy carry no generation or auditing annotation in
     * this class, so nothing here fills them when a record is built.
     */
    private Date createDate;

    /**
     * Like the record id, the creator and updater are stored as Long values.
     */
    private Long createBy;

    private Date updateDate;

    private Long updateBy;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 服务区域
     */
    private String serviceAreas;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 能否出检
     */
    private Boolean canOutCheck;

    /**
     * 机构类型组集合：格式化json数组字符串
     */
    private String orgTypes;

    /**
     * 单位网点
     */
    private String unitWeb;

    /**
     * 负责人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String principal;

    /**
     * 负责人电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String principalPhone;

    /**
     * 证书编号
     */
    private String certificateNo;

    /**
     * 从业人员
     */
    private Integer technicistNum;

    /**
     * 高级技术人员
     */
    private Integer highTechnicistNum;

    /**
     * 中级技术人员
     */
    private Integer middleTechnicistNum;

    /**
     * 技术负责人
     */
    private String technologyPrincipal;

    /**
     * 技术负责人职称
     */
    private String technologyPrincipalTitle;

    /**
     * 技术负责人技术资格证编号
     */
    private String technologyPrincipalQualificationNo;

    /**
     * 质量负责人
     */
    private String qualityPrincipal;

    /**
     * 质量负责人职称
     */
    private String qualityPrincipalTitle;

    /**
     * 质量负责人技术资格证编号
     */
    private String qualityPrincipalQualificationNo;

    /**
     * 是否为虚拟测试数据 1:是测试数据 0:非测试数据
     */
    private Boolean testData;

    /**
     * 监管单位
     */
    private Long supervisionUnit;

    /**
     * 监管单位行政区域
     */
    private Long supervisionAreaId;

    /**
     * 0表示初始状态
     */
    private Long cid = 0L;

    /**
     * 逻辑删除 1可用 0删除
     */
    private Boolean isEnable = true;

    /**
     * 企业经营状态
     */
    private Byte businessStatus;


    /**
     * 单位的更新时间
     */
    private Date businessUpdateTime;

    /**
     * 删除时间
     */
    private Date deleteTime;

    /**
     * 恢复时间
     */
    private Date importRecoverTime;

    /**
     * 是否隐藏，隐藏之后的数据不展示在任何前台页面
     */
    private Boolean hidden;

    /**
     * 是否为阳光化工
     */
    private Boolean zjServiceOrg;

    /**
     * 删除原因
     */
    private String deleteReason;

    /**
     * 删除原因描述
     */
    private String deleteReasonDesc;

    /**
     * 托管关联cid
     */
    private Long trusteeshipCid;

    /**
     * 机构来源
     */
    private Byte orgSource;

    @Transient
    private String strId;

    @Transient
    private String excelPosition;

    /**
     * supervisionUnitName and detailAreaName sit beside the persisted supervisionUnit and
     * detailAreaId ids, but nothing in this class keeps each name in step with its id.
     */
    @Transient
    private String supervisionUnitName;

    @Transient
    private String detailAreaName;

    /**
     * thirdOrgInfoList has no initializer, so it is null until it is set, and code reading it must
     * handle null as well as an empty list.
     */
    @Transient
    private List<ThirdOrgInfo> thirdOrgInfoList;


}
