package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewAreaToOld;

/**
 * 行政区域对照表 服务类
 */

public interface INewAreaToOldService extends IBaseService<NewAreaToOld> {

}
