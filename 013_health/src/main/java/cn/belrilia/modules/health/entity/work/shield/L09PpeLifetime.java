/*
 * Maps one row of the l_09_ppe_lifetime table. Each row pairs a work type and its typical worker
 * with one piece of personal protective equipment, its code and type, and a lifetime kept as text.
 * Every string setter trims its argument before storing it and passes null through unchanged, so
 * values read back never carry leading or trailing whitespace. The id setter stores its value as
 * given.
 */
package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

@Table(name = "l_09_ppe_lifetime")
public class L09PpeLifetime implements Serializable {
    /**
     * The IDENTITY strategy leaves the id to the database, which assigns it when the row is
     * inserted, so a new instance holds no id until then.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY,generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    @Column(name = "Work_type_code")
    private String workTypeCode;

    @Column(name = "Work_type")
    private String workType;

    @Column(name = "Typical_worker")
    private String typicalWorker;

    @Column(name = "PPE")
    private String ppe;

    @Column(name = "PPE_code")
    private String ppeCode;

    @Column(name = "PPE_type")
    private String ppeType;

    /**
     * The lifetime is held as free text, so any duration it describes is neither parsed nor
     * checked here.
     */
    @Column(name = "PPE_lifetime")
    private String ppeLifetime;

    private String remark;

    /**
     * The serial version is fixed, so serialized instances stay readable for as long as this value
     * is left unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @return ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id ID
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return Work_type_code
     */
    public String getWorkTypeCode() {
        return workTypeCode;
    }

    /**
     * @param workTypeCode Work_type_code
     */
    public void setWorkTypeCode(String workTypeCode) {
        // Trimming turns an input such as " A01 " into "A01", while an input made only of blanks
        // becomes an empty string rather than null.
        this.workTypeCode = workTypeCode == null ? null : workTypeCode.trim();
    }

    /**
     * @return Work_type
     */
    public String getWorkType() {
        return workType;
    }

    /**
     * @param workType Work_type
     */
    public void setWorkType(String workType) {
        this.workType = workType == null ? null : workType.trim();
    }

    /**
     * @return Typical_worker
     */
    public String getTypicalWorker() {
        return typicalWorker;
    }

    /**
     * @param typicalWorker Typical_worker
     */
    public void setTypicalWorker(String typicalWorker) {
        this.typicalWorker = typicalWorker == null ? null : typicalWorker.trim();
    }

    /**
     * @return PPE
     */
    public String getPpe() {
        return ppe;
    }

    /**
     * @param ppe PPE
     */
    public void setPpe(String ppe) {
        this.ppe = ppe == null ? null : ppe.trim();
    }

    /**
     * @return PPE_code
     */
    public String getPpeCode() {
        return ppeCode;
    }

    /**
     * @param ppeCode PPE_code
     */
    public void setPpeCode(String ppeCode) {
        this.ppeCode = ppeCode == null ? null : ppeCode.trim();
    }

    /**
     * @return PPE_type
     */
    public String getPpeType() {
        return ppeType;
    }

    /**
     * @param ppeType PPE_type
     */
    public void setPpeType(String ppeType) {
        this.ppeType = ppeType == null ? null : ppeType.trim();
    }

    /**
     * @return PPE_lifetime
     */
    public String getPpeLifetime() {
        return ppeLifetime;
    }

    /**
     * @param ppeLifetime PPE_lifetime
     */
    public void setPpeLifetime(String ppeLifetime) {
        // A lifetime given as " 12 " is kept as the text "12"; no number is extracted from it.
        this.ppeLifetime = ppeLifetime == null ? null : ppeLifetime.trim();
    }

    /**
     * @return remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark remark
     */
    public void setRemark(String remark) {
        // Remark follows the same trim rule as the mapped columns: null stays null and "  "
        // becomes an empty string.
        this.remark = remark == null ? null : remark.trim();
    }
}
