/*
 * Serializable record of one subject's compliance score and the flags that decide whether its risk
 * judgement needs refreshing; every Boolean flag starts false rather than null.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceNeedRefreshModel implements Serializable {

    private Long cid;

    private Long complianceId;

    private BigDecimal complianceScore;

    /**
     * 是否需要刷新风险研判
     */
    private Boolean needRefresh = false;

    /**
     * 有风险研判项
     */
    private Boolean exitItem = false;

    /**
     * 有风险研判未确认项
     */
    private Boolean exitItemNotVerify = false;

    /**
     * 有效的利害关系人异议
     */
    private Boolean exitSuperviseObjection = false;

    /**
     * The list is untyped, so callers must know what element type they store.
     */
    private List<Object> list;

}
