/*
 * Holds one company's software purchase or renewal record for the corp_soft_paylog table, together
 * with display and query values that are not stored. Fields marked @Transient (names, Chinese
 * labels, adjusted dates, the cidArr array and others) are excluded from persistence and must be
 * set by callers through the setters. cid, promocode and payDate carry neither @Column nor
 * @Transient. Every accessor reads or writes its field with no checks or conversion. equals,
 * hashCode and toString each walk every instance field in declaration order, stored and transient
 * alike, so identity depends on all of them, not on id alone.
 */
package cn.belrilia.modules.platform.entity.corp;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

/**
 * 企业购买、续费记录
 */
@Table(name = "corp_soft_paylog")
public class CorpSoftPaylog implements Serializable {
    /**
     * Fixes the version of the serialized form. Changing it makes instances serialized earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -204808420952841588L;

    /**
     * 企业购买/续费记录ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    @ApiModelProperty(value = "企业软件付费记录Id")
    private Long id;

    /**
     * 管理员编号
     */
    @Column(name = "corp_admin_id")
    @ApiModelProperty(value = "企业号管理员")
    private Long corpAdminId;

    /**
     * 企业编号
     */
    @ApiModelProperty(value = "企业编号")
    private Long cid;

    /**
     * 软件ID（1: 职业健康管理系统; 2: 放射卫生&辐射安全管理系统;
     *       3: 健康顾问; 4: 职业健康管理集团解决方案）
     */
    @ApiModelProperty(value = "软件ID(1: 职业健康管理系统; 2: 放射卫生&辐射安全管理系统; " +
            "3: 健康顾问; 4: 职业健康管理集团解决方案)")
    @Column(name = "soft_id")
    private Long softId;

    /**
     * 软件名称
     */
    @Column(name = "soft_name")
    @ApiModelProperty(value = "软件名称")
    private String softName;

    /**
     * 购买年限
     */
    @Column(name = "pay_count")
    @ApiModelProperty(value = "购买年限")
    private Integer payCount;

    /**
     * 合计花费
     */
    @Column(name = "pay_cost")
    @ApiModelProperty(value = "合计费用")
    private BigDecimal payCost;

    /**
     * 订单创建时间
     */
    @Column(name = "pay_create_date")
    @ApiModelProperty(value = "创建时间")
    private Date payCreateDate;

    /**
     * 订单支付类型 0-转账，1-支付宝，2-微信，3-赠送
     */
    @Column(name = "pay_type")
    @ApiModelProperty(value = "支付方式 0-转账，1-支付宝，2-微信，3-赠送")
    private Byte payType;

    /**
     * 订单编号
     */
    @Column(name = "out_trade_no")
    @ApiModelProperty(value = "商户订单号")
    private String outTradeNo;

    /**
     * 交易编号
     */
    @Column(name = "trade_no")
    @ApiModelProperty(value = "交易号")
    private String tradeNo;

    /**
     * 交易状态
     */
    @Column(name = "trade_status")
    @ApiModelProperty(value = "交易状态")
    private String tradeStatus;

    /**
     * 订单同步回调时间
     */
    @Column(name = "pay_update_date")
    @ApiModelProperty(value = "订单同步回调时间", hidden = true)
    @Deprecated
    private Date payUpdateDate;

    /**
     * 审核管理员
     */
    @Column(name = "check_admin_id")
    @ApiModelProperty(value = "审核管理员")
    private Long checkAdminId;

    /**
     * 审核时间
     */
    @Column(name = "check_datetime")
    @ApiModelProperty(value = "审核时间")
    private Date checkDatetime;

    /**
     * 处理状态（0-未处理，1-已处理，2-未收到金额，3-取消订单）
     */
    @Column(name = "check_state")
    @ApiModelProperty(value = "处理状态（0-未处理，1-已处理，2-未收到金额，3-取消订单）")
    private Byte checkState;

    /**
     * 处理结果说明
     */
    @Column(name = "check_result")
    @ApiModelProperty("处理结果说明")
    private String checkResult;

    /**推广码*/
    @ApiModelProperty("推广码")
    private String promocode;

    /**
     * 最后修改人
     */
    @Column(name = "update_by")
    @ApiModelProperty(value = "最后修改人", hidden = true)
    private Long updateBy;

    /**
     * 最后修改时间
     */
    @Column(name = "update_date")
    @ApiModelProperty(value = "最后修改时间")
    private Date updateDate;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    @ApiModelProperty(value = "是否有效", hidden = true)
    private Boolean isValid;

