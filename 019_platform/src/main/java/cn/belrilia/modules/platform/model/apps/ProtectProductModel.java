/*
 * Holds one protective product entry as four text fields: name, noise reduction value, function
 * note and recommended product. Values are set one at a time and read back through the getters.
 * equals and hashCode use all four fields, so instances can be matched or deduplicated by content,
 * and toString prints the fields in the same order.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 防抗用品 list数据模型*/
@ApiModel("防护用品model")
public class ProtectProductModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable by this class as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 6935757438145023227L;

    /**产品名称*/
    @ApiModelProperty("后端返回:防护用品名称")
    private String proName;

    /**降噪值*/
    @ApiModelProperty("后端返回:降噪值")
    private String downNoiseVal;

    /**防抗用品注释*/
    @ApiModelProperty("后端返回:防护用品功能简介")
    private String remake;

    /**商品推荐*/
    @ApiModelProperty("后端返回:商品推荐")
    private String recommonedProduct;

    public String getProName() { return proName; }

    /**
     * The noise reduction value is kept as a String, so no numeric range or format is checked
     * here.
     */
    public String getDownNoiseVal() { return downNoiseVal; }

    public String getRemake() { return remake; }

    public String getRecommonedProduct() { return recommonedProduct; }

    public void setProName(final String proName) { this.proName = proName; }

    public void setDownNoiseVal(final String downNoiseVal) { this.downNoiseVal = downNoiseVal; }

    public void setRemake(final String remake) { this.remake = remake; }

    public void setRecommonedProduct(final String recommonedProduct) { this.recommonedProduct = recommonedProduct; }

    /**
     * Comparison is textual for every field: downNoiseVal "25" and "25.0" are unequal, and a
     * difference in case or trailing spaces in any name also makes instances differ.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProtectProductModel)) return false;
        final ProtectProductModel other = (ProtectProductModel) o;
        // Calling canEqual on the other object, not on this one, lets a subclass with its own
        // canEqual reject the match from either side.
        if (!other.canEqual((Object) this)) return false;
        final Object this$proName = this.getProName();
        final Object other$proName = other.getProName();
        if (this$proName == null ? other$proName != null : !this$proName.equals(other$proName)) return false;
        final Object this$downNoiseVal = this.getDownNoiseVal();
        final Object other$downNoiseVal = other.getDownNoiseVal();
        if (this$downNoiseVal == null ? other$downNoiseVal != null : !this$downNoiseVal.equals(other$downNoiseVal))
            return false;
        final Object this$remake = this.getRemake();
        final Object other$remake = other.getRemake();
        if (this$remake == null ? other$remake != null : !this$remake.equals(other$remake)) return false;
        final Object this$recommonedProduct = this.getRecommonedProduct();
        final Object other$recommonedProduct = other.getRecommonedProduct();
        if (this$recommonedProduct == null ? other$recommonedProduct != null : !this$recommonedProduct.equals(other$recommonedProduct))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ProtectProductModel;
    }

    /**
     * Uses the same fields as equals, so equal instances get equal hashes; each step is result*59
     * plus the field's hash, or 43 when that field is null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $proName = this.getProName();
        result = result * PRIME + ($proName == null ? 43 : $proName.hashCode());
        final Object $downNoiseVal = this.getDownNoiseVal();
        result = result * PRIME + ($downNoiseVal == null ? 43 : $downNoiseVal.hashCode());
        final Object $remake = this.getRemake();
        result = result * PRIME + ($remake == null ? 43 : $remake.hashCode());
        final Object $recommonedProduct = this.getRecommonedProduct();
        result = result * PRIME + ($recommonedProduct == null ? 43 : $recommonedProduct.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ProtectProductModel(proName=" + this.getProName() + ", downNoiseVal=" + this.getDownNoiseVal() + ", remake=" + this.getRemake() + ", recommonedProduct=" + this.getRecommonedProduct() + ")";
    }
}
