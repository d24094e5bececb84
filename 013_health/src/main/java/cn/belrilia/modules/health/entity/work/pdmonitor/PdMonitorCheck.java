/*
 * Holds one row of the pd_monitor_check table as a mutable bean. Persistence annotations tie each
 * field to a column, and private fields are read and written through plain getters and setters.
 * Nine of the eleven string setters trim their input, so values read back can differ from what
 * callers passed. Equality, hashing and the text form are all built from the same full set of
 * fields through the getters, including the non-persisted service name, so two instances match
 * only when every field matches. Nothing here validates ranges, ordering or required fields;
 * callers and the mapping layer own those rules.
 */
package cn.belrilia.modules.health.entity.work.pdmonitor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

/**
 * Binds the class to the pd_monitor_check table. Fields with an explicit column annotation use
 * snake_case names. The id, cid, hp10, hp07 and hp3 fields carry none and take whatever default
 * column name the mapping layer derives from the field name, so renaming one of those fields also
 * changes its expected column.
 */
@Table(name = "pd_monitor_check")
public class PdMonitorCheck implements Serializable {
    /**
     * Primary key using the IDENTITY strategy, so under standard JPA rules the database supplies
     * it at insert time and it stays null on a fresh instance until then. Because equals and
     * hashCode include it, an instance's hash changes once the key is assigned.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "work_no")
    private String workNo;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "check_leader_sid")
    private Long checkLeaderSid;

    @Column(name = "check_leader_name")
    private String checkLeaderName;

    @Column(name = "informant_sid")
    private Long informantSid;

    @Column(name = "informant_name")
    private String informantName;

    @Column(name = "monitor_no")
    private String monitorNo;

    /**
     * Marked transient, so it is never written to or read from the table and holds only what a
     * caller sets. It still takes part in equals, hashCode and toString, so two objects loaded
     * from the same record compare unequal if only one has it set.
     */
    @Transient
    private String serviceName;

    @Column(name = "monitor_exception_reason")
    private String monitorExceptionReason;

    /**
     * The wear start and end times are stored independently. Nothing in this class requires the
     * start to precede the end, or either to be present, so any such check must happen before the
     * values are set.
     */
    @Column(name = "do_wear_start_time")
    private Date doWearStartTime;

    @Column(name = "do_wear_end_time")
    private Date doWearEndTime;

    /**
     * The dose and the three decimal fields below are BigDecimal, whose equals compares scale as
     * well as value. For example, 1.0 and 1.00 make two otherwise identical records unequal and
     * give them different hash codes, so values from different sources may need a common scale
     * before comparing.
     */
    @Column(name = "check_dose")
    private BigDecimal checkDose;

    /**
     * Nullable decimal with no explicit column annotation. Like the dose it is compared by value
     * and scale, and a null here equals only another null.
     */
    private BigDecimal hp10;

    private BigDecimal hp07;

    private BigDecimal hp3;

    @Column(name = "check_conclusion")
    private String checkConclusion;

    /**
     * Held as a single trimmed string. This class does not parse, split or check its contents.
     */
    @Column(name = "check_process_fids")
    private String checkProcessFids;

    @Column(name = "check_process_location")
    private String checkProcessLocation;

