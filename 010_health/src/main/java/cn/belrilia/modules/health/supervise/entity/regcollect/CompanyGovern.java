/*
 * Holds one company_govern record as a plain mutable bean. It has 31 nullable fields: audit
 * values, dust-hazard counts, declaration and staffing flags, reporter details, location ids and
 * industry codes. Each field has a getter and a setter that return and store the value unchanged,
 * with no range, format or required-field checks, so nulls pass through everywhere. The
 * jakarta.persistence annotations name the table and mark id as the identity-generated key.
 * equals, hashCode and toString all read every field through the getters, so two instances are
 * equal only when all 31 values match, and any setter call can change the hash code.
 */
package cn.belrilia.modules.health.supervise.entity.regcollect;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 用人单位申报信息 实体类
 *
 */
@Table(name = "company_govern")
public class CompanyGovern implements Serializable {

    /**
     * Fixed at 1 so the serialized form keeps a stable class identity. Changing it makes
     * previously serialized objects fail to deserialize with InvalidClassException. Adding or
     * removing fields while keeping it unchanged stays compatible under default serialization
     * rules.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key; GenerationType.IDENTITY leaves the value to the database identity column, so a
     * newly built object has a null id until a row is written. Two unsaved objects with null ids
     * can still compare equal if every other field matches.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Nullable Boolean with three states; equals treats null, TRUE and FALSE as three different
     * values, so a record holding null here never equals one holding FALSE.
     */
    private Boolean isValid;

    /**
     * Set only through setCreateBy; no code in this class fills it automatically, and it takes
     * part in equals and hashCode like every other field.
     */
    private Long createBy;

    /**
     * Held by reference: setCreateDate keeps the caller's Date object, so later changes to that
     * Date also change this record's equals and hashCode results.
     */
    private Date createDate;

    /**
     * Like createBy, only changes when its setter is called; no other setter touches it.
     */
    private Long updateBy;

    /**
     * Held by reference and compared by millisecond value; nothing in this class refreshes it when
     * other setters run.
     */
    private Date updateDate;

    /**
     * Nullable Long that is included in equality and hashing; this class attaches no check or
     * derived value to it.
     */
    private Long cid;

    /**
     * Nullable Integer with no range check; setGovernYear accepts any int, including zero or
     * negatives.
     */
    private Integer governYear;

    /**
     * 粉尘危害数量
     */
    private Integer dustHarmsCount;

    /**
     * 是否开展职业病危害因素申报
     */
    private Boolean isOdiDeclareReport;

    /**
     * 是否已申报
     */
    private Boolean isOdiDeclareCheck;

    /**
     * 申报职业病产粉尘危害岗位数量
     */
    private Integer dustFcHarmsCount;

    /**
     * 是否存在职业卫生管理人员
     */
    private Boolean isHrManager;

    /**
     * 是否存在职业卫生管理机构及专 / 兼职人员
     */
    private Boolean isHrStaff;

    /**
     * 是否存在管理岗位劳动者配备不足情况
     */
    private Boolean isHrWorker;

    /**
     * 报告名称
     */
    private String reportName;

    /**
     * 报告手机
     */
    private String reportMobile;

    /**
     * 用人单位名称
     */
    private String name;

    /**
     * 用人单位所在省
     */
    private Long provinceId;

    /**
     * 用人单位所在市
     */
    private Long cityId;

    /**
     * 用人单位所在区
     */
    private Long areaId;

    /**
     * 用人单位所在街道
     */
    private Long streetId;

    /**
     * 用人单位详细地址
     */
    private String workAddress;

    /**
     * 单位规模
     */
    private String scale;

    /**
     * 企业注册类型
     */
    private Long registerType;

    /**
     * 企业注册类型code
     */
    private String registerTypeCode;

    /**
     * 企业行业 字典id
     */
    private Long industryCategory;

    /**
     * 企业行业parentcode
     */
    private String industryCategoryParentCode;

    /**
     * 企业行业code
     */
    private String industryCategoryCode;

    /**
     * 是否是中小企业（B）
     */
    private Boolean isIndustryCategoryB;

    /**
     * staff_count
     */
    private Integer staffCount;

