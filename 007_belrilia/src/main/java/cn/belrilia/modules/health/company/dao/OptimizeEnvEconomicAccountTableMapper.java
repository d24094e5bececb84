package cn.belrilia.modules.health.company.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.OptimizeEnvEconomicAccountTable;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.statistics.CumulativeEconomicAccountData;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OptimizeEnvEconomicAccountTableMapper extends HSEMapper<OptimizeEnvEconomicAccountTable> {

	/**
	 * It takes and returns nothing, so it is run for its effect on the database.
	 */
	void generateEconomicAccountTable();

	/**
	 * @Description:获取最新的季度经济台账表
	 * @param searchVo
	 * @return:java.util.List<cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo>
	 */
	List<RegionRiskNumInfoVo> getEconomicAccountTable(@Param("searchVo") RiskResolveResSearch searchVo);

	/**
	 * The argument is bound as "data", so the statement reads its fields as data.field, not by the
	 * Java parameter name.
	 */
	void saveCumulativeEconomicAccountData(@Param("data")CumulativeEconomicAccountData riskResolveByRegion);
}
