package cn.belrilia.modules.platform.service.apps.protect;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.protect.ProtectLx;

/**
 * Service Interface.
 * <p>
 * Did not provide default method implementation.
 */
public interface IProtectLxService extends IBaseService<ProtectLx> {

}