    /**
     * Each getter returns the stored field as is, with no default for null; callers unboxing a
     * Boolean, Integer or Long result must handle null themselves or get a NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * The get-plus-Is naming makes JavaBeans introspection report the property as isValid rather
     * than valid, matching the field name; the other Boolean flags follow the same pattern.
     */
    public Boolean getIsValid() {
        return this.isValid;
    }

    public Long getCreateBy() {
        return this.createBy;
    }

    /**
     * Returns the stored Date instance itself, so a caller that mutates it alters this object in
     * place, including its hash code.
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    public Long getUpdateBy() {
        return this.updateBy;
    }

    public Date getUpdateDate() {
        return this.updateDate;
    }

    public Long getCid() {
        return this.cid;
    }

    public Integer getGovernYear() {
        return this.governYear;
    }

    /**
     * Null and 0 are distinct values here and in equals; a count that was never set stays null
     * rather than becoming zero.
     */
    public Integer getDustHarmsCount() {
        return dustHarmsCount;
    }

    public Boolean getIsOdiDeclareReport() {
        return isOdiDeclareReport;
    }

    public Boolean getIsOdiDeclareCheck() {
        return isOdiDeclareCheck;
    }

    public Integer getDustFcHarmsCount() {
        return dustFcHarmsCount;
    }

    public Boolean getIsHrManager() {
        return isHrManager;
    }

    public Boolean getIsHrStaff() {
        return isHrStaff;
    }

