/*
 * Holds the editable company profile as a serializable bean: contact details, a
 * province/city/area/street location chain, applicant data and an occupational-health block.
 * Swagger annotations describe each field for the API documentation, and Lombok supplies the
 * accessors.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so a newly
 * added field is automatically part of equality and of the string form.
 */
@Data
public class CorpInfoEditModel implements Serializable {

    /**
     * A fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4915280417964314801L;

    @ApiModelProperty(value = "企业简称")
    private String shortname;

    @ApiModelProperty(value = "企业图标")
    private Long logoFileId;

    @ApiModelProperty(value = "联系电话")
    private String corpTel;

    @ApiModelProperty(value = "通讯地址")
    private String corpAddress;

    /**
     * The four location ids are separate nullable Longs, and this class does not check that a city
     * belongs to its province or an area to its city.
     */
    @ApiModelProperty(value = "省编号")
    private Long provinceId;

    @ApiModelProperty(value = "市编号")
    private Long cityId;

    @ApiModelProperty(value = "区域ID")
    private Long areaId;

    @ApiModelProperty(value = "乡镇街道编号")
    private Long streetId;

    @ApiModelProperty(value = "申请人")
    private String corpApplyName;

    @ApiModelProperty(value = "申请人手机号")
    private String corpApplyMobile;

    @ApiModelProperty(value = "职业健康： 上属公司（或主管单位）")
    private String fatherDept;

    @ApiModelProperty(value = "职业健康：成立时间 ")
    private Date settingTime;

    @ApiModelProperty(value = "职业健康： 企业联系电话\t")
    private String companyContactTel;

    @ApiModelProperty(value = "职业健康： 企业电子邮箱")
    private String companyContactEmail;

    @ApiModelProperty(value = "职业健康： 企业传真")
    private String companyContactFax;

    @ApiModelProperty(value = "职业健康：企业注册地详址 ")
    private String registerAddress;

    @ApiModelProperty(value = "职业健康：企业注册地址邮编 ")
    private String registerPost;

    @ApiModelProperty(value = "职业健康： 企业通讯地址")
    private String companyPostalAdress;

    @ApiModelProperty(value = "职业健康：工作产所地址（工作场所地址） ")
    private String workAddress;

    @ApiModelProperty(value = "职业健康：注册类型 ")
    private Long registerType;

    @ApiModelProperty(value = "职业健康：注册类型名称 ")
    private String registerTypeName;

    /**
     * Per the annotation, 0 means severe, 1 fairly serious and 2 ordinary; the Integer type itself
     * does not restrict the value to that range and allows null.
     */
    @ApiModelProperty(value = "职业健康：  职业病危害风险分类(0-严重、1-较重、2-一般)")
    private Integer occupationalRiskClassify;

    @ApiModelProperty(value = "职业健康： 在岗职工人数")
    private Integer staffCount;

    @ApiModelProperty(value = "职业健康： 接害人数（不重复计）")
    private Integer pickupCount;

    /**
     * Income is a whole Long in units of ten thousand yuan per its annotation, so 1,500,000 yuan
     * is stored as 150.
     */
    @ApiModelProperty(value = "职业健康：主营营业收入（万元） ")
    private Long mainOperaIncome;

    @ApiModelProperty(value = "职业健康： 注册资本")
    private Long registerCapital;

    @ApiModelProperty(value = "职业健康： 企业规模")
    private String scale;

    @ApiModelProperty(value = "职业健康：企业年度产值 ")
    private Long yearAssets;

    @ApiModelProperty(value = "职业健康： 企业资产总值")
    private Long totalAssets;

    @ApiModelProperty(value = "职业健康： 法人代表姓名")
    private String legalName;

    @ApiModelProperty(value = "职业健康：法人代表联系电话 ")
    private String legalTel;

    @ApiModelProperty(value = "职业健康： 化学事故应急咨询服务电话")
    private String chemicalEmergencyPhone;

    /**
     * Stores an id for the occupational-health lead, while the following field keeps that person's
     * phone as free text.
     */
    @ApiModelProperty(value = "职业健康：职业卫生负责人 ")
    private Long occLeaderSid;

    @ApiModelProperty(value = "职业健康： 职业卫生负责人联系电话")
    private String occLeaderTel;

}
