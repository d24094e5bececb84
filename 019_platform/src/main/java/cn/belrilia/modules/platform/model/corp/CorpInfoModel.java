/*
 * Holds a corporation's or medical institution's profile as a serializable data object: identity,
 * logo, codes, group invites, contact details, industry, region, address, review result, licence
 * file, and an occupational-health block. Lombok generates the accessors, toString, equals and
 * hashCode, and the Swagger annotations label each field in the API docs. The class contains no
 * logic, so it needs no call order and no field is derived from another.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The generated equals and hashCode use every non-static field, including the invites list. Two
 * models that list the same invites in a different order are therefore unequal.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class CorpInfoModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after fields change. Changing
	 * the value makes older serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = -571011316564661763L;
	
	@ApiModelProperty(value = "企业编号")
    private Long corpId;

    @ApiModelProperty(value = "企业名称、医疗机构名称")
    private String fullname;

    @ApiModelProperty(value = "简称")
    private String shortname;

    @ApiModelProperty(value = "企业图标Id")
    private Long logoFileId;
    
    @ApiModelProperty(value = "企业图标")
    private String faceUrl;
    
    @ApiModelProperty(value = "社会统一信代码/登记号/组织代码")
    private String corpCc;

    @ApiModelProperty(value = "所属企业")
    private String corpBolc;
    
    /**
     * This list may be null when unset. toString and equals walk it, so a large list makes both
     * calls heavier.
     */
    @ApiModelProperty(value = "集团企业列表")
    private List<CorpBlocInviteModel> invites;

    @ApiModelProperty(value = "联系电话")
    private String corpTel;

    @ApiModelProperty(value = "企业邮箱")
    private String corpEmail;

    /**
     * The notes define four codes: 0 unbound, 1 binding message sent, 2 bound, 3 timed out.
     * Because the type is Integer, null is also possible and falls outside these codes.
     */
    @ApiModelProperty(value = "企业邮箱绑定状态", notes = "0-未绑定,1-已发送绑定信息,2-已绑定,3-超时")
    private Integer corpEmailCheck;

    @ApiModelProperty(value = "所属行业")
    private Long corpType;
    
    /**
     * The three level ids are stored beside corpType and corpTypeName. Nothing in this class
     * checks that they agree.
     */
    @ApiModelProperty(value = "所属行业第一级Id")
    private Long corpTypeL1;
    @ApiModelProperty(value = "所属行业第二级Id")
    private Long corpTypeL2;
    @ApiModelProperty(value = "所属行业第三Id")
    private Long corpTypeL3;
    @ApiModelProperty(value = "所属行业名称")
    private String corpTypeName;
    
    /**
     * Each region level from province down to street has a separate id and name. Both values are
     * set independently, so nothing keeps a name matched to its id.
     */
    @ApiModelProperty(value = "省编号")
    private Long provinceId;

    @ApiModelProperty(value = "省名称")
    private String provinceName;

    @ApiModelProperty(value = "市编号")
    private Long cityId;

    @ApiModelProperty(value = "市名称")
    private String cityName;
    
    @ApiModelProperty(value = "区域ID")
    private Long areaId;

    @ApiModelProperty(value = "区域名称")
    private String areaName;
    
    @ApiModelProperty(value = "乡镇街道编号")
    private Long streetId;

    @ApiModelProperty(value = "乡镇街道名称")
    private String streetName;

    @ApiModelProperty(value = "通讯地址(省市区县街道)")
    private String corpArea;
    
    @ApiModelProperty(value = "通讯地址(详细地址)")
    private String corpAddress;

    @ApiModelProperty(value = "社会信用代码扩展")
    private String corpCcExtend;

    @ApiModelProperty(value = "审核结果")
    private String checkState;

    @ApiModelProperty(value = "附件编号(营业执照/医疗机构职业许可证/资质证书)")
	private Long corpFileId;

    @ApiModelProperty(value = "证照照片")
	private String corpFileUrl;

    /**
     * The annotation documents the codes 1 enterprise, 2 medical institution, 3 other
     * organization. regTypeName is plain text and is not computed from this code here.
     */
    @ApiModelProperty(value = "注册类型(1-企业注册,2-医疗机构注册,3-其他组织机构)")
	private Integer regType;
	/**
	 * 注册类型名称
	 */
    @ApiModelProperty(value = "注册类型名称")
	private String regTypeName;

    @ApiModelProperty(value = "申请人")
	private String corpApplyName;

    @ApiModelProperty(value = "申请人手机号")
	private String corpApplyMobile;

    @ApiModelProperty(value = "职业健康： 上属公司（或主管单位）")
	private String fatherDept;

    /**
     * Date is mutable, and the generated getter hands out the stored instance itself.
     */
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

    /**
     * This Long is a separate field from the Integer regType above, and the two can hold unrelated
     * values.
     */
    @ApiModelProperty(value = "职业健康：注册类型 ")
	private Long registerType;
	/**
     * 注册类型名称 
     */
    @ApiModelProperty(value = "职业健康：注册类型名称 ")
	private String registerTypeName;

    /**
     * The documented codes are 0 severe, 1 fairly serious, 2 general, so a lower number means
     * higher risk.
     */
    @ApiModelProperty(value = "职业健康：  职业病危害风险分类(0-严重、1-较重、2-一般)")
	private Integer occupationalRiskClassify;

    @ApiModelProperty(value = "职业健康： 在岗职工人数")
	private Integer staffCount;

    @ApiModelProperty(value = "职业健康： 接害人数（不重复计）")
	private Integer pickupCount;

    /**
     * The amounts here and in the fields below are Strings. No numeric format or unit is enforced
     * in this class.
     */
    @ApiModelProperty(value = "职业健康：主营营业收入（万元） ")
	private String mainOperaIncome;

    @ApiModelProperty(value = "职业健康： 注册资本")
	private String registerCapital;

    @ApiModelProperty(value = "职业健康： 企业规模")
	private String scale;
	
	/**
	 * 企业规模名称
	 */
    @ApiModelProperty(value = "职业健康： 企业规模")
	private String scaleName;

    @ApiModelProperty(value = "职业健康：企业年度产值 ")
	private String yearAssets;

    @ApiModelProperty(value = "职业健康： 企业资产总值")
	private String totalAssets;

    @ApiModelProperty(value = "职业健康： 法人代表姓名")
	private String legalName;

    @ApiModelProperty(value = "职业健康：法人代表联系电话 ")
	private String legalTel;

    @ApiModelProperty(value = "职业健康： 化学事故应急咨询服务电话")
	private String chemicalEmergencyPhone;
	/**
	 * 职业卫生负责人
	 */
    @ApiModelProperty(value = "职业健康：职业卫生负责人 ")
	private Long occLeaderSid;

    @ApiModelProperty(value = "职业健康： 职业卫生负责人联系电话")
	private String occLeaderTel;
}
