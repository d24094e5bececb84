package cn.belrilia.modules.health.company.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable20241231;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;

import java.util.List;

/**
 * This declares the same two ledger queries as the other dated company business table mappers,
 * each over its own entity type.
 */
public interface CompanyBusinessTable20241231Mapper extends HSEMapper<CompanyBusinessTable20241231> {

	void truncateCompanyBusinessTable20241231();

	/**
	 * It returns void despite its name, so it is run for its effect and gives no rows back.
	 */
	void getCompanyBusinessTable20241231List();

	/**
	 * @Description:根据条件查询经济台账单次信息
	 * @param companyBusinessTableParam
	 * @return:java.util.List<cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable>
	 */
	List<EconomicAccountTable> getEconomicAccountTableList(CompanyBusinessTableParam companyBusinessTableParam);

	/**
	 * @Description:根据条件查询经济台账累计信息
	 * @param companyBusinessTableParam
	 * @return:java.util.List<cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable>
	 */
	List<EconomicAccountTable> getEconomicAccountAreaTableList(CompanyBusinessTableParam companyBusinessTableParam);

}
