/*
 * Holds one company record for the su_company table, together with values that live only in memory
 * beside it. Fields with @Column map to table columns, while the @Transient ones (areaName,
 * areaName2, excelAddress, errorReason, occupationalRiskClassify, evaluateTime, createByName) are
 * not mapped by JPA but still travel with the object. All state is read and written through plain
 * getters and setters that neither check nor derive anything. equals, hashCode and toString each
 * walk all 22 instance fields, persistent and transient alike, so two objects for the same row
 * differ whenever any in-memory value differs.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

@Table(name = "su_company")
public class SuCompany implements Serializable {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY,generator ="select right(uuid_short(),19)" )
    private Long id;


    /**
     * 补充：作为数数拓填报主键
     */
    @Column(name = "belrilia_cid")
    private Long belriliaCid;


    /**
     * 第三方填报提交的主键（OMS modelId）（第三方填报+平台录入的数据为空）
     */
    @Column(name = "platform_cid")
    private Long platformCid;

    /**
     * 统一社会信用代码
     */
    @Column(name = "unified_social_cc")
    private String unifiedSocialCc;

    /**
     * 地区ID
     */
    @Column(name = "area_id")
    private Long areaId;

    /**
     * jakarta.persistence.Transient only keeps the field out of the table mapping. It is not
     * Java's transient keyword, so this field is still written by Java serialization and still
     * counted in equals, hashCode and toString.
     */
    @Transient
    private String areaName;
    /**
     * Set only through its setter. Nothing in this class derives it from areaId, belriliaAreaId or
     * areaName.
     */
    @Transient
    private String areaName2;

    /**
     * Not mapped to a column. The class never sets it, so it stays null unless a caller supplies
     * it through setExcelAddress.
     */
    @Transient
    private String excelAddress;

    /**
     * Not mapped to a column and never set inside this class. Because equals includes it, two
     * otherwise identical records with different errorReason values compare unequal.
     */
    @Transient
    private String errorReason;

    /**
     * 地区ID，用于在所属地有变更时更新所属区域
     */
    @Column(name = "belrilia_area_id")
    private Long belriliaAreaId;

    /**
     * 第三方填报+平台录入公司名称
     */
    @Column(name = "old_name")
    private String oldName;

    /**
     * 平台变更后的公司名称，公示展示的名称
     */
    @Column(name = "platform_name")
    private String platformName;

    /**
     * 职业危害类属
     */
    @Transient
    private Byte occupationalRiskClassify;

    /**
     * 职业危害评估时间（第三方填报+平台录入该字段是来自oms的data_collect表的create_date字段）
     */
    @Transient
    private Date evaluateTime;

    /**
     * 数据类别：1-第三方填报 2-平台录入 3-云筑网
     */
    @Column(name = "data_category")
    private Byte dataCategory;

    /**
     * 申请日期（第三方填报+平台录入该字段来自oms的data_collect表的request_time字段）
     */
    @Column(name = "request_date")
    private Date requestDate;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * Holds a display value beside the createBy column. Nothing here keeps the two in step:
     * changing createBy leaves createByName untouched.
     */
    @Transient
    private String createByName;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 有效标志
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Fixed at 1L for Java serialization. Changing it makes previously serialized instances fail
     * to deserialize into this class with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 获取主键
     *
     * @return id - 主键
     */
    public Long getId() {
        return id;
    }

    /**
     * 获取补充：作为数数拓填报主键
     *
     * @return belrilia_cid - 补充：作为数数拓填报主键
     */
    public Long getBelriliaCid() {
        return belriliaCid;
    }

    /**
     * 获取第三方填报提交的主键（OMS  modelId）（第三方填报+平台录入的数据为空）
     *
     * @return platform_cid - 第三方填报提交的主键（OMS  modelId）（第三方填报+平台录入的数据为空）
     */
    public Long getPlatformCid() {
        return platformCid;
    }

    /**
     * 获取统一社会信用代码
     *
     * @return unified_social_cc - 统一社会信用代码
     */
    public String getUnifiedSocialCc() {
        return unifiedSocialCc;
    }

    /**
     * 获取地区ID
     *
     * @return area_id - 地区ID
     */
    public Long getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaName2() {
        return areaName2;
    }

    public String getExcelAddress() {
        return excelAddress;
    }

    public String getErrorReason() {
        return errorReason;
    }

    /**
     * 获取地区ID，用于在所属地有变更时更新所属区域
     *
     * @return belrilia_area_id - 地区ID，用于在所属地有变更时更新所属区域
     */
    public Long getBelriliaAreaId() {
        return belriliaAreaId;
    }

    /**
     * 获取第三方填报+平台录入公司名称
     *
     * @return old_name - 第三方填报+平台录入公司名称
     */
    public String getOldName() {
        return oldName;
    }

    /**
     * 获取平台变更后的公司名称，公示展示的名称
     *
     * @return platform_name - 平台变更后的公司名称，公示展示的名称
     */
    public String getPlatformName() {
        return platformName;
    }

    /**
     * 获取职业危害类属
     *
     * @return occupational_risk_classify - 职业危害类属
     */
    public Byte getOccupationalRiskClassify() {
        // The field is @Transient, so JPA maps no column for it and a value set here is never
        // stored by the mapping.
        return occupationalRiskClassify;
    }

    /**
     * 获取职业危害评估时间（第三方填报+平台录入该字段是来自oms的data_collect表的create_date字段）
     *
     * @return evaluate_time - 职业危害评估时间（第三方填报+平台录入该字段是来自oms的data_collect表的create_date字段）
     */
    public Date getEvaluateTime() {
        // Returns the stored Date object itself, not a copy, so changing it through this reference
        // changes the entity and its equals and hashCode result. The field is @Transient and not
        // stored by the mapping.
        return evaluateTime;
    }

    /**
     * 获取数据类别：1-第三方填报 2-平台录入 3-云筑网
     *
     * @return data_category - 数据类别：1-第三方填报 2-平台录入 3-云筑网
     */
    public Byte getDataCategory() {
        // Can be null, and any Byte value from -128 to 127 may be held, since no setter or getter
        // checks it against the documented codes.
        return dataCategory;
    }

    /**
     * 获取申请日期（第三方填报+平台录入该字段来自oms的data_collect表的request_time字段）
     *
     * @return request_date - 申请日期（第三方填报+平台录入该字段来自oms的data_collect表的request_time字段）
     */
    public Date getRequestDate() {
        return requestDate;
    }

    /**
     * 获取创建时间
     *
     * @return create_date - 创建时间
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * 获取创建人
     *
     * @return create_by - 创建人
     */
    public Long getCreateBy() {
        return createBy;
    }

    public String getCreateByName() {
        return createByName;
    }

    /**
     * 获取更新时间
     *
     * @return update_date - 更新时间
     */
    public Date getUpdateDate() {
        return updateDate;
    }

    /**
     * 获取更新人
     *
     * @return update_by - 更新人
     */
    public Long getUpdateBy() {
        return updateBy;
    }

    /**
     * 获取有效标志
     *
     * @return is_valid - 有效标志
     */
    public Boolean getIsValid() {
        // Wrapper type, so there are three states: null, TRUE and FALSE. equals treats null as
        // different from FALSE.
        return isValid;
    }

    /**
     * 设置主键
     *
     * @param id 主键
     */
    public void setId(final Long id) {
        // The field is marked for GenerationType.IDENTITY, under which JPA expects the database to
        // assign the key on insert. Because id takes part in equals and hashCode, setting it
        // changes both results for this object.
        this.id = id;
    }

    /**
     * 设置补充：作为数数拓填报主键
     *
     * @param belriliaCid 补充：作为数数拓填报主键
     */
    public void setBelriliaCid(final Long belriliaCid) {
        this.belriliaCid = belriliaCid;
    }

    /**
     * 设置第三方填报提交的主键（OMS  modelId）（第三方填报+平台录入的数据为空）
     *
     * @param platformCid 第三方填报提交的主键（OMS  modelId）（第三方填报+平台录入的数据为空）
     */
    public void setPlatformCid(final Long platformCid) {
        this.platformCid = platformCid;
    }

    /**
     * 设置统一社会信用代码
     *
     * @param unifiedSocialCc 统一社会信用代码
     */
    public void setUnifiedSocialCc(final String unifiedSocialCc) {
        // Stored as given, with no format or length check, and compared by String.equals, so case
        // or whitespace differences make two records unequal.
        this.unifiedSocialCc = unifiedSocialCc;
    }

    /**
     * 设置地区ID
     *
     * @param areaId 地区ID
     */
    public void setAreaId(final Long areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    public void setAreaName2(final String areaName2) {
        this.areaName2 = areaName2;
    }

    public void setExcelAddress(final String excelAddress) {
        this.excelAddress = excelAddress;
    }

    public void setErrorReason(final String errorReason) {
        // Only this setter fills the field; nothing in the class clears it, so a stale reason
        // stays until it is overwritten or set to null.
        this.errorReason = errorReason;
    }

    /**
     * 设置地区ID，用于在所属地有变更时更新所属区域
     *
     * @param belriliaAreaId 地区ID，用于在所属地有变更时更新所属区域
     */
    public void setBelriliaAreaId(final Long belriliaAreaId) {
        this.belriliaAreaId = belriliaAreaId;
    }

    /**
     * 设置第三方填报+平台录入公司名称
     *
     * @param oldName 第三方填报+平台录入公司名称
     */
    public void setOldName(final String oldName) {
        this.oldName = oldName;
    }

    /**
     * 设置平台变更后的公司名称，公示展示的名称
     *
     * @param platformName 平台变更后的公司名称，公示展示的名称
     */
    public void setPlatformName(final String platformName) {
        this.platformName = platformName;
    }

    /**
     * 设置职业危害类属
     *
     * @param occupationalRiskClassify 职业危害类属
     */
    public void setOccupationalRiskClassify(final Byte occupationalRiskClassify) {
        this.occupationalRiskClassify = occupationalRiskClassify;
    }

    /**
     * 设置职业危害评估时间（第三方填报+平台录入该字段是来自oms的data_collect表的create_date字段）
     *
     * @param evaluateTime 职业危害评估时间（第三方填报+平台录入该字段是来自oms的data_collect表的create_date字段）
     */
    public void setEvaluateTime(final Date evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    /**
     * 设置数据类别：1-第三方填报 2-平台录入 3-云筑网
     *
     * @param dataCategory 数据类别：1-第三方填报 2-平台录入 3-云筑网
     */
    public void setDataCategory(final Byte dataCategory) {
        // Accepts any Byte or null. No check keeps it within the categories listed on the field.
        this.dataCategory = dataCategory;
    }

    /**
     * 设置申请日期（第三方填报+平台录入该字段来自oms的data_collect表的request_time字段）
     *
     * @param requestDate 申请日期（第三方填报+平台录入该字段来自oms的data_collect表的request_time字段）
     */
    public void setRequestDate(final Date requestDate) {
        // Keeps the caller's Date reference. Later changes to that Date object by the caller show
        // up in this entity.
        this.requestDate = requestDate;
    }

    /**
     * 设置创建时间
     *
     * @param createDate 创建时间
     */
    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    /**
     * 设置创建人
     *
     * @param createBy 创建人
     */
    public void setCreateBy(final Long createBy) {
        this.createBy = createBy;
    }

    public void setCreateByName(final String createByName) {
        this.createByName = createByName;
    }

    /**
     * 设置更新时间
     *
     * @param updateDate 更新时间
     */
    public void setUpdateDate(final Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * 设置更新人
     *
     * @param updateBy 更新人
     */
    public void setUpdateBy(final Long updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * 设置有效标志
     *
     * @param isValid 有效标志
     */
    public void setIsValid(final Boolean isValid) {
        // Null is accepted and stays distinct from FALSE in equals and hashCode.
        this.isValid = isValid;
    }

    /**
     * Compares field by field in a fixed order and returns false at the first mismatch. Reference
     * identity short-circuits to true, and anything that is not a SuCompany, including null, gives
     * false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SuCompany)) {
            return false;
        }
        final SuCompany other = (SuCompany) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can then refuse equality with a plain SuCompany, keeping equals symmetric.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$id = getId();
        final Object other$id = other.getId();
        // Null-safe test: two nulls count as equal, one null against a value counts as different,
        // and otherwise the value's own equals decides. Every later block repeats this pattern.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final Object this$belriliaCid = getBelriliaCid();
        final Object other$belriliaCid = other.getBelriliaCid();
        if (this$belriliaCid == null ? other$belriliaCid != null : !this$belriliaCid.equals(other$belriliaCid)) {
            return false;
        }
        final Object this$platformCid = getPlatformCid();
        final Object other$platformCid = other.getPlatformCid();
        if (this$platformCid == null ? other$platformCid != null : !this$platformCid.equals(other$platformCid)) {
            return false;
        }
        final Object this$areaId = getAreaId();
        final Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) {
            return false;
        }
        final Object this$belriliaAreaId = getBelriliaAreaId();
        final Object other$belriliaAreaId = other.getBelriliaAreaId();
        if (this$belriliaAreaId == null ? other$belriliaAreaId != null : !this$belriliaAreaId.equals(other$belriliaAreaId)) {
            return false;
        }
        final Object this$occupationalRiskClassify = getOccupationalRiskClassify();
        final Object other$occupationalRiskClassify = other.getOccupationalRiskClassify();
        if (this$occupationalRiskClassify == null ? other$occupationalRiskClassify != null : !this$occupationalRiskClassify.equals(other$occupationalRiskClassify)) {
            return false;
        }
        final Object this$dataCategory = getDataCategory();
        final Object other$dataCategory = other.getDataCategory();
        if (this$dataCategory == null ? other$dataCategory != null : !this$dataCategory.equals(other$dataCategory)) {
            return false;
        }
        final Object this$createBy = getCreateBy();
        final Object other$createBy = other.getCreateBy();
        if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy)) {
            return false;
        }
        final Object this$updateBy = getUpdateBy();
        final Object other$updateBy = other.getUpdateBy();
        if (this$updateBy == null ? other$updateBy != null : !this$updateBy.equals(other$updateBy)) {
            return false;
        }
        final Object this$isValid = getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) {
            return false;
        }
        final Object this$unifiedSocialCc = getUnifiedSocialCc();
        final Object other$unifiedSocialCc = other.getUnifiedSocialCc();
        if (this$unifiedSocialCc == null ? other$unifiedSocialCc != null : !this$unifiedSocialCc.equals(other$unifiedSocialCc)) {
            return false;
        }
        // From here the @Transient values are compared as well, so equality depends on in-memory
        // data and not only on the stored row.
        final Object this$areaName = getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) {
            return false;
        }
        final Object this$areaName2 = getAreaName2();
        final Object other$areaName2 = other.getAreaName2();
        if (this$areaName2 == null ? other$areaName2 != null : !this$areaName2.equals(other$areaName2)) {
            return false;
        }
        final Object this$excelAddress = getExcelAddress();
        final Object other$excelAddress = other.getExcelAddress();
        if (this$excelAddress == null ? other$excelAddress != null : !this$excelAddress.equals(other$excelAddress)) {
            return false;
        }
        final Object this$errorReason = getErrorReason();
        final Object other$errorReason = other.getErrorReason();
        if (this$errorReason == null ? other$errorReason != null : !this$errorReason.equals(other$errorReason)) {
            return false;
        }
        final Object this$oldName = getOldName();
        final Object other$oldName = other.getOldName();
        if (this$oldName == null ? other$oldName != null : !this$oldName.equals(other$oldName)) {
            return false;
        }
        final Object this$platformName = getPlatformName();
        final Object other$platformName = other.getPlatformName();
        if (this$platformName == null ? other$platformName != null : !this$platformName.equals(other$platformName)) {
            return false;
        }
        final Object this$evaluateTime = getEvaluateTime();
        final Object other$evaluateTime = other.getEvaluateTime();
        // Date.equals compares the millisecond instants from getTime, so two Date objects for the
        // same instant are equal.
        if (this$evaluateTime == null ? other$evaluateTime != null : !this$evaluateTime.equals(other$evaluateTime)) {
            return false;
        }
        final Object this$requestDate = getRequestDate();
        final Object other$requestDate = other.getRequestDate();
        if (this$requestDate == null ? other$requestDate != null : !this$requestDate.equals(other$requestDate)) {
            return false;
        }
        final Object this$createDate = getCreateDate();
        final Object other$createDate = other.getCreateDate();
        if (this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate)) {
            return false;
        }
        final Object this$createByName = getCreateByName();
        final Object other$createByName = other.getCreateByName();
        if (this$createByName == null ? other$createByName != null : !this$createByName.equals(other$createByName)) {
            return false;
        }
        final Object this$updateDate = getUpdateDate();
        final Object other$updateDate = other.getUpdateDate();
        if (this$updateDate == null ? other$updateDate != null : !this$updateDate.equals(other$updateDate)) {
            return false;
        }
        // Reached only when all 22 fields matched.
        return true;
    }

    /**
     * Gives true for any SuCompany or subclass instance. Subclasses that add state are expected to
     * narrow this, so that equals never accepts a pair the other side rejects.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SuCompany;
    }

    @Override
    public int hashCode() {
        // Covers exactly the same 22 fields as equals, so equal objects always get equal hashes.
        // Because every field is mutable, an instance kept in a HashSet or used as a HashMap key
        // must not have any field changed while it is stored, or lookups will miss it.
        final int PRIME = 59;
        int result = 1;
        final Object $id = getId();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null. With id null: 1 *
        // 59 + 43 = 102, and a null belriliaCid then gives 102 * 59 + 43 = 6061. The int
        // arithmetic wraps silently on overflow, which only reshuffles the hash.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $belriliaCid = getBelriliaCid();
        result = result * PRIME + ($belriliaCid == null ? 43 : $belriliaCid.hashCode());
        final Object $platformCid = getPlatformCid();
        result = result * PRIME + ($platformCid == null ? 43 : $platformCid.hashCode());
        final Object $areaId = getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $belriliaAreaId = getBelriliaAreaId();
        result = result * PRIME + ($belriliaAreaId == null ? 43 : $belriliaAreaId.hashCode());
        final Object $occupationalRiskClassify = getOccupationalRiskClassify();
        result = result * PRIME + ($occupationalRiskClassify == null ? 43 : $occupationalRiskClassify.hashCode());
        final Object $dataCategory = getDataCategory();
        result = result * PRIME + ($dataCategory == null ? 43 : $dataCategory.hashCode());
        final Object $createBy = getCreateBy();
        result = result * PRIME + ($createBy == null ? 43 : $createBy.hashCode());
        final Object $updateBy = getUpdateBy();
        result = result * PRIME + ($updateBy == null ? 43 : $updateBy.hashCode());
        final Object $isValid = getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $unifiedSocialCc = getUnifiedSocialCc();
        result = result * PRIME + ($unifiedSocialCc == null ? 43 : $unifiedSocialCc.hashCode());
        final Object $areaName = getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $areaName2 = getAreaName2();
        result = result * PRIME + ($areaName2 == null ? 43 : $areaName2.hashCode());
        final Object $excelAddress = getExcelAddress();
        result = result * PRIME + ($excelAddress == null ? 43 : $excelAddress.hashCode());
        final Object $errorReason = getErrorReason();
        result = result * PRIME + ($errorReason == null ? 43 : $errorReason.hashCode());
        final Object $oldName = getOldName();
        result = result * PRIME + ($oldName == null ? 43 : $oldName.hashCode());
        final Object $platformName = getPlatformName();
        result = result * PRIME + ($platformName == null ? 43 : $platformName.hashCode());
        final Object $evaluateTime = getEvaluateTime();
        result = result * PRIME + ($evaluateTime == null ? 43 : $evaluateTime.hashCode());
        final Object $requestDate = getRequestDate();
        result = result * PRIME + ($requestDate == null ? 43 : $requestDate.hashCode());
        final Object $createDate = getCreateDate();
        result = result * PRIME + ($createDate == null ? 43 : $createDate.hashCode());
        final Object $createByName = getCreateByName();
        result = result * PRIME + ($createByName == null ? 43 : $createByName.hashCode());
        final Object $updateDate = getUpdateDate();
        // The order of steps matters: swapping two fields changes the result, since each earlier
        // value is multiplied by 59 once more for every later field.
        result = result * PRIME + ($updateDate == null ? 43 : $updateDate.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so null fields print as null and Date fields use
        // Date.toString. Transient fields appear too.
        return "SuCompany(id=" + getId() + ", belriliaCid=" + getBelriliaCid() + ", platformCid=" + getPlatformCid() + ", unifiedSocialCc=" + getUnifiedSocialCc() + ", areaId=" + getAreaId() + ", areaName=" + getAreaName() + ", areaName2=" + getAreaName2() + ", excelAddress=" + getExcelAddress() + ", errorReason=" + getErrorReason() + ", belriliaAreaId=" + getBelriliaAreaId() + ", oldName=" + getOldName() + ", platformName=" + getPlatformName() + ", occupationalRiskClassify=" + getOccupationalRiskClassify() + ", evaluateTime=" + getEvaluateTime() + ", dataCategory=" + getDataCategory() + ", requestDate=" + getRequestDate() + ", createDate=" + getCreateDate() + ", createBy=" + getCreateBy() + ", createByName=" + getCreateByName() + ", updateDate=" + getUpdateDate() + ", updateBy=" + getUpdateBy() + ", isValid=" + getIsValid() + ")";
    }
}
