/*
 * Holds one company's platform registration record and its base profile as a plain serializable
 * bean that only stores, compares and prints values, with no business rules. It extends
 * CompanyBaseInfoModel and overrides most of that type's getters and setters, so reads and writes
 * made through a base-typed reference reach the fields declared here. Every field is a nullable
 * wrapper, String, Date or BigDecimal, and no setter checks what it is given. equals, hashCode and
 * toString each walk all 55 fields in the same declaration order through the getters. The two
 * constructors either leave every field null or set every field at once.
 */
package cn.belrilia.modules.datacentre.model.platform;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field type used below (Integer, Long, Byte, String, Date, BigDecimal) is itself
 * Serializable, so Java serialization can write each value this class declares.
 */
public class CompanyPlatformModel  extends CompanyBaseInfoModel implements Serializable {

    /**
     * Java serialization checks this fixed id when reading. Keeping it unchanged lets streams
     * written by an earlier compile of this class still deserialize, as long as later field
     * changes stay compatible. Changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -798554499553566968L;

    /**
     * Nullable, so null means not set. The value is stored as given and never checked against the
     * listed codes. It is a separate field from registerType further down, which is a Long and has
     * its own accessors.
     */
    @ApiModelProperty("平台字段）注册类型(1-企业注册,2-医疗机构注册,3-其他组织机构")
    private Integer regType;
    /**
     * Any setter call may move this code straight from one listed state to another, or to null. No
     * order of states is enforced in this class.
     */
    @ApiModelProperty("平台字段）企业邮箱绑定状态(0-未绑定,1-已发送绑定信息,2-已绑定,3-超时)")
    private Integer corpEmailCheck;
    /**
     * Its accessors override base methods, so base-typed callers read and write this field. It is
     * kept apart from unifiedSocialCc, and neither value is derived from the other here.
     */
    @ApiModelProperty("平台字段）企业编号串扩展(社会统一信代码/登记号/组织代码)")
    private String corpCcExtend;
    /**
     * Related in meaning to checkDate, but the two are set separately. Changing checkState leaves
     * checkDate as it was, so a caller that updates one must update the other itself.
     */
    @ApiModelProperty("平台字段）审核结果(0-草稿,1-待审核,2-审核通过,3-审核不通过)")
    private Integer checkState;
    @ApiModelProperty("平台字段）审核时间")
    private Date checkDate;
    @ApiModelProperty("平台字段）申请人")
    private String corpApplyName;
    @ApiModelProperty("平台字段）申请人手机号")
    private String corpApplyMobile;
    /**
     * Stored independently of corpFileId. Setting one never fills in or clears the other, so the
     * URL and the id can point at different files if callers let them.
     */
    @ApiModelProperty("平台字段）证照照片")
    private String corpFileUrl;
    /**
     * Independent of logoFileUrl in the same way. Neither setter touches the other field.
     */
    @ApiModelProperty("平台字段）头像id")
    private Long logoFileId;
    @ApiModelProperty("平台字段）证照照片Id")
    private Long corpFileId;
    /**
     * Overrides base accessors. The Date is stored by reference, so later changes to the object
     * passed in also change this model, its equality and its hash code.
     */
    @ApiModelProperty("平台字段）注册/创建时间")
    private Date createDate;

    /**
     * Nothing here keeps id and cid equal: setId and setCid each write only their own field, and
     * equals compares them one at a time. Two models that differ only in id are therefore unequal.
     */
    @ApiModelProperty("企业编号, 与 cid同值")
    protected Long id;
    @ApiModelProperty("企业编号")
    protected Long cid;
    /**
     * Province, city, area and street each keep an id and a name as two separate fields. Setting
     * an id never looks up or fills in the matching name, so callers must set both to keep a pair
     * consistent.
     */
    @ApiModelProperty("省编号")
    protected Long provinceId;
    @ApiModelProperty("省名称")
    protected String provinceName;
    @ApiModelProperty("市编号")
    protected Long cityId;
    @ApiModelProperty("市名称")
    protected String cityName;
    @ApiModelProperty("区域ID")
    protected Long areaId;
    @ApiModelProperty("区域名称")
    protected String areaName;
    @ApiModelProperty("乡镇街道编号")
    protected Long streetId;
    @ApiModelProperty("乡镇街道名称")
    protected String streetName;
    /**
     * Stored beside the four region levels rather than computed from them, so it can disagree with
     * them if callers set them differently.
     */
    @ApiModelProperty("行政区域详情：原始存放的编号")
    protected Long areaDetailId;
    @ApiModelProperty("行政区域详情：省市区县街道")
    protected String areaDetailName;
    /**
     * A Byte holds -128 to 127. A wider number has to be cast before it can be passed in, and the
     * cast wraps: (byte) 200 is stored as -56.
     */
    @ApiModelProperty("行政区域 层级")
    protected Byte areaLevel;
    @ApiModelProperty("fullname企业名称")
    protected String name;
    @ApiModelProperty("企业名称简称")
    protected String shortName;
    @ApiModelProperty("上属公司（或主管单位）")
    protected String fatherDept;
    @ApiModelProperty("成立时间")
    protected Date settingTime;
    @ApiModelProperty("corp_cc统一社会信用代码（此处该代码用于显示，由平台申请企业认证赋予数据）")
    protected String unifiedSocialCc;
    @ApiModelProperty("corp_tel 企业联系电话\t")
    protected String companyContactTel;
    @ApiModelProperty("corp_email 企业电子邮箱\t")
    protected String companyContactEmail;
    @ApiModelProperty("企业传真")
    protected String companyContactFax;
    @ApiModelProperty("企业注册地详址")
    protected String registerAddress;
    @ApiModelProperty("企业注册地址邮编")
    protected String registerPost;
    @ApiModelProperty("corp_address 企业通讯地址")
    protected String companyPostalAdress;
    @ApiModelProperty("工作产所地址（工作场所地址）")
    protected String workAddress;
    /**
     * The code and its display name are independent fields, and neither setter updates the other.
     * The same holds for industryCategory and industryCategoryName, and for scale and scaleName.
     */
    @ApiModelProperty("注册类型")
    protected Long registerType;
    @ApiModelProperty("注册类型名称")
    protected String registerTypeName;
    @ApiModelProperty("corp_type 行业分类（sys_param.param_code）")
    protected Long industryCategory;
    @ApiModelProperty("corp_type 行业分类名称（sys_param.param_code）")
    protected String industryCategoryName;
    /**
     * Nullable Integer stored as given. Values outside the described codes are accepted unchanged.
     */
    @ApiModelProperty("职业病危害风险分类(0-严重、1-较重、2-一般)")
    protected Integer occupationalRiskClassify;
    /**
     * No relation between staffCount and pickupCount is enforced. As far as this class goes,
     * either may be negative, and pickupCount may exceed staffCount.
     */
    @ApiModelProperty("在岗职工人数")
    protected Integer staffCount;
    @ApiModelProperty("接害人数（不重复计）")
    protected Integer pickupCount;
    /**
     * BigDecimal keeps the scale it was built with, and its equals compares scale as well as
     * value. So 1.0 and 1.00 make equals below return false, and they normally hash differently
     * too. The same applies to registerCapital, yearAssets and totalAssets.
     */
    @ApiModelProperty("主营营业收入（万元）")
    protected BigDecimal mainOperaIncome;
    @ApiModelProperty("注册资本")
    protected BigDecimal registerCapital;
    @ApiModelProperty("企业规模")
    protected String scale;
    @ApiModelProperty("企业规模(名称）")
    protected String scaleName;
    @ApiModelProperty("企业年度产值")
    protected BigDecimal yearAssets;
    @ApiModelProperty("企业资产总值")
    protected BigDecimal totalAssets;
    @ApiModelProperty("法人代表姓名")
    protected String legalName;
    @ApiModelProperty("法人代表联系电话")
    protected String legalTel;
    @ApiModelProperty("化学事故应急咨询服务电话")
    protected String chemicalEmergencyPhone;
    /**
     * A Long, unlike occLeaderTel beside it, which is a String. Both are set independently.
     */
    @ApiModelProperty("职业卫生负责人")
    protected Long occLeaderSid;
    @ApiModelProperty("职业卫生负责人联系电话")
    protected String occLeaderTel;
    @ApiModelProperty("企业logo url 地址")
    protected String logoFileUrl;

