/*
 * Declares lookup of the occupational distribution rows belonging to one declaration by its String
 * ID, on top of IBaseService persistence for DeclareOccDistribution.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccDistribution;

import java.util.List;

public interface IDeclareOccDistributionService extends IBaseService<DeclareOccDistribution> {
    public List<DeclareOccDistribution> getListByDeclareId(String declareId);

}
