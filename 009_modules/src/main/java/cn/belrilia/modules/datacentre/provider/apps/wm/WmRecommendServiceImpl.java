/*
 * Spring service that forwards recommendation lookups and inserts unchanged to the platform
 * recommend provider, adding only transaction boundaries.
 */
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;
import cn.belrilia.modules.datacentre.service.apps.wm.IWmRecommendProviderByPlatformService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class WmRecommendServiceImpl implements IWmRecommendService {

    @Autowired
    IWmRecommendProviderByPlatformService wmRecommendProviderByPlatformService;
    @Override
    public WmRecommend getByHazardId(Long id) {
        return wmRecommendProviderByPlatformService.getByHazardId(id);
    }

    public WmRecommend getByName(String name) {
        return wmRecommendProviderByPlatformService.getByName(name);
    }

    /**
     * This overrides the class-level read-only setting, so the insert runs in a writable
     * transaction.
     */
    @Transactional
    public WmRecommend add(WmRecommend wmRecommend,Long adminId) {
        return wmRecommendProviderByPlatformService.add(wmRecommend,adminId);
    }
}
