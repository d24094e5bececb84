/*
 * Exposes read-only economic-account views over ReformItemBasic: a regional risk-count page,
 * cumulative data for one id, and a visual statement for one company and period.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.statistics.CumulativeEconomicAccountData;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskStatisticsVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskVisualDto;

import com.github.pagehelper.PageInfo;

/**
 *  功能描述 经济台账资料展示
 */
public interface IReformItemBasicEconomyService extends IBaseService<ReformItemBasic> {

    /**
     * Returns a PageInfo but takes no JqGridParam; the RiskResolveResSearch is its only input.
     */
    PageInfo<RegionRiskStatisticsVo> regionRiskNumCountListDataOptimize(RiskResolveResSearch searchParam);

    CumulativeEconomicAccountData getCumulativeData(Long id);

    /**
     * Period is given as year and month plus a divideType; isAll is boxed and so may be null.
     */
    RiskVisualDto visualEconomicAccountStatementDataFetch(Long companyId, Byte divideType, Integer year, Integer month,Boolean isAll);
}
