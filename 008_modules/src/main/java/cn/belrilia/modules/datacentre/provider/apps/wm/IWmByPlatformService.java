/*
 * Declares protective-measure lookups, either by one hazard id or by an ids string.
 */
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.model.apps.WmModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;

/**
 * 综合防护措施平台
 */
public interface IWmByPlatformService {

    WmRecommend getByHazardId(Long hazardId);

    WmModel getByHazardIds(String ids);


}
