/*
 * Bundles a list of HarmInfoSeachModel entries with a hypoxia flag as one search input. The flag
 * starts as false, and equals, hashCode and toString each use both fields.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**防抗用品搜索整合基础数据所用类*/
public class ProtectSechModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 危害因素列表
     */
    @ApiModelProperty("危害因素列表")
    private List<HarmInfoSeachModel>list;

    /**
     * 是否缺氧
     */
    @ApiModelProperty("是否缺氧")
    private Boolean isHypoxia = false;


    /**
     * Returns null until setList is called; no empty list is created by default.
     */
    public List<HarmInfoSeachModel> getList() { return list; }

    public Boolean getIsHypoxia() { return isHypoxia; }

    public void setList(final List<HarmInfoSeachModel> list) { this.list = list; }

    /**
     * Accepts null, which replaces the default false and then counts as a distinct value in equals
     * and hashCode.
     */
    public void setIsHypoxia(final Boolean isHypoxia) { this.isHypoxia = isHypoxia; }

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once, skipping the field comparisons.
        if (o == this) return true;
        if (!(o instanceof ProtectSechModel)) return false;
        final ProtectSechModel other = (ProtectSechModel) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$list = this.getList();
        final Object other$list = other.getList();
        if (this$list == null ? other$list != null : !this$list.equals(other$list)) return false;
        final Object this$isHypoxia = this.getIsHypoxia();
        final Object other$isHypoxia = other.getIsHypoxia();
        if (this$isHypoxia == null ? other$isHypoxia != null : !this$isHypoxia.equals(other$isHypoxia))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ProtectSechModel;
    }

    /**
     * A fresh instance has list null and isHypoxia false, so the result is 1*59+43=102, then
     * 102*59+1237=7255, since Boolean.FALSE hashes to 1237.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $list = this.getList();
        result = result * PRIME + ($list == null ? 43 : $list.hashCode());
        final Object $isHypoxia = this.getIsHypoxia();
        result = result * PRIME + ($isHypoxia == null ? 43 : $isHypoxia.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ProtectSechModel(list=" + this.getList() + ", isHypoxia=" + this.getIsHypoxia() + ")";
    }
}