    /**
     * 套餐(1: 套餐一; 2: 套餐二; 3: 套餐三; 4: 小微企业套餐; 5: 中型企业套餐; 6: 大型企业套餐; 7: 默认套餐)
     */
    @Column(name = "combo_id")
    @ApiModelProperty(value = "套餐(1: 套餐一; 2: 套餐二; 3: 套餐三; 4: 小微企业套餐; 5: 中型" +
            "企业套餐; 6: 大型企业套餐; 7: 默认套餐)")
    private Long comboId;

    /**
     * 套餐空间数
     */
    @Column(name = "combo_space_count")
    @ApiModelProperty(value = "套餐空间数")
    private Integer comboSpaceCount;

    /**
     * 套餐用户数
     */
    @Column(name = "combo_user_count")
    @ApiModelProperty(value = "套餐用户数")
    private Integer comboUserCount;

    /**
     * 企业登录总数
     */
    @Transient
    @ApiModelProperty(value = "企业登录总数")
    private Integer loginTotal;

    /**
     * 推广人姓名
     */
    @Transient
    @ApiModelProperty(value = "推广人姓名")
    private String promoterName;

    /**
     * 企业名称、医疗机构名称
     */
    @Transient
    @ApiModelProperty(value = "企业名称、医疗机构名称")
    private String fullname;

    /**
     * 申请人姓名
     */
    @Transient
    @ApiModelProperty(value = "申请人姓名")
    private String corpApplyName;

    /**
     * 申请人手机号
     */
    @Transient
    @ApiModelProperty(value = "申请人手机号")
    private String corpApplyMobile;

    /**
     * 开始使用日期
     */
    @Transient
    @ApiModelProperty(value = "处理结果说明")
    private Date usingStartDate;

    /**
     * 附加天数
     */
    @Transient
    @ApiModelProperty(value = "附加天数")
    private Integer dayAmount;

    /**
     * 处理状态(CN)
     */
    @Transient
    @ApiModelProperty(value = "处理状态(CN)")
    private String checkStateName;

    /**
     * 支付方式(CN)
     */
    @Transient
    @ApiModelProperty(value = "支付方式(CN)")
    private String payTypeName;

    /**
     * 代理商
     */
    @Transient
    @ApiModelProperty("代理商")
    private String agentName;

    /**
     * 套餐
     */
    @Transient
    @ApiModelProperty("套餐")
    private String comboName;

    /**
     * 备注
     */
    @Transient
    @ApiModelProperty("备注")
    private String remark;

    /**
     * 调整后到期时间
     */
    @Transient
    @ApiModelProperty("调整后到期时间")
    private Date newEdate;

    /**
     * 调整前到期时间
     */
    @Transient
    @ApiModelProperty("调整前到期时间")
    @Deprecated
    private Date oldEdate;

    /**
     * 付费类型/操作类型(0-关闭，1-试用，2-购买，3-赠送）
     */
    @Transient
    @ApiModelProperty("付费类型/操作类型(0-关闭，1-试用，2-购买，3-赠送）")
    private Byte type;

    /**
     * 订单类型（1：开通；2：购买；3：续费）
     */
    @Transient
    @ApiModelProperty("订单类型（1：开通；2：购买；3：续费）")
    private Byte orderType;

    /**
     * 企业编号
     */
    @Transient
    @ApiModelProperty(value = "企业编号")
    private Long[] cidArr;

    /**
     * 付款时间
     */
    @ApiModelProperty("付款时间")
    private Date payDate;

    /**
     * 企业名称
     */
    @Transient
    @ApiModelProperty("企业名称")
    private String companyName;

    /**
     * Null on a new instance until something sets it. The field is declared with IDENTITY
     * generation, so the key is expected from the database on insert rather than from this class.
     * Because id is only one of many fields in equals and hashCode, two instances with the same id
     * are unequal when any other field differs.
     */
    public Long getId() {
        return id;
    }

    public Long getCorpAdminId() {
        return corpAdminId;
    }

    /**
     * Holds a single company number. The separate cidArr array holds several, and neither setter
     * touches the other, so the two can disagree.
     */
    public Long getCid() {
        return cid;
    }

    public Long getSoftId() {
        return softId;
    }

    /**
     * The name is stored beside softId, and nothing in this class keeps the two consistent.
     */
    public String getSoftName() {
        return softName;
    }

