/*
 * Serializable record of one spending entry within a month. It gives the member company and the
 * product each by ID and name, along with the payment time and amount, and Lombok supplies the
 * accessors.
 */
package cn.belrilia.modules.platform.toA.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 单月流水明细
 */
@Data
public class AgentBalanceGroupItem implements Serializable {

    private static final long serialVersionUID = 6401972716363812254L;
    /**
     * 组员企业ID
     */
    private Long cid;

    /**
     * 组员企业名称
     */
    private String fullname;

    /**
     * 消费记录产品ID
     */
    private Long softId;

    /***
     * 消费记录产品
     */
    private String softName;

    /**
     * 消费时间
     */
    private java.util.Date payUpdateDate;

    /**
     * 消费金额
     */
    private java.math.BigDecimal payCost;
}
