/*
 * Mirrors the 20240701 service for CompanyBusinessTable20241231 records: a no-argument generation
 * step, and an EconomicAccountTable summary head and row list that share one
 * CompanyBusinessTableParam filter.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable20241231;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;

import java.util.List;

public interface ICompanyBusinessTable20241231Service extends IBaseService<CompanyBusinessTable20241231> {

    void generateCompanyBusinessTable20241231();

    /**
     * 风险层级：经济户表汇总信息
     *
     * @return
     */
    EconomicAccountTable headDataByEconomicAccountTable(CompanyBusinessTableParam param);

    /**
     * Returns rows of the same EconomicAccountTable type that the head summary returns.
     */
    List<EconomicAccountTable> listDataByEconomicAccountTable(CompanyBusinessTableParam param);
}
