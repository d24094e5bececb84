/*
 * Pairs a Long count with a BigDecimal account value, kept exact, for a risk display.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class RiskVisualDto implements Serializable {
    private Long num;
    private BigDecimal account;

    private static final long serialVersionUID = 1L;
}
