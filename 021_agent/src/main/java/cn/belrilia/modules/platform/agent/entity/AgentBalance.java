/*
 * Holds one agent settlement record: the columns of the agent_balance table plus @Transient fields
 * that carry agent profile and display data with it. Mapped fields are paired with columns by
 * their @Column names. @Transient fields are left out of that mapping and are only filled and read
 * through their accessors. The class does no loading or calculation. Every accessor is a plain
 * read or write, except the setters for group name, rule, number, note and issue, which trim their
 * input.
 */
package cn.belrilia.modules.platform.agent.entity;

import cn.belrilia.modules.platform.agent.model.Children;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Table(name = "agent_balance")
public class AgentBalance implements Serializable {

    /**
     * Fixed serial version: changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is not set in code and is expected from the database identity column on insert;
     * AgentBalanceDetail.agentBalanceId is documented as holding this value for the settlement's
     * detail rows.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select uuid_short()") //生成自增主键
    @ApiModelProperty(value = "代理商结算主表Id")
    private Long id;

    @Column(name = "agent_business_id")
    @ApiModelProperty(value = "业务用户Id")
    private Long agentBusinessId;

    @Column(name = "balance_group_name")
    @ApiModelProperty(value = "结算名称", notes = "提示：例如:2018年3月（8笔付款)")
    private String balanceGroupName;

    /**
     * Both totals are whole Long values with no unit fixed here; balanceRule is documented as the
     * commission formula built from the sale total using the commission settings.
     */
    @Column(name = "balance_sale_total")
    @ApiModelProperty(value = "销售总金额")
    private Long balanceSaleTotal;

    @Column(name = "balance_profit_total")
    @ApiModelProperty(value = "提成总金额")
    private Long balanceProfitTotal;

    @Column(name = "balance_date")
    @ApiModelProperty(value = "结算日期")
    private Date balanceDate;

    /**
     * A Boolean wrapper has three states (true, false, null), so check for null before unboxing it
     * into a condition.
     */
    @Column(name = "is_balanced")
    @ApiModelProperty(value = "结算状态", notes = "提示：true:已结算,false:未结算")
    private Boolean isBalanced;

    @Column(name = "balance_rule")
    @ApiModelProperty(value = "提成公式", notes = "提示：由销售总金额根据提成设置生成")
    private String balanceRule;

    /**
     * Hidden from the generated API documentation, but still a mapped column.
     */
    @Column(name = "is_valid")
    @ApiModelProperty(value = "是否有效", hidden = true)
    private Boolean isValid;

    @Column(name = "create_by")
    @ApiModelProperty(value = "创建者ID")
    private Long createBy;

    @Column(name = "create_date")
    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    @Column(name = "update_by")
    @ApiModelProperty(value = "更新人Id")
    private Long updateBy;

    @Column(name = "update_date")
    @ApiModelProperty(value = "更新时间")
    private Date updateDate;

    @Column(name = "balance_no")
    @ApiModelProperty(value = "结算流水")
    private String balanceNo;

    @Column(name = "balance_note")
    @ApiModelProperty(value = " 结算相关备注")
    private String balanceNote;

    /**
     * Documented as a year-then-month code, so every settlement within one month shares that
     * month's six-digit issue.
     */
    @Column(name = "balance_issue")
    @ApiModelProperty(value = "结算期号", notes = "提示：例如1月20号的期号是201801")
    private String balanceIssue;

    @ApiModelProperty(value = "结算月份")
    @Transient
    private String balanceMonth;

    @ApiModelProperty(value = "打款日期")
    @Transient
    private String payDate;

    @ApiModelProperty(value = "结算明细记录")
    @Transient
    private List<Children> children;

    /**
     * state and sure are Byte codes whose values are not defined in this class; payCost has the
     * same description as balanceSaleTotal but is a separate, unmapped field.
     */
    @ApiModelProperty(value = "结算状态")
    @Transient
    private Byte state;

    @ApiModelProperty(value = "确认结算状态")
    @Transient
    private Byte sure;

    @ApiModelProperty(value = "销售总金额")
    @Transient
    private Long payCost;

