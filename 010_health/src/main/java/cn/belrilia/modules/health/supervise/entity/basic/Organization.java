/*
 * Holds one organization record mapped to the organization table through Jakarta Persistence
 * annotations: its type, name, area and audit fields, plus separate parent id and tree path fields
 * for an ordinary hierarchy, a controlling-supervision hierarchy and a delegation link. Four
 * transient fields carry display data that is not persisted. The class is a plain mutable bean
 * whose setters assign without checks, and equals, hashCode and toString each read all 25 instance
 * fields through the getters, so any setter call can change equality and hash.
 */
package cn.belrilia.modules.health.supervise.entity.basic;

import cn.belrilia.modules.health.supervise.entity.sys.SysArea;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * Only is_supervisionUnit has an explicit column name; every other persisted field takes its
 * column name from the field name under the naming rules of the persistence provider.
 */
@Table(name = "organization")
public class Organization implements Serializable {
    /**
     * With the IDENTITY strategy the database assigns the key on insert, so id is null on a new
     * instance until it is saved; because id takes part in equals and hashCode, both change at
     * that moment.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY,generator = "select right(uuid_short(),19)")
    private Long id;//【主键ID】

    private Integer organizationType;//【机构类型】

    /**
     * pid, level and treePath are set independently and nothing here keeps them consistent, so a
     * caller that moves an organization must update all three together.
     */
    private Long pid;//【父级机构id】

    private String name;//【机构名称】

    private Integer level;//【机构层级】

    private String treePath;//【机构树路径】

    /**
     * innerPid, innerLevel and innerTreePath form a second hierarchy kept apart from pid, level
     * and treePath; changing one set leaves the other untouched.
     */
    private Long innerPid;//【控制性监督机构父级机构id】

    private Integer innerLevel;//【控制性监督机构层级】

    private String innerTreePath;//【控制性监督机构树路径】

    private Long areaId;//【区域ID】

    private Date createDate;//【创建时间】

    private Long createBy;//【创建人员id】

    private Date updateDate;//【最后一次修改日期】

    private Long updateBy;//【最后一次修改人】

    /**
     * Boolean wrapper, so null is possible and distinct from false; unboxing a null result of
     * getIsValid into a primitive boolean throws NullPointerException.
     */
    private Boolean isValid;//【是否有效】

    private String controlRegion;//【控监机构管控区域】

    private Integer addType;//【创建类型】

    //是否监管单位
    @Column(name = "is_supervisionUnit")
    private Boolean isSupervisionUnit;

    /**
     * isDelegate is not tied to delegatePid or delegateTreePath by any code here; a true flag with
     * a null delegatePid, or the reverse, is accepted.
     */
    private Boolean isDelegate;//【是否委托技服机构】

    private Long delegatePid;//【受委托的控监】

    private String delegateTreePath;//【受委托的控制性监督机构树路径】

    /**
     * The persistence provider ignores transient fields, so they are null on loaded entities until
     * a caller fills them, yet equals, hashCode and toString still include them.
     */
    @Transient
    private SysArea sysArea;

    @Transient
    private String pName;

    @Transient
    private Integer areaLevel;

    @Transient
    private String areaName;

    /**
     * Fixed serialization version; changing it makes previously serialized Organization instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Getters return the stored value as is, with no defaults, so every wrapper-typed result may
     * be null.
     */
    public Long getId() {
        return this.id;
    }

    public Integer getOrganizationType() {
        return this.organizationType;
    }

    public Long getPid() {
        return this.pid;
    }

