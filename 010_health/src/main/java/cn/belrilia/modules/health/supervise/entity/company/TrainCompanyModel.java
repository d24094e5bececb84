/*
 * Carries one company row for a training-system view as plain values: an id, three display texts
 * and a scale code with its own description text. Callers fill and read it only through setters
 * and getters; nothing converts scale into scaleStr. equals, hashCode and toString all use the
 * same six fields, so equality is by value, not by id alone.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;

/**
 * 培训系统-单位信息视图
 */
public class TrainCompanyModel implements Serializable {

    /**
     * No persistence annotations appear here, so the class maps nothing by itself. Null is
     * allowed, and equals compares it like any other field.
     */
    private Long id;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 地区名称
     */
    private String areaName;

    /**
     * 行业类别
     */
    private String industryCategory;

    /**
     * 单位规模
     */
    private Byte scale;

    /**
     * 单位规模描述
     */
    private String scaleStr;

    public Long getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getIndustryCategory() {
        return industryCategory;
    }

    public Byte getScale() {
        return scale;
    }

    public String getScaleStr() {
        return scaleStr;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    public void setIndustryCategory(final String industryCategory) {
        this.industryCategory = industryCategory;
    }

    /**
     * scaleStr is not updated here. A caller that changes scale must set the matching text itself,
     * or the two values disagree.
     */
    public void setScale(final Byte scale) {
        this.scale = scale;
    }

    public void setScaleStr(final String scaleStr) {
        this.scaleStr = scaleStr;
    }

    /**
     * Identity gives true at once. Otherwise the other object must be a TrainCompanyModel that
     * accepts this one through canEqual, and each of the six fields must match null-safely, with
     * two nulls counting as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TrainCompanyModel)) {
            return false;
        }
        final TrainCompanyModel other = (TrainCompanyModel) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$id = getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final Object this$scale = getScale();
        final Object other$scale = other.getScale();
        if (this$scale == null ? other$scale != null : !this$scale.equals(other$scale)) {
            return false;
        }
        final Object this$companyName = getCompanyName();
        final Object other$companyName = other.getCompanyName();
        if (this$companyName == null ? other$companyName != null : !this$companyName.equals(other$companyName)) {
            return false;
        }
        final Object this$areaName = getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) {
            return false;
        }
        final Object this$industryCategory = getIndustryCategory();
        final Object other$industryCategory = other.getIndustryCategory();
        if (this$industryCategory == null ? other$industryCategory != null : !this$industryCategory.equals(other$industryCategory)) {
            return false;
        }
        final Object this$scaleStr = getScaleStr();
        final Object other$scaleStr = other.getScaleStr();
        if (this$scaleStr == null ? other$scaleStr != null : !this$scaleStr.equals(other$scaleStr)) {
            return false;
        }
        return true;
    }

    /**
     * Gives true for this class and any subclass. A subclass with extra state can override it to
     * keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TrainCompanyModel;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects share a hash. Example: with id 1L,
        // Long.hashCode gives 1, so the result becomes 1 * 59 + 1 = 60; a null scale then gives 60
        // * 59 + 43 = 3583.
        final int PRIME = 59;
        int result = 1;
        final Object $id = getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $scale = getScale();
        result = result * PRIME + ($scale == null ? 43 : $scale.hashCode());
        final Object $companyName = getCompanyName();
        result = result * PRIME + ($companyName == null ? 43 : $companyName.hashCode());
        final Object $areaName = getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $industryCategory = getIndustryCategory();
        result = result * PRIME + ($industryCategory == null ? 43 : $industryCategory.hashCode());
        final Object $scaleStr = getScaleStr();
        result = result * PRIME + ($scaleStr == null ? 43 : $scaleStr.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Reads every field through its getter, and null values print as null.
        return "TrainCompanyModel(id=" + getId() + ", companyName=" + getCompanyName() + ", areaName=" + getAreaName() + ", industryCategory=" + getIndustryCategory() + ", scale=" + getScale() + ", scaleStr=" + getScaleStr() + ")";
    }
}
