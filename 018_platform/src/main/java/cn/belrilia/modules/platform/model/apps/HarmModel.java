/*
 * Carries one hazard entry back to a caller as a Serializable bean: identifiers (id, type, name,
 * remark, CAS number), pinyin strings, a primitive char initial, a view flag and a set of
 * exposure-limit values, all kept as Strings. Every setter only stores its argument; nothing here
 * parses, checks or derives one field from another. Unlike the chemical attribute model, initial
 * is a char that nothing fills from py, and it defaults to the NUL character until set. equals,
 * hashCode and toString all cover the same eighteen fields in the same order.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 功能 :危害内容返回
 */
public class HarmModel implements Serializable {
    /**
     * Fixed stream version for Java serialization; deserialization accepts earlier streams only if
     * this value stays the same.
     */
    private static final long serialVersionUID = 7463503357897121859L;

    @ApiModelProperty(value = "id")
    private Long id;
    @ApiModelProperty(value = "类型(CN)")
    private String type;
    @ApiModelProperty(value = "名称")
    private String blendName;
    @ApiModelProperty(value = "备注")
    private String blendRemark;
    @ApiModelProperty(value = "CASNO")
    private String casno;
    /**
     * Its accessors keep the underscore (getFull_py/setFull_py), so bean-based tools see a
     * property named full_py, not fullPy.
     */
    @ApiModelProperty(value = "全拼")
    private String full_py;
    @ApiModelProperty(value = "首字母")
    private String py;
    @ApiModelProperty(value = "首字母")
    private char initial;
    /**
     * A nullable Boolean, so an unset value differs from false, both in equals and in its hash
     * contribution.
     */
    @ApiModelProperty(value = "是否有详情")
    private Boolean isView;
    /**
     * The limit values are Strings, so no number format is enforced; equality is textual, so "1"
     * and "1.0" count as different.
     */
    @ApiModelProperty(value = "mac")
    private String mac;
    @ApiModelProperty(value = "twa")
    private String twa;
    @ApiModelProperty(value = "stel")
    private String stel;
    @ApiModelProperty(value = "超限倍数")
    private String maxExcursionLimit;
    @ApiModelProperty(value = "twa(FC总)")
    private String twaTotal;
    @ApiModelProperty(value = "twa(FC呼)")
    private String twaRespirabel;
    @ApiModelProperty(value = "超限倍数(FC)")
    private String maxExcursionLimitFc;
    /**
     * The multiplied values the notes describe are not computed here; whatever fills this object
     * has to supply stelTotal and stelRespirabel already worked out.
     */
    @ApiModelProperty(value = "cstel总", notes = "twa(FC总)+twa(FC呼) 都有时显示 2倍")
    private String stelTotal;
    @ApiModelProperty(value = "cstel呼", notes = "twa(FC总)+twa(FC呼) 都有时显示 1.4倍")
    private String stelRespirabel;

    public Long getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public String getBlendName() {
        return this.blendName;
    }

    public String getBlendRemark() {
        return this.blendRemark;
    }

    public String getCasno() {
        return this.casno;
    }

    public String getFull_py() {
        return this.full_py;
    }

    public String getPy() {
        return this.py;
    }

    public char getInitial() {
        return this.initial;
    }

    public Boolean getIsView() {
        return this.isView;
    }

    public String getMac() {
        return this.mac;
    }

    public String getTwa() {
        return this.twa;
    }

    public String getStel() {
        return this.stel;
    }

    public String getMaxExcursionLimit() {
        return this.maxExcursionLimit;
    }

    public String getTwaTotal() {
        return this.twaTotal;
    }

    public String getTwaRespirabel() {
        return this.twaRespirabel;
    }

    public String getMaxExcursionLimitFc() {
        return this.maxExcursionLimitFc;
    }

    public String getStelTotal() {
        return this.stelTotal;
    }

