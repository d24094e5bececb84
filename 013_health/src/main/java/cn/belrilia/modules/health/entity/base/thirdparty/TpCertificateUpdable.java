/*
 * Extends TpCertificate with one Boolean flag per certificate item, each named after the item with
 * an Updable suffix. The class only stores and returns these flags through plain getters and
 * setters. No code here links a flag to the inherited item it is named after. Whatever reads the
 * flags decides what true, false and null mean.
 */
package cn.belrilia.modules.health.entity.base.thirdparty;

import java.io.Serializable;

public class TpCertificateUpdable extends TpCertificate implements Serializable {

    /**
     * Like every flag here, this is a Boolean wrapper with no initializer, so it stays null until
     * its setter runs. Readers must test for null before unboxing, or they get a
     * NullPointerException.
     */
    private Boolean cidUpdable;

    private Boolean tpIdUpdable;

    /**
     * 证件名称
     */
    private Boolean nameUpdable;

    /**
     * 有效期
     */
    private Boolean validityDateUpdable;

    /**
     * 证件号
     */
    private Boolean noUpdable;

    /**
     * 附件id
     */
    private Boolean attachmentIdUpdable;

    /**
     * 纸质件所在处
     */
    private Boolean paperLocationUpdable;

    /**
     * 是否必填：0非必填、1必填
     */
    private Boolean isRequiredUpdable;

    /**
     * 是否初始化证件
     */
    private Boolean isInitcertiUpdable;

    /**
     * 创建日期
     */
    private Boolean createDateUpdable;

    /**
     * 创建人
     */
    private Boolean createByUpdable;

    /**
     * 更新日期
     */
    private Boolean updateDateUpdable;

    /**
     * 更新人
     */
    private Boolean updateByUpdable;

    /**
     * 是否可用：0不可用;1可用
     */
    private Boolean isValidUpdable;

    /**
     * Fixed at 1, so the serialization identity does not change when edits would alter a computed
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the stored flag as it is, including null; no default is substituted.
     */
    public Boolean getCidUpdable() {
        return cidUpdable;
    }

    /**
     * Stores the value without checks, so passing null returns the flag to its unset state.
     */
    public void setCidUpdable(Boolean cidUpdable) {
        this.cidUpdable = cidUpdable;
    }

    public Boolean getTpIdUpdable() {
        return tpIdUpdable;
    }

    public void setTpIdUpdable(Boolean tpIdUpdable) {
        this.tpIdUpdable = tpIdUpdable;
    }

    public Boolean getNameUpdable() {
        return nameUpdable;
    }

    public void setNameUpdable(Boolean nameUpdable) {
        this.nameUpdable = nameUpdable;
    }

    public Boolean getValidityDateUpdable() {
        return validityDateUpdable;
    }

    public void setValidityDateUpdable(Boolean validityDateUpdable) {
        this.validityDateUpdable = validityDateUpdable;
    }

    public Boolean getNoUpdable() {
        return noUpdable;
    }

    public void setNoUpdable(Boolean noUpdable) {
        this.noUpdable = noUpdable;
    }

    public Boolean getAttachmentIdUpdable() {
        return attachmentIdUpdable;
    }

    public void setAttachmentIdUpdable(Boolean attachmentIdUpdable) {
        this.attachmentIdUpdable = attachmentIdUpdable;
    }

    public Boolean getPaperLocationUpdable() {
        return paperLocationUpdable;
    }

    public void setPaperLocationUpdable(Boolean paperLocationUpdable) {
        this.paperLocationUpdable = paperLocationUpdable;
    }

    public Boolean getIsRequiredUpdable() {
        return isRequiredUpdable;
    }

    /**
     * The field's doc speaks of 0 and 1, but the field holds a Boolean, so true, false or null is
     * what gets stored.
     */
    public void setIsRequiredUpdable(Boolean isRequiredUpdable) {
        this.isRequiredUpdable = isRequiredUpdable;
    }

    public Boolean getIsInitcertiUpdable() {
        return isInitcertiUpdable;
    }

    public void setIsInitcertiUpdable(Boolean isInitcertiUpdable) {
        this.isInitcertiUpdable = isInitcertiUpdable;
    }

    public Boolean getCreateDateUpdable() {
        return createDateUpdable;
    }

    public void setCreateDateUpdable(Boolean createDateUpdable) {
        this.createDateUpdable = createDateUpdable;
    }

    public Boolean getCreateByUpdable() {
        return createByUpdable;
    }

    public void setCreateByUpdable(Boolean createByUpdable) {
        this.createByUpdable = createByUpdable;
    }

    public Boolean getUpdateDateUpdable() {
        return updateDateUpdable;
    }

    public void setUpdateDateUpdable(Boolean updateDateUpdable) {
        this.updateDateUpdable = updateDateUpdable;
    }

    public Boolean getUpdateByUpdable() {
        return updateByUpdable;
    }

    public void setUpdateByUpdable(Boolean updateByUpdable) {
        this.updateByUpdable = updateByUpdable;
    }

    public Boolean getIsValidUpdable() {
        return isValidUpdable;
    }

    /**
     * Like every setter here, this touches only its own flag and leaves the inherited certificate
     * state unchanged.
     */
    public void setIsValidUpdable(Boolean isValidUpdable) {
        this.isValidUpdable = isValidUpdable;
    }
}
