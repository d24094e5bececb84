/*
 * Carries one row of the hc_check_area_dust_harm_overproof_company_stat table as a serializable
 * bean, keyed by area, harm and company fields, with annotations that map each field to a column.
 * Plain getters and setters move values in and out, except the String setters, which trim their
 * input.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan.stat;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "hc_check_area_dust_harm_overproof_company_stat")
public class HcCheckAreaDustHarmOverproofCompanyStat implements Serializable {
    /**
     * The IDENTITY strategy has the database assign the key when the row is inserted. setId is
     * still public, so callers can also set the key themselves.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY,generator = "select right(uuid_short(),19)")
    private Long id;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "harm_id")
    private Long harmId;

    @Column(name = "harm_name")
    private String harmName;

    @Column(name = "ctwa_type")
    private String ctwaType;

    private Long cid;

    /**
     * This is a boxed Byte, so a row may hold null here as well as any value from -128 to 127. The
     * getter returns it unchanged.
     */
    @Column(name = "overproof_status")
    private Byte overproofStatus;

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
     * @return area_id
     */
    public Long getAreaId() {
        return areaId;
    }

    /**
     * @param areaId
     */
    public void setAreaId(Long areaId) {
        this.areaId = areaId;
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
        // Trims surrounding whitespace and keeps null, so " dust " is stored as "dust" and an
        // all-space name becomes an empty string.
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
        // Trims the same way as setHarmName; null passes through untouched.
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
}
