package cn.belrilia.modules.health.entity.work.shield;

import java.util.Map;

/**
 * Groups one PPE item with its lifetime entries. It has no persistence annotations, so it is not
 * mapped to a table.
 */
public class L09PpeLifetimePpe {

    private String ppe;

    private String ppeCode;

    private String ppeType;

    private Map<String, L09PpeLifetime> workTypeLifeTime;

    /**
     * @return lifetime entries by key
     */
    public Map<String, L09PpeLifetime> getWorkTypeLifeTime() {
        return workTypeLifeTime;
    }

    /**
     * @param workTypeLifeTime lifetime entries by key
     */
    public void setWorkTypeLifeTime(Map<String, L09PpeLifetime> workTypeLifeTime) {
        // The map is kept by reference, so later changes by the caller show up here. Unlike the
        // string setters, nothing is trimmed or checked for null.
        this.workTypeLifeTime = workTypeLifeTime;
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


}
