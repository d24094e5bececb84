/*
 * Carries one group invitation between companies: its id, the group company id, the inviting
 * company id, the invite result and both company names. The class is marked with the
 * corp_bloc_invite table name. Every field is set through its own setter and read through its
 * getter. equals and hashCode cover all six fields, so two copies match only when the ids, the
 * state and both names agree, and toString lists the fields in declaration order.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import jakarta.persistence.Table;

@Table(name = "corp_bloc_invite")
public class CorpBlocInviteModel implements Serializable {
    /**
     * Every id here is a boxed Long, so an unset id stays null and is treated by equals and
     * hashCode as its own value rather than as zero.
     */
    @ApiModelProperty("企业邀请id")
    private Long inviteId;

    @ApiModelProperty("集团企业Id")
    private Long corpId;

    @ApiModelProperty("邀请人")
    private Long blocInviteCorpId;

    /**
     * inviteState is a Byte, so any stored result must fit in -128 to 127; no particular codes are
     * checked in this class.
     */
    @ApiModelProperty("邀请结果")
    private Byte inviteState;

    @ApiModelProperty("集团企业名称")
    private String blocCorpName;

    @ApiModelProperty("发起邀请的企业名称")
    private String inviteCorpName;

    /**
     * serialVersionUID sits after the instance fields; its position has no effect on
     * serialization, only its value does.
     */
    private static final long serialVersionUID = 1L;

    public Long getInviteId() {
        return inviteId;
    }

    public Long getCorpId() {
        return corpId;
    }

    public Long getBlocInviteCorpId() {
        return blocInviteCorpId;
    }

    public Byte getInviteState() {
        return inviteState;
    }

    public String getBlocCorpName() {
        return blocCorpName;
    }

    public String getInviteCorpName() {
        return inviteCorpName;
    }

    public void setInviteId(final Long inviteId) {
        this.inviteId = inviteId;
    }

    public void setCorpId(final Long corpId) {
        this.corpId = corpId;
    }

    public void setBlocInviteCorpId(final Long blocInviteCorpId) {
        this.blocInviteCorpId = blocInviteCorpId;
    }

    /**
     * Stores the value without checking it against any set of allowed states.
     */
    public void setInviteState(final Byte inviteState) {
        this.inviteState = inviteState;
    }

    public void setBlocCorpName(final String blocCorpName) {
        this.blocCorpName = blocCorpName;
    }

    public void setInviteCorpName(final String inviteCorpName) {
        this.inviteCorpName = inviteCorpName;
    }

    /**
     * Names are compared with String.equals, so a company name that differs only in letter case
     * makes the two invitations unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CorpBlocInviteModel)) return false;
        final CorpBlocInviteModel other = (CorpBlocInviteModel) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$inviteId = this.getInviteId();
        final Object other$inviteId = other.getInviteId();
        if (this$inviteId == null ? other$inviteId != null : !this$inviteId.equals(other$inviteId)) return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$blocInviteCorpId = this.getBlocInviteCorpId();
        final Object other$blocInviteCorpId = other.getBlocInviteCorpId();
        if (this$blocInviteCorpId == null ? other$blocInviteCorpId != null : !this$blocInviteCorpId.equals(other$blocInviteCorpId))
        return false;
        final Object this$inviteState = this.getInviteState();
        final Object other$inviteState = other.getInviteState();
        // Byte.equals matches on value, so two separately boxed Byte objects that both hold 1 are
        // equal here.
        if (this$inviteState == null ? other$inviteState != null : !this$inviteState.equals(other$inviteState))
        return false;
        final Object this$blocCorpName = this.getBlocCorpName();
        final Object other$blocCorpName = other.getBlocCorpName();
        if (this$blocCorpName == null ? other$blocCorpName != null : !this$blocCorpName.equals(other$blocCorpName))
        return false;
        final Object this$inviteCorpName = this.getInviteCorpName();
        final Object other$inviteCorpName = other.getInviteCorpName();
        if (this$inviteCorpName == null ? other$inviteCorpName != null : !this$inviteCorpName.equals(other$inviteCorpName))
        return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CorpBlocInviteModel;
    }

    /**
     * Long.hashCode folds the high and low 32 bits together, so a small id hashes to itself: with
     * inviteId 5 the first step is 1*59+5=64, and a null corpId then gives 64*59+43=3819.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $inviteId = this.getInviteId();
        result = result * PRIME + ($inviteId == null ? 43 : $inviteId.hashCode());
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $blocInviteCorpId = this.getBlocInviteCorpId();
        result = result * PRIME + ($blocInviteCorpId == null ? 43 : $blocInviteCorpId.hashCode());
        final Object $inviteState = this.getInviteState();
        result = result * PRIME + ($inviteState == null ? 43 : $inviteState.hashCode());
        final Object $blocCorpName = this.getBlocCorpName();
        result = result * PRIME + ($blocCorpName == null ? 43 : $blocCorpName.hashCode());
        final Object $inviteCorpName = this.getInviteCorpName();
        result = result * PRIME + ($inviteCorpName == null ? 43 : $inviteCorpName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CorpBlocInviteModel(inviteId=" + this.getInviteId() + ", corpId=" + this.getCorpId() + ", blocInviteCorpId=" + this.getBlocInviteCorpId() + ", inviteState=" + this.getInviteState() + ", blocCorpName=" + this.getBlocCorpName() + ", inviteCorpName=" + this.getInviteCorpName() + ")";
    }
}
