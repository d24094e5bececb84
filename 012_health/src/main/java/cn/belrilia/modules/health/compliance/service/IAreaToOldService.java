package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.AreaToOld;

/**
 * 新老行政区划转化表
 */
public interface IAreaToOldService extends IBaseService<AreaToOld> {
}
