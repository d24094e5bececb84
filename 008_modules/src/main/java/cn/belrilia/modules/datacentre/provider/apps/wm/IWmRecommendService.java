/*
 * Declares WmRecommend lookup by hazard id or by name, and adding one record with a user id.
 */
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;

/**
 * 防护措施推荐字典表
 */
public interface IWmRecommendService {

    WmRecommend getByHazardId(Long id);

    WmRecommend getByName(String hazardName);

    WmRecommend add(WmRecommend wr, Long userId);
}
