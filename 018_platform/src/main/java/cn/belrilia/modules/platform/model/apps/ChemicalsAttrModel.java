/*
 * Holds one chemical's hazard attributes as a Serializable bean: a name, a CAS number, an alias,
 * six nullable Boolean flags, a remark and three pinyin-style strings. The setters only store
 * their argument, except setPy, which also fills initial from the first character of py. Because
 * of that, the order of calls matters: whichever of setPy (with a non-empty value) and setInitial
 * runs last decides initial. equals, hashCode and toString all read the same thirteen fields
 * through their getters, so two instances are equal only when every field matches, initial
 * included.
 */
package cn.belrilia.modules.platform.model.apps;

import cn.belrilia.common.util.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 *
 * 功能 :化学品危害属性
 */
public class ChemicalsAttrModel implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes earlier serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Swagger label reads id, but the field is name; equals and hashCode treat it as an
     * ordinary field, not as an identity key.
     */
    @ApiModelProperty(value = "id")
    private String name;

    @ApiModelProperty(value = "CAS号")
    private String cas;
    @ApiModelProperty(value = "别名")
    private String alias;
    /**
     * Each flag is a Boolean wrapper, so null is a third state beside true and false; equals
     * treats null as equal only to null, and hashCode gives it 43.
     */
    @ApiModelProperty(value = "是否高毒")
    private Boolean isHt;
    @ApiModelProperty(value = "是否危化品")
    private Boolean hazard;
    @ApiModelProperty(value = "是否剧毒")
    private Boolean toxic;
    @ApiModelProperty(value = "是否重点监管")
    private Boolean regulate;
    @ApiModelProperty(value = "是否易制毒")
    private Boolean easyPtoxic;
    @ApiModelProperty(value = "是否易制爆")
    private Boolean easyPexpolde;
    @ApiModelProperty(value = "备注")
    private String remake;
    @ApiModelProperty(value = "py")
    private String py;
    @ApiModelProperty(value = "fullPy")
    private String fullPy;
    @ApiModelProperty(value = "首字母")
    private String initial;


    /**
     * Besides storing py, this derives initial from py's first character, e.g. "hxp" gives "h".
     * When StringUtils.isEmpty reports py as empty, initial is left as it was rather than cleared.
     */
    public void setPy(String py) {
        this.py = py;
        if (!StringUtils.isEmpty(py)) {
            // Appending "" turns the char into a one-character String, because initial is a
            // String.
            this.initial = py.charAt(0) + "";
        }
    }

    public String getName() {
        return this.name;
    }

    public String getCas() {
        return this.cas;
    }

    public String getAlias() {
        return this.alias;
    }

    public Boolean getIsHt() {
        return this.isHt;
    }

    public Boolean getHazard() {
        return this.hazard;
    }

    public Boolean getToxic() {
        return this.toxic;
    }

    public Boolean getRegulate() {
        return this.regulate;
    }

    public Boolean getEasyPtoxic() {
        return this.easyPtoxic;
    }

    public Boolean getEasyPexpolde() {
        return this.easyPexpolde;
    }

    public String getRemake() {
        return this.remake;
    }

    public String getPy() {
        return this.py;
    }

    public String getFullPy() {
        return this.fullPy;
    }

    public String getInitial() {
        return this.initial;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCas(final String cas) {
        this.cas = cas;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public void setIsHt(final Boolean isHt) {
        this.isHt = isHt;
    }

    public void setHazard(final Boolean hazard) {
        this.hazard = hazard;
    }

    public void setToxic(final Boolean toxic) {
        this.toxic = toxic;
    }

    public void setRegulate(final Boolean regulate) {
        this.regulate = regulate;
    }

    public void setEasyPtoxic(final Boolean easyPtoxic) {
        this.easyPtoxic = easyPtoxic;
    }

    public void setEasyPexpolde(final Boolean easyPexpolde) {
        this.easyPexpolde = easyPexpolde;
    }

    public void setRemake(final String remake) {
        this.remake = remake;
    }

    public void setFullPy(final String fullPy) {
        this.fullPy = fullPy;
    }

    /**
     * Overwrites any initial that setPy derived; a later setPy with a non-empty value replaces it
     * again.
     */
    public void setInitial(final String initial) {
        this.initial = initial;
    }

    /**
     * Checks all thirteen fields in order and returns false at the first mismatch. Each check is
     * null-safe: a null field equals only another null field, and any other value is compared with
     * its own equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ChemicalsAttrModel)) return false;
        final ChemicalsAttrModel other = (ChemicalsAttrModel) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain instance, keeping equals symmetric in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$cas = this.getCas();
        final Object other$cas = other.getCas();
        if (this$cas == null ? other$cas != null : !this$cas.equals(other$cas)) return false;
        final Object this$alias = this.getAlias();
        final Object other$alias = other.getAlias();
        if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) return false;
        final Object this$isHt = this.getIsHt();
        final Object other$isHt = other.getIsHt();
        if (this$isHt == null ? other$isHt != null : !this$isHt.equals(other$isHt)) return false;
        final Object this$hazard = this.getHazard();
        final Object other$hazard = other.getHazard();
        if (this$hazard == null ? other$hazard != null : !this$hazard.equals(other$hazard)) return false;
        final Object this$toxic = this.getToxic();
        final Object other$toxic = other.getToxic();
        if (this$toxic == null ? other$toxic != null : !this$toxic.equals(other$toxic)) return false;
        final Object this$regulate = this.getRegulate();
        final Object other$regulate = other.getRegulate();
        if (this$regulate == null ? other$regulate != null : !this$regulate.equals(other$regulate)) return false;
        final Object this$easyPtoxic = this.getEasyPtoxic();
        final Object other$easyPtoxic = other.getEasyPtoxic();
        if (this$easyPtoxic == null ? other$easyPtoxic != null : !this$easyPtoxic.equals(other$easyPtoxic))
            return false;
        final Object this$easyPexpolde = this.getEasyPexpolde();
        final Object other$easyPexpolde = other.getEasyPexpolde();
        if (this$easyPexpolde == null ? other$easyPexpolde != null : !this$easyPexpolde.equals(other$easyPexpolde))
            return false;
        final Object this$remake = this.getRemake();
        final Object other$remake = other.getRemake();
        if (this$remake == null ? other$remake != null : !this$remake.equals(other$remake)) return false;
        final Object this$py = this.getPy();
        final Object other$py = other.getPy();
        if (this$py == null ? other$py != null : !this$py.equals(other$py)) return false;
        final Object this$fullPy = this.getFullPy();
        final Object other$fullPy = other.getFullPy();
        if (this$fullPy == null ? other$fullPy != null : !this$fullPy.equals(other$fullPy)) return false;
        final Object this$initial = this.getInitial();
        final Object other$initial = other.getInitial();
        if (this$initial == null ? other$initial != null : !this$initial.equals(other$initial)) return false;
        return true;
    }

    /**
     * Subclasses that add state can override this to accept only their own type, which equals
     * relies on.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ChemicalsAttrModel;
    }

    /**
     * Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds the
     * field's hash, using 43 for null. For example, with name null the first step gives 1*59+43 =
     * 102. Because every field is mutable, changing one after the object is placed in a hash-based
     * collection changes this value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $cas = this.getCas();
        result = result * PRIME + ($cas == null ? 43 : $cas.hashCode());
        final Object $alias = this.getAlias();
        result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
        final Object $isHt = this.getIsHt();
        result = result * PRIME + ($isHt == null ? 43 : $isHt.hashCode());
        final Object $hazard = this.getHazard();
        result = result * PRIME + ($hazard == null ? 43 : $hazard.hashCode());
        final Object $toxic = this.getToxic();
        result = result * PRIME + ($toxic == null ? 43 : $toxic.hashCode());
        final Object $regulate = this.getRegulate();
        result = result * PRIME + ($regulate == null ? 43 : $regulate.hashCode());
        final Object $easyPtoxic = this.getEasyPtoxic();
        result = result * PRIME + ($easyPtoxic == null ? 43 : $easyPtoxic.hashCode());
        final Object $easyPexpolde = this.getEasyPexpolde();
        result = result * PRIME + ($easyPexpolde == null ? 43 : $easyPexpolde.hashCode());
        final Object $remake = this.getRemake();
        result = result * PRIME + ($remake == null ? 43 : $remake.hashCode());
        final Object $py = this.getPy();
        result = result * PRIME + ($py == null ? 43 : $py.hashCode());
        final Object $fullPy = this.getFullPy();
        result = result * PRIME + ($fullPy == null ? 43 : $fullPy.hashCode());
        final Object $initial = this.getInitial();
        result = result * PRIME + ($initial == null ? 43 : $initial.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field through its getter; a null value prints as the text null.
        return "ChemicalsAttrModel(name=" + this.getName() + ", cas=" + this.getCas() + ", alias=" + this.getAlias() + ", isHt=" + this.getIsHt() + ", hazard=" + this.getHazard() + ", toxic=" + this.getToxic() + ", regulate=" + this.getRegulate() + ", easyPtoxic=" + this.getEasyPtoxic() + ", easyPexpolde=" + this.getEasyPexpolde() + ", remake=" + this.getRemake() + ", py=" + this.getPy() + ", fullPy=" + this.getFullPy() + ", initial=" + this.getInitial() + ")";
    }
}
