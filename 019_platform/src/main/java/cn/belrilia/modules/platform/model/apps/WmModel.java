/*
 * Pairs a high-toxicity material text with a list of WmRecommendpic entries for one warning sign
 * response. equals, hashCode and toString use both fields.
 */
package cn.belrilia.modules.platform.model.apps;

import cn.belrilia.modules.platform.entity.apps.WmRecommendpic;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel("警示标识model")
public class WmModel implements Serializable {

    private static final long serialVersionUID = 7557629061466776886L;
    @ApiModelProperty("高毒物质")
    private String htMaterial;

    /**
     * This field has package-private access and no ApiModelProperty, so other classes in this
     * package can read or change it without the setter, and the list reference is kept as given.
     */
    List<WmRecommendpic> pic;



    public String getHtMaterial() { return htMaterial; }

    public List<WmRecommendpic> getPic() { return pic; }

    public void setHtMaterial(final String htMaterial) { this.htMaterial = htMaterial; }

    public void setPic(final List<WmRecommendpic> pic) { this.pic = pic; }

    /**
     * htMaterial is compared first, then pic through List.equals, which needs the same elements in
     * the same order.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WmModel)) return false;
        final WmModel other = (WmModel) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$htMaterial = this.getHtMaterial();
        final Object other$htMaterial = other.getHtMaterial();
        if (this$htMaterial == null ? other$htMaterial != null : !this$htMaterial.equals(other$htMaterial))
            return false;
        final Object this$pic = this.getPic();
        final Object other$pic = other.getPic();
        if (this$pic == null ? other$pic != null : !this$pic.equals(other$pic)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WmModel;
    }

    /**
     * With both fields null the result is 1*59+43=102, then 102*59+43=6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $htMaterial = this.getHtMaterial();
        result = result * PRIME + ($htMaterial == null ? 43 : $htMaterial.hashCode());
        final Object $pic = this.getPic();
        result = result * PRIME + ($pic == null ? 43 : $pic.hashCode());
        return result;
    }

    /**
     * Prints the pic list through its own toString, so the output grows with the number of
     * entries.
     */
    @Override
    public String toString() {
        return "WmModel(htMaterial=" + this.getHtMaterial() + ", pic=" + this.getPic() + ")";
    }
}
