/*
 * Serializable holder, with Lombok-generated accessors, for one month's aggregated flow: the
 * month, a count, the total cost and the balance as text.
 */
package cn.belrilia.modules.platform.toA.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 按月份聚合，单月流水
 */
@Data
public class AgentBalanceGroup implements Serializable {

    private static final long serialVersionUID = 1112211110308531549L;

    private String payMonth;

    private Integer payCount;

    /**
     * 消费总计
     */
    private java.math.BigDecimal monthCost;

    /**
     * 本月结余
     */
    private String balanceIssue;


}