    public String getStelRespirabel() {
        return this.stelRespirabel;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setBlendName(final String blendName) {
        this.blendName = blendName;
    }

    public void setBlendRemark(final String blendRemark) {
        this.blendRemark = blendRemark;
    }

    public void setCasno(final String casno) {
        this.casno = casno;
    }

    public void setFull_py(final String full_py) {
        this.full_py = full_py;
    }

    public void setPy(final String py) {
        this.py = py;
    }

    /**
     * Independent of setPy: setting py never updates this field, so callers must set both
     * themselves.
     */
    public void setInitial(final char initial) {
        this.initial = initial;
    }

    public void setIsView(final Boolean isView) {
        this.isView = isView;
    }

    public void setMac(final String mac) {
        this.mac = mac;
    }

    public void setTwa(final String twa) {
        this.twa = twa;
    }

    public void setStel(final String stel) {
        this.stel = stel;
    }

    public void setMaxExcursionLimit(final String maxExcursionLimit) {
        this.maxExcursionLimit = maxExcursionLimit;
    }

    public void setTwaTotal(final String twaTotal) {
        this.twaTotal = twaTotal;
    }

    public void setTwaRespirabel(final String twaRespirabel) {
        this.twaRespirabel = twaRespirabel;
    }

    public void setMaxExcursionLimitFc(final String maxExcursionLimitFc) {
        this.maxExcursionLimitFc = maxExcursionLimitFc;
    }

    public void setStelTotal(final String stelTotal) {
        this.stelTotal = stelTotal;
    }

    public void setStelRespirabel(final String stelRespirabel) {
        this.stelRespirabel = stelRespirabel;
    }

    /**
     * Compares every field in declaration order and returns false at the first mismatch; reference
     * fields use null-safe equals, and the char is compared by value.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HarmModel)) return false;
        final HarmModel other = (HarmModel) o;
        // Asking the other object's canEqual lets a subclass with extra state refuse to equal a
        // plain HarmModel, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$blendName = this.getBlendName();
        final Object other$blendName = other.getBlendName();
        if (this$blendName == null ? other$blendName != null : !this$blendName.equals(other$blendName)) return false;
        final Object this$blendRemark = this.getBlendRemark();
        final Object other$blendRemark = other.getBlendRemark();
        if (this$blendRemark == null ? other$blendRemark != null : !this$blendRemark.equals(other$blendRemark))
            return false;
        final Object this$casno = this.getCasno();
        final Object other$casno = other.getCasno();
        if (this$casno == null ? other$casno != null : !this$casno.equals(other$casno)) return false;
        final Object this$full_py = this.getFull_py();
        final Object other$full_py = other.getFull_py();
        if (this$full_py == null ? other$full_py != null : !this$full_py.equals(other$full_py)) return false;
        final Object this$py = this.getPy();
        final Object other$py = other.getPy();
        if (this$py == null ? other$py != null : !this$py.equals(other$py)) return false;
        if (this.getInitial() != other.getInitial()) return false;
        final Object this$isView = this.getIsView();
        final Object other$isView = other.getIsView();
        if (this$isView == null ? other$isView != null : !this$isView.equals(other$isView)) return false;
        final Object this$mac = this.getMac();
        final Object other$mac = other.getMac();
        if (this$mac == null ? other$mac != null : !this$mac.equals(other$mac)) return false;
        final Object this$twa = this.getTwa();
        final Object other$twa = other.getTwa();
        if (this$twa == null ? other$twa != null : !this$twa.equals(other$twa)) return false;
        final Object this$stel = this.getStel();
        final Object other$stel = other.getStel();
        if (this$stel == null ? other$stel != null : !this$stel.equals(other$stel)) return false;
        final Object this$maxExcursionLimit = this.getMaxExcursionLimit();
        final Object other$maxExcursionLimit = other.getMaxExcursionLimit();
        if (this$maxExcursionLimit == null ? other$maxExcursionLimit != null : !this$maxExcursionLimit.equals(other$maxExcursionLimit))
            return false;
        final Object this$twaTotal = this.getTwaTotal();
        final Object other$twaTotal = other.getTwaTotal();
        if (this$twaTotal == null ? other$twaTotal != null : !this$twaTotal.equals(other$twaTotal)) return false;
        final Object this$twaRespirabel = this.getTwaRespirabel();
        final Object other$twaRespirabel = other.getTwaRespirabel();
        if (this$twaRespirabel == null ? other$twaRespirabel != null : !this$twaRespirabel.equals(other$twaRespirabel))
            return false;
        final Object this$maxExcursionLimitFc = this.getMaxExcursionLimitFc();
        final Object other$maxExcursionLimitFc = other.getMaxExcursionLimitFc();
        if (this$maxExcursionLimitFc == null ? other$maxExcursionLimitFc != null : !this$maxExcursionLimitFc.equals(other$maxExcursionLimitFc))
            return false;
        final Object this$stelTotal = this.getStelTotal();
        final Object other$stelTotal = other.getStelTotal();
        if (this$stelTotal == null ? other$stelTotal != null : !this$stelTotal.equals(other$stelTotal)) return false;
        final Object this$stelRespirabel = this.getStelRespirabel();
        final Object other$stelRespirabel = other.getStelRespirabel();
        if (this$stelRespirabel == null ? other$stelRespirabel != null : !this$stelRespirabel.equals(other$stelRespirabel))
            return false;
        return true;
    }

    /**
     * Subclasses that add fields can override this to accept only their own type, which equals
     * relies on.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof HarmModel;
    }

    /**
     * Folds every field into the result by multiplying the running value by 59 and adding that
     * field's hash, with 43 standing in for null; the field order matches equals, so equal objects
     * hash the same. Every field is mutable, so changing one after insertion into a HashMap or
     * HashSet moves the object's bucket.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $blendName = this.getBlendName();
        result = result * PRIME + ($blendName == null ? 43 : $blendName.hashCode());
        final Object $blendRemark = this.getBlendRemark();
        result = result * PRIME + ($blendRemark == null ? 43 : $blendRemark.hashCode());
        final Object $casno = this.getCasno();
        result = result * PRIME + ($casno == null ? 43 : $casno.hashCode());
        final Object $full_py = this.getFull_py();
        result = result * PRIME + ($full_py == null ? 43 : $full_py.hashCode());
        final Object $py = this.getPy();
        result = result * PRIME + ($py == null ? 43 : $py.hashCode());
        // The char is added as its numeric code, e.g. 'A' adds 65. An unset initial adds 0 rather
        // than the 43 used for null reference fields.
        result = result * PRIME + this.getInitial();
        final Object $isView = this.getIsView();
        result = result * PRIME + ($isView == null ? 43 : $isView.hashCode());
        final Object $mac = this.getMac();
        result = result * PRIME + ($mac == null ? 43 : $mac.hashCode());
        final Object $twa = this.getTwa();
        result = result * PRIME + ($twa == null ? 43 : $twa.hashCode());
        final Object $stel = this.getStel();
        result = result * PRIME + ($stel == null ? 43 : $stel.hashCode());
        final Object $maxExcursionLimit = this.getMaxExcursionLimit();
        result = result * PRIME + ($maxExcursionLimit == null ? 43 : $maxExcursionLimit.hashCode());
        final Object $twaTotal = this.getTwaTotal();
        result = result * PRIME + ($twaTotal == null ? 43 : $twaTotal.hashCode());
        final Object $twaRespirabel = this.getTwaRespirabel();
        result = result * PRIME + ($twaRespirabel == null ? 43 : $twaRespirabel.hashCode());
        final Object $maxExcursionLimitFc = this.getMaxExcursionLimitFc();
        result = result * PRIME + ($maxExcursionLimitFc == null ? 43 : $maxExcursionLimitFc.hashCode());
        final Object $stelTotal = this.getStelTotal();
        result = result * PRIME + ($stelTotal == null ? 43 : $stelTotal.hashCode());
        final Object $stelRespirabel = this.getStelRespirabel();
        result = result * PRIME + ($stelRespirabel == null ? 43 : $stelRespirabel.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // An unset initial appends the NUL character itself rather than the text null, while null
        // reference fields print as null.
        return "HarmModel(id=" + this.getId() + ", type=" + this.getType() + ", blendName=" + this.getBlendName() + ", blendRemark=" + this.getBlendRemark() + ", casno=" + this.getCasno() + ", full_py=" + this.getFull_py() + ", py=" + this.getPy() + ", initial=" + this.getInitial() + ", isView=" + this.getIsView() + ", mac=" + this.getMac() + ", twa=" + this.getTwa() + ", stel=" + this.getStel() + ", maxExcursionLimit=" + this.getMaxExcursionLimit() + ", twaTotal=" + this.getTwaTotal() + ", twaRespirabel=" + this.getTwaRespirabel() + ", maxExcursionLimitFc=" + this.getMaxExcursionLimitFc() + ", stelTotal=" + this.getStelTotal() + ", stelRespirabel=" + this.getStelRespirabel() + ")";
    }
}
