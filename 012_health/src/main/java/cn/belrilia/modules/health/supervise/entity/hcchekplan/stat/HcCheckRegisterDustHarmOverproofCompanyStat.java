/*
 * Carries one row of the hc_check_register_dust_harm_overproof_company_stat table as a
 * serializable bean, keyed by register type, harm and company fields, with annotations that map
 * fields to columns. The setters for registerName, harmName and ctwaType trim their input and keep
 * null; all other setters store values as passed.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan.stat;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "hc_check_register_dust_harm_overproof_company_stat")
public class HcCheckRegisterDustHarmOverproofCompanyStat implements Serializable {
    /**
     * Under IDENTITY the database supplies the key at insert. setId can still overwrite it on the
     * object.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY,generator = "select right(uuid_short(),19)")
    private Long id;

    /**
     * registerType is a numeric Long code and registerName is its separate text form. Setting one
     * does not update the other.
     */
    @Column(name = "register_type")
    private Long registerType;

    @Column(name = "register_name")
    private String registerName;

    @Column(name = "harm_id")
    private Long harmId;

    @Column(name = "harm_name")
    private String harmName;

    @Column(name = "ctwa_type")
    private String ctwaType;

    private Long cid;

    /**
     * This is a boxed Byte, so it can hold null or any value from -128 to 127. The getter returns
     * it untouched.
     */
    @Column(name = "overproof_status")
    private Byte overproofStatus;

    /**
     * This is another boxed Byte, and neither accessor checks its value.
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
     * @return register_type
     */
    public Long getRegisterType() {
        return registerType;
    }

    /**
     * @param registerType
     */
    public void setRegisterType(Long registerType) {
        this.registerType = registerType;
    }

    /**
     * @return register_name
     */
    public String getRegisterName() {
        return registerName;
    }

    /**
     * @param registerName
     */
    public void setRegisterName(String registerName) {
        // Null stays null; otherwise trim() removes leading and trailing whitespace, so " abc "
        // becomes "abc" and "   " becomes "".
        this.registerName = registerName == null ? null : registerName.trim();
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
        // Trims the same way, so a caller reading ctwaType back may see a shorter string than the
        // one it set.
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
