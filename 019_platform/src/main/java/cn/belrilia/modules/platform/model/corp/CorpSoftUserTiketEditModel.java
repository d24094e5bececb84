/*
 * Carries the input for handing consultation vouchers to one user of a company. It holds the user
 * and company ids, a due-time string, and two pairs that each tie a company voucher record id to a
 * number of vouchers to allocate, one pair for online and one for telephone vouchers. It is a
 * plain mutable serializable value whose setters do no checking, and equals, hashCode and toString
 * all cover the same seven fields.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class CorpSoftUserTiketEditModel implements Serializable {
    /**
     * Fixed serialization stream id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 6581054630412907431L;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "企业id")
    private Long cid;

    /**
     * Kept as raw text and never parsed here, so equals compares characters: two spellings of the
     * same moment are unequal. Any format check belongs wherever the string is read.
     */
    @ApiModelProperty(value = "到期时间")
    private String edate;

    /**
     * corpOnlineId pairs with onlineNum, and corpTelephoneId with telephoneNum. Nothing in this
     * class requires both halves of a pair to be set together, and a null count is not the same as
     * zero.
     */
    @ApiModelProperty(value = "企业在线咨询券id")
    private Long corpOnlineId;

    @ApiModelProperty(value = "分配在线咨询券数量")
    private Integer onlineNum;

    @ApiModelProperty(value = "企业电话咨询券id")
    private Long corpTelephoneId;

    @ApiModelProperty(value = "分配电话咨询券数量")
    private Integer telephoneNum;

    public Long getUserId() {
        return this.userId;
    }

    public Long getCid() {
        return this.cid;
    }

    public String getEdate() {
        return this.edate;
    }

    public Long getCorpOnlineId() {
        return this.corpOnlineId;
    }

    public Integer getOnlineNum() {
        return this.onlineNum;
    }

    public Long getCorpTelephoneId() {
        return this.corpTelephoneId;
    }

    public Integer getTelephoneNum() {
        return this.telephoneNum;
    }

    /**
     * Setters store values exactly as given; a negative count or null id is accepted here.
     */
    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setCid(final Long cid) {
        this.cid = cid;
    }

    public void setEdate(final String edate) {
        this.edate = edate;
    }

    public void setCorpOnlineId(final Long corpOnlineId) {
        this.corpOnlineId = corpOnlineId;
    }

    public void setOnlineNum(final Integer onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setCorpTelephoneId(final Long corpTelephoneId) {
        this.corpTelephoneId = corpTelephoneId;
    }

    public void setTelephoneNum(final Integer telephoneNum) {
        this.telephoneNum = telephoneNum;
    }

    /**
     * Compares the seven fields in declaration order and returns false at the first difference,
     * treating null on both sides as equal. Example: two edits that differ only in telephoneNum, 3
     * against null, are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CorpSoftUserTiketEditModel)) return false;
        final CorpSoftUserTiketEditModel other = (CorpSoftUserTiketEditModel) o;
        // Lets the other object veto the comparison, which keeps equals symmetric if a subclass
        // overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$cid = this.getCid();
        final Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        final Object this$edate = this.getEdate();
        final Object other$edate = other.getEdate();
        if (this$edate == null ? other$edate != null : !this$edate.equals(other$edate)) return false;
        final Object this$corpOnlineId = this.getCorpOnlineId();
        final Object other$corpOnlineId = other.getCorpOnlineId();
        if (this$corpOnlineId == null ? other$corpOnlineId != null : !this$corpOnlineId.equals(other$corpOnlineId))
            return false;
        final Object this$onlineNum = this.getOnlineNum();
        final Object other$onlineNum = other.getOnlineNum();
        if (this$onlineNum == null ? other$onlineNum != null : !this$onlineNum.equals(other$onlineNum)) return false;
        final Object this$corpTelephoneId = this.getCorpTelephoneId();
        final Object other$corpTelephoneId = other.getCorpTelephoneId();
        if (this$corpTelephoneId == null ? other$corpTelephoneId != null : !this$corpTelephoneId.equals(other$corpTelephoneId))
            return false;
        final Object this$telephoneNum = this.getTelephoneNum();
        final Object other$telephoneNum = other.getTelephoneNum();
        if (this$telephoneNum == null ? other$telephoneNum != null : !this$telephoneNum.equals(other$telephoneNum))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CorpSoftUserTiketEditModel;
    }

    @Override
    public int hashCode() {
        // Same fold as equals over the same fields: result * 59 plus each field's hash, with 43
        // standing in for null. Example: with every field null, result goes 1, then 102, then
        // 6061, and so on for all seven steps, wrapping on int overflow.
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $cid = this.getCid();
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        final Object $edate = this.getEdate();
        result = result * PRIME + ($edate == null ? 43 : $edate.hashCode());
        final Object $corpOnlineId = this.getCorpOnlineId();
        result = result * PRIME + ($corpOnlineId == null ? 43 : $corpOnlineId.hashCode());
        final Object $onlineNum = this.getOnlineNum();
        result = result * PRIME + ($onlineNum == null ? 43 : $onlineNum.hashCode());
        final Object $corpTelephoneId = this.getCorpTelephoneId();
        result = result * PRIME + ($corpTelephoneId == null ? 43 : $corpTelephoneId.hashCode());
        final Object $telephoneNum = this.getTelephoneNum();
        result = result * PRIME + ($telephoneNum == null ? 43 : $telephoneNum.hashCode());
        return result;
    }

    /**
     * Reads through the getters, so unset fields print as null; the output shows every stored
     * value.
     */
    public String toString() {
        return "CorpSoftUserTiketEditModel(userId=" + this.getUserId() + ", cid=" + this.getCid() + ", edate=" + this.getEdate() + ", corpOnlineId=" + this.getCorpOnlineId() + ", onlineNum=" + this.getOnlineNum() + ", corpTelephoneId=" + this.getCorpTelephoneId() + ", telephoneNum=" + this.getTelephoneNum() + ")";
    }
}