    public Boolean getIsHrWorker() {
        return isHrWorker;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportMobile() {
        return reportMobile;
    }

    /**
     * Returned exactly as stored, without trimming or case folding, which is also how equals
     * compares it.
     */
    public String getName() {
        return name;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public Long getCityId() {
        return cityId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public Long getStreetId() {
        return streetId;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getScale() {
        return scale;
    }

    public Long getRegisterType() {
        return registerType;
    }

    public String getRegisterTypeCode() {
        return registerTypeCode;
    }

    public Long getIndustryCategory() {
        return industryCategory;
    }

    public String getIndustryCategoryParentCode() {
        return industryCategoryParentCode;
    }

    public String getIndustryCategoryCode() {
        return industryCategoryCode;
    }

    /**
     * Same three-state rule as the other flags: a null result means never set, not false.
     */
    public Boolean getIsIndustryCategoryB() {
        return isIndustryCategoryB;
    }

    public Integer getStaffCount() {
        return staffCount;
    }

    /**
     * Overwrites the key without checks; because id is part of equals and hashCode, changing it on
     * an object already held in a hash-based set or map leaves it filed under its old hash.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setIsValid(final Boolean isValid) {
        this.isValid = isValid;
    }

    public void setCreateBy(final Long createBy) {
        this.createBy = createBy;
    }

    /**
     * Keeps the passed reference without copying; passing null clears the value.
     */
    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    public void setUpdateBy(final Long updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(final Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setCid(final Long cid) {
        this.cid = cid;
    }

    public void setGovernYear(final Integer governYear) {
        this.governYear = governYear;
    }

    /**
     * Accepts any Integer, including negatives or null; nothing ties it to dustFcHarmsCount or to
     * the declaration flags.
     */
    public void setDustHarmsCount(final Integer dustHarmsCount) {
        this.dustHarmsCount = dustHarmsCount;
    }

    public void setIsOdiDeclareReport(final Boolean isOdiDeclareReport) {
        this.isOdiDeclareReport = isOdiDeclareReport;
    }

    public void setIsOdiDeclareCheck(final Boolean isOdiDeclareCheck) {
        this.isOdiDeclareCheck = isOdiDeclareCheck;
    }

    public void setDustFcHarmsCount(final Integer dustFcHarmsCount) {
        this.dustFcHarmsCount = dustFcHarmsCount;
    }

    public void setIsHrManager(final Boolean isHrManager) {
        this.isHrManager = isHrManager;
    }

    public void setIsHrStaff(final Boolean isHrStaff) {
        this.isHrStaff = isHrStaff;
    }

    public void setIsHrWorker(final Boolean isHrWorker) {
        this.isHrWorker = isHrWorker;
    }

    public void setReportName(final String reportName) {
        this.reportName = reportName;
    }

    /**
     * Stores the string without validation: no format, length or trimming check, so blank or
     * padded values are kept and compared character by character in equals.
     */
    public void setReportMobile(final String reportMobile) {
        this.reportMobile = reportMobile;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * The four location ids are set independently; no check here keeps cityId, areaId or streetId
     * consistent with the province.
     */
    public void setProvinceId(final Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(final Long cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(final Long areaId) {
        this.areaId = areaId;
    }

    public void setStreetId(final Long streetId) {
        this.streetId = streetId;
    }

    public void setWorkAddress(final String workAddress) {
        this.workAddress = workAddress;
    }

    public void setScale(final String scale) {
        this.scale = scale;
    }

    public void setRegisterType(final Long registerType) {
        this.registerType = registerType;
    }

    /**
     * Set separately from registerType; nothing in this class keeps the id and the code in step,
     * and equals compares both.
     */
    public void setRegisterTypeCode(final String registerTypeCode) {
        this.registerTypeCode = registerTypeCode;
    }

    public void setIndustryCategory(final Long industryCategory) {
        this.industryCategory = industryCategory;
    }

    /**
     * Like registerTypeCode, stored independently of industryCategory and industryCategoryCode,
     * with no derivation between them.
     */
    public void setIndustryCategoryParentCode(final String industryCategoryParentCode) {
        this.industryCategoryParentCode = industryCategoryParentCode;
    }

    public void setIndustryCategoryCode(final String industryCategoryCode) {
        this.industryCategoryCode = industryCategoryCode;
    }

    public void setIsIndustryCategoryB(final Boolean isIndustryCategoryB) {
        this.isIndustryCategoryB = isIndustryCategoryB;
    }

    /**
     * Accepts null or any int; no relation to scale is enforced.
     */
    public void setStaffCount(final Integer staffCount) {
        this.staffCount = staffCount;
    }

    /**
     * Returns true at once for the same reference, and false for null or any non-CompanyGovern. It
     * then asks the other object's canEqual, and after that all 31 fields must match. Two nulls
     * count as equal; a null against a value counts as unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CompanyGovern)) return false;
        final CompanyGovern other = (CompanyGovern) o;
        // Calling canEqual on the other side keeps equals symmetric when a subclass overrides
        // canEqual: a base instance compared with such a subclass fails here even though
        // instanceof passed.
        if (!other.canEqual((Object) this)) return false;
        // Checks run in a fixed order: numeric and flag fields, then dates, then strings. They
        // stop at the first mismatch, so the order affects only speed, not the result.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe test: when this side is null the other must also be null; otherwise
        // Long.equals compares values, so two separately boxed ids of 1000 still match.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$createBy = this.getCreateBy();
        final Object other$createBy = other.getCreateBy();
        if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy)) return false;
        final Object this$updateBy = this.getUpdateBy();
        final Object other$updateBy = other.getUpdateBy();
        if (this$updateBy == null ? other$updateBy != null : !this$updateBy.equals(other$updateBy)) return false;
        final Object this$cid = this.getCid();
        final Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        final Object this$governYear = this.getGovernYear();
        final Object other$governYear = other.getGovernYear();
        if (this$governYear == null ? other$governYear != null : !this$governYear.equals(other$governYear))
            return false;
        final Object this$dustHarmsCount = this.getDustHarmsCount();
        final Object other$dustHarmsCount = other.getDustHarmsCount();
        if (this$dustHarmsCount == null ? other$dustHarmsCount != null : !this$dustHarmsCount.equals(other$dustHarmsCount))
            return false;
        final Object this$isOdiDeclareReport = this.getIsOdiDeclareReport();
        final Object other$isOdiDeclareReport = other.getIsOdiDeclareReport();
        if (this$isOdiDeclareReport == null ? other$isOdiDeclareReport != null : !this$isOdiDeclareReport.equals(other$isOdiDeclareReport))
            return false;
        final Object this$isOdiDeclareCheck = this.getIsOdiDeclareCheck();
        final Object other$isOdiDeclareCheck = other.getIsOdiDeclareCheck();
        if (this$isOdiDeclareCheck == null ? other$isOdiDeclareCheck != null : !this$isOdiDeclareCheck.equals(other$isOdiDeclareCheck))
            return false;
        final Object this$dustFcHarmsCount = this.getDustFcHarmsCount();
        final Object other$dustFcHarmsCount = other.getDustFcHarmsCount();
        if (this$dustFcHarmsCount == null ? other$dustFcHarmsCount != null : !this$dustFcHarmsCount.equals(other$dustFcHarmsCount))
            return false;
        final Object this$isHrManager = this.getIsHrManager();
        final Object other$isHrManager = other.getIsHrManager();
        if (this$isHrManager == null ? other$isHrManager != null : !this$isHrManager.equals(other$isHrManager))
            return false;
        final Object this$isHrStaff = this.getIsHrStaff();
        final Object other$isHrStaff = other.getIsHrStaff();
        if (this$isHrStaff == null ? other$isHrStaff != null : !this$isHrStaff.equals(other$isHrStaff)) return false;
        final Object this$isHrWorker = this.getIsHrWorker();
        final Object other$isHrWorker = other.getIsHrWorker();
        if (this$isHrWorker == null ? other$isHrWorker != null : !this$isHrWorker.equals(other$isHrWorker))
            return false;
        final Object this$provinceId = this.getProvinceId();
        final Object other$provinceId = other.getProvinceId();
        if (this$provinceId == null ? other$provinceId != null : !this$provinceId.equals(other$provinceId))
            return false;
        final Object this$cityId = this.getCityId();
        final Object other$cityId = other.getCityId();
        if (this$cityId == null ? other$cityId != null : !this$cityId.equals(other$cityId)) return false;
        final Object this$areaId = this.getAreaId();
        final Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        final Object this$streetId = this.getStreetId();
        final Object other$streetId = other.getStreetId();
        if (this$streetId == null ? other$streetId != null : !this$streetId.equals(other$streetId)) return false;
        final Object this$registerType = this.getRegisterType();
        final Object other$registerType = other.getRegisterType();
        if (this$registerType == null ? other$registerType != null : !this$registerType.equals(other$registerType))
            return false;
        final Object this$industryCategory = this.getIndustryCategory();
        final Object other$industryCategory = other.getIndustryCategory();
        if (this$industryCategory == null ? other$industryCategory != null : !this$industryCategory.equals(other$industryCategory))
            return false;
        final Object this$isIndustryCategoryB = this.getIsIndustryCategoryB();
        final Object other$isIndustryCategoryB = other.getIsIndustryCategoryB();
        if (this$isIndustryCategoryB == null ? other$isIndustryCategoryB != null : !this$isIndustryCategoryB.equals(other$isIndustryCategoryB))
            return false;
        final Object this$staffCount = this.getStaffCount();
        final Object other$staffCount = other.getStaffCount();
        if (this$staffCount == null ? other$staffCount != null : !this$staffCount.equals(other$staffCount))
            return false;
        // Date.equals compares getTime() values, so two different Date instances for the same
        // millisecond are equal.
        final Object this$createDate = this.getCreateDate();
        final Object other$createDate = other.getCreateDate();
        if (this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate))
            return false;
        final Object this$updateDate = this.getUpdateDate();
        final Object other$updateDate = other.getUpdateDate();
        if (this$updateDate == null ? other$updateDate != null : !this$updateDate.equals(other$updateDate))
            return false;
        // String comparisons are exact and case-sensitive; a trailing space or different case
        // makes the records unequal.
        final Object this$reportName = this.getReportName();
        final Object other$reportName = other.getReportName();
        if (this$reportName == null ? other$reportName != null : !this$reportName.equals(other$reportName))
            return false;
        final Object this$reportMobile = this.getReportMobile();
        final Object other$reportMobile = other.getReportMobile();
        if (this$reportMobile == null ? other$reportMobile != null : !this$reportMobile.equals(other$reportMobile))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$workAddress = this.getWorkAddress();
        final Object other$workAddress = other.getWorkAddress();
        if (this$workAddress == null ? other$workAddress != null : !this$workAddress.equals(other$workAddress))
            return false;
        final Object this$scale = this.getScale();
        final Object other$scale = other.getScale();
        if (this$scale == null ? other$scale != null : !this$scale.equals(other$scale)) return false;
        final Object this$registerTypeCode = this.getRegisterTypeCode();
        final Object other$registerTypeCode = other.getRegisterTypeCode();
        if (this$registerTypeCode == null ? other$registerTypeCode != null : !this$registerTypeCode.equals(other$registerTypeCode))
            return false;
        final Object this$industryCategoryParentCode = this.getIndustryCategoryParentCode();
        final Object other$industryCategoryParentCode = other.getIndustryCategoryParentCode();
        if (this$industryCategoryParentCode == null ? other$industryCategoryParentCode != null : !this$industryCategoryParentCode.equals(other$industryCategoryParentCode))
            return false;
        final Object this$industryCategoryCode = this.getIndustryCategoryCode();
        final Object other$industryCategoryCode = other.getIndustryCategoryCode();
        if (this$industryCategoryCode == null ? other$industryCategoryCode != null : !this$industryCategoryCode.equals(other$industryCategoryCode))
            return false;
        // Reached only when all 31 fields matched.
        return true;
    }

    /**
     * Subclass hook: a subclass can override this to accept only its own type and keep equals
     * symmetric; here it accepts any CompanyGovern, including subclasses.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CompanyGovern;
    }

    /**
     * Consistent with equals because it folds in the same 31 fields. Starting from 1, each step
     * multiplies by 59 and adds the field's hash, or 43 for null. Example: with id 5 and
     * everything else null, the first step gives 1*59+5 = 64 and the second (null isValid) gives
     * 64*59+43 = 3819. Later steps overflow and wrap silently in int arithmetic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Long.hashCode XORs the high and low 32 bits, so an id of 5 contributes exactly 5.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $isValid = this.getIsValid();
        // Boolean contributes 1231 for TRUE and 1237 for FALSE, so null (43), TRUE and FALSE all
        // hash differently.
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $createBy = this.getCreateBy();
        result = result * PRIME + ($createBy == null ? 43 : $createBy.hashCode());
        final Object $updateBy = this.getUpdateBy();
        result = result * PRIME + ($updateBy == null ? 43 : $updateBy.hashCode());
        final Object $cid = this.getCid();
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        final Object $governYear = this.getGovernYear();
        result = result * PRIME + ($governYear == null ? 43 : $governYear.hashCode());
        final Object $dustHarmsCount = this.getDustHarmsCount();
        result = result * PRIME + ($dustHarmsCount == null ? 43 : $dustHarmsCount.hashCode());
        final Object $isOdiDeclareReport = this.getIsOdiDeclareReport();
        result = result * PRIME + ($isOdiDeclareReport == null ? 43 : $isOdiDeclareReport.hashCode());
        final Object $isOdiDeclareCheck = this.getIsOdiDeclareCheck();
        result = result * PRIME + ($isOdiDeclareCheck == null ? 43 : $isOdiDeclareCheck.hashCode());
        final Object $dustFcHarmsCount = this.getDustFcHarmsCount();
        result = result * PRIME + ($dustFcHarmsCount == null ? 43 : $dustFcHarmsCount.hashCode());
        final Object $isHrManager = this.getIsHrManager();
        result = result * PRIME + ($isHrManager == null ? 43 : $isHrManager.hashCode());
        final Object $isHrStaff = this.getIsHrStaff();
        result = result * PRIME + ($isHrStaff == null ? 43 : $isHrStaff.hashCode());
        final Object $isHrWorker = this.getIsHrWorker();
        result = result * PRIME + ($isHrWorker == null ? 43 : $isHrWorker.hashCode());
        final Object $provinceId = this.getProvinceId();
        result = result * PRIME + ($provinceId == null ? 43 : $provinceId.hashCode());
        final Object $cityId = this.getCityId();
        result = result * PRIME + ($cityId == null ? 43 : $cityId.hashCode());
        final Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $streetId = this.getStreetId();
        result = result * PRIME + ($streetId == null ? 43 : $streetId.hashCode());
        final Object $registerType = this.getRegisterType();
        result = result * PRIME + ($registerType == null ? 43 : $registerType.hashCode());
        final Object $industryCategory = this.getIndustryCategory();
        result = result * PRIME + ($industryCategory == null ? 43 : $industryCategory.hashCode());
        final Object $isIndustryCategoryB = this.getIsIndustryCategoryB();
        result = result * PRIME + ($isIndustryCategoryB == null ? 43 : $isIndustryCategoryB.hashCode());
        final Object $staffCount = this.getStaffCount();
        result = result * PRIME + ($staffCount == null ? 43 : $staffCount.hashCode());
        // Dates hash from their millisecond value, so mutating a stored Date through a shared
        // reference changes this result.
        final Object $createDate = this.getCreateDate();
        result = result * PRIME + ($createDate == null ? 43 : $createDate.hashCode());
        final Object $updateDate = this.getUpdateDate();
        result = result * PRIME + ($updateDate == null ? 43 : $updateDate.hashCode());
        final Object $reportName = this.getReportName();
        result = result * PRIME + ($reportName == null ? 43 : $reportName.hashCode());
        final Object $reportMobile = this.getReportMobile();
        result = result * PRIME + ($reportMobile == null ? 43 : $reportMobile.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $workAddress = this.getWorkAddress();
        result = result * PRIME + ($workAddress == null ? 43 : $workAddress.hashCode());
        final Object $scale = this.getScale();
        result = result * PRIME + ($scale == null ? 43 : $scale.hashCode());
        final Object $registerTypeCode = this.getRegisterTypeCode();
        result = result * PRIME + ($registerTypeCode == null ? 43 : $registerTypeCode.hashCode());
        final Object $industryCategoryParentCode = this.getIndustryCategoryParentCode();
        result = result * PRIME + ($industryCategoryParentCode == null ? 43 : $industryCategoryParentCode.hashCode());
        final Object $industryCategoryCode = this.getIndustryCategoryCode();
        result = result * PRIME + ($industryCategoryCode == null ? 43 : $industryCategoryCode.hashCode());
        // Because the result depends on mutable fields, an instance must not be changed while it
        // is a HashMap key or a HashSet element, or lookups will miss it.
        return result;
    }

    /**
     * Builds one line listing all 31 fields in declaration order through the getters. Nulls print
     * as null, and dates use Date.toString, which formats in the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "CompanyGovern(id=" + this.getId() + ", isValid=" + this.getIsValid() + ", createBy=" + this.getCreateBy() + ", createDate=" + this.getCreateDate() + ", updateBy=" + this.getUpdateBy() + ", updateDate=" + this.getUpdateDate() + ", cid=" + this.getCid() + ", governYear=" + this.getGovernYear() + ", dustHarmsCount=" + this.getDustHarmsCount() + ", isOdiDeclareReport=" + this.getIsOdiDeclareReport() + ", isOdiDeclareCheck=" + this.getIsOdiDeclareCheck() + ", dustFcHarmsCount=" + this.getDustFcHarmsCount() + ", isHrManager=" + this.getIsHrManager() + ", isHrStaff=" + this.getIsHrStaff() + ", isHrWorker=" + this.getIsHrWorker() + ", reportName=" + this.getReportName() + ", reportMobile=" + this.getReportMobile() + ", name=" + this.getName() + ", provinceId=" + this.getProvinceId() + ", cityId=" + this.getCityId() + ", areaId=" + this.getAreaId() + ", streetId=" + this.getStreetId() + ", workAddress=" + this.getWorkAddress() + ", scale=" + this.getScale() + ", registerType=" + this.getRegisterType() + ", registerTypeCode=" + this.getRegisterTypeCode() + ", industryCategory=" + this.getIndustryCategory() + ", industryCategoryParentCode=" + this.getIndustryCategoryParentCode() + ", industryCategoryCode=" + this.getIndustryCategoryCode() + ", isIndustryCategoryB=" + this.getIsIndustryCategoryB() + ", staffCount=" + this.getStaffCount() + ")";
    }
}
