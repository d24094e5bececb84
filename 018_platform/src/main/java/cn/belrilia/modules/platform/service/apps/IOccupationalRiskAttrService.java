package cn.belrilia.modules.platform.service.apps;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.OccupationalRiskAttr;

/**
 * Service Interface.
 * <p>
 * Did not provide default method implementation.
 */
public interface IOccupationalRiskAttrService extends IBaseService<OccupationalRiskAttr> {

}
