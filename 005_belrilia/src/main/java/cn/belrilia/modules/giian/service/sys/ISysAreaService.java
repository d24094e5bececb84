/*
 * Declares a service typed on SysArea that adds nothing to the shared base service.
 */
package cn.belrilia.modules.giian.service.sys;

import cn.belrilia.modules.giian.entity.sys.SysArea;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

public interface ISysAreaService extends IBaseService<SysArea> {
}
