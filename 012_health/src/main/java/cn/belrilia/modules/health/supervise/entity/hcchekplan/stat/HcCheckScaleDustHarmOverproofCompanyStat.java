/*
 * Carries one row of the hc_check_scale_dust_harm_overproof_company_stat table as a serializable
 * bean, keyed by scale, harm and company fields, with annotations that map fields to columns. The
 * setters for scaleName, harmName and ctwaType trim their input and keep null; the remaining
 * setters assign values as passed.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan.stat;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "hc_check_scale_dust_harm_overproof_company_stat")
public class HcCheckScaleDustHarmOverproofCompanyStat implements Serializable {
    /**
     * With IDENTITY the database fills in the key when the row is inserted. The public setter lets
     * callers set it too.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY,generator = "select right(uuid_short(),19)")
    private Long id;

    private Long scale;

    /**
     * This text is kept alongside the Long scale code, and the two are set independently.
     */
    @Column(name = "scale_name")
    private String scaleName;

    @Column(name = "harm_id")
    private Long harmId;

    @Column(name = "harm_name")
    private String harmName;

    @Column(name = "ctwa_type")
    private String ctwaType;

    private Long cid;

    /**
     * This is a boxed Byte that may be null or any value from -128 to 127. Neither accessor checks
     * it.
     */
    @Column(name = "overproof_status")
    private Byte overproofStatus;

    /**
     * Handled the same way as overproofStatus: a boxed Byte with no check.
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
     * @return scale
     */
    public Long getScale() {
        return scale;
    }

    /**
     * @param scale
     */
    public void setScale(Long scale) {
        this.scale = scale;
    }

    /**
     * @return scale_name
     */
    public String getScaleName() {
        return scaleName;
    }

    /**
     * @param scaleName
     */
    public void setScaleName(String scaleName) {
        // A null scaleName stays null; any other value is trimmed, so " abc " is stored as "abc"
        // and an all-space string as "".
        this.scaleName = scaleName == null ? null : scaleName.trim();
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
        // Trims before storing, so two inputs that differ only in outer spaces end up equal.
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
        // Follows the same trim-and-keep-null rule as the other String setters.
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
