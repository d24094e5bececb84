/*
 * Holds total, unresolved and resolved counts. Nothing here keeps them consistent.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import java.io.Serializable;

import lombok.Data;

@Data
public class RiskWarnItem implements Serializable {


    private Integer totalNum;

    private Integer unresolvedNum;

    private Integer resolvedNum;
}
