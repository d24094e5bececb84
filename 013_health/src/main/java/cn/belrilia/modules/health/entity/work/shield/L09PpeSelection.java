/*
 * Maps one row of the l_09_ppe_selection table, linking a work type, by code and name, to two PPE
 * entries. The first entry is a code with the equipment used and the second a code with the
 * equipment recommended. String setters trim their input and keep null as null, so stored values
 * have no surrounding whitespace; the id is set unchanged.
 */
package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

@Table(name = "l_09_ppe_selection")
public class L09PpeSelection implements Serializable {
    /**
     * With IDENTITY generation the database assigns the id on insert, so it stays unset on a new
     * instance until the row is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY,generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    @Column(name = "Work_type_code")
    private String workTypeCode;

    @Column(name = "Work_type")
    private String workType;

    @Column(name = "PPE_code_1")
    private String ppeCode1;

    @Column(name = "PPE_used")
    private String ppeUsed;

    @Column(name = "PPE_code_2")
    private String ppeCode2;

    @Column(name = "PPE_recommend")
    private String ppeRecommend;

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
     * @return PPE_code_1
     */
    public String getPpeCode1() {
        return ppeCode1;
    }

    /**
     * @param ppeCode1 PPE_code_1
     */
    public void setPpeCode1(String ppeCode1) {
        // A code such as " P1 " is stored as "P1", and input that is only whitespace becomes an
        // empty string, not null.
        this.ppeCode1 = ppeCode1 == null ? null : ppeCode1.trim();
    }

    /**
     * @return PPE_used
     */
    public String getPpeUsed() {
        return ppeUsed;
    }

    /**
     * @param ppeUsed PPE_used
     */
    public void setPpeUsed(String ppeUsed) {
        this.ppeUsed = ppeUsed == null ? null : ppeUsed.trim();
    }

    /**
     * @return PPE_code_2
     */
    public String getPpeCode2() {
        return ppeCode2;
    }

    /**
     * @param ppeCode2 PPE_code_2
     */
    public void setPpeCode2(String ppeCode2) {
        this.ppeCode2 = ppeCode2 == null ? null : ppeCode2.trim();
    }

    /**
     * @return PPE_recommend
     */
    public String getPpeRecommend() {
        return ppeRecommend;
    }

    /**
     * @param ppeRecommend PPE_recommend
     */
    public void setPpeRecommend(String ppeRecommend) {
        // The recommendation is trimmed like the other text fields, and a null recommendation
        // stays null.
        this.ppeRecommend = ppeRecommend == null ? null : ppeRecommend.trim();
    }
}