    public String getName() {
        return this.name;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getTreePath() {
        return this.treePath;
    }

    public Long getInnerPid() {
        return this.innerPid;
    }

    public Integer getInnerLevel() {
        return this.innerLevel;
    }

    public String getInnerTreePath() {
        return this.innerTreePath;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it changes this entity's
     * creation date as well.
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    public Long getCreateBy() {
        return this.createBy;
    }

    public Date getUpdateDate() {
        return this.updateDate;
    }

    public Long getUpdateBy() {
        return this.updateBy;
    }

    public Boolean getIsValid() {
        return this.isValid;
    }

    public String getControlRegion() {
        return this.controlRegion;
    }

    public Integer getAddType() {
        return this.addType;
    }

    public Boolean getIsSupervisionUnit() {
        return this.isSupervisionUnit;
    }

    public Boolean getIsDelegate() {
        return this.isDelegate;
    }

    public Long getDelegatePid() {
        return this.delegatePid;
    }

    public String getDelegateTreePath() {
        return this.delegateTreePath;
    }

    public SysArea getSysArea() {
        return this.sysArea;
    }

    public String getPName() {
        return this.pName;
    }

    public Integer getAreaLevel() {
        return this.areaLevel;
    }

    public String getAreaName() {
        return this.areaName;
    }

    /**
     * Setters assign directly with no validation; any of them can change the result of equals and
     * hashCode, so an instance must not be modified while it sits in a hash-based collection.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setOrganizationType(final Integer organizationType) {
        this.organizationType = organizationType;
    }

    public void setPid(final Long pid) {
        this.pid = pid;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setLevel(final Integer level) {
        this.level = level;
    }

    public void setTreePath(final String treePath) {
        this.treePath = treePath;
    }

    public void setInnerPid(final Long innerPid) {
        this.innerPid = innerPid;
    }

    public void setInnerLevel(final Integer innerLevel) {
        this.innerLevel = innerLevel;
    }

    public void setInnerTreePath(final String innerTreePath) {
        this.innerTreePath = innerTreePath;
    }

    public void setAreaId(final Long areaId) {
        this.areaId = areaId;
    }

    /**
     * Stores the caller's Date reference rather than a copy; later changes to that Date object
     * show up in this entity.
     */
    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    public void setCreateBy(final Long createBy) {
        this.createBy = createBy;
    }

    public void setUpdateDate(final Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateBy(final Long updateBy) {
        this.updateBy = updateBy;
    }

    public void setIsValid(final Boolean isValid) {
        this.isValid = isValid;
    }

    public void setControlRegion(final String controlRegion) {
        this.controlRegion = controlRegion;
    }

    public void setAddType(final Integer addType) {
        this.addType = addType;
    }

    public void setIsSupervisionUnit(final Boolean isSupervisionUnit) {
        this.isSupervisionUnit = isSupervisionUnit;
    }

    public void setIsDelegate(final Boolean isDelegate) {
        this.isDelegate = isDelegate;
    }

    public void setDelegatePid(final Long delegatePid) {
        this.delegatePid = delegatePid;
    }

    public void setDelegateTreePath(final String delegateTreePath) {
        this.delegateTreePath = delegateTreePath;
    }

    public void setSysArea(final SysArea sysArea) {
        this.sysArea = sysArea;
    }

    public void setPName(final String pName) {
        this.pName = pName;
    }

    public void setAreaLevel(final Integer areaLevel) {
        this.areaLevel = areaLevel;
    }

    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    /**
     * Field-by-field equality across all 25 fields, including id and the transient ones, so two
     * objects with the same id but different areaName are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference is equal at once, skipping every field comparison.
        if (o == this) return true;
        if (!(o instanceof Organization)) return false;
        final Organization other = (Organization) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain Organization instances.
        if (!other.canEqual((Object) this)) return false;
        // Numeric and Boolean fields are compared first, then strings and dates, then the
        // transient fields; the first mismatch returns false.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe pattern used for each field: two nulls count as equal, null against a value is
        // unequal, otherwise the value's own equals decides, which for Long requires the other
        // side to be a Long too.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$organizationType = this.getOrganizationType();
        final Object other$organizationType = other.getOrganizationType();
        if (this$organizationType == null ? other$organizationType != null : !this$organizationType.equals(other$organizationType))
            return false;
        final Object this$pid = this.getPid();
        final Object other$pid = other.getPid();
        if (this$pid == null ? other$pid != null : !this$pid.equals(other$pid)) return false;
        final Object this$level = this.getLevel();
        final Object other$level = other.getLevel();
        if (this$level == null ? other$level != null : !this$level.equals(other$level)) return false;
        final Object this$innerPid = this.getInnerPid();
        final Object other$innerPid = other.getInnerPid();
        if (this$innerPid == null ? other$innerPid != null : !this$innerPid.equals(other$innerPid)) return false;
        final Object this$innerLevel = this.getInnerLevel();
        final Object other$innerLevel = other.getInnerLevel();
        if (this$innerLevel == null ? other$innerLevel != null : !this$innerLevel.equals(other$innerLevel))
            return false;
        final Object this$areaId = this.getAreaId();
        final Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        final Object this$createBy = this.getCreateBy();
        final Object other$createBy = other.getCreateBy();
        if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy)) return false;
        final Object this$updateBy = this.getUpdateBy();
        final Object other$updateBy = other.getUpdateBy();
        if (this$updateBy == null ? other$updateBy != null : !this$updateBy.equals(other$updateBy)) return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$addType = this.getAddType();
        final Object other$addType = other.getAddType();
        if (this$addType == null ? other$addType != null : !this$addType.equals(other$addType)) return false;
        final Object this$isSupervisionUnit = this.getIsSupervisionUnit();
        final Object other$isSupervisionUnit = other.getIsSupervisionUnit();
        if (this$isSupervisionUnit == null ? other$isSupervisionUnit != null : !this$isSupervisionUnit.equals(other$isSupervisionUnit))
            return false;
        final Object this$isDelegate = this.getIsDelegate();
        final Object other$isDelegate = other.getIsDelegate();
        if (this$isDelegate == null ? other$isDelegate != null : !this$isDelegate.equals(other$isDelegate))
            return false;
        final Object this$delegatePid = this.getDelegatePid();
        final Object other$delegatePid = other.getDelegatePid();
        if (this$delegatePid == null ? other$delegatePid != null : !this$delegatePid.equals(other$delegatePid))
            return false;
        final Object this$areaLevel = this.getAreaLevel();
        final Object other$areaLevel = other.getAreaLevel();
        if (this$areaLevel == null ? other$areaLevel != null : !this$areaLevel.equals(other$areaLevel)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$treePath = this.getTreePath();
        final Object other$treePath = other.getTreePath();
        if (this$treePath == null ? other$treePath != null : !this$treePath.equals(other$treePath)) return false;
        final Object this$innerTreePath = this.getInnerTreePath();
        final Object other$innerTreePath = other.getInnerTreePath();
        if (this$innerTreePath == null ? other$innerTreePath != null : !this$innerTreePath.equals(other$innerTreePath))
            return false;
        // Date.equals compares the millisecond instant, so two distinct Date objects for the same
        // moment are equal.
        final Object this$createDate = this.getCreateDate();
        final Object other$createDate = other.getCreateDate();
        if (this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate))
            return false;
        final Object this$updateDate = this.getUpdateDate();
        final Object other$updateDate = other.getUpdateDate();
        if (this$updateDate == null ? other$updateDate != null : !this$updateDate.equals(other$updateDate))
            return false;
        final Object this$controlRegion = this.getControlRegion();
        final Object other$controlRegion = other.getControlRegion();
        if (this$controlRegion == null ? other$controlRegion != null : !this$controlRegion.equals(other$controlRegion))
            return false;
        final Object this$delegateTreePath = this.getDelegateTreePath();
        final Object other$delegateTreePath = other.getDelegateTreePath();
        if (this$delegateTreePath == null ? other$delegateTreePath != null : !this$delegateTreePath.equals(other$delegateTreePath))
            return false;
        // sysArea is compared with SysArea.equals, so the result for this field depends on how
        // that class defines equality.
        final Object this$sysArea = this.getSysArea();
        final Object other$sysArea = other.getSysArea();
        if (this$sysArea == null ? other$sysArea != null : !this$sysArea.equals(other$sysArea)) return false;
        final Object this$pName = this.getPName();
        final Object other$pName = other.getPName();
        if (this$pName == null ? other$pName != null : !this$pName.equals(other$pName)) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        // Reached only when all 25 fields matched.
        return true;
    }

    /**
     * Accepts any Organization, including subclasses; a subclass that adds fields can override
     * this to keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Organization;
    }

    /**
     * Combines the same 25 fields as equals, so objects equal under equals always get the same
     * hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null;
        // with id and organizationType both null the value goes 1, then 1*59+43 = 102, then
        // 102*59+43 = 6061.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $organizationType = this.getOrganizationType();
        result = result * PRIME + ($organizationType == null ? 43 : $organizationType.hashCode());
        final Object $pid = this.getPid();
        result = result * PRIME + ($pid == null ? 43 : $pid.hashCode());
        final Object $level = this.getLevel();
        result = result * PRIME + ($level == null ? 43 : $level.hashCode());
        final Object $innerPid = this.getInnerPid();
        result = result * PRIME + ($innerPid == null ? 43 : $innerPid.hashCode());
        final Object $innerLevel = this.getInnerLevel();
        result = result * PRIME + ($innerLevel == null ? 43 : $innerLevel.hashCode());
        final Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $createBy = this.getCreateBy();
        result = result * PRIME + ($createBy == null ? 43 : $createBy.hashCode());
        final Object $updateBy = this.getUpdateBy();
        result = result * PRIME + ($updateBy == null ? 43 : $updateBy.hashCode());
        final Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $addType = this.getAddType();
        result = result * PRIME + ($addType == null ? 43 : $addType.hashCode());
        final Object $isSupervisionUnit = this.getIsSupervisionUnit();
        result = result * PRIME + ($isSupervisionUnit == null ? 43 : $isSupervisionUnit.hashCode());
        final Object $isDelegate = this.getIsDelegate();
        result = result * PRIME + ($isDelegate == null ? 43 : $isDelegate.hashCode());
        final Object $delegatePid = this.getDelegatePid();
        result = result * PRIME + ($delegatePid == null ? 43 : $delegatePid.hashCode());
        final Object $areaLevel = this.getAreaLevel();
        result = result * PRIME + ($areaLevel == null ? 43 : $areaLevel.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $treePath = this.getTreePath();
        result = result * PRIME + ($treePath == null ? 43 : $treePath.hashCode());
        final Object $innerTreePath = this.getInnerTreePath();
        result = result * PRIME + ($innerTreePath == null ? 43 : $innerTreePath.hashCode());
        final Object $createDate = this.getCreateDate();
        result = result * PRIME + ($createDate == null ? 43 : $createDate.hashCode());
        final Object $updateDate = this.getUpdateDate();
        result = result * PRIME + ($updateDate == null ? 43 : $updateDate.hashCode());
        final Object $controlRegion = this.getControlRegion();
        result = result * PRIME + ($controlRegion == null ? 43 : $controlRegion.hashCode());
        final Object $delegateTreePath = this.getDelegateTreePath();
        result = result * PRIME + ($delegateTreePath == null ? 43 : $delegateTreePath.hashCode());
        final Object $sysArea = this.getSysArea();
        result = result * PRIME + ($sysArea == null ? 43 : $sysArea.hashCode());
        final Object $pName = this.getPName();
        result = result * PRIME + ($pName == null ? 43 : $pName.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        // Multiplication overflows int silently and wraps, which is harmless for a hash code.
        return result;
    }

    /**
     * Lists every field in declaration order, calling toString on sysArea and the Date fields and
     * printing null for unset values; nothing is masked.
     */
    @Override
    public String toString() {
        return "Organization(id=" + this.getId() + ", organizationType=" + this.getOrganizationType() + ", pid=" + this.getPid() + ", name=" + this.getName() + ", level=" + this.getLevel() + ", treePath=" + this.getTreePath() + ", innerPid=" + this.getInnerPid() + ", innerLevel=" + this.getInnerLevel() + ", innerTreePath=" + this.getInnerTreePath() + ", areaId=" + this.getAreaId() + ", createDate=" + this.getCreateDate() + ", createBy=" + this.getCreateBy() + ", updateDate=" + this.getUpdateDate() + ", updateBy=" + this.getUpdateBy() + ", isValid=" + this.getIsValid() + ", controlRegion=" + this.getControlRegion() + ", addType=" + this.getAddType() + ", isSupervisionUnit=" + this.getIsSupervisionUnit() + ", isDelegate=" + this.getIsDelegate() + ", delegatePid=" + this.getDelegatePid() + ", delegateTreePath=" + this.getDelegateTreePath() + ", sysArea=" + this.getSysArea() + ", pName=" + this.getPName() + ", areaLevel=" + this.getAreaLevel() + ", areaName=" + this.getAreaName() + ")";
    }
}
