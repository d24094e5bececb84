/*
 * Service contract for LogArea records plus one argument-free, result-free synchronisation entry
 * point.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.LogArea;

public interface ILogAreaService extends IBaseService<LogArea> {

    void synLogArea();
}