    /**
     * Boxed Integer that may be null. Unboxing it into int arithmetic throws NullPointerException
     * when no value was set.
     */
    public Integer getPayCount() {
        return payCount;
    }

    /**
     * Returns the stored BigDecimal as is. equals delegates to BigDecimal.equals, which also
     * compares scale, so a cost of 100.0 and one of 100.00 make two otherwise identical records
     * unequal, and they also hash differently.
     */
    public BigDecimal getPayCost() {
        return payCost;
    }

    /**
     * Returns the Date instance the field holds, not a copy, so calling setTime on the result
     * changes this record and its hashCode.
     */
    public Date getPayCreateDate() {
        return payCreateDate;
    }

    /**
     * Returns the raw code only. The readable label lives in the transient payTypeName, and
     * nothing here derives one from the other, so after setPayType the label keeps its old value
     * until it is set separately.
     */
    public Byte getPayType() {
        return payType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    /**
     * Deprecated accessor, yet the field still takes part in equals, hashCode and toString, so any
     * value set here still affects comparison and printing.
     */
    @Deprecated
    public Date getPayUpdateDate() {
        return payUpdateDate;
    }

    public Long getCheckAdminId() {
        return checkAdminId;
    }

    public Date getCheckDatetime() {
        return checkDatetime;
    }

    /**
     * Follows the same pattern as payType: the code here and the transient checkStateName label
     * are set independently and can disagree.
     */
    public Byte getCheckState() {
        return checkState;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getPromocode() {
        return promocode;
    }

    public Long getUpdateBy() {
        return updateBy;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    /**
     * Boolean wrapper that can be null, so a test such as if (log.getIsValid()) throws
     * NullPointerException on unboxing when the value was never set.
     */
    public Boolean getIsValid() {
        return isValid;
    }

    /**
     * The combo code is stored beside comboSpaceCount, comboUserCount and the transient comboName,
     * and no code here derives any of them from the code.
     */
    public Long getComboId() {
        return comboId;
    }

    public Integer getComboSpaceCount() {
        return comboSpaceCount;
    }

    public Integer getComboUserCount() {
        return comboUserCount;
    }

    /**
     * Transient, so its value is not part of the persisted columns. It still counts in equals and
     * hashCode, so the same row read once with this filled in and once without compares unequal.
     */
    public Integer getLoginTotal() {
        return loginTotal;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public String getFullname() {
        return fullname;
    }

    public String getCorpApplyName() {
        return corpApplyName;
    }

    public String getCorpApplyMobile() {
        return corpApplyMobile;
    }

    public Date getUsingStartDate() {
        return usingStartDate;
    }

    /**
     * Nullable Integer with no default. Callers adding days must handle null before unboxing.
     */
    public Integer getDayAmount() {
        return dayAmount;
    }

    public String getCheckStateName() {
        return checkStateName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getComboName() {
        return comboName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Transient date that, like oldEdate, is not persisted through this mapping, and is handed out
     * as the same mutable Date instance.
     */
    public Date getNewEdate() {
        return newEdate;
    }

    @Deprecated
    public Date getOldEdate() {
        return oldEdate;
    }

    /**
     * Transient byte code that is separate from payType and orderType. No code in this class
     * cross-checks the three.
     */
    public Byte getType() {
        return type;
    }

    /**
     * Transient code that is never validated here, so any byte value, including null, is accepted
     * and kept.
     */
    public Byte getOrderType() {
        return orderType;
    }

    /**
     * Returns the stored array itself, so writing into it changes this record's equals, hashCode
     * and toString results. It may be null, which equals treats as equal only to another null
     * array.
     */
    public Long[] getCidArr() {
        return cidArr;
    }

    public Date getPayDate() {
        return payDate;
    }

    /**
     * Transient and independent of fullname. Both can hold a name, and nothing here copies one
     * into the other.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Every setter changes a field that feeds hashCode, so mutating a record already held in a
     * HashSet or used as a HashMap key leaves it in the wrong bucket, and later lookups miss it.
     * Setters accept null without checks.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setCorpAdminId(final Long corpAdminId) {
        this.corpAdminId = corpAdminId;
    }

    public void setCid(final Long cid) {
        this.cid = cid;
    }

    public void setSoftId(final Long softId) {
        this.softId = softId;
    }

    public void setSoftName(final String softName) {
        this.softName = softName;
    }

    public void setPayCount(final Integer payCount) {
        this.payCount = payCount;
    }

    /**
     * Stores the reference as given, keeping its scale, so replacing 50 with 50.00 counts as a
     * change for equals and hashCode.
     */
    public void setPayCost(final BigDecimal payCost) {
        this.payCost = payCost;
    }

    public void setPayCreateDate(final Date payCreateDate) {
        this.payCreateDate = payCreateDate;
    }

    public void setPayType(final Byte payType) {
        this.payType = payType;
    }

    public void setOutTradeNo(final String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTradeNo(final String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeStatus(final String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    /**
     * Deprecated, but the value written here is still compared, hashed and printed.
     */
    @Deprecated
    public void setPayUpdateDate(final Date payUpdateDate) {
        this.payUpdateDate = payUpdateDate;
    }

    public void setCheckAdminId(final Long checkAdminId) {
        this.checkAdminId = checkAdminId;
    }

    public void setCheckDatetime(final Date checkDatetime) {
        this.checkDatetime = checkDatetime;
    }

    /**
     * Writes only the code. checkStateName has to be set on its own if a label is wanted, since no
     * code here maps one to the other.
     */
    public void setCheckState(final Byte checkState) {
        this.checkState = checkState;
    }

    public void setCheckResult(final String checkResult) {
        this.checkResult = checkResult;
    }

    public void setPromocode(final String promocode) {
        this.promocode = promocode;
    }

    public void setUpdateBy(final Long updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(final Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Accepts null, leaving validity unknown rather than false. equals then treats null and
     * Boolean.FALSE as different values.
     */
    public void setIsValid(final Boolean isValid) {
        this.isValid = isValid;
    }

    public void setComboId(final Long comboId) {
        this.comboId = comboId;
    }

    public void setComboSpaceCount(final Integer comboSpaceCount) {
        this.comboSpaceCount = comboSpaceCount;
    }

    public void setComboUserCount(final Integer comboUserCount) {
        this.comboUserCount = comboUserCount;
    }

    public void setLoginTotal(final Integer loginTotal) {
        this.loginTotal = loginTotal;
    }

    public void setPromoterName(final String promoterName) {
        this.promoterName = promoterName;
    }

    public void setFullname(final String fullname) {
        this.fullname = fullname;
    }

    public void setCorpApplyName(final String corpApplyName) {
        this.corpApplyName = corpApplyName;
    }

    public void setCorpApplyMobile(final String corpApplyMobile) {
        this.corpApplyMobile = corpApplyMobile;
    }

    public void setUsingStartDate(final Date usingStartDate) {
        this.usingStartDate = usingStartDate;
    }

    public void setDayAmount(final Integer dayAmount) {
        this.dayAmount = dayAmount;
    }

    public void setCheckStateName(final String checkStateName) {
        this.checkStateName = checkStateName;
    }

    public void setPayTypeName(final String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setAgentName(final String agentName) {
        this.agentName = agentName;
    }

    public void setComboName(final String comboName) {
        this.comboName = comboName;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * Keeps the caller's Date reference, so later setTime calls on that object show through this
     * record.
     */
    public void setNewEdate(final Date newEdate) {
        this.newEdate = newEdate;
    }

    @Deprecated
    public void setOldEdate(final Date oldEdate) {
        this.oldEdate = oldEdate;
    }

    public void setType(final Byte type) {
        this.type = type;
    }

    public void setOrderType(final Byte orderType) {
        this.orderType = orderType;
    }

    /**
     * Keeps the caller's array reference without copying, so later edits to that array show up in
     * this record's equals, hashCode and toString.
     */
    public void setCidArr(final Long[] cidArr) {
        this.cidArr = cidArr;
    }

    public void setPayDate(final Date payDate) {
        this.payDate = payDate;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    /**
     * Field-by-field equality over every instance field, stored and transient, in declaration
     * order. The first mismatch returns false at once. Two records for the same database row
     * therefore compare unequal when only their display fields differ.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference short-circuits the whole comparison.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException. Instances of subclasses pass this test too.
        if (!(o instanceof CorpSoftPaylog)) return false;
        final CorpSoftPaylog other = (CorpSoftPaylog) o;
        // Gives the other object a veto. A subclass that overrides canEqual to require its own
        // type makes both a.equals(b) and b.equals(a) false, which keeps equality symmetric across
        // the hierarchy.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison used for every scalar field: both null counts as equal, exactly one
        // null as unequal, and otherwise the field's own equals decides. For example, id 7 against
        // 7 passes, and 7 against null returns false.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$corpAdminId = this.getCorpAdminId();
        final Object other$corpAdminId = other.getCorpAdminId();
        if (this$corpAdminId == null ? other$corpAdminId != null : !this$corpAdminId.equals(other$corpAdminId))
            return false;
        final Object this$cid = this.getCid();
        final Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        final Object this$softId = this.getSoftId();
        final Object other$softId = other.getSoftId();
        if (this$softId == null ? other$softId != null : !this$softId.equals(other$softId)) return false;
        final Object this$softName = this.getSoftName();
        final Object other$softName = other.getSoftName();
        if (this$softName == null ? other$softName != null : !this$softName.equals(other$softName)) return false;
        final Object this$payCount = this.getPayCount();
        final Object other$payCount = other.getPayCount();
        if (this$payCount == null ? other$payCount != null : !this$payCount.equals(other$payCount)) return false;
        final Object this$payCost = this.getPayCost();
        final Object other$payCost = other.getPayCost();
        // BigDecimal.equals also compares scale, so 1.0 against 1.00 fails this step even though
        // the amounts match.
        if (this$payCost == null ? other$payCost != null : !this$payCost.equals(other$payCost)) return false;
        final Object this$payCreateDate = this.getPayCreateDate();
        final Object other$payCreateDate = other.getPayCreateDate();
        // Date.equals compares getTime(), so two separate Date objects for the same millisecond
        // pass this step.
        if (this$payCreateDate == null ? other$payCreateDate != null : !this$payCreateDate.equals(other$payCreateDate))
            return false;
        final Object this$payType = this.getPayType();
        final Object other$payType = other.getPayType();
        if (this$payType == null ? other$payType != null : !this$payType.equals(other$payType)) return false;
        final Object this$outTradeNo = this.getOutTradeNo();
        final Object other$outTradeNo = other.getOutTradeNo();
        if (this$outTradeNo == null ? other$outTradeNo != null : !this$outTradeNo.equals(other$outTradeNo))
            return false;
        final Object this$tradeNo = this.getTradeNo();
        final Object other$tradeNo = other.getTradeNo();
        if (this$tradeNo == null ? other$tradeNo != null : !this$tradeNo.equals(other$tradeNo)) return false;
        final Object this$tradeStatus = this.getTradeStatus();
        final Object other$tradeStatus = other.getTradeStatus();
        if (this$tradeStatus == null ? other$tradeStatus != null : !this$tradeStatus.equals(other$tradeStatus))
            return false;
        final Object this$payUpdateDate = this.getPayUpdateDate();
        final Object other$payUpdateDate = other.getPayUpdateDate();
        // The deprecated field still has to match here, just like the live ones.
        if (this$payUpdateDate == null ? other$payUpdateDate != null : !this$payUpdateDate.equals(other$payUpdateDate))
            return false;
        final Object this$checkAdminId = this.getCheckAdminId();
        final Object other$checkAdminId = other.getCheckAdminId();
        if (this$checkAdminId == null ? other$checkAdminId != null : !this$checkAdminId.equals(other$checkAdminId))
            return false;
        final Object this$checkDatetime = this.getCheckDatetime();
        final Object other$checkDatetime = other.getCheckDatetime();
        if (this$checkDatetime == null ? other$checkDatetime != null : !this$checkDatetime.equals(other$checkDatetime))
            return false;
        final Object this$checkState = this.getCheckState();
        final Object other$checkState = other.getCheckState();
        if (this$checkState == null ? other$checkState != null : !this$checkState.equals(other$checkState))
            return false;
        final Object this$checkResult = this.getCheckResult();
        final Object other$checkResult = other.getCheckResult();
        if (this$checkResult == null ? other$checkResult != null : !this$checkResult.equals(other$checkResult))
            return false;
        final Object this$promocode = this.getPromocode();
        final Object other$promocode = other.getPromocode();
        if (this$promocode == null ? other$promocode != null : !this$promocode.equals(other$promocode)) return false;
        final Object this$updateBy = this.getUpdateBy();
        final Object other$updateBy = other.getUpdateBy();
        if (this$updateBy == null ? other$updateBy != null : !this$updateBy.equals(other$updateBy)) return false;
        final Object this$updateDate = this.getUpdateDate();
        final Object other$updateDate = other.getUpdateDate();
        if (this$updateDate == null ? other$updateDate != null : !this$updateDate.equals(other$updateDate))
            return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$comboId = this.getComboId();
        final Object other$comboId = other.getComboId();
        if (this$comboId == null ? other$comboId != null : !this$comboId.equals(other$comboId)) return false;
        final Object this$comboSpaceCount = this.getComboSpaceCount();
        final Object other$comboSpaceCount = other.getComboSpaceCount();
        if (this$comboSpaceCount == null ? other$comboSpaceCount != null : !this$comboSpaceCount.equals(other$comboSpaceCount))
            return false;
        final Object this$comboUserCount = this.getComboUserCount();
        final Object other$comboUserCount = other.getComboUserCount();
        if (this$comboUserCount == null ? other$comboUserCount != null : !this$comboUserCount.equals(other$comboUserCount))
            return false;
        final Object this$loginTotal = this.getLoginTotal();
        final Object other$loginTotal = other.getLoginTotal();
        // From this field on, most values are transient display data, yet each takes part exactly
        // like a stored column.
        if (this$loginTotal == null ? other$loginTotal != null : !this$loginTotal.equals(other$loginTotal))
            return false;
        final Object this$promoterName = this.getPromoterName();
        final Object other$promoterName = other.getPromoterName();
        if (this$promoterName == null ? other$promoterName != null : !this$promoterName.equals(other$promoterName))
            return false;
        final Object this$fullname = this.getFullname();
        final Object other$fullname = other.getFullname();
        if (this$fullname == null ? other$fullname != null : !this$fullname.equals(other$fullname)) return false;
        final Object this$corpApplyName = this.getCorpApplyName();
        final Object other$corpApplyName = other.getCorpApplyName();
        if (this$corpApplyName == null ? other$corpApplyName != null : !this$corpApplyName.equals(other$corpApplyName))
            return false;
        final Object this$corpApplyMobile = this.getCorpApplyMobile();
        final Object other$corpApplyMobile = other.getCorpApplyMobile();
        if (this$corpApplyMobile == null ? other$corpApplyMobile != null : !this$corpApplyMobile.equals(other$corpApplyMobile))
            return false;
        final Object this$usingStartDate = this.getUsingStartDate();
        final Object other$usingStartDate = other.getUsingStartDate();
        if (this$usingStartDate == null ? other$usingStartDate != null : !this$usingStartDate.equals(other$usingStartDate))
            return false;
        final Object this$dayAmount = this.getDayAmount();
        final Object other$dayAmount = other.getDayAmount();
        if (this$dayAmount == null ? other$dayAmount != null : !this$dayAmount.equals(other$dayAmount)) return false;
        final Object this$checkStateName = this.getCheckStateName();
        final Object other$checkStateName = other.getCheckStateName();
        if (this$checkStateName == null ? other$checkStateName != null : !this$checkStateName.equals(other$checkStateName))
            return false;
        final Object this$payTypeName = this.getPayTypeName();
        final Object other$payTypeName = other.getPayTypeName();
        if (this$payTypeName == null ? other$payTypeName != null : !this$payTypeName.equals(other$payTypeName))
            return false;
        final Object this$agentName = this.getAgentName();
        final Object other$agentName = other.getAgentName();
        if (this$agentName == null ? other$agentName != null : !this$agentName.equals(other$agentName)) return false;
        final Object this$comboName = this.getComboName();
        final Object other$comboName = other.getComboName();
        if (this$comboName == null ? other$comboName != null : !this$comboName.equals(other$comboName)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$newEdate = this.getNewEdate();
        final Object other$newEdate = other.getNewEdate();
        if (this$newEdate == null ? other$newEdate != null : !this$newEdate.equals(other$newEdate)) return false;
        final Object this$oldEdate = this.getOldEdate();
        final Object other$oldEdate = other.getOldEdate();
        if (this$oldEdate == null ? other$oldEdate != null : !this$oldEdate.equals(other$oldEdate)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        // Arrays need deepEquals because plain equals on two arrays compares references, so two
        // separate arrays both holding {1, 2} would fail. deepEquals checks length and elements in
        // order and treats two null arrays as equal, so {1, 2} against {2, 1} fails.
        if (!java.util.Arrays.deepEquals(this.getCidArr(), other.getCidArr())) return false;
        final Object this$payDate = this.getPayDate();
        final Object other$payDate = other.getPayDate();
        if (this$payDate == null ? other$payDate != null : !this$payDate.equals(other$payDate)) return false;
        final Object this$companyName = this.getCompanyName();
        final Object other$companyName = other.getCompanyName();
        if (this$companyName == null ? other$companyName != null : !this$companyName.equals(other$companyName))
            return false;
        // Reached only when every field has matched.
        return true;
    }

    /**
     * Hook paired with equals. Returning instanceof here lets any subclass instance qualify unless
     * that subclass narrows the test.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CorpSoftPaylog;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the next field's hash, with 43
        // added for a null field, so the order of fields matters.
        final int PRIME = 59;
        // Starting at 1, with id 5 the first step gives 1*59+5 = 64, since Long.hashCode(5) is 5.
        // If corpAdminId is null, the next step gives 64*59+43 = 3819.
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $corpAdminId = this.getCorpAdminId();
        result = result * PRIME + ($corpAdminId == null ? 43 : $corpAdminId.hashCode());
        final Object $cid = this.getCid();
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        final Object $softId = this.getSoftId();
        result = result * PRIME + ($softId == null ? 43 : $softId.hashCode());
        final Object $softName = this.getSoftName();
        result = result * PRIME + ($softName == null ? 43 : $softName.hashCode());
        final Object $payCount = this.getPayCount();
        result = result * PRIME + ($payCount == null ? 43 : $payCount.hashCode());
        final Object $payCost = this.getPayCost();
        result = result * PRIME + ($payCost == null ? 43 : $payCost.hashCode());
        final Object $payCreateDate = this.getPayCreateDate();
        result = result * PRIME + ($payCreateDate == null ? 43 : $payCreateDate.hashCode());
        final Object $payType = this.getPayType();
        result = result * PRIME + ($payType == null ? 43 : $payType.hashCode());
        final Object $outTradeNo = this.getOutTradeNo();
        result = result * PRIME + ($outTradeNo == null ? 43 : $outTradeNo.hashCode());
        final Object $tradeNo = this.getTradeNo();
        result = result * PRIME + ($tradeNo == null ? 43 : $tradeNo.hashCode());
        final Object $tradeStatus = this.getTradeStatus();
        result = result * PRIME + ($tradeStatus == null ? 43 : $tradeStatus.hashCode());
        final Object $payUpdateDate = this.getPayUpdateDate();
        result = result * PRIME + ($payUpdateDate == null ? 43 : $payUpdateDate.hashCode());
        final Object $checkAdminId = this.getCheckAdminId();
        result = result * PRIME + ($checkAdminId == null ? 43 : $checkAdminId.hashCode());
        final Object $checkDatetime = this.getCheckDatetime();
        result = result * PRIME + ($checkDatetime == null ? 43 : $checkDatetime.hashCode());
        final Object $checkState = this.getCheckState();
        result = result * PRIME + ($checkState == null ? 43 : $checkState.hashCode());
        final Object $checkResult = this.getCheckResult();
        result = result * PRIME + ($checkResult == null ? 43 : $checkResult.hashCode());
        final Object $promocode = this.getPromocode();
        result = result * PRIME + ($promocode == null ? 43 : $promocode.hashCode());
        final Object $updateBy = this.getUpdateBy();
        result = result * PRIME + ($updateBy == null ? 43 : $updateBy.hashCode());
        final Object $updateDate = this.getUpdateDate();
        result = result * PRIME + ($updateDate == null ? 43 : $updateDate.hashCode());
        final Object $isValid = this.getIsValid();
        // Boolean.hashCode gives 1231 for true and 1237 for false, both distinct from the 43 used
        // when isValid is null.
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $comboId = this.getComboId();
        result = result * PRIME + ($comboId == null ? 43 : $comboId.hashCode());
        final Object $comboSpaceCount = this.getComboSpaceCount();
        result = result * PRIME + ($comboSpaceCount == null ? 43 : $comboSpaceCount.hashCode());
        final Object $comboUserCount = this.getComboUserCount();
        result = result * PRIME + ($comboUserCount == null ? 43 : $comboUserCount.hashCode());
        final Object $loginTotal = this.getLoginTotal();
        // Transient fields enter the hash too, so filling in a display field changes the hash of a
        // record already stored in a hashed collection.
        result = result * PRIME + ($loginTotal == null ? 43 : $loginTotal.hashCode());
        final Object $promoterName = this.getPromoterName();
        result = result * PRIME + ($promoterName == null ? 43 : $promoterName.hashCode());
        final Object $fullname = this.getFullname();
        result = result * PRIME + ($fullname == null ? 43 : $fullname.hashCode());
        final Object $corpApplyName = this.getCorpApplyName();
        result = result * PRIME + ($corpApplyName == null ? 43 : $corpApplyName.hashCode());
        final Object $corpApplyMobile = this.getCorpApplyMobile();
        result = result * PRIME + ($corpApplyMobile == null ? 43 : $corpApplyMobile.hashCode());
        final Object $usingStartDate = this.getUsingStartDate();
        result = result * PRIME + ($usingStartDate == null ? 43 : $usingStartDate.hashCode());
        final Object $dayAmount = this.getDayAmount();
        result = result * PRIME + ($dayAmount == null ? 43 : $dayAmount.hashCode());
        final Object $checkStateName = this.getCheckStateName();
        result = result * PRIME + ($checkStateName == null ? 43 : $checkStateName.hashCode());
        final Object $payTypeName = this.getPayTypeName();
        result = result * PRIME + ($payTypeName == null ? 43 : $payTypeName.hashCode());
        final Object $agentName = this.getAgentName();
        result = result * PRIME + ($agentName == null ? 43 : $agentName.hashCode());
        final Object $comboName = this.getComboName();
        result = result * PRIME + ($comboName == null ? 43 : $comboName.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $newEdate = this.getNewEdate();
        result = result * PRIME + ($newEdate == null ? 43 : $newEdate.hashCode());
        final Object $oldEdate = this.getOldEdate();
        result = result * PRIME + ($oldEdate == null ? 43 : $oldEdate.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $orderType = this.getOrderType();
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        // deepHashCode combines the element hashes and returns 0 for a null array, so a null
        // cidArr adds 0 here rather than 43. This matches deepEquals, which also treats two null
        // arrays as equal.
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getCidArr());
        final Object $payDate = this.getPayDate();
        result = result * PRIME + ($payDate == null ? 43 : $payDate.hashCode());
        final Object $companyName = this.getCompanyName();
        result = result * PRIME + ($companyName == null ? 43 : $companyName.hashCode());
        // The int arithmetic wraps silently across the many multiplications by 59, so the result
        // may be negative, which is allowed for a hash code.
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as name=value. Null shows as the text null, and
        // dates use Date.toString in the JVM default time zone. cidArr goes through deepToString,
        // so its elements appear, for example [1, 2], instead of an array identity string. The
        // applicant's name and mobile number are included, so any code that logs this string logs
        // those values too.
        return "CorpSoftPaylog(id=" + this.getId() + ", corpAdminId=" + this.getCorpAdminId() + ", cid=" + this.getCid() + ", softId=" + this.getSoftId() + ", softName=" + this.getSoftName() + ", payCount=" + this.getPayCount() + ", payCost=" + this.getPayCost() + ", payCreateDate=" + this.getPayCreateDate() + ", payType=" + this.getPayType() + ", outTradeNo=" + this.getOutTradeNo() + ", tradeNo=" + this.getTradeNo() + ", tradeStatus=" + this.getTradeStatus() + ", payUpdateDate=" + this.getPayUpdateDate() + ", checkAdminId=" + this.getCheckAdminId() + ", checkDatetime=" + this.getCheckDatetime() + ", checkState=" + this.getCheckState() + ", checkResult=" + this.getCheckResult() + ", promocode=" + this.getPromocode() + ", updateBy=" + this.getUpdateBy() + ", updateDate=" + this.getUpdateDate() + ", isValid=" + this.getIsValid() + ", comboId=" + this.getComboId() + ", comboSpaceCount=" + this.getComboSpaceCount() + ", comboUserCount=" + this.getComboUserCount() + ", loginTotal=" + this.getLoginTotal() + ", promoterName=" + this.getPromoterName() + ", fullname=" + this.getFullname() + ", corpApplyName=" + this.getCorpApplyName() + ", corpApplyMobile=" + this.getCorpApplyMobile() + ", usingStartDate=" + this.getUsingStartDate() + ", dayAmount=" + this.getDayAmount() + ", checkStateName=" + this.getCheckStateName() + ", payTypeName=" + this.getPayTypeName() + ", agentName=" + this.getAgentName() + ", comboName=" + this.getComboName() + ", remark=" + this.getRemark() + ", newEdate=" + this.getNewEdate() + ", oldEdate=" + this.getOldEdate() + ", type=" + this.getType() + ", orderType=" + this.getOrderType() + ", cidArr=" + java.util.Arrays.deepToString(this.getCidArr()) + ", payDate=" + this.getPayDate() + ", companyName=" + this.getCompanyName() + ")";
    }

}
