/*
 * Declares services for CompanyBusinessTable20240701 records: a no-argument generation step, and a
 * summary head plus a row list of EconomicAccountTable data, both filtered by one
 * CompanyBusinessTableParam.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable20240701;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;

import java.util.List;

public interface ICompanyBusinessTable20240701Service extends IBaseService<CompanyBusinessTable20240701> {

    void generateCompanyBusinessTable20240701();

    /**
     * 风险层级：经济户表汇总信息
     *
     * @return
     */
    EconomicAccountTable headDataByEconomicAccountTable(CompanyBusinessTableParam param);

    /**
     * Gives the per-row counterpart of the head summary and takes the same param type.
     */
    List<EconomicAccountTable> listDataByEconomicAccountTable(CompanyBusinessTableParam param);
}
