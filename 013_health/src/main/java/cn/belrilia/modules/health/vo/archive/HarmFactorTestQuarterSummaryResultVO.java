package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class HarmFactorTestQuarterSummaryResultVO implements Serializable {
    private String minResuoltBefore;
    private BigDecimal resultNumber;
    private Integer resultMinPower;
    private Integer resultMaxPower;
    private ResultAttributeName attribute;
    private String touchLimit;
    private String unit;

    private static final long serialVersionUID = 1L;
}
