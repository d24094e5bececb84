/*
 * Carries one combined result for the client: a list of ProtectListModel entries, the largest harm
 * factor value, a hypoxia flag and a tip text. Callers fill it through the setters, while equals,
 * hashCode and toString each read every field through the getters. Two instances built with the
 * same values therefore compare equal and hash alike.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 整合基础数据所用类
 */
public class ProtectModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 防抗用品列表
     */
    @ApiModelProperty("推荐列表")
    private List<ProtectListModel> list;

    /**
     * 最大危害因
     */
    @ApiModelProperty("危害因数")
    private Double maxHarmNum = 0d;

    /**
     *是否缺氧
     */
    @ApiModelProperty("是否缺氧")
    private Boolean isHypoxia = false;

    /**
     * 提示
     */
    @ApiModelProperty("提示")
    private String tips;

    public List<ProtectListModel> getList() {
        return list;
    }

    /**
     * Returns 0.0 until setMaxHarmNum is called, because the field starts at 0d; it is null only
     * if null was set.
     */
    public Double getMaxHarmNum() {
        return maxHarmNum;
    }

    public Boolean getIsHypoxia() {
        return isHypoxia;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up here and also shift equals and hashCode results.
     */
    public void setList(final List<ProtectListModel> list) {
        this.list = list;
    }

    public void setMaxHarmNum(final Double maxHarmNum) {
        this.maxHarmNum = maxHarmNum;
    }

    public void setIsHypoxia(final Boolean isHypoxia) {
        this.isHypoxia = isHypoxia;
    }

    public void setTips(final String tips) {
        this.tips = tips;
    }

    /**
     * Fields are compared in the order list, maxHarmNum, isHypoxia, tips, and the first mismatch
     * returns false; two nulls count as equal, one null against a value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProtectModel)) return false;
        final ProtectModel other = (ProtectModel) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$list = this.getList();
        final Object other$list = other.getList();
        if (this$list == null ? other$list != null : !this$list.equals(other$list)) return false;
        final Object this$maxHarmNum = this.getMaxHarmNum();
        final Object other$maxHarmNum = other.getMaxHarmNum();
        // Double.equals compares bit patterns, so 0.0 and -0.0 differ here while two NaN values
        // match.
        if (this$maxHarmNum == null ? other$maxHarmNum != null : !this$maxHarmNum.equals(other$maxHarmNum))
        return false;
        final Object this$isHypoxia = this.getIsHypoxia();
        final Object other$isHypoxia = other.getIsHypoxia();
        if (this$isHypoxia == null ? other$isHypoxia != null : !this$isHypoxia.equals(other$isHypoxia))
        return false;
        final Object this$tips = this.getTips();
        final Object other$tips = other.getTips();
        if (this$tips == null ? other$tips != null : !this$tips.equals(other$tips)) return false;
        return true;
    }

    /**
     * Lets a subclass that overrides this refuse equality with a plain ProtectModel, keeping
     * equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ProtectModel;
    }

    /**
     * With list and tips null, maxHarmNum 0.0 and isHypoxia false: 1*59+43=102, then
     * 102*59+0=6018, then 6018*59+1237=356299, then 356299*59+43=21021684.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $list = this.getList();
        result = result * PRIME + ($list == null ? 43 : $list.hashCode());
        final Object $maxHarmNum = this.getMaxHarmNum();
        result = result * PRIME + ($maxHarmNum == null ? 43 : $maxHarmNum.hashCode());
        final Object $isHypoxia = this.getIsHypoxia();
        result = result * PRIME + ($isHypoxia == null ? 43 : $isHypoxia.hashCode());
        final Object $tips = this.getTips();
        result = result * PRIME + ($tips == null ? 43 : $tips.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ProtectModel(list=" + this.getList() + ", maxHarmNum=" + this.getMaxHarmNum() + ", isHypoxia=" + this.getIsHypoxia() + ", tips=" + this.getTips() + ")";
    }
}
