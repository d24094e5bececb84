/*
 * Service contract for HealthCenterCheckType entities, adding no methods to those inherited from
 * IBaseService.
 */
package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterCheckType;

public interface IHealthCenterCheckTypeService extends IBaseService<HealthCenterCheckType>{

}
