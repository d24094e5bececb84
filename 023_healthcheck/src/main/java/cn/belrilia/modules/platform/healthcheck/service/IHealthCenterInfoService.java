/*
 * Service contract for HealthCenterInfo entities that declares nothing beyond what IBaseService
 * provides.
 */
package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterInfo;

public interface IHealthCenterInfoService extends IBaseService<HealthCenterInfo>{

}