    /**
     * Leaves every field null and calls the base no-argument constructor implicitly. Objects built
     * this way are filled through the setters. Two such untouched instances are equal under equals
     * and share one hash code.
     */
    public CompanyPlatformModel() {
    }

    /**
     * Returns the stored Integer as it is, null included. A caller that unboxes it to int gets a
     * NullPointerException when the value is unset.
     */
    public Integer getRegType() {
        return regType;
    }

    public Integer getCorpEmailCheck() {
        return corpEmailCheck;
    }

    @Override
    public String getCorpCcExtend() {
        return corpCcExtend;
    }

    public Integer getCheckState() {
        return checkState;
    }

    /**
     * Returns the stored Date object itself. A caller that calls setTime on the result changes
     * this model's state, equality and hash.
     */
    public Date getCheckDate() {
        return checkDate;
    }

    public String getCorpApplyName() {
        return corpApplyName;
    }

    public String getCorpApplyMobile() {
        return corpApplyMobile;
    }

    public String getCorpFileUrl() {
        return corpFileUrl;
    }

    public Long getLogoFileId() {
        return logoFileId;
    }

    public Long getCorpFileId() {
        return corpFileId;
    }

    /**
     * Overrides the base getter, so base-typed code that asks for the creation date receives this
     * class's createDate.
     */
    @Override
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Returns id without looking at cid. A null id is returned as null even when cid is set.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Independent of getId, so the two may return different values for the same model.
     */
    @Override
    public Long getCid() {
        return cid;
    }

    @Override
    public Long getProvinceId() {
        return provinceId;
    }

    @Override
    public String getProvinceName() {
        return provinceName;
    }

