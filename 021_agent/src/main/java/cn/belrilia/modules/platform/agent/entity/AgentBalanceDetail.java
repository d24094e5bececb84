/*
 * Holds one line of an agent settlement: a software purchase paid by a company, linked to the
 * agent by agentBusinessId and to its settlement record by agentBalanceId. Several columns are
 * documented as redundant copies (company id, cost and payment time), so whoever writes them must
 * keep them in step with their source. The @Transient year field carries a search filter and is
 * not mapped. Only the company-name and software-name setters change their input, by trimming it.
 */
package cn.belrilia.modules.platform.agent.entity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Table(name = "agent_balance_detail")
public class AgentBalanceDetail implements Serializable {
    /**
     * Fixed serial version: changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left unset in code; the database identity column supplies the value on insert.
     */
    @Id
    @ApiModelProperty(value = "登录账号结算详情表")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select uuid_short()") //生成自增主键
    private Long id;

    @Column(name = "agent_business_id")
    @ApiModelProperty(value = "业务用户Id")
    private Long agentBusinessId;

    /**
     * Documented as the id of the AgentBalance this line belongs to.
     */
    @Column(name = "agent_balance_id")
    @ApiModelProperty(value = "结算单id")
    private Long agentBalanceId;

    @ApiModelProperty(value = "企业ID(平台企业id)(冗余)")
    private Long cid;

    @Column(name = "corp_fullname")
    @ApiModelProperty(value = "企业名称（搜索框数据）")
    private String corpFullname;

    @Column(name = "soft_id")
    @ApiModelProperty(value = "软件Id")
    private Long softId;

    @Column(name = "soft_name")
    @ApiModelProperty(value = "软件名称")
    private String softName;

    /**
     * A whole Long copy of the order total, with no unit fixed here.
     */
    @Column(name = "pay_cost")
    @ApiModelProperty(value = "合计费用(冗余)")
    private Long payCost;

    /**
     * Documented as the time of the order-sync callback, not the time this row was created.
     */
    @Column(name = "pay_update_date")
    @ApiModelProperty(value = "付款时间", notes = "提示：订单同步回调时间(冗余)")
    private Date payUpdateDate;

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

    @Column(name = "end_date")
    @ApiModelProperty(value = "产品有效期")
    private Date endDate;

    /**
     * Not mapped to any column; it only carries the year chosen in the search box.
     */
    @Transient
    @ApiModelProperty(value = "搜索框数据:按年搜索")
    private Integer year;

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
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

    public Long getAgentBalanceId() {
        return agentBalanceId;
    }

    public void setAgentBalanceId(Long agentBalanceId) {
        this.agentBalanceId = agentBalanceId;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getCorpFullname() {
        return corpFullname;
    }

    public void setCorpFullname(String corpFullname) {
        // Null stays null and other values are trimmed, so "  Acme " becomes "Acme" and a blank
        // becomes ""; setSoftName works the same way.
        this.corpFullname = corpFullname == null ? null : corpFullname.trim();
    }

    public Long getSoftId() {
        return softId;
    }

    public void setSoftId(Long softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName == null ? null : softName.trim();
    }

    public Long getPayCost() {
        return payCost;
    }

    public void setPayCost(Long payCost) {
        this.payCost = payCost;
    }

    public Date getPayUpdateDate() {
        return payUpdateDate;
    }

    public void setPayUpdateDate(Date payUpdateDate) {
        this.payUpdateDate = payUpdateDate;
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
}
