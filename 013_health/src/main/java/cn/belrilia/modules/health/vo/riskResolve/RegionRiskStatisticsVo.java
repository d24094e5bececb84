/*
 * Holds one region's risk statistics for transfer: counts as Long, money sums as BigDecimal, the
 * current-year amount as a String, and a list of RegionRiskNumInfoVo entries for the regions below
 * it. It has no logic of its own. Lombok @Data generates the getters, setters, equals, hashCode
 * and toString, and @Accessors(chain = true) makes each setter return this, so values can be set
 * in one chained expression.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 区域风险统计
 *
 */
@Data
@Accessors(chain = true)
public class RegionRiskStatisticsVo implements Serializable {

    /**
     * Fixed so the serialized form stays compatible across recompiles. Changing it makes data
     * serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8615244462023325723L;
    /**
     * 当前层级ParentId
     */
    private Long nowInfoPageParentId;

    /**
     * 当前层级名称
     */
    private String nowInfoPageParentName;

    /**
     * 累计处理风险总个数
     */
    private Long totalResolveNum;

    /**
     * 累计整改处理完成的风险总个数
     */
    private Long totalResolveComNum;

    /**
     * 少罚免除累计金额
     */
    private BigDecimal lessImpunityDecreaseCostSum;

    /**
     * 免罚免除累计金额
     */
    private BigDecimal mostImpunityDecreaseCostSum;

    /**
     * 少罚减少成本累计金额
     */
    private BigDecimal lessRiskSolveDecreaseCostSum;

    /**
     * 免罚减少成本累计金额
     */
    private BigDecimal mostRiskSolveDecreaseCostSum;

    /**
     * 少罚减少处罚支出累计金额
     */
    private BigDecimal lessDecreasePunishmentCostSum;

    /**
     * 免罚减少处罚支出累计金额
     */
    private BigDecimal mostDecreasePunishmentCostSum;

    /**
     * 自由裁量基准少罚累计金额
     */
    private BigDecimal lessFreePunishAmountSum;

    /**
     * 自由裁量基准免罚累计金额
     */
    private BigDecimal mostFreePunishAmountSum;

    /**
     * 全程减免总金额
     */
    private BigDecimal totalFreePunishAmount;

    /**
     * 本年度累计减免金额
     */
    private String freePunishAmount;

    /**
     * 本年度累计处理风险总个数
     */
    private Long currYearTotalResolveNum;

    /**
     * 下属区域风险信息
     */
    private List<RegionRiskNumInfoVo> regionRiskNumInfoVoList;
}
