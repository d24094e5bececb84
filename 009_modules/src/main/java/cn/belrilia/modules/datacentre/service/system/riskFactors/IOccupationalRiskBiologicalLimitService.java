/*
 * Declares a service for OccupationalRiskBiologicalLimit records that adds nothing to the
 * operations it inherits from IBaseService.
 */
package cn.belrilia.modules.datacentre.service.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskBiologicalLimit;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

public interface IOccupationalRiskBiologicalLimitService extends IBaseService<OccupationalRiskBiologicalLimit> {
}
