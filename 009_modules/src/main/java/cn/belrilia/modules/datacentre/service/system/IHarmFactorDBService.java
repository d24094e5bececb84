/*
 * Declares the HarmFactor service contract, adding nothing to the operations inherited from
 * IBaseService.
 */
package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

public interface IHarmFactorDBService extends IBaseService<HarmFactor> {

}
