/*
 * Declares queries over OccupationalRiskFactors on top of IBaseService: filtered lists of
 * OccupationalRiskFactorsModel and a paged variant, single lookups by id or by type, and existence
 * checks and fetches by parameter code.
 */
package cn.belrilia.modules.datacentre.service.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskFactors;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.RiskFactorSearchModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskFactorsModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IOccupationalRiskFactorsService extends IBaseService<OccupationalRiskFactors> {

    List<OccupationalRiskFactorsModel> getRiskFactorsList(RiskFactorSearchModel param);

    /**
     * Paged form of getRiskFactorsList, with the rows wrapped in a PageHelper PageInfo that
     * carries the paging counts.
     */
    PageInfo<OccupationalRiskFactorsModel> getRiskFactorsListData(RiskFactorSearchModel param);

    OccupationalRiskFactorsModel getRiskFactors(Long id);

    boolean isExistParamCode(String paramCode);

    OccupationalRiskFactors getByParamCode(String paramCode);

    List<OccupationalRiskFactorsModel> getRiskFactorsListByType(String type);
}
