package cn.belrilia.modules.platform.service.apps.provider;

import cn.belrilia.modules.platform.entity.apps.WmRecommend;
import cn.belrilia.modules.platform.model.apps.WmModel;

import org.springframework.transaction.annotation.Transactional;

/**
 * Deprecated twin of the admin Wm lookups, typed with platform entities. A recommend id of "-1" in
 * the result means nothing was found.
 */
@Deprecated
@Transactional
public interface IWmByPlatformService {
    /**
     * 通过危害因素ID获取推荐标识信息
     *
     * @param hazardId 危害因素ID
     * @return 推荐标识信息
     */
    WmRecommend getByHazardId(Long hazardId);

    /**
     * 通过危害因素id串获取推荐标识信息
     *
     * @param hazardIds 危害因素id串
     * @return 无列表，只有WmAppModel中recommendList的信息,推荐标识 id= "-1"说明没有信息
     */
    WmModel getByHazardIds(String hazardIds);
}