    @ApiModelProperty(value = "代理商名称")
    @Transient
    private String agentName;

    @ApiModelProperty(value = "推广码")
    @Transient
    private String promCode;

    /**
     * Documented codes: 1 is an enterprise agent and 2 is an individual agent.
     */
    @ApiModelProperty(value = "代理类型", notes = "提示：1-企业代理,2-个人代理")
    @Transient
    private Byte agentType;

    @ApiModelProperty(value = "是否独家代理")
    @Transient
    private Boolean agentUnique;

    @ApiModelProperty(value = "注册时间")
    @Transient
    private Date registDate;

    /**
     * Described as the agent's login account, whatever its name suggests.
     */
    @ApiModelProperty(value = "登录账号")
    @Transient
    private String token;


    /**
     * Returns the stored list itself, so a caller that changes it changes this entity; it is null
     * until setChildren is called.
     */
    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPromCode() {
        return promCode;
    }

    public void setPromCode(String promCode) {
        this.promCode = promCode;
    }

    public Byte getAgentType() {
        return agentType;
    }

    public void setAgentType(Byte agentType) {
        this.agentType = agentType;
    }

    public Boolean getAgentUnique() {
        return agentUnique;
    }

    public void setAgentUnique(Boolean agentUnique) {
        this.agentUnique = agentUnique;
    }

    public Date getRegistDate() {
        return registDate;
    }

    public void setRegistDate(Date registDate) {
        this.registDate = registDate;
    }

    public Long getPayCost() {
        return payCost;
    }

    public void setPayCost(Long payCost) {
        this.payCost = payCost;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public Byte getSure() {
        return sure;
    }

    public void setSure(Byte sure) {
        this.sure = sure;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAgentBusinessId() {
        return agentBusinessId;
    }

    public void setAgentBusinessId(Long agentBusinessId) {
        this.agentBusinessId = agentBusinessId;
    }

    public String getBalanceGroupName() {
        return balanceGroupName;
    }

    public void setBalanceGroupName(String balanceGroupName) {
        // Null stays null and any other value is trimmed, so "  March " is stored as "March" and a
        // blank "   " becomes "" rather than null; the rule, note, number and issue setters use
        // the same rule.
        this.balanceGroupName = balanceGroupName == null ? null : balanceGroupName.trim();
    }

    public Long getBalanceSaleTotal() {
        return balanceSaleTotal;
    }

    public void setBalanceSaleTotal(Long balanceSaleTotal) {
        this.balanceSaleTotal = balanceSaleTotal;
    }

    public Long getBalanceProfitTotal() {
        return balanceProfitTotal;
    }

    public void setBalanceProfitTotal(Long balanceProfitTotal) {
        this.balanceProfitTotal = balanceProfitTotal;
    }

    public Date getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(Date balanceDate) {
        this.balanceDate = balanceDate;
    }

    public Boolean getIsBalanced() {
        return isBalanced;
    }

    public void setIsBalanced(Boolean isBalanced) {
        this.isBalanced = isBalanced;
    }

    public String getBalanceRule() {
        return balanceRule;
    }

    public void setBalanceRule(String balanceRule) {
        this.balanceRule = balanceRule == null ? null : balanceRule.trim();
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getBalanceNo() {
        return balanceNo;
    }

    public void setBalanceNo(String balanceNo) {
        this.balanceNo = balanceNo == null ? null : balanceNo.trim();
    }

    public String getBalanceNote() {
        return balanceNote;
    }

    public void setBalanceNote(String balanceNote) {
        this.balanceNote = balanceNote == null ? null : balanceNote.trim();
    }

    public String getBalanceIssue() {
        return balanceIssue;
    }

    public void setBalanceIssue(String balanceIssue) {
        this.balanceIssue = balanceIssue == null ? null : balanceIssue.trim();
    }

    public String getBalanceMonth() {
        return balanceMonth;
    }

    public void setBalanceMonth(String balanceMonth) {
        // Unlike the mapped string fields, balanceMonth and payDate are stored as given, with no
        // trimming.
        this.balanceMonth = balanceMonth;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
