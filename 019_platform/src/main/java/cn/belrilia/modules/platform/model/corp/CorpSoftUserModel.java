/*
 * Carries one user's membership in a company's software as a mutable, serializable value. It holds
 * identity links (record id, company, platform user, company software, group), display names,
 * per-kind voucher counts and an invitation state, each behind a plain getter and setter that does
 * no checking. Equality, hashing and toString all read the same sixteen fields through the
 * getters, so two instances are equal exactly when every field matches, nulls included. A field
 * added later has to be added to all three methods, or equal objects could hash differently.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class CorpSoftUserModel implements Serializable {
    /**
     * Fixed serialization stream id. If this value changes, Java serialization rejects instances
     * written under the old value, so keep it unchanged when only adding fields.
     */
    private static final long serialVersionUID = 3327239642710067258L;

    @ApiModelProperty(value = "企业软件用户id")
    private Long id;

    @ApiModelProperty(value = "所属企业编号")
    private Long cid;

    @ApiModelProperty(value = "平台用户Id")
    private Long userId;

    @ApiModelProperty(value = "企业软件Id")
    private Long corpSoftId;

    /**
     * Boxed, so the flag has three states: null is distinct from FALSE in equals and hashCode, and
     * a caller unboxing getIsManger() gets a NullPointerException while it is unset.
     */
    @ApiModelProperty(value = "是否管理员")
    private Boolean isManger;

    @ApiModelProperty(value = "姓名(企业号备注姓名)")
    private String name;

    @ApiModelProperty(value = "集团Id")
    private Long blocCorpId;
    /**
     * Free text with no format enforced here; it takes part in equality like every other field, so
     * two records that differ only in this remark are unequal.
     */
    @ApiModelProperty(value = "备注(集团版:所属公司字段,其他软件没用)")
    private String blocRemark;

    @ApiModelProperty(value = "用户名(登陆账号)")
    private String userName;

    @ApiModelProperty(value = "用户姓名")
    private String fullName;

    /**
     * The five counts are boxed Integers, so an unset count is null rather than zero. The setters
     * store negative or null values unchanged, so code summing these counts must handle null
     * itself.
     */
    @ApiModelProperty(value = "在线-健康券数量")
    private Integer onlineNum;

    @ApiModelProperty(value = "电话-健康券数量")
    private Integer telephoneNum;

    @ApiModelProperty(value = "问诊-健康券数量 暂时没用")
    private Integer inquisitionNum;

    @ApiModelProperty(value = "住院-健康券数量 暂时没用")
    private Integer hospitalizationNum;

    @ApiModelProperty(value = "手术-健康券数量 暂时没用")
    private Integer operationNum;

    /**
     * The annotation lists 0, 1 and 2, but setInviteState stores any Byte, including null or an
     * out-of-range value, without checking.
     */
    @ApiModelProperty(value = "邀请状态(0-待确认，1-同意，2-拒绝)")
    private Byte inviteState;

    public Long getId() {
        return this.id;
    }

    public Long getCid() {
        return this.cid;
    }

    public Long getUserId() {
        return this.userId;
    }

    public Long getCorpSoftId() {
        return this.corpSoftId;
    }

    public Boolean getIsManger() {
        return this.isManger;
    }

    public String getName() {
        return this.name;
    }

    public Long getBlocCorpId() {
        return this.blocCorpId;
    }

    public String getBlocRemark() {
        return this.blocRemark;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getFullName() {
        return this.fullName;
    }

    public Integer getOnlineNum() {
        return this.onlineNum;
    }

    public Integer getTelephoneNum() {
        return this.telephoneNum;
    }

    public Integer getInquisitionNum() {
        return this.inquisitionNum;
    }

    public Integer getHospitalizationNum() {
        return this.hospitalizationNum;
    }

    public Integer getOperationNum() {
        return this.operationNum;
    }

    public Byte getInviteState() {
        return this.inviteState;
    }

    /**
     * Every setter stores the reference exactly as given, with no null, range or consistency
     * check, so any validation must happen in the code that fills this object.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setCid(final Long cid) {
        this.cid = cid;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setCorpSoftId(final Long corpSoftId) {
        this.corpSoftId = corpSoftId;
    }

    public void setIsManger(final Boolean isManger) {
        this.isManger = isManger;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setBlocCorpId(final Long blocCorpId) {
        this.blocCorpId = blocCorpId;
    }

    public void setBlocRemark(final String blocRemark) {
        this.blocRemark = blocRemark;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public void setOnlineNum(final Integer onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setTelephoneNum(final Integer telephoneNum) {
        this.telephoneNum = telephoneNum;
    }

    public void setInquisitionNum(final Integer inquisitionNum) {
        this.inquisitionNum = inquisitionNum;
    }

    public void setHospitalizationNum(final Integer hospitalizationNum) {
        this.hospitalizationNum = hospitalizationNum;
    }

    public void setOperationNum(final Integer operationNum) {
        this.operationNum = operationNum;
    }

    public void setInviteState(final Byte inviteState) {
        this.inviteState = inviteState;
    }

    /**
     * Compares the sixteen fields in declaration order and returns false at the first mismatch; a
     * pair that is null on both sides counts as a match. Example: two objects with id 5 and every
     * other field null are equal, while id 5 against id null are not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CorpSoftUserModel)) return false;
        final CorpSoftUserModel other = (CorpSoftUserModel) o;
        // Lets the other object refuse the comparison. A subclass that overrides canEqual can
        // reject a plain instance, so a.equals(b) and b.equals(a) stay in agreement.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$cid = this.getCid();
        final Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$corpSoftId = this.getCorpSoftId();
        final Object other$corpSoftId = other.getCorpSoftId();
        if (this$corpSoftId == null ? other$corpSoftId != null : !this$corpSoftId.equals(other$corpSoftId))
            return false;
        final Object this$isManger = this.getIsManger();
        final Object other$isManger = other.getIsManger();
        if (this$isManger == null ? other$isManger != null : !this$isManger.equals(other$isManger)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$blocCorpId = this.getBlocCorpId();
        final Object other$blocCorpId = other.getBlocCorpId();
        if (this$blocCorpId == null ? other$blocCorpId != null : !this$blocCorpId.equals(other$blocCorpId))
            return false;
        final Object this$blocRemark = this.getBlocRemark();
        final Object other$blocRemark = other.getBlocRemark();
        if (this$blocRemark == null ? other$blocRemark != null : !this$blocRemark.equals(other$blocRemark))
            return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$fullName = this.getFullName();
        final Object other$fullName = other.getFullName();
        if (this$fullName == null ? other$fullName != null : !this$fullName.equals(other$fullName)) return false;
        final Object this$onlineNum = this.getOnlineNum();
        final Object other$onlineNum = other.getOnlineNum();
        if (this$onlineNum == null ? other$onlineNum != null : !this$onlineNum.equals(other$onlineNum)) return false;
        final Object this$telephoneNum = this.getTelephoneNum();
        final Object other$telephoneNum = other.getTelephoneNum();
        if (this$telephoneNum == null ? other$telephoneNum != null : !this$telephoneNum.equals(other$telephoneNum))
            return false;
        final Object this$inquisitionNum = this.getInquisitionNum();
        final Object other$inquisitionNum = other.getInquisitionNum();
        if (this$inquisitionNum == null ? other$inquisitionNum != null : !this$inquisitionNum.equals(other$inquisitionNum))
            return false;
        final Object this$hospitalizationNum = this.getHospitalizationNum();
        final Object other$hospitalizationNum = other.getHospitalizationNum();
        if (this$hospitalizationNum == null ? other$hospitalizationNum != null : !this$hospitalizationNum.equals(other$hospitalizationNum))
            return false;
        final Object this$operationNum = this.getOperationNum();
        final Object other$operationNum = other.getOperationNum();
        if (this$operationNum == null ? other$operationNum != null : !this$operationNum.equals(other$operationNum))
            return false;
        final Object this$inviteState = this.getInviteState();
        final Object other$inviteState = other.getInviteState();
        if (this$inviteState == null ? other$inviteState != null : !this$inviteState.equals(other$inviteState))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to require its own type; otherwise a base
     * instance and a subclass instance could compare equal while ignoring the added fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CorpSoftUserModel;
    }

    @Override
    public int hashCode() {
        // Folds each field into result as result * 59 plus that field's hash, using 43 for a null
        // field, and reads the same fields as equals so equal objects hash alike. Example: with
        // only id = 5 set, the first step gives 1 * 59 + 5 = 64, and each following null field
        // turns r into r * 59 + 43. Int overflow simply wraps around.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $cid = this.getCid();
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $corpSoftId = this.getCorpSoftId();
        result = result * PRIME + ($corpSoftId == null ? 43 : $corpSoftId.hashCode());
        final Object $isManger = this.getIsManger();
        result = result * PRIME + ($isManger == null ? 43 : $isManger.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $blocCorpId = this.getBlocCorpId();
        result = result * PRIME + ($blocCorpId == null ? 43 : $blocCorpId.hashCode());
        final Object $blocRemark = this.getBlocRemark();
        result = result * PRIME + ($blocRemark == null ? 43 : $blocRemark.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $fullName = this.getFullName();
        result = result * PRIME + ($fullName == null ? 43 : $fullName.hashCode());
        final Object $onlineNum = this.getOnlineNum();
        result = result * PRIME + ($onlineNum == null ? 43 : $onlineNum.hashCode());
        final Object $telephoneNum = this.getTelephoneNum();
        result = result * PRIME + ($telephoneNum == null ? 43 : $telephoneNum.hashCode());
        final Object $inquisitionNum = this.getInquisitionNum();
        result = result * PRIME + ($inquisitionNum == null ? 43 : $inquisitionNum.hashCode());
        final Object $hospitalizationNum = this.getHospitalizationNum();
        result = result * PRIME + ($hospitalizationNum == null ? 43 : $hospitalizationNum.hashCode());
        final Object $operationNum = this.getOperationNum();
        result = result * PRIME + ($operationNum == null ? 43 : $operationNum.hashCode());
        final Object $inviteState = this.getInviteState();
        result = result * PRIME + ($inviteState == null ? 43 : $inviteState.hashCode());
        return result;
    }

    /**
     * Builds the text through the getters, so a null field prints as the word null. Every stored
     * value appears in the output, names and counts included.
     */
    public String toString() {
        return "CorpSoftUserModel(id=" + this.getId() + ", cid=" + this.getCid() + ", userId=" + this.getUserId() + ", corpSoftId=" + this.getCorpSoftId() + ", isManger=" + this.getIsManger() + ", name=" + this.getName() + ", blocCorpId=" + this.getBlocCorpId() + ", blocRemark=" + this.getBlocRemark() + ", userName=" + this.getUserName() + ", fullName=" + this.getFullName() + ", onlineNum=" + this.getOnlineNum() + ", telephoneNum=" + this.getTelephoneNum() + ", inquisitionNum=" + this.getInquisitionNum() + ", hospitalizationNum=" + this.getHospitalizationNum() + ", operationNum=" + this.getOperationNum() + ", inviteState=" + this.getInviteState() + ")";
    }
}
