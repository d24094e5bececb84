/*
 * Holds one commission tier for a business user: a band of amounts and the percentage paid within
 * it, for one paymentType (documented as 1 supervisor, 2 salesperson, 3 agent). Choosing which
 * tier applies happens outside this class. Here the fields only carry the bounds and the scale,
 * and every setter stores its value unchanged.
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

@Table(name = "agent_payment")
public class AgentPayment implements Serializable {

    /**
     * Fixed serial version: changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the database identity column on insert.
     */
    @Id
    @ApiModelProperty(value = "代理商比例表ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select uuid_short()") //生成自增主键
    private Long id;

    @Column(name = "agent_business_id")
    @ApiModelProperty(value = "业务用户Id")
    private Long agentBusinessId;

    @Column(name = "payment_type")
    @ApiModelProperty(value = "提层类型", notes = "提示：1-主管,2:业务员,3-代理商")
    private Integer paymentType;

    /**
     * Documented band rule in units of ten thousand: a tier applies to amounts above paymentOffset
     * and at most paymentRows, so offset 10 with rows 50 covers amounts above 100,000 up to and
     * including 500,000.
     */
    @Column(name = "payment_offset")
    @ApiModelProperty(value = "提成上限", notes = "提示：单位:万,以大于为条件")
    private Integer paymentOffset;

    /**
     * Integer rather than int so it can be null, which is documented as having no bound on that
     * side; offset 10 with null rows matches every amount above 100,000.
     */
    @Column(name = "payment_rows")
    @ApiModelProperty(value = "提成下限", notes = "提示：NULL时为无限,单位:万,以小于等于为条件")
    private Integer paymentRows;

    /**
     * A whole-number percentage, so 5 means five percent, and a fractional rate such as 2.5
     * percent cannot be stored here.
     */
    @Column(name = "payment_scale")
    @ApiModelProperty(value = "百分比")
    private Integer paymentScale;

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

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getPaymentOffset() {
        return paymentOffset;
    }

    public void setPaymentOffset(Integer paymentOffset) {
        this.paymentOffset = paymentOffset;
    }

    public Integer getPaymentRows() {
        return paymentRows;
    }

    public void setPaymentRows(Integer paymentRows) {
        this.paymentRows = paymentRows;
    }

    public Integer getPaymentScale() {
        return paymentScale;
    }

    public void setPaymentScale(Integer paymentScale) {
        this.paymentScale = paymentScale;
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