    @Column(name = "finish_date")
    private Date finishDate;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "org_id")
    private String orgId;

    /**
     * Boxed Boolean, so it has three states: true, false and null. Null is distinct from false in
     * equals. Code that uses the getter directly in a condition must handle null first, or
     * unboxing throws a NullPointerException.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Fixed version id that keeps serialized instances readable across recompiles. Change it only
     * when the serialized field set changes in an incompatible way.
     */
    private static final long serialVersionUID = 1L;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getWorkNo() {
        return workNo;
    }

    /**
     * Trims surrounding whitespace and passes null through unchanged. For example, "  W-01 " is
     * stored as "W-01", and an all-blank input becomes the empty string rather than null. The
     * other text setters follow this rule, except setServiceName and setOrgId.
     */
    public void setWorkNo(String workNo) {
        this.workNo = workNo == null ? null : workNo.trim();
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName == null ? null : workName.trim();
    }

    public Long getCheckLeaderSid() {
        return checkLeaderSid;
    }

    public void setCheckLeaderSid(Long checkLeaderSid) {
        this.checkLeaderSid = checkLeaderSid;
    }

    public String getCheckLeaderName() {
        return checkLeaderName;
    }

    public void setCheckLeaderName(String checkLeaderName) {
        this.checkLeaderName = checkLeaderName == null ? null : checkLeaderName.trim();
    }

    public Long getInformantSid() {
        return informantSid;
    }

    public void setInformantSid(Long informantSid) {
        this.informantSid = informantSid;
    }

    public String getInformantName() {
        return informantName;
    }

    public void setInformantName(String informantName) {
        this.informantName = informantName == null ? null : informantName.trim();
    }

    public String getMonitorNo() {
        return monitorNo;
    }

    public void setMonitorNo(String monitorNo) {
        this.monitorNo = monitorNo == null ? null : monitorNo.trim();
    }

    public String getMonitorExceptionReason() {
        return monitorExceptionReason;
    }

    public void setMonitorExceptionReason(String monitorExceptionReason) {
        this.monitorExceptionReason = monitorExceptionReason == null ? null : monitorExceptionReason.trim();
    }

    public Date getDoWearStartTime() {
        return doWearStartTime;
    }

    public void setDoWearStartTime(Date doWearStartTime) {
        this.doWearStartTime = doWearStartTime;
    }

    public Date getDoWearEndTime() {
        return doWearEndTime;
    }

    public void setDoWearEndTime(Date doWearEndTime) {
        this.doWearEndTime = doWearEndTime;
    }

    public BigDecimal getCheckDose() {
        return checkDose;
    }

    public void setCheckDose(BigDecimal checkDose) {
        this.checkDose = checkDose;
    }

    public BigDecimal getHp10() {
        return hp10;
    }

    public void setHp10(BigDecimal hp10) {
        this.hp10 = hp10;
    }

    public BigDecimal getHp07() {
        return hp07;
    }

    public void setHp07(BigDecimal hp07) {
        this.hp07 = hp07;
    }

    public BigDecimal getHp3() {
        return hp3;
    }

    public void setHp3(BigDecimal hp3) {
        this.hp3 = hp3;
    }

    public String getCheckConclusion() {
        return checkConclusion;
    }

    public void setCheckConclusion(String checkConclusion) {
        this.checkConclusion = checkConclusion == null ? null : checkConclusion.trim();
    }

    public String getCheckProcessFids() {
        return checkProcessFids;
    }

    public void setCheckProcessFids(String checkProcessFids) {
        this.checkProcessFids = checkProcessFids == null ? null : checkProcessFids.trim();
    }

    public String getCheckProcessLocation() {
        return checkProcessLocation;
    }

    public void setCheckProcessLocation(String checkProcessLocation) {
        this.checkProcessLocation = checkProcessLocation == null ? null : checkProcessLocation.trim();
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * Unlike most text setters, this one and setOrgId store the value exactly as given without
     * trimming. So " X" and "X" remain different and make two instances unequal.
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Compares every field, persisted or not, through its getter, and returns false at the first
     * mismatch. Two nulls count as equal, and a null never equals a non-null. The order of the
     * checks only decides how early a mismatch exits, never the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Rejects null and unrelated types in one test, since instanceof is false for a null
        // reference.
        if (!(o instanceof PdMonitorCheck)) return false;
        final PdMonitorCheck other = (PdMonitorCheck) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type will then refuse base instances from either side, keeping equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe pattern repeated for each field. If this side is null, the fields match only
        // when the other side is null too; otherwise the field's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$cid = this.getCid();
        final Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        final Object this$checkLeaderSid = this.getCheckLeaderSid();
        final Object other$checkLeaderSid = other.getCheckLeaderSid();
        if (this$checkLeaderSid == null ? other$checkLeaderSid != null : !this$checkLeaderSid.equals(other$checkLeaderSid))
            return false;
        final Object this$informantSid = this.getInformantSid();
        final Object other$informantSid = other.getInformantSid();
        if (this$informantSid == null ? other$informantSid != null : !this$informantSid.equals(other$informantSid))
            return false;
        final Object this$createBy = this.getCreateBy();
        final Object other$createBy = other.getCreateBy();
        if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy)) return false;
        final Object this$updateBy = this.getUpdateBy();
        final Object other$updateBy = other.getUpdateBy();
        if (this$updateBy == null ? other$updateBy != null : !this$updateBy.equals(other$updateBy)) return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$workNo = this.getWorkNo();
        final Object other$workNo = other.getWorkNo();
        if (this$workNo == null ? other$workNo != null : !this$workNo.equals(other$workNo)) return false;
        final Object this$workName = this.getWorkName();
        final Object other$workName = other.getWorkName();
        if (this$workName == null ? other$workName != null : !this$workName.equals(other$workName)) return false;
        final Object this$checkLeaderName = this.getCheckLeaderName();
        final Object other$checkLeaderName = other.getCheckLeaderName();
        if (this$checkLeaderName == null ? other$checkLeaderName != null : !this$checkLeaderName.equals(other$checkLeaderName))
            return false;
        final Object this$informantName = this.getInformantName();
        final Object other$informantName = other.getInformantName();
        if (this$informantName == null ? other$informantName != null : !this$informantName.equals(other$informantName))
            return false;
        final Object this$monitorNo = this.getMonitorNo();
        final Object other$monitorNo = other.getMonitorNo();
        if (this$monitorNo == null ? other$monitorNo != null : !this$monitorNo.equals(other$monitorNo)) return false;
        final Object this$serviceName = this.getServiceName();
        final Object other$serviceName = other.getServiceName();
        if (this$serviceName == null ? other$serviceName != null : !this$serviceName.equals(other$serviceName))
            return false;
        final Object this$monitorExceptionReason = this.getMonitorExceptionReason();
        final Object other$monitorExceptionReason = other.getMonitorExceptionReason();
        if (this$monitorExceptionReason == null ? other$monitorExceptionReason != null : !this$monitorExceptionReason.equals(other$monitorExceptionReason))
            return false;
        // Date values compare by their millisecond instant. Two times that look the same at second
        // precision can still differ, and so make the records unequal.
        final Object this$doWearStartTime = this.getDoWearStartTime();
        final Object other$doWearStartTime = other.getDoWearStartTime();
        if (this$doWearStartTime == null ? other$doWearStartTime != null : !this$doWearStartTime.equals(other$doWearStartTime))
            return false;
        final Object this$doWearEndTime = this.getDoWearEndTime();
        final Object other$doWearEndTime = other.getDoWearEndTime();
        if (this$doWearEndTime == null ? other$doWearEndTime != null : !this$doWearEndTime.equals(other$doWearEndTime))
            return false;
        final Object this$checkDose = this.getCheckDose();
        final Object other$checkDose = other.getCheckDose();
        if (this$checkDose == null ? other$checkDose != null : !this$checkDose.equals(other$checkDose)) return false;
        final Object this$hp10 = this.getHp10();
        final Object other$hp10 = other.getHp10();
        if (this$hp10 == null ? other$hp10 != null : !this$hp10.equals(other$hp10)) return false;
        final Object this$hp07 = this.getHp07();
        final Object other$hp07 = other.getHp07();
        if (this$hp07 == null ? other$hp07 != null : !this$hp07.equals(other$hp07)) return false;
        final Object this$hp3 = this.getHp3();
        final Object other$hp3 = other.getHp3();
        if (this$hp3 == null ? other$hp3 != null : !this$hp3.equals(other$hp3)) return false;
        final Object this$checkConclusion = this.getCheckConclusion();
        final Object other$checkConclusion = other.getCheckConclusion();
        if (this$checkConclusion == null ? other$checkConclusion != null : !this$checkConclusion.equals(other$checkConclusion))
            return false;
        final Object this$checkProcessFids = this.getCheckProcessFids();
        final Object other$checkProcessFids = other.getCheckProcessFids();
        if (this$checkProcessFids == null ? other$checkProcessFids != null : !this$checkProcessFids.equals(other$checkProcessFids))
            return false;
        final Object this$checkProcessLocation = this.getCheckProcessLocation();
        final Object other$checkProcessLocation = other.getCheckProcessLocation();
        if (this$checkProcessLocation == null ? other$checkProcessLocation != null : !this$checkProcessLocation.equals(other$checkProcessLocation))
            return false;
        final Object this$finishDate = this.getFinishDate();
        final Object other$finishDate = other.getFinishDate();
        if (this$finishDate == null ? other$finishDate != null : !this$finishDate.equals(other$finishDate))
            return false;
        final Object this$createDate = this.getCreateDate();
        final Object other$createDate = other.getCreateDate();
        if (this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate))
            return false;
        final Object this$updateDate = this.getUpdateDate();
        final Object other$updateDate = other.getUpdateDate();
        if (this$updateDate == null ? other$updateDate != null : !this$updateDate.equals(other$updateDate))
            return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        return true;
    }

    /**
     * Hook for the symmetric-equality scheme in equals. A subclass that adds fields should
     * override both this and equals, so that base and subclass instances never compare equal in
     * only one direction.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PdMonitorCheck;
    }

    /**
     * Folds the same fields as equals, through the same getters, so equal objects always produce
     * the same hash. Each step multiplies the running value by 59 and adds the field's own hash,
     * or 43 when the field is null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Worked case with all fields null: start at 1, after id the value is 1*59+43 = 102, after
        // cid 102*59+43 = 6061, and so on through the remaining fields. Int arithmetic wraps
        // silently on overflow, which only scrambles the bits and never throws.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $cid = this.getCid();
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        final Object $checkLeaderSid = this.getCheckLeaderSid();
        result = result * PRIME + ($checkLeaderSid == null ? 43 : $checkLeaderSid.hashCode());
        final Object $informantSid = this.getInformantSid();
        result = result * PRIME + ($informantSid == null ? 43 : $informantSid.hashCode());
        final Object $createBy = this.getCreateBy();
        result = result * PRIME + ($createBy == null ? 43 : $createBy.hashCode());
        final Object $updateBy = this.getUpdateBy();
        result = result * PRIME + ($updateBy == null ? 43 : $updateBy.hashCode());
        final Object $isValid = this.getIsValid();
        // Boolean hashes to 1231 for true and 1237 for false, and null adds 43. So each of the
        // three states gives a different term.
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $workNo = this.getWorkNo();
        result = result * PRIME + ($workNo == null ? 43 : $workNo.hashCode());
        final Object $workName = this.getWorkName();
        result = result * PRIME + ($workName == null ? 43 : $workName.hashCode());
        final Object $checkLeaderName = this.getCheckLeaderName();
        result = result * PRIME + ($checkLeaderName == null ? 43 : $checkLeaderName.hashCode());
        final Object $informantName = this.getInformantName();
        result = result * PRIME + ($informantName == null ? 43 : $informantName.hashCode());
        final Object $monitorNo = this.getMonitorNo();
        result = result * PRIME + ($monitorNo == null ? 43 : $monitorNo.hashCode());
        final Object $serviceName = this.getServiceName();
        // Because the transient field is hashed, setting serviceName after the instance is placed
        // in a hash-based set or used as a map key changes its hash, and lookups then miss it. The
        // same holds for any other setter, so finish setting fields before inserting.
        result = result * PRIME + ($serviceName == null ? 43 : $serviceName.hashCode());
        final Object $monitorExceptionReason = this.getMonitorExceptionReason();
        result = result * PRIME + ($monitorExceptionReason == null ? 43 : $monitorExceptionReason.hashCode());
        final Object $doWearStartTime = this.getDoWearStartTime();
        result = result * PRIME + ($doWearStartTime == null ? 43 : $doWearStartTime.hashCode());
        final Object $doWearEndTime = this.getDoWearEndTime();
        result = result * PRIME + ($doWearEndTime == null ? 43 : $doWearEndTime.hashCode());
        final Object $checkDose = this.getCheckDose();
        // BigDecimal hash depends on scale too. This keeps hashCode consistent with equals, but
        // 2.5 and 2.50 land in different buckets.
        result = result * PRIME + ($checkDose == null ? 43 : $checkDose.hashCode());
        final Object $hp10 = this.getHp10();
        result = result * PRIME + ($hp10 == null ? 43 : $hp10.hashCode());
        final Object $hp07 = this.getHp07();
        result = result * PRIME + ($hp07 == null ? 43 : $hp07.hashCode());
        final Object $hp3 = this.getHp3();
        result = result * PRIME + ($hp3 == null ? 43 : $hp3.hashCode());
        final Object $checkConclusion = this.getCheckConclusion();
        result = result * PRIME + ($checkConclusion == null ? 43 : $checkConclusion.hashCode());
        final Object $checkProcessFids = this.getCheckProcessFids();
        result = result * PRIME + ($checkProcessFids == null ? 43 : $checkProcessFids.hashCode());
        final Object $checkProcessLocation = this.getCheckProcessLocation();
        result = result * PRIME + ($checkProcessLocation == null ? 43 : $checkProcessLocation.hashCode());
        final Object $finishDate = this.getFinishDate();
        result = result * PRIME + ($finishDate == null ? 43 : $finishDate.hashCode());
        final Object $createDate = this.getCreateDate();
        result = result * PRIME + ($createDate == null ? 43 : $createDate.hashCode());
        final Object $updateDate = this.getUpdateDate();
        result = result * PRIME + ($updateDate == null ? 43 : $updateDate.hashCode());
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        return result;
    }

    /**
     * Lists all fields through their getters in declaration order, ending with isValid. Null
     * fields print as the text null, and dates use Date's default format. The output includes the
     * leader and informant names, so logging it writes those values out.
     */
    @Override
    public String toString() {
        return "PdMonitorCheck(id=" + this.getId() + ", cid=" + this.getCid() + ", workNo=" + this.getWorkNo() + ", workName=" + this.getWorkName() + ", checkLeaderSid=" + this.getCheckLeaderSid() + ", checkLeaderName=" + this.getCheckLeaderName() + ", informantSid=" + this.getInformantSid() + ", informantName=" + this.getInformantName() + ", monitorNo=" + this.getMonitorNo() + ", serviceName=" + this.getServiceName() + ", monitorExceptionReason=" + this.getMonitorExceptionReason() + ", doWearStartTime=" + this.getDoWearStartTime() + ", doWearEndTime=" + this.getDoWearEndTime() + ", checkDose=" + this.getCheckDose() + ", hp10=" + this.getHp10() + ", hp07=" + this.getHp07() + ", hp3=" + this.getHp3() + ", checkConclusion=" + this.getCheckConclusion() + ", checkProcessFids=" + this.getCheckProcessFids() + ", checkProcessLocation=" + this.getCheckProcessLocation() + ", finishDate=" + this.getFinishDate() + ", createDate=" + this.getCreateDate() + ", createBy=" + this.getCreateBy() + ", updateDate=" + this.getUpdateDate() + ", updateBy=" + this.getUpdateBy() + ", orgId=" + this.getOrgId() + ", isValid=" + this.getIsValid() + ")";
    }
}
