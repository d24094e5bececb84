/*
 * Declares three list queries: OccupationalRiskAttrModel entries for one factor id or for all, and
 * FactorLimitValue entries from queryFCLimitValues. No method here takes a value to save.
 */
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorLimitValue;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskAttrModel;

import java.util.List;

public interface IOccupationalRiskAttrProvideService {


    List<OccupationalRiskAttrModel> getByFactorId(Long factorId);

    List<OccupationalRiskAttrModel> getAll();

    /**
     * 查询危害因素的FC限值列表
     */
    List<FactorLimitValue> queryFCLimitValues();
}
