/*
 * Holds the query sent to ask for a recommendation: the examination type code and the hazard
 * factors chosen for it. Equality and hashing cover both fields, so two searches with the same
 * type and the same factors in the same order are equal.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐结果查询条件
 */
public class OccupationalHealthRecommendResultSearchModel implements Serializable {

    private static final long serialVersionUID = -1717260433282155780L;

    /**
     * The documentation lists 1, 2 and 4 as the examination type codes and marks the field
     * required. The Swagger annotation only describes the API, though; nothing here checks the
     * value, and it may stay null.
     */
    @ApiModelProperty(value = "体检类型: 上岗前职业健康检查-1；在岗期间职业健康检查-2；离岗时健康检查-4", required = true)
    private String typeOccupationalMedicalExamination;

    /**
     * The limit of 20 factors is likewise only documented; the setter accepts a list of any size,
     * an empty list, or null.
     */
    @ApiModelProperty(value = "危害因素列表", notes = "有害因素目前限定最多可选择20个")
    private List<OccupationalRiskFactorsModel> occList;

    public String getTypeOccupationalMedicalExamination() {
        return this.typeOccupationalMedicalExamination;
    }

    public List<OccupationalRiskFactorsModel> getOccList() {
        return this.occList;
    }

    public void setTypeOccupationalMedicalExamination(final String typeOccupationalMedicalExamination) {
        this.typeOccupationalMedicalExamination = typeOccupationalMedicalExamination;
    }

    public void setOccList(final List<OccupationalRiskFactorsModel> occList) {
        this.occList = occList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OccupationalHealthRecommendResultSearchModel)) return false;
        final OccupationalHealthRecommendResultSearchModel other = (OccupationalHealthRecommendResultSearchModel) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$typeOccupationalMedicalExamination = this.getTypeOccupationalMedicalExamination();
        final Object other$typeOccupationalMedicalExamination = other.getTypeOccupationalMedicalExamination();
        if (this$typeOccupationalMedicalExamination == null ? other$typeOccupationalMedicalExamination != null : !this$typeOccupationalMedicalExamination.equals(other$typeOccupationalMedicalExamination))
            return false;
        final Object this$occList = this.getOccList();
        final Object other$occList = other.getOccList();
        // Elements are compared with OccupationalRiskFactorsModel.equals, which checks all six of
        // its fields and not just the id, so the same factor with a different name or pinyin makes
        // the searches unequal.
        if (this$occList == null ? other$occList != null : !this$occList.equals(other$occList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OccupationalHealthRecommendResultSearchModel;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $typeOccupationalMedicalExamination = this.getTypeOccupationalMedicalExamination();
        result = result * PRIME + ($typeOccupationalMedicalExamination == null ? 43 : $typeOccupationalMedicalExamination.hashCode());
        final Object $occList = this.getOccList();
        // With both fields null, the hash is 1*59+43=102 after the type, then 102*59+43=6061 after
        // the list.
        result = result * PRIME + ($occList == null ? 43 : $occList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OccupationalHealthRecommendResultSearchModel(typeOccupationalMedicalExamination=" + this.getTypeOccupationalMedicalExamination() + ", occList=" + this.getOccList() + ")";
    }
}
