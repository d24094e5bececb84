/*
 * Describes one occupational hazard factor: a numeric id, a type category, its name, a CAS number
 * and two pinyin forms of the name. Instances appear as the elements of the search model's factor
 * list, so their equality rules decide when two searches match. equals, hashCode and toString all
 * read every field through the getters.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * @Description: 危害因素详情
 */
public class OccupationalRiskFactorsModel implements Serializable {

    /**
     * Pins the version of the serialized form; a different value makes older serialized instances
     * fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -3764044247471881949L;

    /**
     * The id is marked required for the API documentation only; the field is a boxed Long, so it
     * can be null, and nothing here rejects that.
     */
    @ApiModelProperty(value = "危害因素Id", required = true)
    private Long occupationalRiskFactorsId;

    /**
     * The notes list the categories as words, unlike the short codes documented on the result
     * item's type field; this field takes any string.
     */
    @ApiModelProperty(value = "危害因素类型", notes = "其他因素,化学因素,放射因素,物理因素,生物因素,粉尘")
    private String type;

    @ApiModelProperty(value = "职业病危害因素名称")
    private String nameOccupationalHazard;

    @ApiModelProperty(value = "化学文摘号")
    private String casno;

    /**
     * The pinyin forms are kept as separate strings and are not derived from
     * nameOccupationalHazard anywhere in this class, so setting the name leaves them unchanged.
     */
    @ApiModelProperty(value = "全拼")
    private String fullPy;

    @ApiModelProperty(value = "拼音首字母")
    private String py;

    public Long getOccupationalRiskFactorsId() {
        return this.occupationalRiskFactorsId;
    }

    public String getType() {
        return this.type;
    }

    public String getNameOccupationalHazard() {
        return this.nameOccupationalHazard;
    }

    public String getCasno() {
        return this.casno;
    }

    public String getFullPy() {
        return this.fullPy;
    }

    public String getPy() {
        return this.py;
    }

    public void setOccupationalRiskFactorsId(final Long occupationalRiskFactorsId) {
        this.occupationalRiskFactorsId = occupationalRiskFactorsId;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setNameOccupationalHazard(final String nameOccupationalHazard) {
        this.nameOccupationalHazard = nameOccupationalHazard;
    }

    public void setCasno(final String casno) {
        this.casno = casno;
    }

    public void setFullPy(final String fullPy) {
        this.fullPy = fullPy;
    }

    public void setPy(final String py) {
        this.py = py;
    }

    /**
     * Equality requires all six fields to match, so two records with the same id but different
     * spelling of the name or pinyin compare unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OccupationalRiskFactorsModel)) return false;
        final OccupationalRiskFactorsModel other = (OccupationalRiskFactorsModel) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$occupationalRiskFactorsId = this.getOccupationalRiskFactorsId();
        final Object other$occupationalRiskFactorsId = other.getOccupationalRiskFactorsId();
        // Long.equals compares by value, so two separately boxed ids of 1000 are equal here even
        // though they are different objects.
        if (this$occupationalRiskFactorsId == null ? other$occupationalRiskFactorsId != null : !this$occupationalRiskFactorsId.equals(other$occupationalRiskFactorsId))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$nameOccupationalHazard = this.getNameOccupationalHazard();
        final Object other$nameOccupationalHazard = other.getNameOccupationalHazard();
        if (this$nameOccupationalHazard == null ? other$nameOccupationalHazard != null : !this$nameOccupationalHazard.equals(other$nameOccupationalHazard))
            return false;
        final Object this$casno = this.getCasno();
        final Object other$casno = other.getCasno();
        if (this$casno == null ? other$casno != null : !this$casno.equals(other$casno)) return false;
        final Object this$fullPy = this.getFullPy();
        final Object other$fullPy = other.getFullPy();
        if (this$fullPy == null ? other$fullPy != null : !this$fullPy.equals(other$fullPy)) return false;
        final Object this$py = this.getPy();
        final Object other$py = other.getPy();
        if (this$py == null ? other$py != null : !this$py.equals(other$py)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OccupationalRiskFactorsModel;
    }

    /**
     * Uses the same 59/43 scheme as the other models in this package: start at 1 and fold in each
     * field in declaration order. With all six fields null, the int arithmetic overflows and wraps
     * at the last step, which the hashCode contract allows.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $occupationalRiskFactorsId = this.getOccupationalRiskFactorsId();
        result = result * PRIME + ($occupationalRiskFactorsId == null ? 43 : $occupationalRiskFactorsId.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $nameOccupationalHazard = this.getNameOccupationalHazard();
        result = result * PRIME + ($nameOccupationalHazard == null ? 43 : $nameOccupationalHazard.hashCode());
        final Object $casno = this.getCasno();
        result = result * PRIME + ($casno == null ? 43 : $casno.hashCode());
        final Object $fullPy = this.getFullPy();
        result = result * PRIME + ($fullPy == null ? 43 : $fullPy.hashCode());
        final Object $py = this.getPy();
        result = result * PRIME + ($py == null ? 43 : $py.hashCode());
        return result;
    }

    /**
     * The id prints as a number and absent fields print as null.
     */
    @Override
    public String toString() {
        return "OccupationalRiskFactorsModel(occupationalRiskFactorsId=" + this.getOccupationalRiskFactorsId() + ", type=" + this.getType() + ", nameOccupationalHazard=" + this.getNameOccupationalHazard() + ", casno=" + this.getCasno() + ", fullPy=" + this.getFullPy() + ", py=" + this.getPy() + ")";
    }
}
