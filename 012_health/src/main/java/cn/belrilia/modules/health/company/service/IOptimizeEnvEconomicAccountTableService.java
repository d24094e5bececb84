/*
 * Declares services for OptimizeEnvEconomicAccountTable records: one step that generates the table
 * and another that generates cumulative data under a Boolean flag, plus a query that returns
 * RegionRiskNumInfoVo rows filtered by a RiskResolveResSearch.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.OptimizeEnvEconomicAccountTable;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;

import java.util.List;

public interface IOptimizeEnvEconomicAccountTableService extends IBaseService<OptimizeEnvEconomicAccountTable> {
    void generateEconomicAccountTable();

    /**
     * 重点管理区域：初筛风险分析数据
     *
     * @return
     */
    List<RegionRiskNumInfoVo> getEconomicAccountTable(RiskResolveResSearch vo);

    void generateCumulativeData(Boolean cumulative);
}
