/*
 * Carries one hazard factor's recommended examination content: the factor's CAS number, type code
 * and name, plus a list of check items and separate required and optional items.
 * OccupationalHealthRecommendResultModel holds a list of these and one more as a summary, so the
 * same shape serves both per-factor and combined results. Every field is plain mutable state
 * reached through getters and setters. equals, hashCode and toString all read the fields through
 * the getters, so all three cover exactly the same six fields.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐基础数据返回
 */
public class OccupationalHealthRecommendResultItemModel implements Serializable {

    /**
     * Fixed so that Java serialization keeps accepting previously written instances after
     * compatible changes to the class; altering it makes such streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4223989613070836248L;

    @ApiModelProperty("化学文摘号")
    private String casno;

    /**
     * The notes list short codes for the factor type, but the field stores whatever string is set,
     * with no check against that list.
     */
    @ApiModelProperty(value = "职业病危害因素类型", notes = " 化学因素-HX    物理因素-WL    生物因素-SW    特殊作业-QT    粉尘-FC    电离辐射-WL")
    private String typeOccupationalHazard;

    @ApiModelProperty("职业病危害因素名称")
    private String nameOccupationalHazard;

    @ApiModelProperty("检查项目")
    private List<OccupationalHealthRecommendResultContentModel> contentItemList;

    @ApiModelProperty("必检项目")
    private OccupationalHealthRecommendResultContentModel requiredItem;

    @ApiModelProperty("选检项目")
    private OccupationalHealthRecommendResultContentModel chooseItem;

    public String getCasno() {
        return this.casno;
    }

    public String getTypeOccupationalHazard() {
        return this.typeOccupationalHazard;
    }

    public String getNameOccupationalHazard() {
        return this.nameOccupationalHazard;
    }

    public List<OccupationalHealthRecommendResultContentModel> getContentItemList() {
        return this.contentItemList;
    }

    public OccupationalHealthRecommendResultContentModel getRequiredItem() {
        return this.requiredItem;
    }

    public OccupationalHealthRecommendResultContentModel getChooseItem() {
        return this.chooseItem;
    }

    public void setCasno(final String casno) {
        this.casno = casno;
    }

    public void setTypeOccupationalHazard(final String typeOccupationalHazard) {
        this.typeOccupationalHazard = typeOccupationalHazard;
    }

    public void setNameOccupationalHazard(final String nameOccupationalHazard) {
        this.nameOccupationalHazard = nameOccupationalHazard;
    }

    /**
     * The caller's list reference is stored as given, so later changes to that list show through
     * this object and alter its equals and hashCode results.
     */
    public void setContentItemList(final List<OccupationalHealthRecommendResultContentModel> contentItemList) {
        this.contentItemList = contentItemList;
    }

    public void setRequiredItem(final OccupationalHealthRecommendResultContentModel requiredItem) {
        this.requiredItem = requiredItem;
    }

    public void setChooseItem(final OccupationalHealthRecommendResultContentModel chooseItem) {
        this.chooseItem = chooseItem;
    }

    /**
     * Two instances are equal only when each of the six fields is equal; two nulls count as equal,
     * and a null is never equal to a non-null value.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OccupationalHealthRecommendResultItemModel)) return false;
        final OccupationalHealthRecommendResultItemModel other = (OccupationalHealthRecommendResultItemModel) o;
        // Asking the other object's canEqual keeps the relation symmetric when a subclass
        // overrides canEqual to reject this base type.
        if (!other.canEqual((Object) this)) return false;
        final Object this$casno = this.getCasno();
        final Object other$casno = other.getCasno();
        if (this$casno == null ? other$casno != null : !this$casno.equals(other$casno)) return false;
        final Object this$typeOccupationalHazard = this.getTypeOccupationalHazard();
        final Object other$typeOccupationalHazard = other.getTypeOccupationalHazard();
        if (this$typeOccupationalHazard == null ? other$typeOccupationalHazard != null : !this$typeOccupationalHazard.equals(other$typeOccupationalHazard))
            return false;
        final Object this$nameOccupationalHazard = this.getNameOccupationalHazard();
        final Object other$nameOccupationalHazard = other.getNameOccupationalHazard();
        if (this$nameOccupationalHazard == null ? other$nameOccupationalHazard != null : !this$nameOccupationalHazard.equals(other$nameOccupationalHazard))
            return false;
        final Object this$contentItemList = this.getContentItemList();
        final Object other$contentItemList = other.getContentItemList();
        // List equality goes element by element in order, so the same check items in a different
        // order make the objects unequal; each element is compared with the content model's own
        // equals.
        if (this$contentItemList == null ? other$contentItemList != null : !this$contentItemList.equals(other$contentItemList))
            return false;
        final Object this$requiredItem = this.getRequiredItem();
        final Object other$requiredItem = other.getRequiredItem();
        if (this$requiredItem == null ? other$requiredItem != null : !this$requiredItem.equals(other$requiredItem))
            return false;
        final Object this$chooseItem = this.getChooseItem();
        final Object other$chooseItem = other.getChooseItem();
        if (this$chooseItem == null ? other$chooseItem != null : !this$chooseItem.equals(other$chooseItem))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OccupationalHealthRecommendResultItemModel;
    }

    /**
     * Combines the fields in the same order as equals, multiplying the running value by 59 and
     * adding each field's hash, or 43 for a null field.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $casno = this.getCasno();
        // For an instance with every field null, the value goes from 1 to 102, then 6061, then
        // 357642, and so on; int arithmetic wraps on overflow without error, so large or negative
        // results are normal.
        result = result * PRIME + ($casno == null ? 43 : $casno.hashCode());
        final Object $typeOccupationalHazard = this.getTypeOccupationalHazard();
        result = result * PRIME + ($typeOccupationalHazard == null ? 43 : $typeOccupationalHazard.hashCode());
        final Object $nameOccupationalHazard = this.getNameOccupationalHazard();
        result = result * PRIME + ($nameOccupationalHazard == null ? 43 : $nameOccupationalHazard.hashCode());
        final Object $contentItemList = this.getContentItemList();
        result = result * PRIME + ($contentItemList == null ? 43 : $contentItemList.hashCode());
        final Object $requiredItem = this.getRequiredItem();
        result = result * PRIME + ($requiredItem == null ? 43 : $requiredItem.hashCode());
        final Object $chooseItem = this.getChooseItem();
        result = result * PRIME + ($chooseItem == null ? 43 : $chooseItem.hashCode());
        return result;
    }

    /**
     * Nested lists and models print through their own toString, and null fields print as the text
     * null.
     */
    @Override
    public String toString() {
        return "OccupationalHealthRecommendResultItemModel(casno=" + this.getCasno() + ", typeOccupationalHazard=" + this.getTypeOccupationalHazard() + ", nameOccupationalHazard=" + this.getNameOccupationalHazard() + ", contentItemList=" + this.getContentItemList() + ", requiredItem=" + this.getRequiredItem() + ", chooseItem=" + this.getChooseItem() + ")";
    }
}
