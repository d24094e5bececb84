/*
 * Declares a lookup of a SoftApp by its string app id, on top of the generic operations inherited
 * from IBaseService.
 */
package cn.belrilia.modules.platform.service.soft;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.soft.SoftApp;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISoftAppService extends IBaseService<SoftApp> {

    SoftApp getSoftAppByAppId(String appId);
}
