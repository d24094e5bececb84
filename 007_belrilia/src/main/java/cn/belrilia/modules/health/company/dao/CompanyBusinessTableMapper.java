package cn.belrilia.modules.health.company.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeRiskControlVo;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskStateTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskWarnTable;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyBusinessTableMapper extends HSEMapper<CompanyBusinessTable> {

	/**
	 * These three return void, so they are run for their effect on the database and give the
	 * caller no rows.
	 */
	void getCompanyBusinessTableList();

	void deleteCompanyBusinessTableListV2();

	void getCompanyBusinessTableListV2();

	List<RiskStateTable> getRiskStatTableList(CompanyBusinessTableParam companyBusinessTableParam);

	List<RiskWarnTable> getRiskWarnTableList(CompanyBusinessTableParam companyBusinessTableParam);

	List<EconomicAccountTable> getEconomicAccountTableList(CompanyBusinessTableParam companyBusinessTableParam);

	List<RiskStateTable> getRiskStatAreaTableList(CompanyBusinessTableParam companyBusinessTableParam);

	List<RiskWarnTable> getRiskWarnAreaTableList(CompanyBusinessTableParam companyBusinessTableParam);

	List<EconomicAccountTable> getEconomicAccountAreaTableList(CompanyBusinessTableParam companyBusinessTableParam);

	void cleanBackUpTable2();

	/**
	 * It returns Integer, not int, so check for null before unboxing.
	 */
	Integer saveBackUpTable2();

	/**
	 * @Description:获取首页风险管控标签页数据
	 * @param searchVo
	 * @return:cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeRiskControlVo
	 */
	HomeRiskControlVo getHomeRiskControlInfo(@Param("searchVo") HomeIndexSearchVo searchVo);

	/**
	 * This is a boxed value that is null when the query yields no row, so unboxing it without a
	 * check throws.
	 */
	Integer getRiskReformByArea(@Param("searchVo") HomeIndexSearchVo searchVo);
}
