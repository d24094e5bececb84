/*
 * Maps one row of table corp_soft_log, a company's software order record, with Lombok generating
 * accessors, equals, hashCode and toString. Only four setters are hand-written: setState, setType,
 * setOrderType and setSoftId. Each one also fills a matching display name from an enum lookup.
 * Those name fields are @Transient, so they are not persisted and hold values only when these
 * setters are called. The JSON date formats render dates in GMT+8.
 */
package cn.belrilia.modules.platform.entity.corp;

import cn.belrilia.modules.platform.enums.corp.CorpSoftLogOrderTypeEnum;
import cn.belrilia.modules.platform.enums.corp.CorpSoftLogStateEnum;
import cn.belrilia.modules.platform.enums.corp.CorpSoftLogTypeEnum;
import cn.belrilia.modules.platform.enums.soft.SoftEnum;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import lombok.Data;

/**
 * @描述 企业软件购买日志
 */
@Table(name = "corp_soft_log")
@Data
public class CorpSoftLog implements Serializable {

    private static final long serialVersionUID = 6581054630412907431L;

    /**
     * IDENTITY strategy means the key comes back from the database on insert rather than being set
     * by the caller. The generator attribute only carries a SQL string.
     */
    @Id
    //id使用UUID_SHORT
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    @ApiModelProperty(value = "企业软件操作记录id")
    private Long id;

    @ApiModelProperty(value = "企业编号")
    private Long cid;

    @ApiModelProperty(value = "企业名称(冗余)")
    private String companyName;

    @ApiModelProperty(value = "企业软件ID")
    @Column(name = "corp_soft_id")
    private Long corpSoftId;

    @ApiModelProperty(value = "交易号")
    @Column(name = "trade_no")
    private String tradeNo;

    /**
     * 合计费用
     */
    @ApiModelProperty(value = "合计费用")
    @Column(name = "pay_cost")
    private BigDecimal payCost;

    /**
     * The pattern is day-only, so any time of day stored here does not appear in JSON output.
     */
    @ApiModelProperty(value = "调整后到期时间")
    @Column(name = "new_edate")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date newEdate;

    @Deprecated
    @ApiModelProperty(value = "调整前到期时间")
    @Column(name = "old_edate")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date oldEdate;

    @ApiModelProperty(value = "调整后空间数")
    @Column(name = "new_space_total")
    private Integer newSpaceTotal;

    @ApiModelProperty(value = "调整前空间数", notes = "续费时填写的值,可视为附加值")
    @Column(name = "old_space_total")
    private Integer oldSpaceTotal;

    @ApiModelProperty(value = "调整后用户数")
    @Column(name = "new_user_total")
    private Integer newUserTotal;

    @ApiModelProperty(value = "调整前用户数", notes = "续费时填写的值,可视为附加值")
    @Column(name = "old_user_total")
    private Integer oldUserTotal;

    /**
     * Plain byte codes with no range check. setType turns the code into typeName.
     */
    @ApiModelProperty(value = "付费类型/操作类型(0-关闭，1-试用，2-付费，3-赠送）")
    @Column(name = "type")
    private Byte type;

    /**
     * setOrderType turns the code into oderTypeName.
     */
    @ApiModelProperty(value = "订单类型（1：开通；2：购买；3：续费）")
    @Column(name = "order_type")
    private Byte orderType;

    @ApiModelProperty(value = "审核人")
    @Column(name = "admin_id")
    private Long adminId;

    /**
     * hidden = true keeps this flag out of the generated API documentation, but it is still
     * persisted and serialized.
     */
    @ApiModelProperty(value = "是否有效", hidden = true)
    @Column(name = "is_valid")
    private Boolean isValid;

    @ApiModelProperty(value = "创建时间/提交时间")
    @Column(name = "create_date")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDate;

    @ApiModelProperty(value = "最后修改时间")
    @Column(name = "update_date")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDate;

    /**
     * setSoftId also fills softName.
     */
    @ApiModelProperty(value = "软件id(1: 职业健康管理系统; 2: 放射卫生&辐射安全管理系统; 3: 健康顾问; 4: 职业健康管理集团解决方案)")
    @Column(name = "soft_id")
    private Long softId;

    /**
     * {@link cn.belrilia.modules.platform.enums.soft.SoftEnum}
     */
    @ApiModelProperty("软件名称")
    @Column(name = "soft_name")
    private String softName;

