/*
 * Carries one row of the hc_check_industry_dust_harm_overproof_company_stat table as a
 * serializable bean, keyed by industrial classification, harm and company fields, with annotations
 * that map fields to columns. The three String setters, for industrialName, harmName and ctwaType,
 * trim their input; every other setter stores the value as passed.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan.stat;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "hc_check_industry_dust_harm_overproof_company_stat")
public class HcCheckIndustryDustHarmOverproofCompanyStat implements Serializable {
    /**
     * Under the IDENTITY strategy the database supplies the key at insert time. The public setter
     * still lets callers assign one directly.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY,generator = "select right(uuid_short(),19)")
    private Long id;

    /**
     * The classification is held as a Long code, and industrialName holds its text separately.
     * Nothing here keeps the two in step.
     */
    @Column(name = "industrial_classification")
    private Long industrialClassification;

    @Column(name = "industrial_name")
    private String industrialName;

    @Column(name = "harm_id")
    private Long harmId;

    @Column(name = "harm_name")
    private String harmName;

    @Column(name = "ctwa_type")
    private String ctwaType;

    private Long cid;

    /**
     * This is a boxed Byte, so null is possible alongside values from -128 to 127.
     */
    @Column(name = "overproof_status")
    private Byte overproofStatus;

    /**
     * This is also a boxed Byte. Like overproofStatus, it is stored and returned without any
     * check.
     */
    @Column(name = "sum_flag")
    private Byte sumFlag;

    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;

    /**
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return industrial_classification
     */
    public Long getIndustrialClassification() {
        return industrialClassification;
    }

    /**
     * @param industrialClassification
     */
    public void setIndustrialClassification(Long industrialClassification) {
        this.industrialClassification = industrialClassification;
    }

    /**
     * @return industrial_name
     */
    public String getIndustrialName() {
        return industrialName;
    }

    /**
     * @param industrialName
     */
    public void setIndustrialName(String industrialName) {
        // A null name stays null; otherwise leading and trailing whitespace is cut, so "  mining "
        // becomes "mining".
        this.industrialName = industrialName == null ? null : industrialName.trim();
    }

    /**
     * @return harm_id
     */
    public Long getHarmId() {
        return harmId;
    }

    /**
     * @param harmId
     */
    public void setHarmId(Long harmId) {
        this.harmId = harmId;
    }

    /**
     * @return harm_name
     */
    public String getHarmName() {
        return harmName;
    }

    /**
     * @param harmName
     */
    public void setHarmName(String harmName) {
        this.harmName = harmName == null ? null : harmName.trim();
    }

    /**
     * @return ctwa_type
     */
    public String getCtwaType() {
        return ctwaType;
    }

    /**
     * @param ctwaType
     */
    public void setCtwaType(String ctwaType) {
        // Trims like the other String setters, so an all-space value is stored as an empty string.
        this.ctwaType = ctwaType == null ? null : ctwaType.trim();
    }

    /**
     * @return cid
     */
    public Long getCid() {
        return cid;
    }

    /**
     * @param cid
     */
    public void setCid(Long cid) {
        this.cid = cid;
    }

    /**
     * @return overproof_status
     */
    public Byte getOverproofStatus() {
        return overproofStatus;
    }

    /**
     * @param overproofStatus
     */
    public void setOverproofStatus(Byte overproofStatus) {
        this.overproofStatus = overproofStatus;
    }

    /**
     * @return sum_flag
     */
    public Byte getSumFlag() {
        return sumFlag;
    }

    /**
     * @param sumFlag
     */
    public void setSumFlag(Byte sumFlag) {
        this.sumFlag = sumFlag;
    }

    /**
     * @return create_date
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
