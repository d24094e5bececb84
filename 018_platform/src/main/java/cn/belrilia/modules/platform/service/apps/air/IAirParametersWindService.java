package cn.belrilia.modules.platform.service.apps.air;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.air.AirParametersWind;

/**
 * Service Interface.
 * <p>
 * Did not provide default method implementation.
 */
public interface IAirParametersWindService extends IBaseService<AirParametersWind> {

}