    @ApiModelProperty(value = "套餐id(1: 套餐一; 2: 套餐二; 3: 套餐三; 4: 小微企业套餐; 5: 中型企业套餐; 6: 大型企业套餐; 7: 默认套餐)")
    @Column(name = "combo_id")
    private Long comboId;

    /**
     * {@link CorpSoftLogStateEnum}
     */
    @ApiModelProperty(value = "状态(0待审核,1审核通过,2审核不通过)")
    @Column(name = "state")
    private Byte state;

    @ApiModelProperty(value = "来源id")
    @Deprecated
    @Column(name = "source")
    private Long source;

    @ApiModelProperty(value = "审核操作时间/处理时间")
    @Column(name = "check_date")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date checkDate;

    /**
     * A count with no unit stated here. The description covers purchase years and opening or
     * renewal length.
     */
    @ApiModelProperty(value = "购买年限/开通时长/续费时长")
    @Column(name = "pay_count")
    private Integer payCount;

    @ApiModelProperty(value = "推广码")
    private String promocode;

    /**
     * The code 3 here shares its description, a gift, with code 3 of type.
     */
    @ApiModelProperty(value = "支付方式 0-转账，1-支付宝，2-微信，3-赠送")
    @Column(name = "pay_type")
    private Byte payType;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "处理结果说明")
    @Column(name = "check_result")
    private String checkResult;

    @ApiModelProperty(value = "软件续用开始时间")
    @Column(name = "using_start_date")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date usingStartDate;

    @ApiModelProperty(value = "附加天数(3.3)")
    @Column(name = "day_amount")
    private Integer dayAmount;

    @ApiModelProperty(value = "付款时间")
    @Column(name = "pay_date")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date payDate;

    /* 冗余字段 */
    @ApiModelProperty(value = "套餐名称")
    @Transient
    private String packageName;

    /**
     * Written by setType, so set type rather than this field directly.
     */
    @ApiModelProperty(value = "操作类型/付费类型")
    @Transient
    private String typeName;

    /**
     * The spelling "oder" is part of the generated accessor names, so callers must use
     * setOderTypeName and getOderTypeName.
     */
    @ApiModelProperty(value = "订单类型")
    @Transient
    private String oderTypeName;

    @ApiModelProperty(value = "状态状态(0待审核,1审核通过,2审核不通过)")
    @Transient
    private String stateName;

    @ApiModelProperty(value = "套餐空间数/空间数")
    @Transient
    private Integer comboSpaceCount;

    @ApiModelProperty(value = "套餐用户数")
    @Transient
    private Integer comboUserCount;

    /**
     * Both audit fields are transient and hidden, so they are never stored or documented.
     */
    @Deprecated
    @ApiModelProperty(value = "创建人", hidden = true)
    @Transient
    private Long createBy;

    @Deprecated
    @ApiModelProperty(value = "更新人", hidden = true)
    @Transient
    private Long updateBy;

    @ApiModelProperty(value = "处理人")
    @Transient
    private String adminName;

    /**
     * A null state is ignored, so the previous state and stateName both stay as they were.
     * Otherwise the name comes from CorpSoftLogStateEnum.getValue for the new code.
     */
    public void setState(Byte state) {
        if (state == null) return;
        this.state = state;
        setStateName(CorpSoftLogStateEnum.getValue(this.getState()));
    }

    /**
     * The same null-skip rule as setState: null leaves type and typeName as they were.
     */
    public void setType(Byte type) {
        if (type == null) return;
        this.type = type;
        this.setTypeName(CorpSoftLogTypeEnum.getValue(this.getType()));
    }

    /**
     * The same null-skip rule as setState: null leaves orderType and oderTypeName as they were.
     */
    public void setOrderType(Byte orderType) {
        if (orderType == null) return;
        this.orderType = orderType;
        this.setOderTypeName(CorpSoftLogOrderTypeEnum.getValue(this.getOrderType()));
    }

    /**
     * The order differs from the other setters. The id is assigned before the null check, so null
     * clears softId but leaves softName as it was. A non-null id sets softName from the getName of
     * the SoftEnum entry returned by getBySoftId.
     */
    public void setSoftId(Long softId) {
        this.softId = softId;
        if (softId == null) return;
        this.softName = SoftEnum.getBySoftId(softId).getName();
    }
}
