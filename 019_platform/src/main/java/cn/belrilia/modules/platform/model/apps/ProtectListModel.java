/*
 * Carries one entry of a protective-equipment list for the app: an id, a protection class, the
 * product name, its use, a note, other remarks such as filter parts, and a product recommendation,
 * all as strings. It is a plain bean with getters and setters only, with equals, hashCode and
 * toString built over all seven fields in declaration order.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * app防护清单实体类
 */
public class ProtectListModel implements Serializable {

    /**
     * The value 1 still fixes the serialization version; changing it makes earlier serialized
     * entries fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is a String rather than a number, so "01" and "1" are different ids and compare
     * unequal.
     */
    @ApiModelProperty(value = "PPE_ID")
    private String ppeId;

    @ApiModelProperty(value = "防护类型")
    private String proClass;

    @ApiModelProperty(value = "防护用品名")
    private String proName;

    @ApiModelProperty(value = "用途")
    private String function;

    @ApiModelProperty(value = "注解")
    private String remake;

    @ApiModelProperty(value = "其他说明（如：滤芯）")
    private String other;

    /**
     * Like every field here, the recommendation is free text with no format check; null is allowed
     * everywhere and is handled by equals, hashCode and toString.
     */
    @ApiModelProperty(value = "商品推荐")
    private String production;

    public String getPpeId() {
        return this.ppeId;
    }

    public String getProClass() {
        return this.proClass;
    }

    public String getProName() {
        return this.proName;
    }

    public String getFunction() {
        return this.function;
    }

    public String getRemake() {
        return this.remake;
    }

    public String getOther() {
        return this.other;
    }

    public String getProduction() {
        return this.production;
    }

    /**
     * Because hashCode reads these mutable fields, changing any of them after the entry is placed
     * in a HashSet or used as a HashMap key leaves it unfindable there.
     */
    public void setPpeId(final String ppeId) {
        this.ppeId = ppeId;
    }

    public void setProClass(final String proClass) {
        this.proClass = proClass;
    }

    public void setProName(final String proName) {
        this.proName = proName;
    }

    public void setFunction(final String function) {
        this.function = function;
    }

    public void setRemake(final String remake) {
        this.remake = remake;
    }

    public void setOther(final String other) {
        this.other = other;
    }

    public void setProduction(final String production) {
        this.production = production;
    }

    /**
     * All seven fields must match, with null matching only null, so entries that differ only in
     * the recommendation or note text are still distinct.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProtectListModel)) return false;
        final ProtectListModel other = (ProtectListModel) o;
        // Checking canEqual on the other object keeps the relation symmetric if a subclass
        // restricts equality.
        if (!other.canEqual((Object) this)) return false;
        final Object this$ppeId = this.getPpeId();
        final Object other$ppeId = other.getPpeId();
        if (this$ppeId == null ? other$ppeId != null : !this$ppeId.equals(other$ppeId)) return false;
        final Object this$proClass = this.getProClass();
        final Object other$proClass = other.getProClass();
        if (this$proClass == null ? other$proClass != null : !this$proClass.equals(other$proClass)) return false;
        final Object this$proName = this.getProName();
        final Object other$proName = other.getProName();
        if (this$proName == null ? other$proName != null : !this$proName.equals(other$proName)) return false;
        final Object this$function = this.getFunction();
        final Object other$function = other.getFunction();
        if (this$function == null ? other$function != null : !this$function.equals(other$function)) return false;
        final Object this$remake = this.getRemake();
        final Object other$remake = other.getRemake();
        if (this$remake == null ? other$remake != null : !this$remake.equals(other$remake)) return false;
        final Object this$other = this.getOther();
        final Object other$other = other.getOther();
        if (this$other == null ? other$other != null : !this$other.equals(other$other)) return false;
        final Object this$production = this.getProduction();
        final Object other$production = other.getProduction();
        if (this$production == null ? other$production != null : !this$production.equals(other$production))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ProtectListModel;
    }

    /**
     * Example with every field null: 1 grows to 102, 6061, 357642, 21100921 and 1244954382, then
     * wraps on int overflow to 437864549 and finally 64204658 at the seventh field.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $ppeId = this.getPpeId();
        result = result * PRIME + ($ppeId == null ? 43 : $ppeId.hashCode());
        final Object $proClass = this.getProClass();
        result = result * PRIME + ($proClass == null ? 43 : $proClass.hashCode());
        final Object $proName = this.getProName();
        result = result * PRIME + ($proName == null ? 43 : $proName.hashCode());
        final Object $function = this.getFunction();
        result = result * PRIME + ($function == null ? 43 : $function.hashCode());
        final Object $remake = this.getRemake();
        result = result * PRIME + ($remake == null ? 43 : $remake.hashCode());
        final Object $other = this.getOther();
        result = result * PRIME + ($other == null ? 43 : $other.hashCode());
        final Object $production = this.getProduction();
        result = result * PRIME + ($production == null ? 43 : $production.hashCode());
        return result;
    }

    /**
     * Every field appears with its name, and absent ones print as null.
     */
    @Override
    public String toString() {
        return "ProtectListModel(ppeId=" + this.getPpeId() + ", proClass=" + this.getProClass() + ", proName=" + this.getProName() + ", function=" + this.getFunction() + ", remake=" + this.getRemake() + ", other=" + this.getOther() + ", production=" + this.getProduction() + ")";
    }
}
