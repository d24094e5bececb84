package cn.belrilia.modules.platform.service.apps.protect;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.protect.ProtectCode;

/**
 * Service Interface.
 * <p>
 * Did not provide default method implementation.
 */
public interface IProtectCodeService extends IBaseService<ProtectCode> {

}