    @Override
    public Long getCityId() {
        return cityId;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public Long getAreaId() {
        return areaId;
    }

    @Override
    public String getAreaName() {
        return areaName;
    }

    @Override
    public Long getStreetId() {
        return streetId;
    }

    @Override
    public String getStreetName() {
        return streetName;
    }

    @Override
    public Long getAreaDetailId() {
        return areaDetailId;
    }

    @Override
    public String getAreaDetailName() {
        return areaDetailName;
    }

    /**
     * Returns the Byte as stored. Unboxing a null value throws NullPointerException.
     */
    @Override
    public Byte getAreaLevel() {
        return areaLevel;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public String getFatherDept() {
        return fatherDept;
    }

    @Override
    public Date getSettingTime() {
        return settingTime;
    }

    /**
     * Returns unifiedSocialCc only. corpCcExtend has its own getter, and neither is built from the
     * other.
     */
    @Override
    public String getUnifiedSocialCc() {
        return unifiedSocialCc;
    }

    @Override
    public String getCompanyContactTel() {
        return companyContactTel;
    }

    @Override
    public String getCompanyContactEmail() {
        return companyContactEmail;
    }

    @Override
    public String getCompanyContactFax() {
        return companyContactFax;
    }

    @Override
    public String getRegisterAddress() {
        return registerAddress;
    }

    @Override
    public String getRegisterPost() {
        return registerPost;
    }

    @Override
    public String getCompanyPostalAdress() {
        return companyPostalAdress;
    }

    @Override
    public String getWorkAddress() {
        return workAddress;
    }

    /**
     * The Long registration code. The Integer regType is read through getRegType instead.
     */
    @Override
    public Long getRegisterType() {
        return registerType;
    }

    @Override
    public String getRegisterTypeName() {
        return registerTypeName;
    }

    @Override
    public Long getIndustryCategory() {
        return industryCategory;
    }

    @Override
    public String getIndustryCategoryName() {
        return industryCategoryName;
    }

    @Override
    public Integer getOccupationalRiskClassify() {
        return occupationalRiskClassify;
    }

    /**
     * Returns the count as stored, with no range check on the way out.
     */
    @Override
    public Integer getStaffCount() {
        return staffCount;
    }

    @Override
    public Integer getPickupCount() {
        return pickupCount;
    }

    /**
     * Returns the same BigDecimal reference. BigDecimal is immutable, so a caller cannot change
     * this model through the returned value.
     */
    @Override
    public BigDecimal getMainOperaIncome() {
        return mainOperaIncome;
    }

    @Override
    public BigDecimal getRegisterCapital() {
        return registerCapital;
    }

    @Override
    public String getScale() {
        return scale;
    }

    @Override
    public String getScaleName() {
        return scaleName;
    }

    @Override
    public BigDecimal getYearAssets() {
        return yearAssets;
    }

    @Override
    public BigDecimal getTotalAssets() {
        return totalAssets;
    }

    @Override
    public String getLegalName() {
        return legalName;
    }

    @Override
    public String getLegalTel() {
        return legalTel;
    }

    @Override
    public String getChemicalEmergencyPhone() {
        return chemicalEmergencyPhone;
    }

    @Override
    public Long getOccLeaderSid() {
        return occLeaderSid;
    }

    @Override
    public String getOccLeaderTel() {
        return occLeaderTel;
    }

    /**
     * The last of the overriding getters. From getId to here, each one reads a field declared in
     * this class.
     */
    @Override
    public String getLogoFileUrl() {
        return logoFileUrl;
    }

    /**
     * Accepts any Integer, including null and values outside the listed codes, and leaves
     * checkState and the other fields untouched.
     */
    public void setRegType(Integer regType) {
        this.regType = regType;
    }

    public void setCorpEmailCheck(Integer corpEmailCheck) {
        this.corpEmailCheck = corpEmailCheck;
    }

    /**
     * Overrides the base setter, so base-typed code that sets this value writes into this class's
     * field.
     */
    @Override
    public void setCorpCcExtend(String corpCcExtend) {
        this.corpCcExtend = corpCcExtend;
    }

    public void setCheckState(Integer checkState) {
        this.checkState = checkState;
    }

    /**
     * Keeps the Date reference as passed, without copying it.
     */
    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }

    public void setCorpApplyName(String corpApplyName) {
        this.corpApplyName = corpApplyName;
    }

    public void setCorpApplyMobile(String corpApplyMobile) {
        this.corpApplyMobile = corpApplyMobile;
    }

    public void setCorpFileUrl(String corpFileUrl) {
        this.corpFileUrl = corpFileUrl;
    }

    public void setLogoFileId(Long logoFileId) {
        this.logoFileId = logoFileId;
    }

    public void setCorpFileId(Long corpFileId) {
        this.corpFileId = corpFileId;
    }

    /**
     * Stores the reference as given. Later changes to that Date show up here and in hashCode.
     */
    @Override
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Writes id only. cid keeps its value, so callers that want both equal must call setCid too.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Writes cid only. This is the counterpart of setId.
     */
    @Override
    public void setCid(Long cid) {
        this.cid = cid;
    }

    /**
     * Sets only the id. provinceName stays as it was until setProvinceName is called.
     */
    @Override
    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    @Override
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    @Override
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public void setStreetId(Long streetId) {
        this.streetId = streetId;
    }

    @Override
    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    @Override
    public void setAreaDetailId(Long areaDetailId) {
        this.areaDetailId = areaDetailId;
    }

    @Override
    public void setAreaDetailName(String areaDetailName) {
        this.areaDetailName = areaDetailName;
    }

    /**
     * Takes a Byte, so an int argument needs an explicit cast first. (byte) 130 is stored as -126.
     */
    @Override
    public void setAreaLevel(Byte areaLevel) {
        this.areaLevel = areaLevel;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public void setFatherDept(String fatherDept) {
        this.fatherDept = fatherDept;
    }

    @Override
    public void setSettingTime(Date settingTime) {
        this.settingTime = settingTime;
    }

    @Override
    public void setUnifiedSocialCc(String unifiedSocialCc) {
        this.unifiedSocialCc = unifiedSocialCc;
    }

    @Override
    public void setCompanyContactTel(String companyContactTel) {
        this.companyContactTel = companyContactTel;
    }

    @Override
    public void setCompanyContactEmail(String companyContactEmail) {
        this.companyContactEmail = companyContactEmail;
    }

    @Override
    public void setCompanyContactFax(String companyContactFax) {
        this.companyContactFax = companyContactFax;
    }

    @Override
    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    @Override
    public void setRegisterPost(String registerPost) {
        this.registerPost = registerPost;
    }

    @Override
    public void setCompanyPostalAdress(String companyPostalAdress) {
        this.companyPostalAdress = companyPostalAdress;
    }

    @Override
    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    /**
     * Sets the Long code only. registerTypeName and the Integer regType are left unchanged.
     */
    @Override
    public void setRegisterType(Long registerType) {
        this.registerType = registerType;
    }

    @Override
    public void setRegisterTypeName(String registerTypeName) {
        this.registerTypeName = registerTypeName;
    }

    @Override
    public void setIndustryCategory(Long industryCategory) {
        this.industryCategory = industryCategory;
    }

    @Override
    public void setIndustryCategoryName(String industryCategoryName) {
        this.industryCategoryName = industryCategoryName;
    }

    @Override
    public void setOccupationalRiskClassify(Integer occupationalRiskClassify) {
        this.occupationalRiskClassify = occupationalRiskClassify;
    }

    /**
     * No validation, so null and negative counts are accepted.
     */
    @Override
    public void setStaffCount(Integer staffCount) {
        this.staffCount = staffCount;
    }

    @Override
    public void setPickupCount(Integer pickupCount) {
        this.pickupCount = pickupCount;
    }

    /**
     * Stores the value with its current scale. Passing 5 and then 5.00 gives models that equals
     * treats as different.
     */
    @Override
    public void setMainOperaIncome(BigDecimal mainOperaIncome) {
        this.mainOperaIncome = mainOperaIncome;
    }

    @Override
    public void setRegisterCapital(BigDecimal registerCapital) {
        this.registerCapital = registerCapital;
    }

    @Override
    public void setScale(String scale) {
        this.scale = scale;
    }

    @Override
    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    @Override
    public void setYearAssets(BigDecimal yearAssets) {
        this.yearAssets = yearAssets;
    }

    @Override
    public void setTotalAssets(BigDecimal totalAssets) {
        this.totalAssets = totalAssets;
    }

    @Override
    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    @Override
    public void setLegalTel(String legalTel) {
        this.legalTel = legalTel;
    }

    @Override
    public void setChemicalEmergencyPhone(String chemicalEmergencyPhone) {
        this.chemicalEmergencyPhone = chemicalEmergencyPhone;
    }

    @Override
    public void setOccLeaderSid(Long occLeaderSid) {
        this.occLeaderSid = occLeaderSid;
    }

    @Override
    public void setOccLeaderTel(String occLeaderTel) {
        this.occLeaderTel = occLeaderTel;
    }

    /**
     * The last setter. Like every other setter here, it assigns without side effects on other
     * fields.
     */
    @Override
    public void setLogoFileUrl(String logoFileUrl) {
        this.logoFileUrl = logoFileUrl;
    }

    /**
     * Compares the 55 fields declared here, one by one in declaration order, each read through its
     * getter, and returns false at the first difference. A field added to this class must also be
     * added here, in hashCode, in toString and in the all-argument constructor, or it is silently
     * ignored by them.
     */
    @Override
    public boolean equals(Object o) {
        // Same reference: an object equals itself without any field being read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false. Subclass instances pass
        // this test.
        if( !(o instanceof CompanyPlatformModel)) return false;
        CompanyPlatformModel other = (CompanyPlatformModel) o;
        // canEqual is asked of the other object. If o is a subclass whose canEqual accepts only
        // its own type, the comparison stops here, so a.equals(b) and b.equals(a) give the same
        // answer.
        if(!other.canEqual(this)) return false;
        // Every field uses the same null-aware test: two nulls match, one null against a value
        // fails, and otherwise the value's own equals decides. For example, regType 1 against 1
        // passes, and 1 against null returns false.
        Object this$regType = this.getRegType();
        Object other$regType = other.getRegType();
        if(this$regType == null ? other$regType != null : !this$regType.equals(other$regType)) return false;
        Object this$corpEmailCheck = this.getCorpEmailCheck();
        Object other$corpEmailCheck = other.getCorpEmailCheck();
        if(this$corpEmailCheck == null ? other$corpEmailCheck != null : !this$corpEmailCheck.equals(other$corpEmailCheck)) return false;
        Object this$corpCcExtend = this.getCorpCcExtend();
        Object other$corpCcExtend = other.getCorpCcExtend();
        if(this$corpCcExtend == null ? other$corpCcExtend != null : !this$corpCcExtend.equals(other$corpCcExtend)) return false;
        Object this$checkState = this.getCheckState();
        Object other$checkState = other.getCheckState();
        if(this$checkState == null ? other$checkState != null : !this$checkState.equals(other$checkState)) return false;
        Object this$checkDate = this.getCheckDate();
        Object other$checkDate = other.getCheckDate();
        // Date.equals compares the millisecond values from getTime. Two Date objects for the same
        // instant match even when they are different objects.
        if(this$checkDate == null ? other$checkDate != null : !this$checkDate.equals(other$checkDate)) return false;
        Object this$corpApplyName = this.getCorpApplyName();
        Object other$corpApplyName = other.getCorpApplyName();
        if(this$corpApplyName == null ? other$corpApplyName != null : !this$corpApplyName.equals(other$corpApplyName)) return false;
        Object this$corpApplyMobile = this.getCorpApplyMobile();
        Object other$corpApplyMobile = other.getCorpApplyMobile();
        if(this$corpApplyMobile == null ? other$corpApplyMobile != null : !this$corpApplyMobile.equals(other$corpApplyMobile)) return false;
        Object this$corpFileUrl = this.getCorpFileUrl();
        Object other$corpFileUrl = other.getCorpFileUrl();
        if(this$corpFileUrl == null ? other$corpFileUrl != null : !this$corpFileUrl.equals(other$corpFileUrl)) return false;
        Object this$logoFileId = this.getLogoFileId();
        Object other$logoFileId = other.getLogoFileId();
        if(this$logoFileId == null ? other$logoFileId != null : !this$logoFileId.equals(other$logoFileId)) return false;
        Object this$corpFileId = this.getCorpFileId();
        Object other$corpFileId = other.getCorpFileId();
        if(this$corpFileId == null ? other$corpFileId != null : !this$corpFileId.equals(other$corpFileId)) return false;
        Object this$createDate = this.getCreateDate();
        Object other$createDate = other.getCreateDate();
        if(this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate)) return false;
        // id and cid are checked separately, so id 5 with cid 5 is not equal to id 6 with cid 5.
        Object this$id = this.getId();
        Object other$id = other.getId();
        if(this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$cid = this.getCid();
        Object other$cid = other.getCid();
        if(this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        Object this$provinceId = this.getProvinceId();
        Object other$provinceId = other.getProvinceId();
        if(this$provinceId == null ? other$provinceId != null : !this$provinceId.equals(other$provinceId)) return false;
        Object this$provinceName = this.getProvinceName();
        Object other$provinceName = other.getProvinceName();
        if(this$provinceName == null ? other$provinceName != null : !this$provinceName.equals(other$provinceName)) return false;
        Object this$cityId = this.getCityId();
        Object other$cityId = other.getCityId();
        if(this$cityId == null ? other$cityId != null : !this$cityId.equals(other$cityId)) return false;
        Object this$cityName = this.getCityName();
        Object other$cityName = other.getCityName();
        if(this$cityName == null ? other$cityName != null : !this$cityName.equals(other$cityName)) return false;
        Object this$areaId = this.getAreaId();
        Object other$areaId = other.getAreaId();
        if(this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        Object this$areaName = this.getAreaName();
        Object other$areaName = other.getAreaName();
        if(this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        Object this$streetId = this.getStreetId();
        Object other$streetId = other.getStreetId();
        if(this$streetId == null ? other$streetId != null : !this$streetId.equals(other$streetId)) return false;
        Object this$streetName = this.getStreetName();
        Object other$streetName = other.getStreetName();
        if(this$streetName == null ? other$streetName != null : !this$streetName.equals(other$streetName)) return false;
        Object this$areaDetailId = this.getAreaDetailId();
        Object other$areaDetailId = other.getAreaDetailId();
        if(this$areaDetailId == null ? other$areaDetailId != null : !this$areaDetailId.equals(other$areaDetailId)) return false;
        Object this$areaDetailName = this.getAreaDetailName();
        Object other$areaDetailName = other.getAreaDetailName();
        if(this$areaDetailName == null ? other$areaDetailName != null : !this$areaDetailName.equals(other$areaDetailName)) return false;
        Object this$areaLevel = this.getAreaLevel();
        Object other$areaLevel = other.getAreaLevel();
        // Byte.equals matches only another Byte with the same numeric value. getAreaLevel returns
        // a Byte on both sides.
        if(this$areaLevel == null ? other$areaLevel != null : !this$areaLevel.equals(other$areaLevel)) return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if(this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$shortName = this.getShortName();
        Object other$shortName = other.getShortName();
        if(this$shortName == null ? other$shortName != null : !this$shortName.equals(other$shortName)) return false;
        Object this$fatherDept = this.getFatherDept();
        Object other$fatherDept = other.getFatherDept();
        if(this$fatherDept == null ? other$fatherDept != null : !this$fatherDept.equals(other$fatherDept)) return false;
        Object this$settingTime = this.getSettingTime();
        Object other$settingTime = other.getSettingTime();
        if(this$settingTime == null ? other$settingTime != null : !this$settingTime.equals(other$settingTime)) return false;
        Object this$unifiedSocialCc = this.getUnifiedSocialCc();
        Object other$unifiedSocialCc = other.getUnifiedSocialCc();
        if(this$unifiedSocialCc == null ? other$unifiedSocialCc != null : !this$unifiedSocialCc.equals(other$unifiedSocialCc)) return false;
        Object this$companyContactTel = this.getCompanyContactTel();
        Object other$companyContactTel = other.getCompanyContactTel();
        if(this$companyContactTel == null ? other$companyContactTel != null : !this$companyContactTel.equals(other$companyContactTel)) return false;
        Object this$companyContactEmail = this.getCompanyContactEmail();
        Object other$companyContactEmail = other.getCompanyContactEmail();
        if(this$companyContactEmail == null ? other$companyContactEmail != null : !this$companyContactEmail.equals(other$companyContactEmail)) return false;
        Object this$companyContactFax = this.getCompanyContactFax();
        Object other$companyContactFax = other.getCompanyContactFax();
        if(this$companyContactFax == null ? other$companyContactFax != null : !this$companyContactFax.equals(other$companyContactFax)) return false;
        Object this$registerAddress = this.getRegisterAddress();
        Object other$registerAddress = other.getRegisterAddress();
        if(this$registerAddress == null ? other$registerAddress != null : !this$registerAddress.equals(other$registerAddress)) return false;
        Object this$registerPost = this.getRegisterPost();
        Object other$registerPost = other.getRegisterPost();
        if(this$registerPost == null ? other$registerPost != null : !this$registerPost.equals(other$registerPost)) return false;
        Object this$companyPostalAdress = this.getCompanyPostalAdress();
        Object other$companyPostalAdress = other.getCompanyPostalAdress();
        if(this$companyPostalAdress == null ? other$companyPostalAdress != null : !this$companyPostalAdress.equals(other$companyPostalAdress)) return false;
        Object this$workAddress = this.getWorkAddress();
        Object other$workAddress = other.getWorkAddress();
        if(this$workAddress == null ? other$workAddress != null : !this$workAddress.equals(other$workAddress)) return false;
        Object this$registerType = this.getRegisterType();
        Object other$registerType = other.getRegisterType();
        // Long.equals is true only for another Long with the same value. Both sides come from
        // getRegisterType, so the types always agree.
        if(this$registerType == null ? other$registerType != null : !this$registerType.equals(other$registerType)) return false;
        Object this$registerTypeName = this.getRegisterTypeName();
        Object other$registerTypeName = other.getRegisterTypeName();
        if(this$registerTypeName == null ? other$registerTypeName != null : !this$registerTypeName.equals(other$registerTypeName)) return false;
        Object this$industryCategory = this.getIndustryCategory();
        Object other$industryCategory = other.getIndustryCategory();
        if(this$industryCategory == null ? other$industryCategory != null : !this$industryCategory.equals(other$industryCategory)) return false;
        Object this$industryCategoryName = this.getIndustryCategoryName();
        Object other$industryCategoryName = other.getIndustryCategoryName();
        if(this$industryCategoryName == null ? other$industryCategoryName != null : !this$industryCategoryName.equals(other$industryCategoryName)) return false;
        Object this$occupationalRiskClassify = this.getOccupationalRiskClassify();
        Object other$occupationalRiskClassify = other.getOccupationalRiskClassify();
        if(this$occupationalRiskClassify == null ? other$occupationalRiskClassify != null : !this$occupationalRiskClassify.equals(other$occupationalRiskClassify)) return false;
        Object this$staffCount = this.getStaffCount();
        Object other$staffCount = other.getStaffCount();
        if(this$staffCount == null ? other$staffCount != null : !this$staffCount.equals(other$staffCount)) return false;
        Object this$pickupCount = this.getPickupCount();
        Object other$pickupCount = other.getPickupCount();
        if(this$pickupCount == null ? other$pickupCount != null : !this$pickupCount.equals(other$pickupCount)) return false;
        Object this$mainOperaIncome = this.getMainOperaIncome();
        Object other$mainOperaIncome = other.getMainOperaIncome();
        // This is where the scale rule of BigDecimal.equals applies: 100 and 100.0 make this line
        // return false.
        if(this$mainOperaIncome == null ? other$mainOperaIncome != null : !this$mainOperaIncome.equals(other$mainOperaIncome)) return false;
        Object this$registerCapital = this.getRegisterCapital();
        Object other$registerCapital = other.getRegisterCapital();
        if(this$registerCapital == null ? other$registerCapital != null : !this$registerCapital.equals(other$registerCapital)) return false;
        Object this$scale = this.getScale();
        Object other$scale = other.getScale();
        if(this$scale == null ? other$scale != null : !this$scale.equals(other$scale)) return false;
        Object this$scaleName = this.getScaleName();
        Object other$scaleName = other.getScaleName();
        if(this$scaleName == null ? other$scaleName != null : !this$scaleName.equals(other$scaleName)) return false;
        Object this$yearAssets = this.getYearAssets();
        Object other$yearAssets = other.getYearAssets();
        if(this$yearAssets == null ? other$yearAssets != null : !this$yearAssets.equals(other$yearAssets)) return false;
        Object this$totalAssets = this.getTotalAssets();
        Object other$totalAssets = other.getTotalAssets();
        if(this$totalAssets == null ? other$totalAssets != null : !this$totalAssets.equals(other$totalAssets)) return false;
        Object this$legalName = this.getLegalName();
        Object other$legalName = other.getLegalName();
        if(this$legalName == null ? other$legalName != null : !this$legalName.equals(other$legalName)) return false;
        Object this$legalTel = this.getLegalTel();
        Object other$legalTel = other.getLegalTel();
        if(this$legalTel == null ? other$legalTel != null : !this$legalTel.equals(other$legalTel)) return false;
        Object this$chemicalEmergencyPhone = this.getChemicalEmergencyPhone();
        Object other$chemicalEmergencyPhone = other.getChemicalEmergencyPhone();
        if(this$chemicalEmergencyPhone == null ? other$chemicalEmergencyPhone != null : !this$chemicalEmergencyPhone.equals(other$chemicalEmergencyPhone)) return false;
        Object this$occLeaderSid = this.getOccLeaderSid();
        Object other$occLeaderSid = other.getOccLeaderSid();
        if(this$occLeaderSid == null ? other$occLeaderSid != null : !this$occLeaderSid.equals(other$occLeaderSid)) return false;
        Object this$occLeaderTel = this.getOccLeaderTel();
        Object other$occLeaderTel = other.getOccLeaderTel();
        if(this$occLeaderTel == null ? other$occLeaderTel != null : !this$occLeaderTel.equals(other$occLeaderTel)) return false;
        Object this$logoFileUrl = this.getLogoFileUrl();
        Object other$logoFileUrl = other.getLogoFileUrl();
        if(this$logoFileUrl == null ? other$logoFileUrl != null : !this$logoFileUrl.equals(other$logoFileUrl)) return false;
        // Reached only after all 55 fields have matched.
        return true;
    }

    /**
     * Accepts any CompanyPlatformModel, subclasses included. A subclass that overrides it to
     * accept only its own type makes equals reject comparisons between it and plain instances from
     * either side.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof CompanyPlatformModel;
    }

    /**
     * Combines the same 55 fields used by equals, in the same order, so equal models always get
     * equal hashes. It starts at 1, then for each field does result = result * 59 + (the field's
     * hash, or 43 for null). Example: regType 2 gives 1 * 59 + 2 = 61, and a null corpEmailCheck
     * then gives 61 * 59 + 43 = 3642. int overflow wraps silently, which only scrambles the value
     * further.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $regType = this.getRegType();
        // Using 43 for null keeps an unset field apart from a value that hashes to 0. Integer 0
        // adds 0, while null adds 43.
        result = result * 59 + ($regType == null ? 43 : $regType.hashCode());
        Object $corpEmailCheck = this.getCorpEmailCheck();
        result = result * 59 + ($corpEmailCheck == null ? 43 : $corpEmailCheck.hashCode());
        Object $corpCcExtend = this.getCorpCcExtend();
        result = result * 59 + ($corpCcExtend == null ? 43 : $corpCcExtend.hashCode());
        Object $checkState = this.getCheckState();
        result = result * 59 + ($checkState == null ? 43 : $checkState.hashCode());
        Object $checkDate = this.getCheckDate();
        // Date.hashCode is derived from its millisecond time, so changing the Date object after it
        // is stored changes this result.
        result = result * 59 + ($checkDate == null ? 43 : $checkDate.hashCode());
        Object $corpApplyName = this.getCorpApplyName();
        result = result * 59 + ($corpApplyName == null ? 43 : $corpApplyName.hashCode());
        Object $corpApplyMobile = this.getCorpApplyMobile();
        result = result * 59 + ($corpApplyMobile == null ? 43 : $corpApplyMobile.hashCode());
        Object $corpFileUrl = this.getCorpFileUrl();
        result = result * 59 + ($corpFileUrl == null ? 43 : $corpFileUrl.hashCode());
        Object $logoFileId = this.getLogoFileId();
        result = result * 59 + ($logoFileId == null ? 43 : $logoFileId.hashCode());
        Object $corpFileId = this.getCorpFileId();
        result = result * 59 + ($corpFileId == null ? 43 : $corpFileId.hashCode());
        Object $createDate = this.getCreateDate();
        result = result * 59 + ($createDate == null ? 43 : $createDate.hashCode());
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $cid = this.getCid();
        result = result * 59 + ($cid == null ? 43 : $cid.hashCode());
        Object $provinceId = this.getProvinceId();
        result = result * 59 + ($provinceId == null ? 43 : $provinceId.hashCode());
        Object $provinceName = this.getProvinceName();
        result = result * 59 + ($provinceName == null ? 43 : $provinceName.hashCode());
        Object $cityId = this.getCityId();
        result = result * 59 + ($cityId == null ? 43 : $cityId.hashCode());
        Object $cityName = this.getCityName();
        result = result * 59 + ($cityName == null ? 43 : $cityName.hashCode());
        Object $areaId = this.getAreaId();
        result = result * 59 + ($areaId == null ? 43 : $areaId.hashCode());
        Object $areaName = this.getAreaName();
        result = result * 59 + ($areaName == null ? 43 : $areaName.hashCode());
        Object $streetId = this.getStreetId();
        result = result * 59 + ($streetId == null ? 43 : $streetId.hashCode());
        Object $streetName = this.getStreetName();
        result = result * 59 + ($streetName == null ? 43 : $streetName.hashCode());
        Object $areaDetailId = this.getAreaDetailId();
        result = result * 59 + ($areaDetailId == null ? 43 : $areaDetailId.hashCode());
        Object $areaDetailName = this.getAreaDetailName();
        result = result * 59 + ($areaDetailName == null ? 43 : $areaDetailName.hashCode());
        Object $areaLevel = this.getAreaLevel();
        result = result * 59 + ($areaLevel == null ? 43 : $areaLevel.hashCode());
        Object $name = this.getName();
        result = result * 59 + ($name == null ? 43 : $name.hashCode());
        Object $shortName = this.getShortName();
        result = result * 59 + ($shortName == null ? 43 : $shortName.hashCode());
        Object $fatherDept = this.getFatherDept();
        result = result * 59 + ($fatherDept == null ? 43 : $fatherDept.hashCode());
        Object $settingTime = this.getSettingTime();
        result = result * 59 + ($settingTime == null ? 43 : $settingTime.hashCode());
        Object $unifiedSocialCc = this.getUnifiedSocialCc();
        result = result * 59 + ($unifiedSocialCc == null ? 43 : $unifiedSocialCc.hashCode());
        Object $companyContactTel = this.getCompanyContactTel();
        result = result * 59 + ($companyContactTel == null ? 43 : $companyContactTel.hashCode());
        Object $companyContactEmail = this.getCompanyContactEmail();
        result = result * 59 + ($companyContactEmail == null ? 43 : $companyContactEmail.hashCode());
        Object $companyContactFax = this.getCompanyContactFax();
        result = result * 59 + ($companyContactFax == null ? 43 : $companyContactFax.hashCode());
        Object $registerAddress = this.getRegisterAddress();
        result = result * 59 + ($registerAddress == null ? 43 : $registerAddress.hashCode());
        Object $registerPost = this.getRegisterPost();
        result = result * 59 + ($registerPost == null ? 43 : $registerPost.hashCode());
        Object $companyPostalAdress = this.getCompanyPostalAdress();
        result = result * 59 + ($companyPostalAdress == null ? 43 : $companyPostalAdress.hashCode());
        Object $workAddress = this.getWorkAddress();
        result = result * 59 + ($workAddress == null ? 43 : $workAddress.hashCode());
        Object $registerType = this.getRegisterType();
        result = result * 59 + ($registerType == null ? 43 : $registerType.hashCode());
        Object $registerTypeName = this.getRegisterTypeName();
        result = result * 59 + ($registerTypeName == null ? 43 : $registerTypeName.hashCode());
        Object $industryCategory = this.getIndustryCategory();
        result = result * 59 + ($industryCategory == null ? 43 : $industryCategory.hashCode());
        Object $industryCategoryName = this.getIndustryCategoryName();
        result = result * 59 + ($industryCategoryName == null ? 43 : $industryCategoryName.hashCode());
        Object $occupationalRiskClassify = this.getOccupationalRiskClassify();
        result = result * 59 + ($occupationalRiskClassify == null ? 43 : $occupationalRiskClassify.hashCode());
        Object $staffCount = this.getStaffCount();
        result = result * 59 + ($staffCount == null ? 43 : $staffCount.hashCode());
        Object $pickupCount = this.getPickupCount();
        result = result * 59 + ($pickupCount == null ? 43 : $pickupCount.hashCode());
        Object $mainOperaIncome = this.getMainOperaIncome();
        // BigDecimal.hashCode depends on scale as well as value, matching the scale-sensitive
        // equals above.
        result = result * 59 + ($mainOperaIncome == null ? 43 : $mainOperaIncome.hashCode());
        Object $registerCapital = this.getRegisterCapital();
        result = result * 59 + ($registerCapital == null ? 43 : $registerCapital.hashCode());
        Object $scale = this.getScale();
        result = result * 59 + ($scale == null ? 43 : $scale.hashCode());
        Object $scaleName = this.getScaleName();
        result = result * 59 + ($scaleName == null ? 43 : $scaleName.hashCode());
        Object $yearAssets = this.getYearAssets();
        result = result * 59 + ($yearAssets == null ? 43 : $yearAssets.hashCode());
        Object $totalAssets = this.getTotalAssets();
        result = result * 59 + ($totalAssets == null ? 43 : $totalAssets.hashCode());
        Object $legalName = this.getLegalName();
        result = result * 59 + ($legalName == null ? 43 : $legalName.hashCode());
        Object $legalTel = this.getLegalTel();
        result = result * 59 + ($legalTel == null ? 43 : $legalTel.hashCode());
        Object $chemicalEmergencyPhone = this.getChemicalEmergencyPhone();
        result = result * 59 + ($chemicalEmergencyPhone == null ? 43 : $chemicalEmergencyPhone.hashCode());
        Object $occLeaderSid = this.getOccLeaderSid();
        result = result * 59 + ($occLeaderSid == null ? 43 : $occLeaderSid.hashCode());
        Object $occLeaderTel = this.getOccLeaderTel();
        result = result * 59 + ($occLeaderTel == null ? 43 : $occLeaderTel.hashCode());
        Object $logoFileUrl = this.getLogoFileUrl();
        result = result * 59 + ($logoFileUrl == null ? 43 : $logoFileUrl.hashCode());
        // The result depends on mutable fields. Changing any field after the model is placed in a
        // HashSet or used as a HashMap key leaves it filed under its old hash, and lookups then
        // miss it.
        return result;
    }

    /**
     * Joins every field as name=value in declaration order inside CompanyPlatformModel(...). Nulls
     * print as null, a Date prints through Date.toString in the JVM default time zone, and a
     * BigDecimal prints through its toString, which uses exponent notation for some scales.
     * Contact numbers, names and email values appear in full.
     */
    @Override
    public String toString() {
        return "CompanyPlatformModel(regType=" + this.getRegType() + ", corpEmailCheck=" + this.getCorpEmailCheck() + ", corpCcExtend=" + this.getCorpCcExtend() + ", checkState=" + this.getCheckState() + ", checkDate=" + this.getCheckDate() + ", corpApplyName=" + this.getCorpApplyName() + ", corpApplyMobile=" + this.getCorpApplyMobile() + ", corpFileUrl=" + this.getCorpFileUrl() + ", logoFileId=" + this.getLogoFileId() + ", corpFileId=" + this.getCorpFileId() + ", createDate=" + this.getCreateDate() + ", id=" + this.getId() + ", cid=" + this.getCid() + ", provinceId=" + this.getProvinceId() + ", provinceName=" + this.getProvinceName() + ", cityId=" + this.getCityId() + ", cityName=" + this.getCityName() + ", areaId=" + this.getAreaId() + ", areaName=" + this.getAreaName() + ", streetId=" + this.getStreetId() + ", streetName=" + this.getStreetName() + ", areaDetailId=" + this.getAreaDetailId() + ", areaDetailName=" + this.getAreaDetailName() + ", areaLevel=" + this.getAreaLevel() + ", name=" + this.getName() + ", shortName=" + this.getShortName() + ", fatherDept=" + this.getFatherDept() + ", settingTime=" + this.getSettingTime() + ", unifiedSocialCc=" + this.getUnifiedSocialCc() + ", companyContactTel=" + this.getCompanyContactTel() + ", companyContactEmail=" + this.getCompanyContactEmail() + ", companyContactFax=" + this.getCompanyContactFax() + ", registerAddress=" + this.getRegisterAddress() + ", registerPost=" + this.getRegisterPost() + ", companyPostalAdress=" + this.getCompanyPostalAdress() + ", workAddress=" + this.getWorkAddress() + ", registerType=" + this.getRegisterType() + ", registerTypeName=" + this.getRegisterTypeName() + ", industryCategory=" + this.getIndustryCategory() + ", industryCategoryName=" + this.getIndustryCategoryName() + ", occupationalRiskClassify=" + this.getOccupationalRiskClassify() + ", staffCount=" + this.getStaffCount() + ", pickupCount=" + this.getPickupCount() + ", mainOperaIncome=" + this.getMainOperaIncome() + ", registerCapital=" + this.getRegisterCapital() + ", scale=" + this.getScale() + ", scaleName=" + this.getScaleName() + ", yearAssets=" + this.getYearAssets() + ", totalAssets=" + this.getTotalAssets() + ", legalName=" + this.getLegalName() + ", legalTel=" + this.getLegalTel() + ", chemicalEmergencyPhone=" + this.getChemicalEmergencyPhone() + ", occLeaderSid=" + this.getOccLeaderSid() + ", occLeaderTel=" + this.getOccLeaderTel() + ", logoFileUrl=" + this.getLogoFileUrl() + ")";
    }

    /**
     * Sets all 55 fields from positional parameters in declaration order. Many neighbouring
     * parameters share a type, such as the runs of Long and String, so swapped arguments still
     * compile and are stored without complaint. There is no validation, and Date arguments are
     * kept by reference.
     */
    public CompanyPlatformModel(Integer regType, Integer corpEmailCheck, String corpCcExtend, Integer checkState, Date checkDate, String corpApplyName, String corpApplyMobile, String corpFileUrl, Long logoFileId, Long corpFileId, Date createDate, Long id, Long cid, Long provinceId, String provinceName, Long cityId, String cityName, Long areaId, String areaName, Long streetId, String streetName, Long areaDetailId, String areaDetailName, Byte areaLevel, String name, String shortName, String fatherDept, Date settingTime, String unifiedSocialCc, String companyContactTel, String companyContactEmail, String companyContactFax, String registerAddress, String registerPost, String companyPostalAdress, String workAddress, Long registerType, String registerTypeName, Long industryCategory, String industryCategoryName, Integer occupationalRiskClassify, Integer staffCount, Integer pickupCount, BigDecimal mainOperaIncome, BigDecimal registerCapital, String scale, String scaleName, BigDecimal yearAssets, BigDecimal totalAssets, String legalName, String legalTel, String chemicalEmergencyPhone, Long occLeaderSid, String occLeaderTel, String logoFileUrl) {
        // The first eleven parameters fill the platform registration fields, from regType through
        // createDate.
        this.regType = regType;
        this.corpEmailCheck = corpEmailCheck;
        this.corpCcExtend = corpCcExtend;
        this.checkState = checkState;
        this.checkDate = checkDate;
        this.corpApplyName = corpApplyName;
        this.corpApplyMobile = corpApplyMobile;
        this.corpFileUrl = corpFileUrl;
        this.logoFileId = logoFileId;
        this.corpFileId = corpFileId;
        this.createDate = createDate;
        // From id onward, the parameters fill the fields whose accessors override the base class.
        // No super constructor is called explicitly, so the base no-argument constructor runs
        // before these assignments.
        this.id = id;
        this.cid = cid;
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.areaId = areaId;
        this.areaName = areaName;
        this.streetId = streetId;
        this.streetName = streetName;
        this.areaDetailId = areaDetailId;
        this.areaDetailName = areaDetailName;
        // The Byte is assigned unchanged. Any wrapping from a narrowing cast has already happened
        // at the call site.
        this.areaLevel = areaLevel;
        this.name = name;
        this.shortName = shortName;
        this.fatherDept = fatherDept;
        this.settingTime = settingTime;
        this.unifiedSocialCc = unifiedSocialCc;
        this.companyContactTel = companyContactTel;
        this.companyContactEmail = companyContactEmail;
        this.companyContactFax = companyContactFax;
        this.registerAddress = registerAddress;
        this.registerPost = registerPost;
        this.companyPostalAdress = companyPostalAdress;
        this.workAddress = workAddress;
        // registerType is the Long code. It is unrelated to the Integer regType set on the first
        // line of this constructor.
        this.registerType = registerType;
        this.registerTypeName = registerTypeName;
        this.industryCategory = industryCategory;
        this.industryCategoryName = industryCategoryName;
        this.occupationalRiskClassify = occupationalRiskClassify;
        this.staffCount = staffCount;
        this.pickupCount = pickupCount;
        // The BigDecimal keeps the scale it arrived with, which later affects equals and hashCode.
        this.mainOperaIncome = mainOperaIncome;
        this.registerCapital = registerCapital;
        this.scale = scale;
        this.scaleName = scaleName;
        this.yearAssets = yearAssets;
        this.totalAssets = totalAssets;
        this.legalName = legalName;
        this.legalTel = legalTel;
        this.chemicalEmergencyPhone = chemicalEmergencyPhone;
        this.occLeaderSid = occLeaderSid;
        this.occLeaderTel = occLeaderTel;
        // The last assignment. After it, every field matches its argument, including nulls.
        this.logoFileUrl = logoFileUrl;
    }
}
