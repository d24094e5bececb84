/*
 * Adds WmRecommend lookups by hazard ID and by name to the generic IBaseService operations for
 * that entity.
 */
package cn.belrilia.modules.datacentre.service.apps.wm;

import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

/**
 * 面向平台版-警示标识推荐service
 */
public interface IWmRecommendProviderByPlatformService extends IBaseService<WmRecommend> {

    WmRecommend getByHazardId(Long id);

    WmRecommend getByName(String name);
}
